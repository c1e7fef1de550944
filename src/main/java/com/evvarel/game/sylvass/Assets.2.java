package com.evvarel.game.sylvass;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g3d.Model;

/**
 * Holds the game's asset manager and prepares the models of the client's characters
 * and enemies: each animation is renamed, attached to its base model, and the
 * animation-only files are unloaded afterwards.
 */
public class Assets {

    public static AssetManager assetManager = new AssetManager();

    /**
     * Builds the animation set of each base model by taking the first clip of each
     * single-animation file, renaming it to an id shared across models ("idle", "buff", "attack",
     * "spell", "damage", "death") and appending it to the base model's animation list. Every file
     * named here must already be loaded by the time getModel is called for it, and
     * animations.first() throws on a model with no clips. Because the clips are appended, any
     * clips a base file already has stay in the list in front of the added ones.
     */
    private static void addPersistentModelAnimationsForClient() {

        // Both variables are reused for every character, so each clip has to be renamed and
        // appended before the next getModel call replaces aniModel.
        Model model, aniModel;
        // The player class models
        {
            model = new Model();
            aniModel = new Model();
            model = getModel("data/swordman.g3db");
            aniModel = getModel("data/swordman_idle.g3db");
            // The rename changes the Animation object held by the loaded animation model. That
            // same object is what gets appended on the next line, so the base model sees the new
            // id. Anything else that fetches this file from the asset manager also sees the new
            // id.
            aniModel.animations.first().id = "idle";
            // Only a reference is appended; the base model and the animation file now share the
            // same Animation. When clips are applied through a ModelInstance, libGDX matches their
            // node animations to the instance's nodes by node id. So the bone names in this file
            // have to match the base model's, and nodes with no match are skipped.
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_roar.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/swordman_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Swordman", model);
            model = getModel("data/big_mage.g3db");
            // Unlike the swordman, the mage's idle clip is the base file's own first clip, renamed
            // in place. It has no separate idle file, which is why none is unloaded below. Archer,
            // grunt and gate keeper follow the same rule.
            model.animations.first().id = "idle";
            aniModel = getModel("data/big_mage_roar.g3db");
            // The "buff" id comes from a file named "roar". Other characters take it from "cast"
            // or "laugh" files, so the id, not the file name, is what the rest of the game can
            // rely on.
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_mage_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_mage_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_mage_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Mage", model);
            model = getModel("data/big_archer.g3db");
            model.animations.first().id = "idle";
            aniModel = getModel("data/big_archer_roar.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_archer_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_archer_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_archer_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Archer", model);
            model = getModel("data/big_grunt.g3db");
            model.animations.first().id = "idle";
            aniModel = getModel("data/big_grunt_roar.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_grunt_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_grunt_die.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/big_grunt_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Grunt", model);
            // The gate keeper
            model = getModel("data/gate_keeper.g3db");
            // The gate keeper gets "spell" and no "attack". Callers that play "attack" on every
            // model cannot assume this one has it; the same holds for the skeleton king and the
            // zombie and demon bosses.
            model.animations.first().id = "idle";
            aniModel = getModel("data/gate_keeper_cast.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/gate_keeper_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/gate_keeper_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/gate_keeper_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Gate Keeper", model);
        }
        // The skeleton models
        {
            // The skeleton king gets idle, buff, damage, death and spell, and no attack clip.
            model = getModel("data/skeleton_king.g3db");
            aniModel = getModel("data/skeleton_king_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_damage.g3db");
            aniModel.animations.first().id = "damage";
            // removeNodes runs on the animation model after renaming and before the clip is
            // appended. Whatever it changes in that clip is carried into the base model's list.
            // Only some damage and death clips go through it, and each with the node name given at
            // its call.
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_death.g3db");
            aniModel.animations.first().id = "death";
            // This call passes "Left" rather than the "LeftHand" used by the other skeleton clips.
            removeNodes(aniModel, "Left");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_king_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S king", model);
            // Skeleton Warrior
            model = getModel("data/skeleton_warrior.g3db");
            aniModel = getModel("data/skeleton_warrior_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_damage.g3db");
            aniModel.animations.first().id = "damage";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_warrior_death.g3db");
            aniModel.animations.first().id = "death";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S warr", model);
            // Skeleton Mage
            model = getModel("data/skeleton_mage.g3db");
            aniModel = getModel("data/skeleton_mage_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_damage.g3db");
            aniModel.animations.first().id = "damage";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_mage_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S mage", model);
            // Skeleton Archer
            model = getModel("data/skeleton_archer.g3db");
            aniModel = getModel("data/skeleton_archer_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_damage.g3db");
            aniModel.animations.first().id = "damage";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/skeleton_archer_death.g3db");
            aniModel.animations.first().id = "death";
            removeNodes(aniModel, "LeftHand");
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("S arch", model);
        }

        // The Zombie models
        {
            // Zombie Boss
            model = getModel("data/zombie_boss.g3db");
            aniModel = getModel("data/zombie_boss_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_boss_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z boss", model);
        }

        // Zombie Fat
        {
            model = getModel("data/zombie_fat.g3db");
            aniModel = getModel("data/zombie_fat_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_fat_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z fat", model);
        }

        // Zombie common
        {
            model = getModel("data/zombie_common.g3db");
            aniModel = getModel("data/zombie_common_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_common_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z common", model);
        }
        // Zombie murderer
        {
            model = getModel("data/zombie_murderer.g3db");
            aniModel = getModel("data/zombie_murderer_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_murderer_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z murder", model);
        }
        // Zombie snapper
        {
            model = getModel("data/zombie_snapper.g3db");
            aniModel = getModel("data/zombie_snapper_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/zombie_snapper_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("Z snapp", model);
        }
        // Demon models
        {
            // Demon Boss
            model = getModel("data/demon_boss.g3db");
            aniModel = getModel("data/demon_boss_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_boss_spell.g3db");
            aniModel.animations.first().id = "spell";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D boss", model);

            // Demon fat
            model = getModel("data/demon_fat.g3db");
            aniModel = getModel("data/demon_fat_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_fat_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D fat", model);

            // Demon bomb
            model = getModel("data/demon_bomb.g3db");
            aniModel = getModel("data/demon_bomb_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_bomb_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D bomb", model);

            // Demon grunt
            model = getModel("data/demon_grunt.g3db");
            aniModel = getModel("data/demon_grunt_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_grunt_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D grunt", model);

            // Demon imp
            model = getModel("data/demon_imp.g3db");
            aniModel = getModel("data/demon_imp_idle.g3db");
            aniModel.animations.first().id = "idle";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_laugh.g3db");
            aniModel.animations.first().id = "buff";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_attack.g3db");
            aniModel.animations.first().id = "attack";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_damage.g3db");
            aniModel.animations.first().id = "damage";
            model.animations.add(aniModel.animations.first());
            aniModel = getModel("data/demon_imp_death.g3db");
            aniModel.animations.first().id = "death";
            model.animations.add(aniModel.animations.first());
            printAnimationDurations("D imp", model);
        }

        // Unload the single animation models, we don't need them anymore.

        {

            // This block must run only after every clip above has been appended, since it releases
            // the files those clips came from. Model.dispose releases meshes and textures, not the
            // Animation objects, so clips already held by a base model stay usable.
            // AssetManager.unload throws for a path that is not loaded. It also only drops one
            // reference to the file, so a file loaded elsewhere as well remains in memory. The
            // base model files are not unloaded here, because they still hold the assembled
            // animations.
            assetManager.unload("data/swordman_idle.g3db");
            assetManager.unload("data/swordman_attack.g3db");
            assetManager.unload("data/swordman_damage.g3db");
            assetManager.unload("data/swordman_die.g3db");
            assetManager.unload("data/swordman_roar.g3db");

            // The mage, grunt and archer drop four files each because their idle clip came from
            // the base file itself.
            assetManager.unload("data/big_mage_attack.g3db");
            assetManager.unload("data/big_mage_damage.g3db");
            assetManager.unload("data/big_mage_die.g3db");
            assetManager.unload("data/big_mage_roar.g3db");

            assetManager.unload("data/big_grunt_attack.g3db");
            assetManager.unload("data/big_grunt_damage.g3db");
            assetManager.unload("data/big_grunt_die.g3db");
            assetManager.unload("data/big_grunt_roar.g3db");

            assetManager.unload("data/big_archer_attack.g3db");
            assetManager.unload("data/big_archer_damage.g3db");
            assetManager.unload("data/big_archer_die.g3db");
            assetManager.unload("data/big_archer_roar.g3db");

            // The skeleton king's spell clip is unloaded here along with the rest of its clip
            // files.
            assetManager.unload("data/skeleton_king_idle.g3db");
            assetManager.unload("data/skeleton_king_laugh.g3db");
            assetManager.unload("data/skeleton_king_death.g3db");
            assetManager.unload("data/skeleton_king_damage.g3db");
            assetManager.unload("data/skeleton_king_spell.g3db");

            // The gate keeper's files are unloaded by the names used when loading them ("cast",
            // "spell", "death"), not by the ids they were given.
            assetManager.unload("data/gate_keeper_spell.g3db");
            assetManager.unload("data/gate_keeper_cast.g3db");
            assetManager.unload("data/gate_keeper_death.g3db");
            assetManager.unload("data/gate_keeper_damage.g3db");

            assetManager.unload("data/zombie_boss_idle.g3db");
            assetManager.unload("data/zombie_boss_laugh.g3db");
            assetManager.unload("data/zombie_boss_death.g3db");
            assetManager.unload("data/zombie_boss_damage.g3db");

            assetManager.unload("data/demon_boss_idle.g3db");
            assetManager.unload("data/demon_boss_laugh.g3db");
            assetManager.unload("data/demon_boss_death.g3db");
            assetManager.unload("data/demon_boss_damage.g3db");

            assetManager.unload("data/skeleton_warrior_idle.g3db");
            assetManager.unload("data/skeleton_warrior_attack.g3db");
            assetManager.unload("data/skeleton_warrior_damage.g3db");
            assetManager.unload("data/skeleton_warrior_death.g3db");
            assetManager.unload("data/skeleton_warrior_laugh.g3db");

            assetManager.unload("data/skeleton_archer_idle.g3db");
            assetManager.unload("data/skeleton_archer_attack.g3db");
            assetManager.unload("data/skeleton_archer_damage.g3db");
            assetManager.unload("data/skeleton_archer_death.g3db");
            assetManager.unload("data/skeleton_archer_laugh.g3db");

            assetManager.unload("data/skeleton_mage_idle.g3db");
            assetManager.unload("data/skeleton_mage_attack.g3db");
            assetManager.unload("data/skeleton_mage_damage.g3db");
            assetManager.unload("data/skeleton_mage_death.g3db");
            assetManager.unload("data/skeleton_mage_laugh.g3db");

            assetManager.unload("data/demon_bomb_idle.g3db");
            assetManager.unload("data/demon_bomb_attack.g3db");
            assetManager.unload("data/demon_bomb_damage.g3db");
            assetManager.unload("data/demon_bomb_death.g3db");
            assetManager.unload("data/demon_bomb_laugh.g3db");

            assetManager.unload("data/demon_grunt_idle.g3db");
            assetManager.unload("data/demon_grunt_attack.g3db");
            assetManager.unload("data/demon_grunt_damage.g3db");
            assetManager.unload("data/demon_grunt_death.g3db");
            assetManager.unload("data/demon_grunt_laugh.g3db");

            assetManager.unload("data/demon_imp_idle.g3db");
            assetManager.unload("data/demon_imp_attack.g3db");
            assetManager.unload("data/demon_imp_damage.g3db");
            assetManager.unload("data/demon_imp_death.g3db");
            assetManager.unload("data/demon_imp_laugh.g3db");

            assetManager.unload("data/demon_fat_idle.g3db");
            assetManager.unload("data/demon_fat_attack.g3db");
            assetManager.unload("data/demon_fat_damage.g3db");
            assetManager.unload("data/demon_fat_death.g3db");
            assetManager.unload("data/demon_fat_laugh.g3db");

            assetManager.unload("data/zombie_fat_idle.g3db");
            assetManager.unload("data/zombie_fat_attack.g3db");
            assetManager.unload("data/zombie_fat_damage.g3db");
            assetManager.unload("data/zombie_fat_death.g3db");
            assetManager.unload("data/zombie_fat_laugh.g3db");

            assetManager.unload("data/zombie_common_idle.g3db");
            assetManager.unload("data/zombie_common_attack.g3db");
            assetManager.unload("data/zombie_common_damage.g3db");
            assetManager.unload("data/zombie_common_death.g3db");
            assetManager.unload("data/zombie_common_laugh.g3db");

            assetManager.unload("data/zombie_murderer_idle.g3db");
            assetManager.unload("data/zombie_murderer_attack.g3db");
            assetManager.unload("data/zombie_murderer_damage.g3db");
            assetManager.unload("data/zombie_murderer_death.g3db");
            assetManager.unload("data/zombie_murderer_laugh.g3db");

            assetManager.unload("data/zombie_snapper_idle.g3db");
            assetManager.unload("data/zombie_snapper_attack.g3db");
            assetManager.unload("data/zombie_snapper_damage.g3db");
            assetManager.unload("data/zombie_snapper_death.g3db");
            assetManager.unload("data/zombie_snapper_laugh.g3db");

        }

    }
}
