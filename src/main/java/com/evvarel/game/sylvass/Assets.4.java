package com.evvarel.game.sylvass;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;
import java.util.HashMap;

/**
 * Central registry for 3D models, shared by editor and client code through static members.
 */
public class Assets {
    /**
     * One manager for the whole process. It owns every model it loads, and unloading or disposing
     * it also disposes those models.
     */
    static public AssetManager assetManager = new AssetManager();
    /**
     * Maps a short character name such as "skeleton_warrior" to a model held by assetManager.
     * Entries are the manager's own instances, so they become unusable once the manager unloads or
     * disposes them.
     */
    static public HashMap<String, Model> loadedAnimatedModels = new HashMap<>();

    /**
     * Only queues the editor's animation files. Nothing can be fetched with get() until
     * assetManager.update() reports completion or finishLoading() returns.
     */
    private static void loadModelAnimationsForEditor() {
        // Paths resolve through the manager's file resolver, and folder names with spaces must
        // match the asset directory exactly. Queuing a path that is already queued or loaded
        // raises its reference count, so each extra call needs a matching unload.
        assetManager.load("data/anim/Skeleton/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton King/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/b.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/c.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/d.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/e.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/f.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/g.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/h.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/i.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/j.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Mage/k.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/b.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/c.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/d.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/e.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/f.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/g.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/h.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/i.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/j.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Warrior/k.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/a.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/b.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/c.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/d.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/e.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/f.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/g.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/h.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/i.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/j.g3db", Model.class);
        assetManager.load("data/anim/Skeleton Archer/k.g3db", Model.class);
        // The zombie folders each hold a single clip, unlike the lettered sets above.
        assetManager.load("data/anim/Zombie Snapper/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie Murderer/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie Fatty/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie/a.g3db", Model.class);
        assetManager.load("data/anim/Zombie Boss/a.g3db", Model.class);
    }

    /**
     * Queues the client's animation clips, one file per character and action. Like the editor
     * list, this only schedules loading, and the files stay queued until the manager is updated or
     * finished.
     */
    private static void loadPersistentModelAnimationsForClient() {
        // Every clip here is queued as a standalone Model, so each is fetched by its full path
        // rather than by a short name.
        assetManager.load("data/swordman_idle.g3db", Model.class);
        assetManager.load("data/swordman_attack.g3db", Model.class);
        assetManager.load("data/swordman_damage.g3db", Model.class);
        assetManager.load("data/swordman_die.g3db", Model.class);
        assetManager.load("data/swordman_roar.g3db", Model.class);


        assetManager.load("data/big_mage_attack.g3db", Model.class);
        assetManager.load("data/big_mage_damage.g3db", Model.class);
        assetManager.load("data/big_mage_die.g3db", Model.class);
        assetManager.load("data/big_mage_roar.g3db", Model.class);

        assetManager.load("data/big_archer_attack.g3db", Model.class);
        assetManager.load("data/big_archer_damage.g3db", Model.class);
        assetManager.load("data/big_archer_die.g3db", Model.class);
        assetManager.load("data/big_archer_roar.g3db", Model.class);

        assetManager.load("data/big_grunt_attack.g3db", Model.class);
        assetManager.load("data/big_grunt_damage.g3db", Model.class);
        assetManager.load("data/big_grunt_die.g3db", Model.class);
        assetManager.load("data/big_grunt_roar.g3db", Model.class);

        assetManager.load("data/gate_keeper_cast.g3db", Model.class);
        assetManager.load("data/gate_keeper_damage.g3db", Model.class);
        assetManager.load("data/gate_keeper_death.g3db", Model.class);
        assetManager.load("data/gate_keeper_spell.g3db", Model.class);

        assetManager.load("data/skeleton_warrior_idle.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_attack.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_damage.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_death.g3db", Model.class);
        assetManager.load("data/skeleton_warrior_laugh.g3db", Model.class);


        assetManager.load("data/skeleton_mage_idle.g3db", Model.class);
        assetManager.load("data/skeleton_mage_attack.g3db", Model.class);
        assetManager.load("data/skeleton_mage_damage.g3db", Model.class);
        assetManager.load("data/skeleton_mage_death.g3db", Model.class);
        assetManager.load("data/skeleton_mage_laugh.g3db", Model.class);

        assetManager.load("data/skeleton_archer_idle.g3db", Model.class);
        assetManager.load("data/skeleton_archer_attack.g3db", Model.class);
        assetManager.load("data/skeleton_archer_damage.g3db", Model.class);
        assetManager.load("data/skeleton_archer_death.g3db", Model.class);
        assetManager.load("data/skeleton_archer_laugh.g3db", Model.class);

        assetManager.load("data/skeleton_king_idle.g3db", Model.class);
        assetManager.load("data/skeleton_king_damage.g3db", Model.class);
        assetManager.load("data/skeleton_king_death.g3db", Model.class);
        assetManager.load("data/skeleton_king_laugh.g3db", Model.class);
        assetManager.load("data/skeleton_king_spell.g3db", Model.class);

        assetManager.load("data/zombie_boss_idle.g3db", Model.class);
        assetManager.load("data/zombie_boss_damage.g3db", Model.class);
        assetManager.load("data/zombie_boss_death.g3db", Model.class);
        assetManager.load("data/zombie_boss_laugh.g3db", Model.class);
        assetManager.load("data/zombie_boss_spell.g3db", Model.class);

        assetManager.load("data/zombie_fat_idle.g3db", Model.class);
        assetManager.load("data/zombie_fat_attack.g3db", Model.class);
        assetManager.load("data/zombie_fat_damage.g3db", Model.class);
        assetManager.load("data/zombie_fat_death.g3db", Model.class);
        assetManager.load("data/zombie_fat_laugh.g3db", Model.class);

        assetManager.load("data/zombie_common_idle.g3db", Model.class);
        assetManager.load("data/zombie_common_attack.g3db", Model.class);
        assetManager.load("data/zombie_common_damage.g3db", Model.class);
        assetManager.load("data/zombie_common_death.g3db", Model.class);
        assetManager.load("data/zombie_common_laugh.g3db", Model.class);

        assetManager.load("data/zombie_murderer_idle.g3db", Model.class);
        assetManager.load("data/zombie_murderer_attack.g3db", Model.class);
        assetManager.load("data/zombie_murderer_damage.g3db", Model.class);
        assetManager.load("data/zombie_murderer_death.g3db", Model.class);
        assetManager.load("data/zombie_murderer_laugh.g3db", Model.class);

        assetManager.load("data/zombie_snapper_idle.g3db", Model.class);
        assetManager.load("data/zombie_snapper_attack.g3db", Model.class);
        assetManager.load("data/zombie_snapper_damage.g3db", Model.class);
        assetManager.load("data/zombie_snapper_death.g3db", Model.class);
        assetManager.load("data/zombie_snapper_laugh.g3db", Model.class);

        assetManager.load("data/demon_boss_idle.g3db", Model.class);
        assetManager.load("data/demon_boss_damage.g3db", Model.class);
        assetManager.load("data/demon_boss_death.g3db", Model.class);
        assetManager.load("data/demon_boss_laugh.g3db", Model.class);
        assetManager.load("data/demon_boss_spell.g3db", Model.class);

        assetManager.load("data/demon_bomb_idle.g3db", Model.class);
        assetManager.load("data/demon_bomb_attack.g3db", Model.class);
        assetManager.load("data/demon_bomb_damage.g3db", Model.class);
        assetManager.load("data/demon_bomb_death.g3db", Model.class);
        assetManager.load("data/demon_bomb_laugh.g3db", Model.class);

        assetManager.load("data/demon_fat_idle.g3db", Model.class);
        assetManager.load("data/demon_fat_attack.g3db", Model.class);
        assetManager.load("data/demon_fat_damage.g3db", Model.class);
        assetManager.load("data/demon_fat_death.g3db", Model.class);
        assetManager.load("data/demon_fat_laugh.g3db", Model.class);

        assetManager.load("data/demon_grunt_idle.g3db", Model.class);
        assetManager.load("data/demon_grunt_attack.g3db", Model.class);
        assetManager.load("data/demon_grunt_damage.g3db", Model.class);
        assetManager.load("data/demon_grunt_death.g3db", Model.class);
        assetManager.load("data/demon_grunt_laugh.g3db", Model.class);

        assetManager.load("data/demon_imp_idle.g3db", Model.class);
        assetManager.load("data/demon_imp_attack.g3db", Model.class);
        assetManager.load("data/demon_imp_damage.g3db", Model.class);
        assetManager.load("data/demon_imp_death.g3db", Model.class);
        assetManager.load("data/demon_imp_laugh.g3db", Model.class);
    }

    /**
     * Takes the full path as queued, for example "data/swordman_idle.g3db", not a short key from
     * loadedAnimatedModels. Throws if that path has not finished loading.
     */
    static public Model getModel(String name) {
        return assetManager.get(name, Model.class);
    }

    /**
     * Precondition: each base character model must already be loaded in assetManager. Otherwise
     * get() throws and the models before it in this method stay registered.
     */
    static private void addPersistentCharacterModelsForClient() {
        // The short key drops the "data/" prefix and the ".g3db" suffix. For example,
        // "data/skeleton_warrior.g3db" becomes "skeleton_warrior".
        Model skeletonWarriorModel = assetManager.get("data/skeleton_warrior.g3db", Model.class);
        // put() replaces any model already stored under this key, so repeated calls leave one
        // entry per character.
        loadedAnimatedModels.put("skeleton_warrior", skeletonWarriorModel);

        Model skeletonKingModel = assetManager.get("data/skeleton_king.g3db", Model.class);
        loadedAnimatedModels.put("skeleton_king", skeletonKingModel);

        Model skeletonMageModel = assetManager.get("data/skeleton_mage.g3db", Model.class);
        loadedAnimatedModels.put("skeleton_mage", skeletonMageModel);

        Model zombieBossModel = assetManager.get("data/zombie_boss.g3db", Model.class);
        loadedAnimatedModels.put("zombie_boss", zombieBossModel);

        Model zombieFatModel = assetManager.get("data/zombie_fat.g3db", Model.class);
        loadedAnimatedModels.put("zombie_fat", zombieFatModel);

        Model skeletonArcherModel = assetManager.get("data/skeleton_archer.g3db", Model.class);
        loadedAnimatedModels.put("skeleton_archer", skeletonArcherModel);
    }

}
