/*
 * Callback for InventorySlot listeners; hasChanged receives the slot that made the call.
 */
package com.evvarel.game.sylvass.items;

public interface SlotListener {

    public void hasChanged(InventorySlot slot);
}
