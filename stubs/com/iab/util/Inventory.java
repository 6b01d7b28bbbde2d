/*
 * Stand-in for the in-app billing helper's inventory (billing is not rebuilt): the purchases
 * owned, by product id. The stand-in store never fills it, so it holds no purchase.
 */
package com.iab.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
