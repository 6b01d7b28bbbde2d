/*
 * Plain stand-in for Crashlytics' Answers analytics kit, which is not rebuilt.
 */
package com.crashlytics.android.answers;

public class Answers {
}
