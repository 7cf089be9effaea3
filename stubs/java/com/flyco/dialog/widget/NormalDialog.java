// Stand-in for FlycoDialog (not served here): a real dialog with a title, a message and buttons
// sharing the bottom row (see BaseAlertDialog). Own code, written from the app's callers.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    /** Title and message centred. */
    public static final int STYLE_TWO = 1;

    public NormalDialog(Context context) {
        super(context, false);
    }

    public NormalDialog style(int style) {
        this.centered = style == STYLE_TWO;
        return this;
    }
}
