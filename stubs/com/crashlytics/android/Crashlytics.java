/*
 * Plain stand-in for Crashlytics' crash-reporting kit, which is not rebuilt.
 */
package com.crashlytics.android;

public class Crashlytics {
}
