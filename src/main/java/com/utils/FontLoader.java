package com.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Loads the game's font from the assets; every screen sets its texts in this typeface.
 */
public class FontLoader {
    public Typeface typeface;

    public FontLoader(AssetManager assets) {
        // Each FontLoader creates its own Typeface from the asset.
        typeface = Typeface.createFromAsset(assets, "fonts/mindi.ttf");
    }
}
