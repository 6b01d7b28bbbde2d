/*
 * Stand-in for the in-app billing helper's purchase record (billing is not rebuilt).
 */
package com.iab.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
