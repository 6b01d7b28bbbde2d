/*
 * Zooms a view out to four times its size while fading it to transparent, then hides it. start()
 * disables child clipping on each ancestor up to the root so the growing view can draw past their
 * bounds, and remembers the view's scale and alpha. When the animation ends, it makes the view
 * invisible, restores those values and notifies the optional listener.
 */
package com.dalrenex.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ZoomOutAnimator extends AnimationBase {
    //Class for zoom out animation

    TimeInterpolator interpolator;

    long duration;

    AnimationEndListener listener;

    public ZoomOutAnimator(View view) {
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.duration = 500;
        this.listener = null;
    }

    public void start() {
        ViewGroup fromLayout = ((ViewGroup) view.getParent());
        ViewGroup toLayout = ((ViewGroup) view.getRootView());

        while (fromLayout != toLayout) {
            fromLayout.setClipChildren(false);
            fromLayout = ((ViewGroup) fromLayout.getParent());
        }

        toLayout.setClipChildren(false);

        // Captured before animating because the animator overwrites these properties; restoring
        // them afterwards leaves the hidden view at its former size and opacity.
        final float originalScaleX = view.getScaleX();
        final float originalScaleY = view.getScaleY();
        final float originalAlpha = view.getAlpha();

        view.animate().scaleX(4).scaleY(4).alpha(0).setInterpolator(interpolator).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding comes first so the jump back to the original scale and alpha is
                        // never seen.
                        view.setVisibility(View.INVISIBLE);
                        // to reset the view properties
                        view.setScaleX(originalScaleX);
                        view.setScaleY(originalScaleY);
                        view.setAlpha(originalAlpha);
                        if (getListener() != null) {
                            getListener().onAnimationFinished(ZoomOutAnimator.this);
                        }
                    }
                });
    }

    public AnimationEndListener getListener() {
        return listener;
    }

    public void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }
}
