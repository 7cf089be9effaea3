/*
 * Shows the user's liked items as a paged, pull-to-refresh list, with an editor mode for selecting
 * some or all of them and deleting them. The refresh and load-more listeners both ask the
 * presenter for a page. getMyOperatingSuccess parses the JSON, tags every item with a layout type,
 * and either creates the adapter or hands the page to CommonUtil.setListData. The page counter is
 * shared by the listeners and the result callbacks, which step it back when a load-more fails.
 * Item clicks toggle selection and recount the delete label. Both editor buttons confirm through a
 * dialog before the presenter's delete call, and a successful delete triggers a fresh refresh.
 */
package com.cs.soutian.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cs.soutian.R;
import com.cs.soutian.adapter.OperatingNewsAdapter;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.base.BaseMvpFragment;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.bean.OperatingBean;
import com.cs.soutian.customview.EmptyView;
import com.cs.soutian.inter.OnItemClickListener;
import com.cs.soutian.presenter.MyOperatingPresenter;
import com.cs.soutian.util.AbSpacesItemDecoration;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.MyOperatingView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The lint check against a fragment constructor with arguments is silenced because one
 * constructor takes the editor flag.
 */
@SuppressLint("ValidFragment")
public class MineClickZanFragment extends BaseMvpFragment<MyOperatingPresenter> implements MyOperatingView, OnItemClickListener {
    /**
     * Bound in onCreateView and nulled again by unbind in onDestroyView, so these views are null
     * outside that window.
     */
    @BindView(R.id.news_list_refresh)
    SmartRefreshLayout news_list_refresh;
    @BindView(R.id.news_list)
    RecyclerView news_list;
    @BindView(R.id.editor_operating)
    LinearLayout editor_operating;
    @BindView(R.id.delete)
    TextView delete;
    /**
     * Set in onCreateView; onDestroyView calls unbind on it, which clears the bound view fields.
     */
    Unbinder unbinder;
    public ImmersionBar immersionBar;
    private OperatingNewsAdapter adapter;
    /**
     * One-based page index: reset to 1 on refresh, raised before a load-more, and lowered again
     * when that request fails or returns a code other than 2000.
     */
    private int page = 1;
    private Gson gson = new Gson();
    /**
     * Holds the most recent parsed list response; each success callback replaces it.
     */
    OperatingBean operating;
    /**
     * Reused buffer for the comma-joined ids of the selected items; it is emptied at the start of
     * every delete click.
     */
    StringBuffer ids = new StringBuffer();
    /**
     * Read by bindViews and when the adapter is first created, so a change made after that has to
     * go through setEditor to reach the views.
     */
    boolean isEditor;
    /**
     * A fragment rebuilt by the system uses the no-argument constructor instead, so there the flag
     * starts as false.
     */
    public MineClickZanFragment(boolean isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * The system recreates the fragment through this one, for example after a rotation.
     */
    public MineClickZanFragment() {
    }

    @Override
    protected MyOperatingPresenter createPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the four
        // success and failure callbacks below.
        return new MyOperatingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode makes the window shift rather than resize when a soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the super call, because the view it returns is where the annotated
        // ids are looked up.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why setEditor checks editor_operating
        // before touching the views.
        unbinder.unbind();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void bindViews(View view) {
        // Applies a flag that was set before the views existed; setEditor handles later changes.
        if (isEditor){
            editor_operating.setVisibility(View.VISIBLE);
        }else {
            editor_operating.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Each resume starts an automatic refresh, which runs the refresh listener and reloads
        // page 1.
        super.onResume();
        //代表这个页面在展示 代表可以显示 代表可见
        news_list_refresh.autoRefresh();
    }


    @Override
    protected void processLogic() {
        news_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list does not pass its scrolling on to an
        // enclosing scrolling parent.
        news_list.setNestedScrollingEnabled(false);
        //RecyclerView分割线
        news_list.addItemDecoration(new AbSpacesItemDecoration(5));
    }

    /**
     * Before the first response there is no adapter, so only the flag and the bar visibility
     * change. Afterwards the select icons toggle and the delete label is recounted.
     */
    public void setEditor(boolean isEditor){
        this.isEditor = isEditor;
        if (editor_operating == null) {
            return; // a restored tab whose views are not bound yet: bindViews takes isEditor
        }
        if (adapter != null){
            adapter.setSelectIconShow(isEditor);
            calculationSelectCount();
        }
        if (isEditor){
            editor_operating.setVisibility(View.VISIBLE);
        }else {
            editor_operating.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        news_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so that it asks for the next page; the
                // failure paths undo this.
                page++;
                mvpPresenter.getMyOperating(getActivity(), "4", "10", String.valueOf(page));
            }
        });
        news_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which also decides the first-page branch in
                // getMyOperatingSuccess.
                page = 1;
                mvpPresenter.getMyOperating(getActivity(), "4", "10", String.valueOf(page));
            }
        });
    }

    @OnClick({R.id.one_key_clear, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one_key_clear://一键清空
                // A list that is loaded but empty skips the dialog.
                if (adapter != null && adapter.getData().isEmpty()){
                    return;
                }
                // Type "1" is sent with no ids, unlike the selection delete below, which sends
                // type "2" with the joined ids.
                deleteDialog("确认要清空点赞吗？", "1","");
                break;
            case R.id.delete://删除选中的点赞
                // Clears ids left over from an earlier click.
                ids.delete(0, ids.toString().length());
                // Builds a list with a trailing comma: for example, selected ids 7 and 12 give
                // "7,12,", which the next step trims to "7,12".
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelected()) {
                        ids.append(adapter.getData().get(i).getId() + ",");
                    }
                }
                String deleteID = ids.toString();

                // With nothing selected the buffer has no comma, so the dialog still opens, with
                // an empty id.
                if (deleteID.contains(",")){
                    deleteID = deleteID.substring(0,deleteID.length()-1);
                }
                deleteDialog("确认要删除选中点赞吗？", "2",deleteID);
                break;
        }
    }

    @Override
    public void getMyOperatingFailed() {
        // Both finish calls are made because the callback cannot tell which gesture started the
        // request.
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        // Steps a failed load-more back so the next one asks for the same page again; page 1 is
        // never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void getMyOperatingSuccess(String result) {
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();

        operating = gson.fromJson(result, OperatingBean.class);
        // Only code 2000 is handled as success. Any other code shows the server message and
        // steps a load-more page back, so the next load asks for it again.
        if (operating.getCode() == 2000) {
            // A missing data object or list leaves the adapter and the current rows as they were.
            if (operating.getData() != null) {
                if (operating.getData().getData() != null){
                    //为了适配多种类型，加一个类型
                    for (int i = 0; i < operating.getData().getData().size(); i++) {
                        // No article gives type 2. An article with more than one picture gives 3,
                        // and otherwise 1: for example, two pictures give 3, and one picture gives
                        // 1.
                        if (operating.getData().getData().get(i).getArticle() == null) {
                            operating.getData().getData().get(i).setItemType(2);
                        } else {
                            if (operating.getData().getData().get(i).getArticle().getPic().size() > 1) {
                                //多张图片
                                operating.getData().getData().get(i).setItemType(3);
                            } else {
                                operating.getData().getData().get(i).setItemType(1);
                            }
                        }
                    }
                    // Only the first usable response creates the adapter, so it also has to apply
                    // the editor flag here.
                    if (adapter == null) {
                        adapter = new OperatingNewsAdapter(operating.getData().getData(), this);
                        news_list.setAdapter(adapter);
                        adapter.setSelectIconShow(isEditor);
                        // The empty view is only set when the adapter is created; later empty
                        // pages go through setListData.
                        if (operating.getData().getData().isEmpty()) {
                            adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(), 9));
                        }
                    } else {
                        // Page 1 passes true and later pages pass false, with the other arguments
                        // the same.
                        if (page == 1) {
                            CommonUtil.setListData(adapter, true, operating.getData().getData(), 0, 20, 9);
                        } else {
                            CommonUtil.setListData(adapter, false, operating.getData().getData(), 0, 20, 9);
                        }
                    }
                }
            }
        } else {
            if (page > 1) {
                page--;
            }
            ToastUtils.showToast(operating.getMsg());
        }
    }

    @Override
    public void deleteOperatingFailed() {
        ToastUtils.showToast("删除失败");
    }

    @Override
    public void deleteOperatingSuccess(String result) {
        // The delete response is parsed separately as a CommentResult; only code 2000 counts as
        // success.
        CommentResult commentResult = gson.fromJson(result,CommentResult.class);
        if (commentResult.getCode() == 2000) {
            ToastUtils.showToast(commentResult.getMsg());
            // Reloads page 1 and puts the delete button back to its disabled, plain state, just as
            // calculationSelectCount does for a count of zero.
            news_list_refresh.autoRefresh();
            delete.setEnabled(false);
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.color_d6d6d6));
        }else {
            ToastUtils.showToast(commentResult.getMsg());
        }
    }

    @Override
    public void OnItemClick(int position) {
        // Clicks that arrive before the first response are ignored.
        if (adapter == null) {
            return;
        }
        // Flips the row's selection, then redraws only that row and recounts the label.
        if (adapter.getData().get(position).isSelected()) {
            adapter.getData().get(position).setSelected(false);
        } else {
            adapter.getData().get(position).setSelected(true);
        }
        adapter.notifyItemChanged(position);
        calculationSelectCount();
    }

    private void deleteDialog(String content, String type,String id) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content(content)//
                .title("")
                .isTitleShow(true)//
                .style(NormalDialog.STYLE_TWO)//
                .btnText("确认", "取消")//
                .btnTextColor(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_e60012))//
                .titleTextColor(getResources().getColor(R.color.color_333))
                .contentTextColor(getResources().getColor(R.color.color_808080))//
                .btnTextSize(13f, 13f)//
                .contentTextSize(15f)//
                .show();

        // The listeners follow the order of btnText: the first sends the delete and the second
        // only dismisses.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // type and id come from the caller; the result arrives in
                        // deleteOperatingSuccess or deleteOperatingFailed.
                        mvpPresenter.deleteOperating(getActivity(), "4", type,id);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //取消删除
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Counts the selected items and sets the delete button to match. A count above zero enables
     * it, colours it color_ff4452 and shows the count: three selected give the label ending in
     * "（3）". A count of zero disables it and restores the plain label and color_d6d6d6. It reads
     * adapter data, so the adapter must already exist.
     */
    public void calculationSelectCount() {
        int count = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelected()) {
                count++;
            }
        }
        if (count > 0) {
            delete.setEnabled(true);
            delete.setText("删除（" + count + "）");
            delete.setTextColor(getResources().getColor(R.color.color_ff4452));
        } else {
            delete.setEnabled(false);
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.color_d6d6d6));
        }
    }
}
