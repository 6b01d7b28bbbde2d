/*
 * Stand-in for the support library's ActivityCompat (not served by the registries here): the one
 * member the app calls, done with SDK 35's own Activity API.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
