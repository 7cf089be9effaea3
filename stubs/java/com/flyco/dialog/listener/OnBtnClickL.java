// Stand-in for FlycoDialog (not served here): click callback of a NormalDialog / MaterialDialog
// button. Own code, written from the app's callers.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
