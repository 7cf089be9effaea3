/*
 * Shows the user's own comments in a pull-to-refresh list that loads page by page, and lets the
 * user delete selected comments or clear them all. Refresh and load-more ask the presenter for a
 * page. The result comes back through getMyOperatingSuccess or getMyOperatingFailed, which parse
 * the JSON, tag each item with a row type, and then either create the adapter or pass the page to
 * CommonUtil.setListData. Edit mode (isEditor) shows the delete bar and the selection icons. Item
 * clicks toggle selection, and calculationSelectCount keeps the delete button's label and enabled
 * state in step. Deletions go through a confirmation dialog before the presenter call, and a
 * successful delete triggers a refresh.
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
import com.cs.soutian.adapter.OperatingCommentNewsAdapter;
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
 * One constructor takes an argument, so this lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class MineCommentFragment extends BaseMvpFragment<MyOperatingPresenter> implements MyOperatingView, OnItemClickListener {

    @BindView(R.id.news_list_refresh)
    SmartRefreshLayout news_list_refresh;
    @BindView(R.id.news_list)
    RecyclerView news_list;
    @BindView(R.id.editor_operating)
    LinearLayout editor_operating;
    @BindView(R.id.delete)
    TextView delete;

    Unbinder unbinder;
    /**
     * Holds the page number, counted from 1. Load-more increments it before the request and
     * refresh resets it to 1. A failed or non-2000 response steps a load-more page back, so the
     * same page is asked for again.
     */
    private int page = 1;
    private Gson gson = new Gson();
    private OperatingCommentNewsAdapter adapter;
    OperatingBean operating;
    /**
     * Reused buffer that collects the selected ids as a comma-separated list; it is emptied at the
     * start of each delete click.
     */
    StringBuffer ids = new StringBuffer();
    /**
     * Set by the constructor or by setEditor. It is read when the views are bound and when the
     * adapter is first created.
     */
    boolean isEditor = false;

    public MineCommentFragment(boolean isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * The system recreates the fragment through this one, for example after a rotation.
     */
    public MineCommentFragment() {
    }

    public ImmersionBar immersionBar;

    @Override
    protected MyOperatingPresenter createPresenter() {
        return new MyOperatingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the host activity's window pan instead of resize when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views and click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is the case setEditor checks for before
        // touching them.
        unbinder.unbind();
    }

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
    }

    @Override
    protected void bindViews(View view) {
        if (isEditor) {
            editor_operating.setVisibility(View.VISIBLE);
        } else {
            editor_operating.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list, because autoRefresh fires the refresh listener, which
        // resets page to 1.
        news_list_refresh.autoRefresh();
    }

    @Override
    protected void processLogic() {
        news_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        news_list.setNestedScrollingEnabled(false);
        news_list.addItemDecoration(new AbSpacesItemDecoration(5));
    }

    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
        if (editor_operating == null) {
            return; // a restored tab whose views are not bound yet: bindViews takes isEditor
        }
        // Before the first response there is no adapter; isEditor is applied to it when it is
        // created in getMyOperatingSuccess.
        if (adapter != null) {
            adapter.setSelectIconShow(isEditor);
            calculationSelectCount();
        }
        if (isEditor) {
            editor_operating.setVisibility(View.VISIBLE);
        } else {
            editor_operating.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        news_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. The failure paths undo this step.
                page++;
                mvpPresenter.getMyOperating(getActivity(), "1", "10", String.valueOf(page));
            }
        });
        news_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mvpPresenter.getMyOperating(getActivity(), "1", "10", String.valueOf(page));
            }
        });
    }

    @OnClick({R.id.one_key_clear, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one_key_clear:
                // Only an adapter that exists and holds an empty list skips the dialog; when the
                // adapter is null, the dialog still opens.
                if (adapter != null && adapter.getData().isEmpty()) {
                    return;
                }
                // Clear-all sends mode "1" with an empty id string, while the selection path below
                // sends mode "2".
                deleteDialog("确认要清空评论吗？", "1", "");
                break;
            case R.id.delete:
                ids.delete(0, ids.toString().length());
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelected()) {
                        ids.append(adapter.getData().get(i).getId() + ",");
                    }
                }
                String idStr = ids.toString();
                // Strips the trailing comma; for example, selected ids 5 and 9 give "5,9," and
                // then "5,9". With nothing selected the string stays empty, but
                // calculationSelectCount disables this button in that case.
                if(idStr.contains(",")){
                    idStr = idStr.substring(0, idStr.length() - 1);
                }
                deleteDialog("确认要删除选中评论吗？", "2", idStr);
                break;
        }
    }

    @Override
    public void getMyOperatingSuccess(String value) {
        // Both indicators are stopped because this one callback serves both refresh and load-more.
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();

        operating = gson.fromJson(value, OperatingBean.class);
        // Any code other than 2000 shows the server message and leaves the list unchanged; a
        // load-more page steps back, so the next load asks for it again.
        if (operating.getCode() != 2000) {
            if (page > 1) {
                page--;
            }
            ToastUtils.showToast(operating.getMsg());
            return;
        }
        // When the data block is missing, the method returns and the shown list stays as it was.
        if (operating.getData() == null || operating.getData().getData() == null) return;
        // Picks each row type: 2 when there is no article, 3 when the article has more than one
        // picture, and 1 otherwise. For example, 0 or 1 pictures gives type 1, and 3 pictures
        // gives type 3.
        for (int i = 0; i < operating.getData().getData().size(); i++) {
            if (operating.getData().getData().get(i).getArticle() == null) {
                operating.getData().getData().get(i).setItemType(2);
            } else if (operating.getData().getData().get(i).getArticle().getPic().size() > 1) {
                operating.getData().getData().get(i).setItemType(3);
            } else {
                operating.getData().getData().get(i).setItemType(1);
            }
        }
        // Only the first successful response creates the adapter and applies edit mode. The empty
        // view is set here only when that first page is empty.
        if (adapter == null) {
            adapter = new OperatingCommentNewsAdapter(operating.getData().getData(), this, mvpPresenter);
            news_list.setAdapter(adapter);
            adapter.setSelectIconShow(isEditor);
            if (operating.getData().getData().isEmpty()) {
                adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(), 9));
            }
        } else {
            // The boolean tells CommonUtil.setListData whether this response is page 1 or a later
            // page.
            if (page == 1) {
                CommonUtil.setListData(adapter, true, operating.getData().getData(), 0, 20, 9);
            } else {
                CommonUtil.setListData(adapter, false, operating.getData().getData(), 0, 20, 9);
            }
        }
    }

    @Override
    public void getMyOperatingFailed() {
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        // Steps back a load-more page so the next load asks for it again.
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast("获取评论列表失败");
    }

    @Override
    public void deleteOperatingSuccess(String value) {
        CommentResult commentResult = gson.fromJson(value, CommentResult.class);
        if (commentResult.getCode() == 2000) {
            ToastUtils.showToast(commentResult.getMsg());
            // Reloads the list from page 1; the delete button is reset to its disabled state
            // together with it.
            news_list_refresh.autoRefresh();
            delete.setEnabled(false);
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.color_d6d6d6));
            return;
        }
        ToastUtils.showToast(commentResult.getMsg());
    }

    @Override
    public void deleteOperatingFailed() {
        ToastUtils.showToast("删除失败");
    }

    @Override
    public void OnItemClick(int position) {
        if (adapter == null) return;
        // Toggles the row's selection, redraws only that row, and then recounts the selection for
        // the delete button.
        if (adapter.getData().get(position).isSelected()) {
            adapter.getData().get(position).setSelected(false);
        } else {
            adapter.getData().get(position).setSelected(true);
        }
        adapter.notifyItemChanged(position);
        calculationSelectCount();
    }

    /**
     * Shows a two-button confirmation. The first button ("确认") dismisses the dialog and sends mode
     * and ids to deleteOperating; the second only dismisses it.
     */
    private void deleteDialog(String content, String mode, String ids) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content(content)
                .title("")
                .isTitleShow(true)
                .style(NormalDialog.STYLE_TWO)
                .btnText("确认", "取消")
                .btnTextColor(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_e60012))
                .titleTextColor(getResources().getColor(R.color.color_333))
                .contentTextColor(getResources().getColor(R.color.color_808080))
                .btnTextSize(13f, 13f)
                .contentTextSize(15f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        mvpPresenter.deleteOperating(getActivity(), "1", mode, ids);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Counts the selected items and updates the delete button. For example, 3 selected items give
     * the enabled label "删除（3）"; 0 selected items give the disabled "删除". The adapter must not be
     * null; both callers check this first.
     */
    public void calculationSelectCount() {
        int selectCount = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelected()) {
                selectCount++;
            }
        }
        if (selectCount > 0) {
            delete.setEnabled(true);
            delete.setText("删除（" + selectCount + "）");
            delete.setTextColor(getResources().getColor(R.color.color_ff4452));
        } else {
            delete.setEnabled(false);
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.color_d6d6d6));
        }
    }
}
