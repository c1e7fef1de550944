package com.evvarel.game.sylvass;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.NodeAnimation;
import java.util.HashMap;

/**
 * Static holder for the shared asset manager and the models that get extra animation clips
 * attached.
 */
public class Assets {

	/**
	 * load() only queues a file; a model can be fetched only after this manager has finished
	 * loading it.
	 */
	public static AssetManager assetManager = new AssetManager();
	
	/**
	 * Keyed by the names used below, not by file path; each model's animations list also holds the
	 * clips appended to it.
	 */
	public static HashMap<String, Model> loadedAnimatedModels = new HashMap<String, Model>();

	/**
	 * Debug helper that prints each animation id with its duration, in list order.
	 */
	private static void printAnimationDurations(String title, Model model) {
		System.out.println(title);
		for (Animation ani : model.animations) {
			System.out.println(ani.id + "=" + ani.duration);
		}
	}
	
	/** Removes the node animations of the first animation whose node id contains nodeName. **/
	private static void removeNodes(Model aniModel, String nodeName) {
		// The size is re-read on every pass because removals shrink the array. For example,
		// removing index 1 of 3 moves the old index 2 into slot 1. first() throws if the model has
		// no animations.
		for (int i = 0; i < aniModel.animations.first().nodeAnimations.size; i++) {
			NodeAnimation na = aniModel.animations.first().nodeAnimations.get(i);
			// This is a case-sensitive substring match, so one name can remove several node
			// animations.
			if (na.node.id.contains(nodeName)) {
				aniModel.animations.first().nodeAnimations.removeIndex(i);
				// Stepping back makes the loop re-check the element that just shifted into this
				// slot.
				i--;
			}
		}
	}

	/**
	 * Attaches the animation clips to the models used by the editor.
	 */
	private static void addModelAnimationsForEditor() {
		Model model = new Model();
		Model aniModel = new Model();

		// Only the first animation of each clip file is taken; any others in that file are
		// ignored.
		model = getModel("data/Skeleton.g3db");
		aniModel = getModel("data/anim/Skeleton/a.g3db");
		// The same Animation object is shared with the clip model, so later edits to it affect
		// both. Model instances look up its node animations by node id, so the clip's node ids
		// must match this model's skeleton.
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton", model);

		model = getModel("data/Skeleton King.g3db");
		aniModel = getModel("data/anim/Skeleton King/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton King", model);

		model = getModel("data/Skeleton Mage.g3db");
		aniModel = getModel("data/anim/Skeleton Mage/a.g3db");
		// Clip order sets the animation index: the model's own animations come first, then a
		// through k in the order they are added here.
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/b.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/c.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/d.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/e.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/f.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/g.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/h.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/i.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/j.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Mage/k.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton Mage", model);

		model = getModel("data/Skeleton Warrior.g3db");
		aniModel = getModel("data/anim/Skeleton Warrior/a.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/b.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/c.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/d.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/e.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/f.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/g.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/h.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/i.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/j.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Warrior/k.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton Warrior", model);

		model = getModel("data/Skeleton Archer.g3db");
		aniModel = getModel("data/anim/Skeleton Archer/a.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/b.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/c.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/d.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/e.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/f.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/g.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/h.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/i.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/j.g3db");
		model.animations.add(aniModel.animations.first());
		aniModel = getModel("data/anim/Skeleton Archer/k.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Skeleton Archer", model);

		model = getModel("data/Zombie Snapper.g3db");
		aniModel = getModel("data/anim/Zombie Snapper/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Snapper", model);

		model = getModel("data/Zombie Murderer.g3db");
		aniModel = getModel("data/anim/Zombie Murderer/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Murderer", model);

		model = getModel("data/Zombie Fatty.g3db");
		aniModel = getModel("data/anim/Zombie Fatty/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Fatty", model);

		model = getModel("data/Zombie.g3db");
		aniModel = getModel("data/anim/Zombie/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie", model);

		model = getModel("data/Zombie Boss.g3db");
		aniModel = getModel("data/anim/Zombie Boss/a.g3db");
		model.animations.add(aniModel.animations.first());
		loadedAnimatedModels.put("Zombie Boss", model);
	}

	/**
	 * These paths only queue loads and use lowercase file names, unlike the keys in
	 * loadedAnimatedModels.
	 */
	private static void loadPersistentModelsForClient() {
		assetManager.load("data/walls.g3db", Model.class);
		assetManager.load("data/plane.g3db", Model.class);
		assetManager.load("data/foot.g3db", Model.class);
		assetManager.load("data/plinth.g3db", Model.class);
		assetManager.load("data/skeleton_warrior.g3db", Model.class);
		assetManager.load("data/skeleton_mage.g3db", Model.class);
		assetManager.load("data/skeleton_archer.g3db", Model.class);
		assetManager.load("data/skeleton_king.g3db", Model.class);
		assetManager.load("data/zombie_boss.g3db", Model.class);
		assetManager.load("data/zombie_fat.g3db", Model.class);
		assetManager.load("data/zombie_common.g3db", Model.class);
		assetManager.load("data/zombie_murderer.g3db", Model.class);
		assetManager.load("data/zombie_snapper.g3db", Model.class);
		assetManager.load("data/demon_boss.g3db", Model.class);
		assetManager.load("data/demon_bomb.g3db", Model.class);
		assetManager.load("data/demon_fat.g3db", Model.class);
		assetManager.load("data/demon_grunt.g3db", Model.class);
		assetManager.load("data/demon_imp.g3db", Model.class);
		assetManager.load("data/swordman.g3db", Model.class);
		assetManager.load("data/big_mage.g3db", Model.class);
		assetManager.load("data/big_archer.g3db", Model.class);
		assetManager.load("data/big_grunt.g3db", Model.class);
		assetManager.load("data/gate_keeper.g3db", Model.class);
	}
	
}
