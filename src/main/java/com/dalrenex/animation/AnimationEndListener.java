/*
 * Callback that receives the finished animator itself when its animation ends.
 */
package com.dalrenex.animation;

public interface AnimationEndListener {
    void onAnimationFinished(AnimationBase animationBase);
}
