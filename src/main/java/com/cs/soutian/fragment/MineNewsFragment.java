/*
 * Loads a paged list of releases through MyReleasePresenter into a pull-to-refresh RecyclerView,
 * and handles per-row actions: delete, edit, withdraw, view a rejection reason and resend. Every
 * onResume calls autoRefresh, which runs the refresh listener, resets page to 1 and requests the
 * first page; load-more increments page before requesting. Presenter results come back as JSON
 * strings through the MyReleaseView callbacks and are parsed with Gson. List items get an item
 * type and go into an ArticleAdapter, which is created on the first success and updated through
 * CommonUtil.setListData afterwards. Row clicks reach operatingClick, which opens a confirm dialog
 * or calls the presenter directly, and each successful action triggers autoRefresh so the list
 * reloads from page 1.
 */
package com.cs.soutian.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.cs.soutian.activity.SendArticleActivity;
import com.cs.soutian.adapter.ArticleAdapter;
import com.cs.soutian.base.BaseApplication;
import com.cs.soutian.base.BaseMvpFragment;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.bean.MyReleaseBean;
import com.cs.soutian.customview.EmptyView;
import com.cs.soutian.inter.OnOperatingClickListener;
import com.cs.soutian.presenter.MyReleasePresenter;
import com.cs.soutian.util.AbSpacesItemDecoration;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.MyReleaseView;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的发布
 */
@SuppressLint("ValidFragment")
public class MineNewsFragment extends BaseMvpFragment<MyReleasePresenter> implements MyReleaseView, OnOperatingClickListener {

    /**
     * ButterKnife sets these two views in onCreateView, and the generated binding sets them back
     * to null in onDestroyView.
     */
    @BindView(R.id.news_list_refresh)
    SmartRefreshLayout news_list_refresh;
    @BindView(R.id.news_list)
    RecyclerView news_list;

    /**
     * Holds the binding returned by ButterKnife.bind; it must be unbound exactly once, in
     * onDestroyView.
     */
    Unbinder unbinder;

    private ArticleAdapter adapter;
    /**
     * A 1-based page number sent to the presenter. Refresh resets it to 1 and load-more increments
     * it; a failed or rejected load-more steps it back.
     */
    private int page = 1;


    MyReleaseBean myRelease;
    private Gson gson = new Gson();
    public ImmersionBar immersionBar;
    /**
     * Entry and exit animations used only by the reason dialog in pushTipDialog.
     */
    BounceTopEnter mBasIn = new BounceTopEnter();
    SlideBottomExit mBasOut = new SlideBottomExit();
    CommentResult result;
    /**
     * Action code sent with articleDeleteWithdraw. It is set to "2" before the delete dialog and
     * to "1" before the withdraw dialog, and it is read when the confirm button is pressed.
     */
    private String type="";

    @Override
    protected MyReleasePresenter createPresenter() {
        return new MyReleasePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN makes the window pan instead of resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding has to use the view returned by the base class, because the annotated fields
        // live inside that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //返回一个Unbinder值（进行解绑），注意这里的this不能使用getActivity()
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both view fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void bindViews(View view) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // This reloads page 1 every time the fragment resumes, including on return from the edit
        // screen that operatingClick opens.
        news_list_refresh.autoRefresh();
    }

    @Override
    protected void processLogic() {
        news_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        news_list.setNestedScrollingEnabled(false);
        news_list.addItemDecoration(new AbSpacesItemDecoration(5));

    }

    @Override
    protected void setListener() {
        news_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                // The page is raised before the request. If the request fails, the callbacks lower
                // it again: a failed request for page 3 puts page back to 2, so the next load-more
                // asks for 3 again.
                mvpPresenter.getMyRelease(getContext(), "1", "10", String.valueOf(page));
            }
        });
        news_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getMyReleaseSuccess take its page-1 branch, which passes
                // true to setListData.
                page = 1;
                mvpPresenter.getMyRelease(getContext(), "1", "10", String.valueOf(page));
            }
        });

    }

    @Override
    public void getMyReleaseSuccess(String result) {
        // One callback answers both refresh and load-more, so both indicators are stopped
        // whichever one started the request.
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        myRelease = gson.fromJson(result, MyReleaseBean.class);
        // Only code 2000 is treated as success; any other code shows the server message and steps
        // a load-more page back, so the next load asks for it again.
        if (myRelease.getCode() == 2000) {
            if (myRelease.getData().getData() != null) {
                for (int i = 0; i < myRelease.getData().getData().size(); i++) {
                    // Items with two or more pictures get item type 3, and items with zero or one
                    // picture get type 1. For example, 3 pictures gives 3 and 1 picture gives 1.
                    if (myRelease.getData().getData().get(i).getPic().size() > 1) {
                        myRelease.getData().getData().get(i).setItemType(3);
                    } else {
                        myRelease.getData().getData().get(i).setItemType(1);
                    }
                }
                // The first successful response creates and attaches the adapter, and shows an
                // EmptyView if that first list has no items.
                if (adapter == null) {
                    adapter = new ArticleAdapter(myRelease.getData().getData(), this);
                    news_list.setAdapter(adapter);
                    if (myRelease.getData().getData().isEmpty()) {
                        adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(), 5));
                    }
                } else {
                    // The flag is true only for page 1, which is the refresh case, and false for
                    // load-more pages.
                    if (page == 1) {
                        CommonUtil.setListData(adapter, true, myRelease.getData().getData(), 0, 20, 5);
                    } else {
                        CommonUtil.setListData(adapter, false, myRelease.getData().getData(), 0, 20, 5);
                    }
                }

            }
        } else {
            // The guard keeps page at 1 or above, so a failed first page is not lowered to 0.
            if (page > 1) {
                page--;
            }
            ToastUtils.showToast(myRelease.getMsg());
        }
    }

    @Override
    public void getMyReleaseFailed() {
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        // This is the same step-back as the rejected-response path, so a failed load-more retries
        // the same page next time.
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast("获取我的发布失败");
    }

    @Override
    public void articleDeleteWithdrawSuccess(String result) {
        // On code 2000 the list reloads from page 1. Otherwise only the server message is shown
        // and the list is left as it is.
        this.result = gson.fromJson(result, CommentResult.class);
        if (this.result.getCode() == 2000) {
            ToastUtils.showToast(this.result.getMsg());
            news_list_refresh.autoRefresh();
        } else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void articleDeleteWithdrawFailed() {
        ToastUtils.showToast("操作失败");
    }

    @Override
    public void againSendSuccess(String result) {
        // A successful resend reloads the list from page 1, just as delete and withdraw do.
        this.result = gson.fromJson(result, CommentResult.class);
        if (this.result.getCode() == 2000) {
            ToastUtils.showToast(this.result.getMsg());
            news_list_refresh.autoRefresh();
        } else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void againSendFailed() {
        ToastUtils.showToast("重新发布失败");
    }

    @Override
    public void lookoverReasonSuccess(String result) {
        // The reason text comes from the data field. With code 2000 but null data, nothing is
        // shown.
        this.result = gson.fromJson(result, CommentResult.class);
        if (this.result.getCode() == 2000) {
            if (this.result.getData() != null) {
                pushTipDialog(this.result.getData());
            }
        } else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void lookoverReasonFailed() {
        ToastUtils.showToast("获取不通过原因失败");
    }

    /**
     * A one-button dialog shows the reason text. Because it is not cancelable, only the button's
     * listener dismisses it.
     */
    private void pushTipDialog(String content) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.setCancelable(false);
        dialog.btnNum(1)
                .title("不通过原因")//设置弹框的标题
                .titleTextColor(getResources().getColor(R.color.color_333))
                .titleTextSize(15)//设置弹框的标题字号
                .content(content)
                .contentTextSize(12)//设置弹框的提示内容字号
                .contentTextColor(getResources().getColor(R.color.color_808080))//设置弹框的提示内容颜色
                .btnText("我知道了")//设置按钮的显示文字
                .btnTextColor(getResources().getColor(R.color.color_808080))//设置按钮显示的文字颜色
                .btnTextSize(13, 13)// 同时设置所有按钮大小
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();

        //设置弹框里面的按钮的事件
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//第一个按钮的事件
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asks for confirmation before sending the request. The first button dismisses the dialog and
     * sends articleDeleteWithdraw with the row id and the current type; the second button only
     * dismisses it.
     */
    private void deleteDialog(final int position) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("请谨慎操作")
                .title("删除后内容不可恢复")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(15)
                .btnText("确认", "取消")
                .btnTextColor(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_e60012))
                .titleTextColor(getResources().getColor(R.color.color_333))
                .contentTextColor(getResources().getColor(R.color.color_808080))
                .btnTextSize(13, 13)
                .contentTextSize(12)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {//第一个按钮的事件
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // The row id is looked up from the adapter data at click time, using the
                        // position captured when the dialog opened.
                        mvpPresenter.articleDeleteWithdraw(getActivity(), String.valueOf(adapter.getData().get(position).getId()), type);
                    }
                },
                new OnBtnClickL() {//第二个按钮的事件
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * This matches deleteDialog except for the title text; operatingClick sets type to "1" before
     * calling it.
     */
    private void withdrawDialog(final int position) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("请谨慎操作")
                .title("撤回后其他用户将访问不到\n您发布的内容")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(15)
                .btnText("确认", "取消")
                .btnTextColor(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_e60012))
                .titleTextColor(getResources().getColor(R.color.color_333))
                .contentTextColor(getResources().getColor(R.color.color_808080))
                .btnTextSize(13, 13)
                .contentTextSize(12)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {//第一个按钮的事件
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        mvpPresenter.articleDeleteWithdraw(getActivity(), String.valueOf(adapter.getData().get(position).getId()),type);
                    }
                },
                new OnBtnClickL() {//第二个按钮的事件
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * ArticleAdapter calls this for row buttons, because the fragment passes itself when creating
     * the adapter. For example, button 0 with status 3 resends the row, and button 1 deletes it
     * whatever the status is.
     */
    @Override
    public void operatingClick(int button, int status, int position) {
        // button is checked first; status is consulted only when button is neither 1 nor 2.
        // position is always the index into the adapter's data.
        if (button == 1) {//删除
            type="2";
            deleteDialog(position);
        } else if (button == 2) {//编辑
            // The edit screen receives the row's id under the extra key "id".
            Intent intent = new Intent(getActivity(), SendArticleActivity.class);
            intent.putExtra("id", adapter.getData().get(position).getId());
            startActivity(intent);
        } else if (status == 1) {//撤回
            type="1";
            withdrawDialog(position);
        } else if (status == 2) {//查看原因
            // The result arrives in lookoverReasonSuccess, which opens pushTipDialog if the server
            // sends a reason.
            mvpPresenter.lookoverReason(getActivity(), String.valueOf(adapter.getData().get(position).getId()));
        } else if (status == 3) {//再次发布
            mvpPresenter.againSend(getActivity(), String.valueOf(adapter.getData().get(position).getId()));
        }
    }
}
