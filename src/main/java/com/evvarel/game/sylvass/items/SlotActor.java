/*
 * Image button that displays an InventorySlot: it registers itself as the slot's listener on
 * construction and rebuilds its style on each hasChanged callback.
 */
package com.evvarel.game.sylvass.items;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SlotActor extends ImageButton implements SlotListener{

    private InventorySlot slot;
    private Skin skin;

    public SlotActor(Skin skin, InventorySlot slot) {
        super(createStyle(skin, slot));
        this.slot = slot;
        this.skin = skin;
        slot.addListener(this);
    }

    /**
     * Copies the skin's default ButtonStyle; the slot argument does not change the result.
     */
    private static ImageButtonStyle createStyle(Skin skin, InventorySlot slot) {
        return new ImageButtonStyle(skin.get(ButtonStyle.class));
    }

    public InventorySlot getSlot() {
        return slot;
    }

    @Override
    public void hasChanged(InventorySlot slot) {
        setStyle(createStyle(skin, slot));
    }
}
