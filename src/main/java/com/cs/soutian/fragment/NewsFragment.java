/*
 * Shows a paged, pull-to-refresh article list for one label tab, chosen by position from the label
 * list passed to setLabel. Each refresh or load-more calls the presenter's getArticleList with
 * that label's id, the module, the current address, a limit of "10" and the page number.
 * getArticleListSuccess then sets item types and fills or updates the adapter. The label list and
 * address are plain fields, so onSaveInstanceState writes them to the Bundle and onCreate reads
 * them back when setLabel has not run.
 */
package com.cs.soutian.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cs.soutian.R;
import com.cs.soutian.adapter.HomeNewsAdapter;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.base.BaseMvpFragment;
import com.cs.soutian.bean.ArticleListBean;
import com.cs.soutian.bean.LableBean;
import com.cs.soutian.customview.EmptyView;
import com.cs.soutian.presenter.NewsPresenter;
import com.cs.soutian.util.AbSpacesItemDecoration;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.NewsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NewsFragment extends BaseMvpFragment<NewsPresenter> implements NewsView {

    private static final String ARG_POSITION = "position";

    @BindView(R.id.home_news_list)
    RecyclerView home_news_list;
    @BindView(R.id.home_news_refresh)
    SmartRefreshLayout home_news_refresh;
    Unbinder unbinder;

    /**
     * Index into myLabel; every request sends myLabel.get(position).getId() as the label id.
     */
    private int position;
    private String limit = "10";
    private String module;
    /**
     * 1-based page. A refresh sets it to 1, and load-more raises it before requesting.
     */
    private int page = 1;
    List<LableBean.DataBean.MyLabelBean> myLabel;

    ArticleListBean articleList;
    HomeNewsAdapter adapter;
    String address;

    /**
     * position and module go in the Bundle so they survive recreation of the fragment. myLabel and
     * address are plain fields, kept through the saved state for a page restored without setLabel.
     */
    public static NewsFragment newInstance(int position, String module) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString("module", module);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance. myLabel must be set here or from saved
     * state before onResume will start a refresh.
     */
    public NewsFragment setLabel(List<LableBean.DataBean.MyLabelBean> myLabel,String address) {
        this.myLabel = myLabel;
        this.address=address;
        return this;
    }

    public void setAddress(String address) {
        this.address=address;
        // Resets to page 1 and, once the presenter exists, requests at once, so the reply replaces
        // the list. Before the presenter exists, only the address is kept.
        page = 1;
        if (mvpPresenter != null) {
            mvpPresenter.getArticleList(getActivity(), String.valueOf(myLabel.get(position).getId()), module, this.address, limit, String.valueOf(page));
        }
    }

    /**
     * Only stores the address; the next refresh or load-more sends it.
     */
    public void setAddressCity(String address){
        this.address=address;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments Bundle that newInstance sets.
        position = getArguments().getInt(ARG_POSITION);
        module = getArguments().getString("module");
        // Saved labels are read only when setLabel has not already filled myLabel, so values given
        // through setLabel win over saved ones.
        if (myLabel == null && savedInstanceState != null) {
            myLabel = new Gson().fromJson(savedInstanceState.getString("label"), new TypeToken<List<LableBean.DataBean.MyLabelBean>>(){}.getType());
            address = savedInstanceState.getString("address");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null myLabel as the text "null", which reads back as null in onCreate, so
        // onResume still skips the refresh.
        outState.putString("label", new Gson().toJson(myLabel));
        outState.putString("address", address);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode is set on the host activity's window, so it affects the whole activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they must not be used after this.
        unbinder.unbind();
    }

    @Nullable
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_homepage_news, container, false);
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener reads myLabel.get(position), so no refresh starts until the labels
        // are known.
        if (myLabel != null) {
            home_news_refresh.autoRefresh();
        }
    }

    @Override
    protected void processLogic() {
        // Vertical list with nested scrolling off and spacing of 5 from AbSpacesItemDecoration.
        home_news_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        home_news_list.setNestedScrollingEnabled(false);
        home_news_list.addItemDecoration(new AbSpacesItemDecoration(5));


    }

    @Override
    protected void setListener() {
        home_news_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from the first page, and the success callback then replaces
                // the list through CommonUtil.setListData.
                page = 1;
                mvpPresenter.getArticleList(getActivity(), String.valueOf(myLabel.get(position).getId()), module, address, limit, String.valueOf(page));
            }
        });
        home_news_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request is sent.
                page++;
                mvpPresenter.getArticleList(getActivity(), String.valueOf(myLabel.get(position).getId()), module, address, limit, String.valueOf(page));
            }
        });
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public void getArticleListSuccess(String result) {
        // Both indicators are finished because either gesture may have started the request.
        home_news_refresh.finishLoadMore();
        home_news_refresh.finishRefresh();
        articleList = new Gson().fromJson(result, ArticleListBean.class);
        // Any code other than 2000 shows the server message and leaves the list and page
        // unchanged.
        if (articleList.getCode() == 2000) {
            // More than one picture gives item type 3, otherwise 1; for example, 2 pictures give 3
            // and 1 picture gives 1.
            for (int i = 0; i < articleList.getData().getArticle().getData().size(); i++) {
                if (articleList.getData().getArticle().getData().get(i).getPic().size() > 1) {
                    articleList.getData().getArticle().getData().get(i).setItemType(3);
                } else {
                    articleList.getData().getArticle().getData().get(i).setItemType(1);

                }
            }
            // The adapter is made on the first good reply, and the empty view is added only if
            // that first list is empty.
            if (adapter == null) {
                adapter = new HomeNewsAdapter(articleList.getData().getArticle().getData());
                home_news_list.setAdapter(adapter);
                if (articleList.getData().getArticle().getData().isEmpty()) {
                    adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(), 9));
                }
            } else {
                // page 1 passes true and later pages pass false to CommonUtil.setListData, so a
                // refresh and a load-more are handled differently there.
                if (page==1){
                    CommonUtil.setListData(adapter, true, articleList.getData().getArticle().getData(), 0, 20, 9);
                }else{
                    CommonUtil.setListData(adapter, false, articleList.getData().getArticle().getData(), 0, 20, 9);
                }
            }

        } else {
            ToastUtils.showToast(articleList.getMsg());
        }
    }

    @Override
    public void getArticleListFailed() {
        // Closes both indicators and shows a toast; the list is left as it was.
        home_news_refresh.finishLoadMore();
        home_news_refresh.finishRefresh();
        ToastUtils.showToast("获取数据失败");
    }


}
