// Stand-in for FlycoDialog (not served here): click callback of an ActionSheetDialog item. Own
// code, written from the app's callers.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
