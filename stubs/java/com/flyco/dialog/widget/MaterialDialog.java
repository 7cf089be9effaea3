// Stand-in for FlycoDialog (not served here): a real dialog in the material look (text at the
// left, buttons at the right; see BaseAlertDialog) with optional enter / exit animations. Own
// code, written from the app's callers.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context, true);
    }

    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet animation) {
        this.showAnim = animation;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet animation) {
        this.dismissAnim = animation;
        return this;
    }
}
