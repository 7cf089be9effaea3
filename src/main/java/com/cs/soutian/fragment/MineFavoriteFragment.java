/*
 * Lists the user's saved items ("收藏") in a paged, pull-to-refresh RecyclerView. In edit mode the
 * user can delete the selected items, or clear them all, after a confirmation dialog. Refresh and
 * load-more listeners ask MyOperatingPresenter for a page, and the presenter replies through
 * getMyOperatingSuccess or getMyOperatingFailed. Those callbacks parse the JSON, tag each row with
 * a view type, and either create the adapter or hand the page to CommonUtil.setListData. Item taps
 * toggle selection, and a delete goes through deleteDialog, the presenter and
 * deleteOperatingSuccess, which starts a fresh refresh.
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
 * Lint flags the constructor that takes an argument because the system rebuilds fragments through
 * the no-argument one. A rebuilt instance therefore starts with isEditor false until setEditor is
 * called.
 */
@SuppressLint("ValidFragment")
public class MineFavoriteFragment extends BaseMvpFragment<MyOperatingPresenter> implements MyOperatingView, OnItemClickListener {

    /**
     * Stays null until the first successful response that carries a data list; setEditor and
     * OnItemClick check for that before touching it.
     */
    private OperatingNewsAdapter adapter;
    @BindView(R.id.delete)
    TextView delete;//删除指定收藏文章
    @BindView(R.id.editor_operating)
    LinearLayout editor_operating;//编辑收藏布局
    public ImmersionBar immersionBar;
    @BindView(R.id.news_list)
    RecyclerView news_list;//收藏列表
    @BindView(R.id.news_list_refresh)
    SmartRefreshLayout news_list_refresh;//收藏列表刷新
    /**
     * Holds the last parsed list response; each call of getMyOperatingSuccess overwrites it.
     */
    OperatingBean operating;
    Unbinder unbinder;
    /**
     * The 1-based page of the current request, shared by both listeners and both response
     * callbacks. A refresh resets it to 1, a load-more raises it before the request, and a failed
     * later page steps it back.
     */
    private int page = 1;
    private Gson gson = new Gson();
    /**
     * One buffer is reused for every delete click and emptied at the start of each, so ids from an
     * earlier selection do not carry over.
     */
    StringBuffer ids = new StringBuffer();
    /**
     * Edit mode at construction. It is applied to the bar in bindViews and to the adapter when
     * that is first created. setEditor keeps it in step.
     */
    boolean isEditor;

    public MineFavoriteFragment(boolean isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * The system recreates the fragment through this one, for example after a rotation.
     */
    public MineFavoriteFragment() {
    }

    @Override
    protected MyOperatingPresenter createPresenter() {
        return new MyOperatingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN makes the window pan instead of resize when the soft keyboard opens. It is
        // set on the host activity's window, so it applies to the whole activity, not only this
        // fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and click handlers onto the returned view; the Unbinder is
        // kept so onDestroyView can release them.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null, which is what setEditor checks to
        // tell whether views exist.
        unbinder.unbind();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return  inflater.inflate(R.layout.fragment_list,container,false);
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
        // autoRefresh fires the OnRefreshListener from setListener, so every resume reloads the
        // list from page 1.
        news_list_refresh.autoRefresh();
    }

    @Override
    protected void processLogic() {
        news_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the RecyclerView does not pass its scroll events to a
        // scrolling parent.
        news_list.setNestedScrollingEnabled(false);
        news_list.addItemDecoration(new AbSpacesItemDecoration(5));//设置分割线间隔高度
    }

    /**
     * Before the first response there is no adapter, so only the flag and the bottom bar change.
     */
    public void setEditor(boolean checked) {
        isEditor = checked;
        if (editor_operating == null) {
            return; // a restored tab whose views are not bound yet: bindViews takes isEditor
        }
        // Switches the selection icons and recounts the selection, so re-entering edit mode shows
        // the current count on the delete button.
        if (null != adapter) {
            adapter.setSelectIconShow(checked);
            calculationSelectCount();
        }
        if (checked) {
            editor_operating.setVisibility(View.VISIBLE);
        } else {
            editor_operating.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // The "2" sent here is also the first argument of deleteOperating in deleteDialog, so this
        // list is fetched and deleted under the same value.
        news_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A failure or a non-2000 code undoes this step. For example, a failed load of
                // page 3 leaves page at 2, so the next load-more asks for 3 again.
                page++;
                mvpPresenter.getMyOperating(getActivity(), "2", "10", String.valueOf(page));
            }
        });
        news_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over at 1, and getMyOperatingSuccess passes page == 1 to
                // CommonUtil.setListData to mark it as a refresh.
                page = 1;
                mvpPresenter.getMyOperating(getActivity(), "2", "10", String.valueOf(page));
            }
        });
    }

    @OnClick({R.id.one_key_clear, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.one_key_clear:
                // Clearing is skipped when the list is known to be empty; with no adapter yet, the
                // dialog still opens.
                if (null != adapter) {
                    if (adapter.getData().isEmpty()) {
                        return;
                    }
                }
                deleteDialog("确认要清空收藏吗？","1","");
                break;
            case R.id.delete:
                ids.delete(0, ids.toString().length());
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).isSelected()) {
                        ids.append(adapter.getData().get(i).getId() + ",");
                    }
                }
                String joined = ids.toString();
                // Drops the trailing comma the loop leaves. For example, selected ids 12 and 40
                // give "12,40," and then "12,40"; with nothing selected the string is empty and
                // passes unchanged.
                String selectedIds = joined.contains(",") ? joined.substring(0, joined.length() - 1) : joined;
                deleteDialog("确认要删除选中收藏吗？","2",selectedIds);

                break;
        }
    }

    @Override
    public void OnItemClick(int position) {
        if (null == adapter) {
            return;
        }
        // Flips the flag on the adapter's own item, which is the same object onViewClicked and
        // calculationSelectCount later read.
        if (adapter.getData().get(position).isSelected()) {
            adapter.getData().get(position).setSelected(false);
        } else {
            adapter.getData().get(position).setSelected(true);
        }
        // Only the tapped row is redrawn, but the count is taken over the whole list.
        adapter.notifyItemChanged(position);
        calculationSelectCount();
    }

    @Override
    public void getMyOperatingSuccess(String json) {
        // Both indicators are finished because this callback does not know which gesture started
        // the request.
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        operating = gson.fromJson(json, OperatingBean.class);
        // Only code 2000 takes the success path; any other code shows the server message and
        // undoes a load-more step.
        if (operating.getCode() == 2000) {
            if (operating.getData() != null) {
                if (operating.getData().getData() != null) {
                    for (int i = 0; i < operating.getData().getData().size(); i++) {
                        // Each row gets a view type for the adapter: no article gives 2, an
                        // article with more than one picture gives 3, and otherwise 1. For
                        // example, an article with 3 pictures is type 3 and one with a single
                        // picture is type 1.
                        if (operating.getData().getData().get(i).getArticle() == null) {
                            operating.getData().getData().get(i).setItemType(2);
                        } else {
                            if (operating.getData().getData().get(i).getArticle().getPic().size()>1){
                                operating.getData().getData().get(i).setItemType(3);
                            }else {
                                operating.getData().getData().get(i).setItemType(1);
                            }
                        }
                    }
                    // The first response creates the adapter over this list and applies the
                    // current edit flag; later responses go to CommonUtil.setListData instead.
                    if (null == adapter) {
                        adapter = new OperatingNewsAdapter(operating.getData().getData(), this);
                        news_list.setAdapter(adapter);
                        adapter.setSelectIconShow(isEditor);
                        // The empty view is attached here only when the very first response has no
                        // rows; later responses pass the same 9 to setListData.
                        if (operating.getData().getData().isEmpty()){
                            adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(), 9));
                        }
                    } else {
                        CommonUtil.setListData(adapter, page == 1, operating.getData().getData(), 0, 20, 9);
                    }
                }
            }
        } else {
            // Page 1 is never decremented, so a failed refresh stays at page 1.
            if (page > 1) {
                page--;
            }
            ToastUtils.showToast(operating.getMsg());
        }
    }

    @Override
    public void getMyOperatingFailed() {
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void deleteOperatingSuccess(String json) {
        CommentResult deleteResult = gson.fromJson(json, CommentResult.class);
        if (deleteResult.getCode()==2000){
            ToastUtils.showToast(deleteResult.getMsg());
            // Reloads from page 1 through the refresh listener and puts the delete button back to
            // its zero-selection look without recounting.
            news_list_refresh.autoRefresh();
            delete.setEnabled(false);
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.color_d6d6d6));
        }else {
            ToastUtils.showToast(deleteResult.getMsg());
        }
    }

    @Override
    public void deleteOperatingFailed() {
        ToastUtils.showToast("删除失败");
    }


    /**
     * 是否删除提醒弹窗
     *
     * @param type 请求类型  1删除全部数据  2删除选中数据
     */
    private void deleteDialog(String title,String type,String ids) {
        // The buttons are wired after show(): confirm dismisses and then sends the request, cancel
        // only dismisses.
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content(title).title("")
                .isTitleShow(true).style(NormalDialog.STYLE_TWO)
                .btnText("确认", "取消")
                .btnTextColor(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_e60012))
                .titleTextColor(getResources().getColor(R.color.color_333))
                .contentTextColor(getResources().getColor(R.color.color_808080))
                .btnTextSize(13f, 13f)
                .contentTextSize(15f).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // The result arrives in deleteOperatingSuccess or deleteOperatingFailed.
                mvpPresenter.deleteOperating(getActivity(), "2", type, ids);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Counts selected items over the whole adapter list and sets the delete button to match. With
     * 3 selected it is enabled and reads "删除（3）" in color_ff4452; with none it is disabled and
     * reads "删除" in color_d6d6d6.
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
