/*
 * Shows the user's own releases in a paged, pull-to-refresh list and lets them delete, edit,
 * withdraw or resend an item, or see why it was rejected. Refresh and load-more both call the
 * presenter's getMyRelease with the shared page counter. getMyReleaseSuccess or getMyReleaseFailed
 * then closes the indicators, fills the adapter and adjusts page. ArticleAdapter reports taps
 * through operatingClick, which either sets type and opens a confirm dialog or calls the presenter
 * directly. Each action's success callback parses a CommentResult and, on code 2000, calls
 * autoRefresh so the list reloads from page 1.
 */
package com.cs.soutian.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.cs.soutian.activity.SendRecruitmentActivity;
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
public class MineRecruuitmentFragment extends BaseMvpFragment<MyReleasePresenter> implements MyReleaseView, OnOperatingClickListener {
    /**
     * Bound in onCreateView from the view the base class returns, and set to null again by unbind
     * in onDestroyView.
     */
    @BindView(R.id.news_list)
    RecyclerView news_list;
    @BindView(R.id.news_list_refresh)
    SmartRefreshLayout news_list_refresh;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views, so the view fields
     * must not be used after that.
     */
    Unbinder unbinder;

    /**
     * Created on the first successful load and reused afterwards; later pages go through
     * CommonUtil.setListData instead of a new adapter.
     */
    private ArticleAdapter adapter;
    public ImmersionBar immersionBar;
    /**
     * 1-based page sent with each request. Load-more raises it before asking, and a failed or
     * rejected load-more lowers it again. For example, if page 3 fails, page returns to 2 and the
     * next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * Hold the last parsed list and action responses; every callback overwrites them.
     */
    MyReleaseBean myRelease;
    CommentResult result;
    private Gson gson = new Gson();

    /**
     * Enter and exit animations used by the rejection-reason dialog.
     */
    BounceTopEnter mBasIn = new BounceTopEnter();
    SlideBottomExit mBasOut = new SlideBottomExit();
    /**
     * The action code sent with articleDeleteWithdraw: "2" for delete, "1" for withdraw.
     * operatingClick sets it before opening the dialog, so the confirm button sends whichever
     * value was set last.
     */
    private String type = "";

    @Override
    protected MyReleasePresenter createPresenter() {
        return new MyReleasePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode is set on the host activity's window, so it applies to the whole activity and
        // not only to this fragment's view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow the base call, because the bound views are looked up inside the
        // view it returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base teardown; calling unbind a second time would
        // throw.
        unbinder.unbind();
    }

    @Nullable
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
        // Fires the refresh listener on every resume, which resets page to 1 and reloads the list.
        // This covers the first show and the return from the edit screen.
        news_list_refresh.autoRefresh();
    }

    @Override
    protected void processLogic() {
        // Vertical list with nested scrolling turned off; AbSpacesItemDecoration adds spacing of 5
        // around each item.
        news_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        news_list.setNestedScrollingEnabled(false);
        news_list.addItemDecoration(new AbSpacesItemDecoration(5));


    }

    @Override
    protected void setListener() {
        news_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, and the failure paths step it back so the
                // same page is asked for next time.
                page++;
                mvpPresenter.getMyRelease(getContext(), "2", "10", String.valueOf(page));
            }
        });
        news_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, and the success callback then
                // passes true to CommonUtil.setListData for page 1.
                page = 1;
                mvpPresenter.getMyRelease(getContext(), "2", "10", String.valueOf(page));
            }
        });
    }

    @Override
    public void getMyReleaseSuccess(String result) {
        // Both indicators are finished because the callback cannot tell whether a refresh or a
        // load-more started the request.
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        myRelease = gson.fromJson(result, MyReleaseBean.class);
        // Only code 2000 counts as success. Any other code shows the server message and leaves the
        // list as it was; a load-more page steps back, so the next load asks for it again.
        if (myRelease.getCode() == 2000) {
            // A null data list leaves the adapter as it was, even when the code is 2000.
            if (myRelease.getData().getData() != null) {
                // Items with more than one picture get item type 3 and the rest get 1. For
                // example, 3 pictures give 3, while 1 or 0 pictures give 1.
                for (int i = 0; i < myRelease.getData().getData().size(); i++) {
                    if (myRelease.getData().getData().get(i).getPic().size() > 1) {
                        myRelease.getData().getData().get(i).setItemType(3);
                    } else {
                        myRelease.getData().getData().get(i).setItemType(1);

                    }
                }
                // Only the first successful load creates the adapter, and the empty view is
                // attached only then, when that first list is empty.
                if (adapter == null) {
                    adapter = new ArticleAdapter(myRelease.getData().getData(), this);
                    news_list.setAdapter(adapter);
                    if (myRelease.getData().getData().isEmpty()) {
                        adapter.setEmptyView(new EmptyView(BaseApplication.getInstance(), 5));
                    }
                } else {
                    // page 1 passes true and later pages pass false to CommonUtil.setListData,
                    // which is how a refresh and a load-more are told apart there.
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
        // Recovers in the same way as a non-2000 reply: the indicators close, a load-more page
        // steps back, and a toast shows.
        news_list_refresh.finishRefresh();
        news_list_refresh.finishLoadMore();
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast("获取我的发布失败");
    }

    @Override
    public void articleDeleteWithdrawSuccess(String result) {
        // On code 2000 the message is shown and autoRefresh fetches the list again from page 1.
        // Any other code only shows the server message.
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
        // Handled like articleDeleteWithdrawSuccess: the server message is shown, and the list
        // reloads from page 1 on code 2000.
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
        this.result = gson.fromJson(result, CommentResult.class);
        if (this.result.getCode() == 2000) {
            // A 2000 reply with null data opens no dialog and shows no toast.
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
     * Shows content in a single-button dialog that is not cancelable, so only its button closes
     * it.
     */
    private void pushTipDialog(String content) {
        final MaterialDialog dialog = new MaterialDialog(getActivity());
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
                .btnTextSize(13, 13)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        // The listener is attached after show() and does nothing but dismiss.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks before deleting the item at position. The left button sends articleDeleteWithdraw with
     * type, which operatingClick set to "2".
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
        dialog.setOnBtnClickL(new OnBtnClickL() {//left btn click listener
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                      // The id is read from the adapter's current list when the
                                      // confirm button is pressed, not when the dialog opened, and
                                      // type is read at that moment too.
                                      mvpPresenter.articleDeleteWithdraw(getActivity(), String.valueOf(adapter.getData().get(position).getId()),type);

                                  }
                              },
                new OnBtnClickL() {//right btn click listener
                    // The right button only dismisses and sends no request.
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Same flow as deleteDialog but with withdraw wording. operatingClick has set type to "1".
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
        dialog.setOnBtnClickL(new OnBtnClickL() {//left btn click listener
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                      // Sends type as it stands when the button is pressed;
                                      // operatingClick sets it to "1" before this dialog opens.
                                      mvpPresenter.articleDeleteWithdraw(getActivity(), String.valueOf(adapter.getData().get(position).getId()),type);

                                  }
                              },
                new OnBtnClickL() {//right btn click listener
                    // Cancelling only dismisses the dialog.
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * mainAction is checked first: 1 deletes and 2 opens the edit screen. Only when mainAction
     * is neither does subAction pick an action: 1 withdraw, 2 fetch the rejection reason, 3 resend.
     */
    @Override
    public void operatingClick(int mainAction, int subAction, int position) {
        if (mainAction == 1) {
            // type is set before the dialog opens, because the dialog's confirm button reads it
            // later.
            type = "2";
            deleteDialog(position);
        } else if (mainAction == 2) {
            Intent intent = new Intent(getActivity(), SendRecruitmentActivity.class);
            // Passes the item's id under the "id" extra; when the user returns, onResume reloads
            // the list.
            intent.putExtra("id", adapter.getData().get(position).getId());
            startActivity(intent);
        } else if (subAction == 1) {
            type = "1";
            withdrawDialog(position);
        } else if (subAction == 2) {
            // The reply arrives in lookoverReasonSuccess, which opens the reason dialog when data
            // is present.
            mvpPresenter.lookoverReason(getActivity(), String.valueOf(adapter.getData().get(position).getId()));
        } else if (subAction == 3) {
            // The reply arrives in againSendSuccess, which reloads the list on code 2000.
            mvpPresenter.againSend(getActivity(), String.valueOf(adapter.getData().get(position).getId()));
        }
    }
}
