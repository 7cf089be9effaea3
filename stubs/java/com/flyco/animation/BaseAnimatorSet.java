// Stand-in for FlycoAnimation (not served here): the common base of the dialog enter / exit
// animations. Own code, written from the app's callers.
package com.flyco.animation;

import android.animation.Animator;
import android.view.View;

public abstract class BaseAnimatorSet {

    /** Builds (does not start) the animation of the given view, the dialog's content. */
    public abstract Animator createAnimator(View view);
}
