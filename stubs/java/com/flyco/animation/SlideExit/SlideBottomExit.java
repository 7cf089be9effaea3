// Stand-in for FlycoAnimation (not served here): the view slides down out of the screen while it
// fades. Own code, written from the app's callers.
package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    public Animator createAnimator(View view) {
        float to = view.getResources().getDisplayMetrics().heightPixels;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, to),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(300);
        return set;
    }
}
