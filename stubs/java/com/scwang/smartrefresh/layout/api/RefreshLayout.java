// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here): the type the
// refresh and load-more callbacks receive; the app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
