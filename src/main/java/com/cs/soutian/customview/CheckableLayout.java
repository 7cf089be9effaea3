/*
 * Implements Checkable on a LinearLayout by storing one boolean. toggle goes through setChecked,
 * so a subclass overriding setChecked also covers toggles. setChecked only stores the value; it
 * neither redraws nor notifies anyone.
 */
package com.cs.soutian.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a checked state.
 */
public class CheckableLayout extends LinearLayout implements Checkable {

    private boolean checked;

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
