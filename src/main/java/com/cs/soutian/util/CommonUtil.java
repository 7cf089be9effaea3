package com.cs.soutian.util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.customview.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

    public static int dip2px(float dpValue) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * refresh true replaces the adapter's list with data (the adapter keeps this very list) and,
     * when it is empty and emptyType is not 0, shows EmptyView(emptyType). refresh false appends
     * data. x and y are not used.
     */
    public static void setListData(BaseQuickAdapter adapter, boolean refresh, List data, int x, int y, int emptyType) {
        if (refresh) {
            if (data == null) {
                data = new ArrayList();
            }
            adapter.setNewData(data);
            if (data.isEmpty() && emptyType != 0) {
                adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(), emptyType));
            }
        } else if (data != null) {
            adapter.addData(data);
        }
    }
}
