/*
 * Runs a paged search for the query and module received from the previous screen and lists the
 * results. Pull-to-refresh reloads page 1, and load-more fetches the next page. Every request goes
 * through mvpPresenter.search with a page size of "10". The SearchVew callbacks hotSearchSuccess
 * and hotSearchFailed end the refresh and load-more states and update the list. A new query typed
 * here is added to the history that HomepageSearchActivity shows and restarts paging at page 1,
 * and a "finishActivity" broadcast closes this screen.
 */
package com.cs.soutian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.R;
import com.cs.soutian.adapter.SearchAdapter;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.SearchResultBean;
import com.cs.soutian.customview.EmptyView;
import com.cs.soutian.presenter.SearchPresenter;
import com.cs.soutian.util.AbSpacesItemDecoration;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.StatusBarUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.SearchVew;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomepageSearchResultActivity extends BaseMvpActivity<SearchPresenter> implements SearchVew {
    @BindView(R.id.search_result_title)
    FrameLayout search_result_title;
    @BindView(R.id.search_result_input)
    EditText search_result_input;
    @BindView(R.id.search_result_list)
    RecyclerView search_result_list;
    @BindView(R.id.search_result_refresh)
    SmartRefreshLayout search_result_refresh;
    @BindView(R.id.search_empty_page)
    LinearLayout search_empty_page;
    FinshReceiver mFinsh;
    SearchAdapter adapter;
    /**
     * One-based number of the last requested page. Refresh resets it, load-more increments it and
     * a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * The current query. saveSearchHistory replaces it, so refresh and load-more keep using the
     * latest search.
     */
    private String content;
    private String module;
    private Gson gson = new Gson();
    SearchResultBean searchResult;
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        content = getIntent().getStringExtra("content");
        module = getIntent().getStringExtra("module");
        setContentView(R.layout.activity_homepage_search_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        search_result_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        search_result_list.setNestedScrollingEnabled(false);
        search_result_list.addItemDecoration(new AbSpacesItemDecoration(5));
        // The first page is requested as soon as the list is set up, using the extras read in
        // loadViewLayout.
        mvpPresenter.search(this,module,content,"10",String.valueOf(page));
    }

    @Override
    protected void bindViews() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarEnable(false).titleBar(search_result_title).init();
        StatusBarUtil.setColor(this, true);
        // Fills the box with the incoming query and places the cursor after its last character.
        if (content!=null){
            search_result_input.setText(content);
            search_result_input.setSelection(content.length());
        }
    }

    @Override
    protected void setListener() {
        search_result_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the success callback handles the response as a
                // first page.
                page = 1;
                mvpPresenter.search(HomepageSearchResultActivity.this,module,content,"10",String.valueOf(page));
            }
        });
        search_result_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. hotSearchFailed steps it back, so a
                // failed page 3 leaves page at 2 and the next load-more asks for 3 again.
                page++;
                mvpPresenter.search(HomepageSearchResultActivity.this,module,content,"10",String.valueOf(page));
            }
        });
        search_result_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. A non-empty query is saved, and
                // saveSearchHistory then reruns the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboardIfActive();
                    if (!search_result_input.getText().toString().equals("")){
                        saveSearchHistory(search_result_input.getText().toString());
                    }else {
                        ToastUtils.showToast("请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.search_result_cancel,R.id.search_result_input_clear})
    @Nullable
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.search_result_input_clear:
                // Clearing the box does not change content, so refresh and load-more still use the
                // last searched query.
                search_result_input.setText("");
                break;
            case R.id.search_result_cancel:
                finish();
                break;
        }
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }
    /**
     * 保存搜索历史
     */
    public void saveSearchHistory(String text) {
        //查询数据
        SharedPreferences sharedPreferences = BaseApplication.context.getSharedPreferences(HomepageSearchActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Updates the history the same way HomepageSearchActivity.saveSearchHistory does, with the
        // same file and key. The difference is that this method drops the last entry when the list
        // passes 6, where that one uses 10.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String longhistory = sharedPreferences.getString(HomepageSearchActivity.SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> search_history = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = sharedPreferences.edit();  //获得编辑器准备写入搜索记录

        if (search_history.size() > 0) {
            for (int i = 0; i < search_history.size(); i++) {
                if (text.equals(search_history.get(i))) {
                    search_history.remove(i);
                    break;
                }
            }
            search_history.add(0, text);       //添加新纪录
            if (search_history.size() > 6) {  //只保留6条纪录
                search_history.remove(search_history.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < search_history.size(); i++) {
                builder.append(search_history.get(i) + ",");
            }
            editor.putString(HomepageSearchActivity.SEARCH_HISTORY, builder.toString());
            editor.apply();
        } else {        //首次添加
            editor.putString(HomepageSearchActivity.SEARCH_HISTORY, text + ",");
            editor.apply();
        }
        // Paging restarts, and content takes the typed text, so this and later requests use the
        // new query from page 1.
        page=1;
        content = search_result_input.getText().toString();
        mvpPresenter.search(this,module,content,"10",String.valueOf(page));

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mFinsh == null) {
            mFinsh = new FinshReceiver();
            // Registered once, guarded by the null check, and unregistered in onDestroy.
            registerReceiver(mFinsh, new IntentFilter("finishActivity"));
        }
    }
    private class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public void hotSearchSuccess(String s) {
        // Both finish calls run first, so the indicator that triggered the request stops whether
        // it was refresh or load-more.
        search_result_refresh.finishLoadMore();
        search_result_refresh.finishRefresh();
        searchResult = new Gson().fromJson(s, SearchResultBean.class);
        // Only code 2000 is handled as results. Any other code shows the response's message.
        if (searchResult.getCode() == 2000) {
            // Each result gets item type 3 when it has more than one picture and item type 1
            // otherwise, before it reaches the adapter.
            for (int i=0;i<searchResult.getData().getData().size();i++){
                if (searchResult.getData().getData().get(i).getPic().size()>1){
                    searchResult.getData().getData().get(i).setItemType(3);
                }else {
                    searchResult.getData().getData().get(i).setItemType(1);
                }
            }
            // The first successful response creates the adapter and adds an empty view if it has
            // no results. Later responses go through CommonUtil.setListData, with the flag true
            // for page 1 and false for later pages.
            if (adapter==null){
                adapter = new SearchAdapter(searchResult.getData().getData());
                search_result_list.setAdapter(adapter);
                if (searchResult.getData().getData().isEmpty()){
                    adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(),1));
                }
            }else {
                if (page == 1) {
                    CommonUtil.setListData(adapter,true,searchResult.getData().getData(),0,20, 1);
                } else {
                    CommonUtil.setListData(adapter,false,searchResult.getData().getData(),0,20, 1);
                }
            }
        } else {
            ToastUtils.showToast(searchResult.getMsg());
        }
    }

    @Override
    public void hotSearchFailed() {
        search_result_refresh.finishLoadMore();
        search_result_refresh.finishRefresh();
        // Steps back the page that a load-more advanced, so the same page is requested next time.
        // Page 1 is never decremented.
        if (page > 1) page--;
        ToastUtils.showToast("搜索失败");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in onStart.
        unregisterReceiver(mFinsh);
    }
}
