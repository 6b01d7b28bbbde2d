/*
 * Plain stand-in for Fabric's start-up of crash reporting, which is not rebuilt: it takes the
 * kits and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
