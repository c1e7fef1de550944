package com.evvarel.game.mm.android.google.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-app billing helper's Inventory: the purchases the user owns. No purchase is
 * ever paid with the billing stand-in, so it owns nothing.
 */
public class Inventory {

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>();
    }
}
