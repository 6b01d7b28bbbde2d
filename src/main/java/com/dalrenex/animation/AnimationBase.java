/*
 * Abstract base that holds, in a package-visible field, the view a subclass animates.
 */
package com.dalrenex.animation;

import android.view.View;

public abstract class AnimationBase {
    View view;
}
