/*
 * Stand-in for the support library's MultiDexApplication (not served by the registries here).
 * SDK 35's runtime loads every dex file of an app itself, so this is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
