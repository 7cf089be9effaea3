/*
 * Shows a selectable list of labels fetched through SelectPresenter for the module passed in the
 * launching intent, and returns the tapped label's id and name to the caller. getRequestSuccess
 * parses the JSON reply into articleLabel and fills the adapter, and the search box then filters
 * whatever the adapter currently holds. Clearing the box refills the adapter from articleLabel, so
 * articleLabel stays the unfiltered copy while the adapter's data may be a filtered subset.
 */
package com.cs.soutian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.soutian.R;
import com.cs.soutian.adapter.SelectOccuptionAdapter;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.ArticleLabel;
import com.cs.soutian.inter.OnItemClickListener;
import com.cs.soutian.presenter.SelectPresenter;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.CommonView;
import com.google.gson.Gson;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SelectOccupationActivity extends BaseMvpActivity<SelectPresenter> implements CommonView, OnItemClickListener {
    /**
     * Read from the "module" extra. It chooses the request the presenter sends, and when it is "1"
     * it also sets the article-type title and hides the search row.
     */
    private String module;
    @BindView(R.id.select_occupation_titleBar)
    EasyTitleBar select_occupation_titleBar;
    SelectOccuptionAdapter adapter;
    /**
     * Last parsed server reply, kept as the full list that an emptied search box restores.
     */
    ArticleLabel articleLabel;
    @BindView(R.id.occuption_list)
    RecyclerView occuption_list;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.search_view)
    LinearLayout search_view;
    @BindView(R.id.search_button)
    ImageView search_button;
    private List<ArticleLabel.DataBean> searchData = new ArrayList<>();

    @Override
    protected SelectPresenter createPresenter() {
        return new SelectPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        module = getIntent().getStringExtra("module");
        setContentView(R.layout.activity_select_occupation);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        // For module "1" the title and hint switch to article types and the whole search row is
        // hidden, so the filtering listeners below have no visible input.
        if (module.equals("1")) {
            select_occupation_titleBar.setTitle("文章类型");
            et_search.setHint("请输入文章类型");
            search_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mvpPresenter.getArticleLabel(this, module);
        adapter = new SelectOccuptionAdapter(this);
        occuption_list.setLayoutManager(new LinearLayoutManager(this));
        occuption_list.setAdapter(adapter);
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit but acts only once the box is empty. The full list from
                // articleLabel then replaces any filtered result, so a new search starts from all
                // labels again.
                if (et_search.getText().toString().equals("")) {
                    if (articleLabel != null && articleLabel.getData() != null) {
                        CommonUtil.setListData(adapter, true, articleLabel.getData(), 0, 20, 9);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only the keyboard's search action is handled and reported as consumed. Other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    hideKeyboardIfActive();
                    searchData = new ArrayList<>();
                    // Filters adapter.getData(), the list as currently shown, not articleLabel. If
                    // searching "A" leaves only "A1", searching "B" without clearing gives an
                    // empty list. An empty query matches every name, since contains("") is true.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getName().contains(et_search.getText().toString())) {
                            searchData.add(adapter.getData().get(i));
                        }
                    }
                    CommonUtil.setListData(adapter, true, searchData, 0, 20, 1);
                }
                return isSearch;
            }
        });
        select_occupation_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardIfActive();
                searchData = new ArrayList<>();
                // Same substring filter as the keyboard search action, triggered by the icon
                // instead.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getName().contains(et_search.getText().toString())) {
                        searchData.add(adapter.getData().get(i));
                    }
                }
                CommonUtil.setListData(adapter, true, searchData, 0, 20, 1);
            }
        });
    }

    @Override
    public void getRequestSuccess(String response) {
        articleLabel = new Gson().fromJson(response, ArticleLabel.class);
        // 2000 is the success code. Any other code shows the server's msg as a toast and leaves
        // the list as it was.
        if (articleLabel.getCode() == 2000) {
            if (articleLabel.getData() != null) {
                CommonUtil.setListData(adapter, true, articleLabel.getData(), 0, 20, 9);
            }
        } else {
            ToastUtils.showToast(articleLabel.getMsg());
        }
    }

    @Override
    public void getRequestFailed() {

    }

    @Override
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        // position indexes the adapter's current data, so after a search it refers to the filtered
        // list. The caller receives that entry's id and name under "id" and "name".
        intent.putExtra("id",adapter.getData().get(position).getId());
        intent.putExtra("name",adapter.getData().get(position).getName());
        setResult(RESULT_OK,intent);
        finish();
    }

}
