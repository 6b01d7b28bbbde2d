/*
 * Zooms a view in, from four times its size and fully transparent down to normal size and full
 * opacity. start() first turns off child clipping on each ancestor up to the root so the oversized
 * view is not cut off. It then runs a ViewPropertyAnimator that makes the view visible as it
 * begins and notifies the optional listener when it ends.
 */
package com.dalrenex.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ZoomInAnimator extends AnimationBase {
    TimeInterpolator interpolator;

    long duration;

    AnimationEndListener listener;

    public ZoomInAnimator(View view) {
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
        // Default length in milliseconds, the unit ViewPropertyAnimator uses for durations.
        this.duration = 500;
        this.listener = null;
    }

    public void start() {
        ViewGroup fromLayout = (ViewGroup) view.getParent();
        ViewGroup toLayout = (ViewGroup) view.getRootView();

        while (fromLayout != toLayout) {
            fromLayout.setClipChildren(false);
            fromLayout = (ViewGroup) fromLayout.getParent();
        }

        // The loop stops before reaching the root, so the root needs its own call.
        toLayout.setClipChildren(false);

        view.setScaleX(4);
        view.setScaleY(4);
        view.setAlpha(0);

        view.animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(interpolator).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is read only when the animation ends, so one set after
                        // start() still takes effect.
                        if (getListener() != null) {
                            getListener().onAnimationFinished(ZoomInAnimator.this);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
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
