/*
 * Keeps the listeners of one inventory slot.
 */
package com.evvarel.game.sylvass.items;

import com.badlogic.gdx.utils.Array;

/**
 * An inventory slot. SlotActor registers itself here to be told when the slot changes.
 */
public class InventorySlot {

    /**
     * Listeners are appended in order and duplicates are not filtered out, so adding one twice
     * registers it twice.
     */
    private Array<SlotListener> slotListeners = new Array<SlotListener>();

    public void addListener(SlotListener slotListener) {
        slotListeners.add(slotListener);
    }
}
