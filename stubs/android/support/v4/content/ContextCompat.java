/*
 * Stand-in for the support library's ContextCompat (not served by the registries here): the one
 * member the app calls, done with SDK 35's own Context API.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    /**
     * No null check, which the library's version has.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
