/*
 * A skinned window holding a select box whose entries are the display names of the selectable
 * monster models.
 */
package com.evvarel.game.sylvass.view;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class AppearanceWindow extends Window {

    /**
     * Kept in the same order as modelDisplayNames, eleven entries each, so a model name and its
     * display name share an index.
     */
    private static final String[] modelNames = new String[]{"skeleton_warrior", "skeleton_mage", "skeleton_archer", "zombie_snapper", "zombie_murderer", "zombie_fat", "zombie_common", "demon_imp", "demon_grunt", "demon_bomb", "demon_fat"};
    private static final String[] modelDisplayNames = new String[]{"Mini Skeleton Warrior", "Mini Skeleton Mage", "Mini Skeleton Archer", "Zombie Snapper", "Zombie Murderer", "Zombie Slouch", "Zombie Commoner", "Demon Imp", "Demon Grunt", "Demon Bomb", "Demon Gargantuan"};

    private SelectBox<String> appearanceSelect;

    public AppearanceWindow(String title, Skin skin) {
        super(title, skin);
        appearanceSelect = new SelectBox<>(skin);
        appearanceSelect.setItems(modelDisplayNames);
    }

}
