/*
 * Stand-in for the support library's MultiDex (not served by the registries here). SDK 35's
 * runtime loads every dex file of an app itself, so there is nothing left to install.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
