// Stand-in for FlycoAnimation (not served here): the view drops in from above and overshoots a
// little before it settles. Own code, written from the app's callers.
package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    public Animator createAnimator(View view) {
        float from = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        ObjectAnimator move = ObjectAnimator.ofFloat(view, "translationY", from, 0);
        move.setInterpolator(new OvershootInterpolator(1.5f));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(move, ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        set.setDuration(500);
        return set;
    }
}
