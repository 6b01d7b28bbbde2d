/*
 * Prepares count translate animations that each move by the destination-minus-source offset for
 * 500 ms, staggered by delayStep milliseconds; setAnimationCount must run first to size the array.
 */
package com.utils;

import android.view.animation.TranslateAnimation;

public class CardSlideAnimator {
    public TranslateAnimation[] animations;
    private int delay = 400;
    public int delayStep = 40;
    public int count = 0;

    public void startAnimations(
            float sourceCardXPos,
            float destCardXPos,
            float sourceCardYPos,
            float destCardYPos) {

        for (int i = 0; i < count; i++) {
            animations[i] = new TranslateAnimation(0, (destCardXPos - sourceCardXPos), 0, (destCardYPos - sourceCardYPos));
            animations[i].setFillAfter(false);
            animations[i].setDuration(500);
            animations[i].setStartOffset(delay);
            // delay is never reset, so a later call continues the stagger, e.g. offsets 400, 440,
            // 480 for three animations, then 520 onward on the next call.
            delay += delayStep;
        }
    }

    public void setAnimationCount(int cnt) {
        animations = new TranslateAnimation[cnt];
        count = cnt;
    }
}
