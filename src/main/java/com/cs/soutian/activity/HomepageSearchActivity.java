/*
 * Shows the saved search history as wrapping tags and starts a search from the input box or from a
 * tapped tag. History is kept in SharedPreferences as one comma-joined string under
 * SEARCH_HISTORY. saveSearchHistory, getSearchHistory, removeSearchHistory and the clearing
 * handler each read or rewrite that string, while historySearchData and the adapter mirror it on
 * screen. onResume reloads the list each time, so entries that the result screen added show up
 * here. Each search opens HomepageSearchResultActivity with the query and the module extra this
 * screen received, and a "finishActivity" broadcast closes this screen.
 */
package com.cs.soutian.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.R;
import com.cs.soutian.adapter.HistorySearchAdapter;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.customview.DeleteHistoryDialog;
import com.cs.soutian.inter.HistorySearchDeleteListener;
import com.cs.soutian.inter.OnItemClickListener;
import com.cs.soutian.presenter.SearchPresenter;
import com.cs.soutian.util.StatusBarUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.SearchVew;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomepageSearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchVew, HistorySearchDeleteListener, OnItemClickListener {
    @BindView(R.id.homepage_search_title)
    FrameLayout homepage_search_title;
    @BindView(R.id.history_search)
    RecyclerView history_search;
    @BindView(R.id.delete_history_record)
    LinearLayout delete_history_record;
    @BindView(R.id.homepage_search_input)
    EditText homepage_search_input;
    DeleteHistoryDialog deleteHistoryDialog;
    HistorySearchAdapter adapter;
    /**
     * Mirror of the stored history that the adapter shows. onResume replaces it, and
     * removeSearchHistory edits it by position, so adapter positions index into this list.
     */
    private List<String> historySearchData;
    private List<String> emptyHistoryData = new ArrayList<>();
    /**
     * HomepageSearchResultActivity reads and writes the same file and key.
     */
    public static final String PREFERENCE_NAME = "soutian_search";
    public static final String SEARCH_HISTORY = "history";
    /**
     * Read from the launching intent and passed unchanged to every result screen that this
     * activity opens.
     */
    private String module;
    /**
     * Created and registered in onStart, and unregistered in onDestroy.
     */
    FinshReceiver mFinsh;
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        module = getIntent().getStringExtra("module");
        setContentView(R.layout.activity_homepage_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarEnable(false).titleBar(homepage_search_title).init();
        StatusBarUtil.setColor(this, true);
    }

    @Override
    protected void setListener() {
        homepage_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and it is consumed by returning
                // true. Other actions return false so that their default handling still runs. A
                // non-empty query is saved, and saveSearchHistory then opens the result screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboardIfActive();
                    if (!homepage_search_input.getText().toString().equals("")){
                        saveSearchHistory(homepage_search_input.getText().toString());
                    }else {
                        ToastUtils.showToast("请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void hotSearchSuccess(String s) {

    }

    @Override
    public void hotSearchFailed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, because the result screen writes to the same preference key
        // while this screen is in the background.
        historySearchData=getSearchHistory();
        if (!historySearchData.isEmpty()){
            delete_history_record.setVisibility(View.VISIBLE);
        }else {
            delete_history_record.setVisibility(View.GONE);
        }
        if (adapter==null){
            // Tags flow left to right and wrap onto new rows. Vertical scrolling is turned off so
            // the list does not scroll by itself.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(HomepageSearchActivity.this, FlexDirection.ROW , FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            history_search.setLayoutManager(flexboxLayoutManager);
            history_search.setNestedScrollingEnabled(false);
            // The adapter is built only once, with this activity as both its delete listener and
            // its item click listener. Later resumes only push the freshly read list into it.
            adapter = new HistorySearchAdapter(HomepageSearchActivity.this, historySearchData, this,this);
            history_search.setAdapter(adapter);
        }else {
            adapter.updateHistoryData(historySearchData);
        }
    }

    @OnClick({R.id.delete_history_record, R.id.homepage_search_cancel})
    @Nullable
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_history_record:
                // The dialog is created on first use and then reused. It receives the handler
                // below, which clears the history on a message whose what is 1.
                if (deleteHistoryDialog==null){
                    deleteHistoryDialog = new DeleteHistoryDialog(HomepageSearchActivity.this,handler);
                    deleteHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    deleteHistoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                deleteHistoryDialog.show();

                break;
            case R.id.homepage_search_cancel:
                finish();
                break;
        }
    }
    //清除历史记录
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On what == 1 the stored string is set to empty, which getSearchHistory turns back
            // into an empty list. The delete button and the tag list are then emptied to match.
            if (msg.what==1){
                SharedPreferences sharedPreferences = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                sharedPreferences.edit().putString(SEARCH_HISTORY, "").apply();
                delete_history_record.setVisibility(View.GONE);//隐藏删除按钮
                adapter.updateHistoryData(new ArrayList<String>());
            }
        }
    };
    /**
     * 保存搜索历史
     */
    public void saveSearchHistory(String text) {
        //查询数据
        SharedPreferences sharedPreferences = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // An empty query returns before anything is written or any screen is opened.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String longhistory = sharedPreferences.getString(SEARCH_HISTORY, "");
        // String.split drops trailing empty strings, so a stored "a,b," gives [a, b]. An empty
        // store gives a single empty element, [""].
        String[] tmpHistory = longhistory.split(",");
        List<String> search_history = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = sharedPreferences.edit();  //获得编辑器准备写入搜索记录

        // A repeated query is first removed so that it moves to the front instead of appearing
        // twice. The new entry is then inserted at index 0, and the last entry is dropped once the
        // list passes 10. For a stored "a,b,c," and the text "b", [a, b, c] becomes [a, c], then
        // [b, a, c], and is written back as "b,a,c,".
        if (search_history.size() > 0) {
            for (int i = 0; i < search_history.size(); i++) {
                if (text.equals(search_history.get(i))) {
                    search_history.remove(i);
                    break;
                }
            }
            search_history.add(0, text);       //添加新纪录
            if (search_history.size() > 10) {  //只保留10条纪录
                search_history.remove(search_history.size() - 1);
            }
            // Each entry gets a trailing comma, and split discards that comma on the next read.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < search_history.size(); i++) {
                builder.append(search_history.get(i) + ",");
            }
            editor.putString(SEARCH_HISTORY, builder.toString());
            editor.apply();
        } else {        //首次添加
            editor.putString(SEARCH_HISTORY, text + ",");
            editor.apply();
        }
        // The result screen opens only after the history write, with the box's current text as its
        // content.
        Intent intent = new Intent(HomepageSearchActivity.this, HomepageSearchResultActivity.class);
        intent.putExtra("content", homepage_search_input.getText().toString());
        intent.putExtra("module", module);
        startActivity(intent);
    }


    /**
     * 获取搜索历史
     */
    public List<String> getSearchHistory() {
        SharedPreferences sharedPreferences = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String longhistory = sharedPreferences.getString(SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> search_history = new ArrayList<>(Arrays.asList(tmpHistory));
        // Splitting an empty stored string yields one empty element. Clearing it here makes an
        // empty history come back as an empty list, which hides the delete button in onResume.
        if (search_history.size() == 1 && search_history.get(0).equals("")) {
            search_history.clear(); //重置后刷新数据
        }
        return search_history;
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The null check stops repeated onStart calls from registering a second receiver. The
        // single registration is matched by unregisterReceiver in onDestroy.
        if (mFinsh == null) {
            mFinsh = new FinshReceiver();
            registerReceiver(mFinsh, new IntentFilter("finishActivity"));
        }
    }
    /**
     * 广播接收，关闭Activity
     */
    private class FinshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes this activity for any intent delivered on the "finishActivity" action it
            // was registered with.
            finish();
        }
    }

    @Override
    public void onHistorySearchDelete(int position) {
        // position is an adapter position, which indexes historySearchData.
        removeSearchHistory(historySearchData,position);
    }

    /**
     * Removes the first stored entry equal to datalist.get(position) and rewrites the comma-joined
     * string. It then removes the same position from historySearchData and pushes that list to the
     * adapter. The stored string is matched by value, while the in-memory list is trimmed by
     * index.
     */
    public void removeSearchHistory(List<String> datalist, int position) {
        //查询数据
        SharedPreferences sharedPreferences = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        String longhistory = sharedPreferences.getString(SEARCH_HISTORY, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> search_history = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = sharedPreferences.edit();  //获得编辑器准备移除数据

        if (search_history.size() > 0) {
            for (int i = 0; i < search_history.size(); i++) {
                if (datalist.get(position).equals(search_history.get(i))) {
                    search_history.remove(i);
                    break;
                }
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < search_history.size(); i++) {
                builder.append(search_history.get(i) + ",");
            }
            editor.putString(SEARCH_HISTORY, builder.toString());
            editor.apply();
            // onHistorySearchDelete passes historySearchData itself as datalist, and its value at
            // position was already read for the match above.
            historySearchData.remove(position);
            adapter.updateHistoryData(historySearchData);
        }
    }

    @Override
    public void OnItemClick(int position) {
        // A tapped tag opens the result screen with that entry as the query. Unlike the search
        // action, it does not move the entry to the front of the stored history.
        Intent intent = new Intent(HomepageSearchActivity.this, HomepageSearchResultActivity.class);
        intent.putExtra("content", historySearchData.get(position));
        intent.putExtra("module", module);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mFinsh);
    }

}
