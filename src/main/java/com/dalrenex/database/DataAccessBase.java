/*
 * Keeps the GameState given to its package-private constructor in a private field.
 */
package com.dalrenex.database;

public class DataAccessBase {
    private GameState dbHelper;

    //constructor
    DataAccessBase(GameState dbHelper) {
        this.dbHelper= dbHelper;
    }
}
