/*
 * Stand-in for the constraint layout's Group (not served by the registries here). The views it
 * groups are its children in the layout, so they show and hide with it.
 */
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout here, unlike the library's View-based Group.
 */
public class Group extends LinearLayout {
    public Group(Context context) {
        super(context);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
