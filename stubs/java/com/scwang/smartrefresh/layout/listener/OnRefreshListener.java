// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here): called when the
// list is pulled down at its top, or by autoRefresh().
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
