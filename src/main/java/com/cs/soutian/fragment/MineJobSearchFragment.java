/*
 * Shows the signed-in user's own posts as a paged list and handles actions on each item.
 * Pull-to-refresh resets `page` to 1 and load-more advances it, and both ask the presenter for
 * that page. The presenter answers through the `MyReleaseView` callbacks, which parse the JSON,
 * tag each item with a layout type, and either create the adapter or hand it the new page. Item
 * buttons reach `operatingClick`, which opens a confirm dialog or calls the presenter directly,
 * and every successful change re-triggers a refresh. Opening the delete or withdraw dialog stores
 * `type`, and the dialog's confirm button reads it later.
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
import com.cs.soutian.activity.SendJobSearchActivity;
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

@SuppressLint("ValidFragment")
public class MineJobSearchFragment extends BaseMvpFragment<MyReleasePresenter> implements MyReleaseView, OnOperatingClickListener {

    @BindView(R.id.news_list_refresh)
    SmartRefreshLayout news_list_refresh;
    @BindView(R.id.news_list)
    RecyclerView news_list;
    Unbinder unbinder;

    /**
     * One-based index of the last page requested. Refresh resets it to 1, load-more adds one
     * before sending, and a failed or rejected load-more takes it back.
     */
    private int page = 1;
    public ImmersionBar immersionBar;
    private ArticleAdapter adapter;
    private Gson gson = new Gson();
    MyReleaseBean myRelease;
    /**
     * The most recently parsed action response; the delete/withdraw, repost and reason callbacks
     * each overwrite it.
     */
    CommentResult result;
    /**
     * Enter and exit animations shared by every showing of the rejection-reason dialog.
     */
    BounceTopEnter mBasIn = new BounceTopEnter();
    SlideBottomExit mBasOut = new SlideBottomExit();
    /**
     * Set by `operatingClick` before a delete or withdraw dialog opens ("2" for delete, "1" for
     * withdraw) and sent with the confirmed request.
     */
    private String type = "";

    @Override
    protected MyReleasePresenter createPresenter() {
        return new MyReleasePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view the base class inflated through `loadViewLayout`, so both list
        // fields are usable from here until `onDestroyView`.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets `news_list_refresh` and `news_list` back to null.
        unbinder.unbind();
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // `autoRefresh` fires the refresh listener, so every resume, including the return from the
        // edit screen, reloads from page 1.
        news_list_refresh.autoRefresh();
    }

    @Override
    protected void processLogic() {
        news_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        news_list.setNestedScrollingEnabled(false);
        // Adds spacing between rows; the number is passed through to `AbSpacesItemDecoration`
        // unchanged.
        news_list.addItemDecoration(new AbSpacesItemDecoration(5));

    }

    @Override
    protected void setListener() {
        news_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, at page 3 a load-more asks
                // for 4, and if it fails `page` drops back to 3.
                page = page + 1;
                mvpPresenter.getMyRelease(getContext(), "3", "10", String.valueOf(page));
            }
        });

        news_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mvpPresenter.getMyRelease(getContext(), "3", "10", String.valueOf(page));
            }
        });
    }

    

    @Override
    public void getMyReleaseSuccess(String result) {
        // Both indicators are stopped whichever gesture started the request, because one callback
        // serves refresh and load-more alike.
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        myRelease = gson.fromJson(result, MyReleaseBean.class);
        // Only code 2000 counts as success. Any other code shows the server's message and leaves
        // the list unchanged; a load-more page steps back, so the next load asks for it again.
        if (myRelease.getCode() == 2000) {
            // A null item list skips all processing, so the adapter and the current rows stay as
            // they were.
            if (myRelease.getData().getData() != null) {
                for (int i = 0; i < myRelease.getData().getData().size(); i++) {
                    // Items with zero or one picture get item type 1 and items with two or more
                    // get type 3. For example, a post with 2 pictures gets type 3.
                    if (!(myRelease.getData().getData().get(i).getPic().size() > 1)) {
                        myRelease.getData().getData().get(i).setItemType(1);
                    } else {
                        myRelease.getData().getData().get(i).setItemType(3);
                    }
                }
                // The adapter is created only on the first successful response. The empty view is
                // attached only if that first list is empty.
                if (adapter == null) {
                    adapter = new ArticleAdapter(myRelease.getData().getData(), this);
                    news_list.setAdapter(adapter);
                    if (myRelease.getData().getData().isEmpty()){
                        adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(),5));
                    }
                } else {
                    // Whether this response replaces or extends the rows is decided by `page`, not
                    // by which gesture started the request. Page 1 passes `true` and later pages
                    // pass `false`.
                    if (page == 1) {
                        CommonUtil.setListData(adapter, true, myRelease.getData().getData(), 0, 20, 5);
                    } else {
                        CommonUtil.setListData(adapter, false, myRelease.getData().getData(), 0, 20, 5);
                    }
                }
            }
        } else {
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
        // Same rollback as a rejected response, so the next load-more asks again for the page that
        // failed.
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast("获取我的发布失败");
    }

    @Override
    public void articleDeleteWithdrawSuccess(String result) {
        this.result = gson.fromJson(result,CommentResult.class);
        if (this.result.getCode() == 2000){
            ToastUtils.showToast(this.result.getMsg());
            // The refresh reloads page 1, so the list shows the item's new state after a delete or
            // withdraw.
            news_list_refresh.autoRefresh();
        }else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void articleDeleteWithdrawFailed() {
        ToastUtils.showToast("操作失败");
    }

    @Override
    public void againSendSuccess(String result) {
        this.result = gson.fromJson(result,CommentResult.class);
        if (this.result.getCode() == 2000){
            ToastUtils.showToast(this.result.getMsg());
            // Same pattern as delete/withdraw: on code 2000, show the message and reload from page
            // 1.
            news_list_refresh.autoRefresh();
        }else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void againSendFailed() {
        ToastUtils.showToast("重新发布失败");
    }

    @Override
    public void lookoverReasonSuccess(String result) {
        this.result = gson.fromJson(result,CommentResult.class);
        if (this.result.getCode() == 2000){
            // A successful response with no reason text shows nothing at all, neither a dialog nor
            // a toast.
            if (this.result.getData() != null) {
                pushTipDialog(this.result.getData());
            }
        }else {
            ToastUtils.showToast(this.result.getMsg());
        }
    }

    @Override
    public void lookoverReasonFailed() {
        ToastUtils.showToast("获取不通过原因失败");
    }

    /**
     * Dialog提示 不通过原因
     */
    private void pushTipDialog(String content) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        // With cancel disabled, only the single button closes the dialog.
        dialog.setCancelable(false);
        dialog.btnNum(1)
                .title("不通过原因")
                .titleTextColor(getResources().getColor(R.color.color_333))
                .titleTextSize(15)
                .content(content)
                .contentTextSize(12)
                .contentTextColor(getResources().getColor(R.color.color_808080))
                .btnText("我知道了")
                .btnTextColor(getResources().getColor(R.color.color_808080))
                .btnTextSize(13,13)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除dialog
     */
    private void deleteDialog(final int position) {
        // The left button confirms and the right button cancels. Only confirm sends a request.
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("请谨慎操作")
                .title("删除后内容不可恢复")
                .titleTextColor(getResources().getColor(R.color.color_333))
                .titleTextSize(15)
                .style(NormalDialog.STYLE_TWO)
                .btnText("确认", "取消")
                .btnTextColor(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_e60012))
                .btnTextSize(13,13)
                .contentTextColor(getResources().getColor(R.color.color_808080))
                .contentTextSize(12)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // `position` was fixed when the dialog opened and is looked up in the
                        // adapter's data only when the user confirms. The `type` sent is the one
                        // `operatingClick` stored just before.
                        mvpPresenter.articleDeleteWithdraw(getActivity(),String.valueOf(adapter.getData().get(position).getId()),type);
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
     * 撤回dialog
     */
    private void withdrawDialog(final int position) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("请谨慎操作")
                .title("撤回后其他用户将访问不到\n您发布的内容")
                .titleTextColor(getResources().getColor(R.color.color_333))
                .titleTextSize(15)
                .style(NormalDialog.STYLE_TWO)
                .btnText("确认", "取消")
                .btnTextColor(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.color_e60012))
                .btnTextSize(13,13)
                .contentTextColor(getResources().getColor(R.color.color_808080))
                .contentTextSize(12)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Sends the same presenter request as delete; the only difference is the
                        // `type` value "1" stored by `operatingClick`.
                        mvpPresenter.articleDeleteWithdraw(getActivity(),String.valueOf(adapter.getData().get(position).getId()),type);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void operatingClick(int firstAction, int secondAction, int position) {
        // `firstAction` is checked first, and `secondAction` counts only when `firstAction` is
        // neither 1 nor 2. For example, (2, 1) opens the edit screen rather than the withdraw
        // dialog. Values matching no branch do nothing.
        if (firstAction == 1) {
            type = "2";
            deleteDialog(position);
        } else if (firstAction == 2) {
            Intent intent = new Intent(getActivity(), SendJobSearchActivity.class);
            // Passes the item's id as the "id" extra. When the user comes back, `onResume` reloads
            // the list.
            intent.putExtra("id", adapter.getData().get(position).getId());
            startActivity(intent);
        } else if (secondAction == 1) {
            type = "1";
            withdrawDialog(position);
        } else if (secondAction == 2) {
            // Sends the reason request straight away with no confirm dialog. A successful reply
            // with reason text opens `pushTipDialog`.
            mvpPresenter.lookoverReason(getActivity(),String.valueOf(adapter.getData().get(position).getId()));
        }else if (secondAction == 3) {
            mvpPresenter.againSend(getActivity(),String.valueOf(adapter.getData().get(position).getId()));
        }
    }
}
