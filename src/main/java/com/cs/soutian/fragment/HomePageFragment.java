/*
 * Shows the article labels the user follows as pager tabs, and lets the user change that set in a
 * subscription dialog. processLogic asks the presenter for the labels of the shown city.
 * getHomepageTop puts a fixed first tab in front and builds the adapter over the my_label list of
 * mLableBean. Taps in the dialog call lableClick or lableDelete, which queue the label and send a
 * request; the matching success callback moves the label between labels and my_label and refreshes
 * the dialog, and dismissing the dialog rebuilds the tabs. A picked city is pushed to every live
 * page, and the adapter keeps track of those pages in fragments.
 */
package com.cs.soutian.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cs.soutian.R;
import com.cs.soutian.activity.CityPickerActivity;
import com.cs.soutian.activity.HomepageSearchActivity;
import com.cs.soutian.activity.SendArticleActivity;
import com.cs.soutian.activity.SendJobSearchActivity;
import com.cs.soutian.activity.SendRecruitmentActivity;
import com.cs.soutian.base.BaseMvpFragment;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.bean.LableBean;
import com.cs.soutian.customview.CategoryTabStrip;
import com.cs.soutian.customview.SendPopupWindow;
import com.cs.soutian.customview.SubscriptionDialog;
import com.cs.soutian.inter.OnLableClickListener;
import com.cs.soutian.inter.OnLableDeleteListener;
import com.cs.soutian.presenter.HomepagePresenter;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.LocationUtil;
import com.cs.soutian.util.ScreenUtil;
import com.cs.soutian.util.StatusBarUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.HomepageVew;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 (module "1"): label tabs of articles, the twin of RecruitmentFragment and JobSearchFragment.
 */
public class HomePageFragment extends BaseMvpFragment<HomepagePresenter> implements HomepageVew, OnLableDeleteListener, OnLableClickListener {

    @BindView(R.id.category_strip)
    CategoryTabStrip category_strip;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.common_title)
    FrameLayout common_title;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.recruitment_send)
    LinearLayout recruitment_send;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * One intent is reused for every launch, and each use sets its target class first.
     */
    Intent intent = new Intent();
    /**
     * Null until the first reply with code 2000. The adapter, the dialog and the label callbacks
     * all read from it, and the success callbacks edit its two lists in place.
     */
    private LableBean mLableBean;
    /**
     * Replaced by a new adapter on each successful getHomepageTop.
     */
    private MyPagerAdapter adapter;
    private SendPopupWindow sendPopupWindow;
    /**
     * Built on the first subscribe tap and reused after that, so its dismiss listener is attached
     * only once.
     */
    SubscriptionDialog dialog;
    // Tapped labels awaiting their server replies, oldest first; each reply of a kind takes the oldest.
    private List<LableBean.DataBean.LabelsBean> subscribing = new ArrayList<>();
    /**
     * The same oldest-first queue, for removals from my_label, emptied by the delete callbacks.
     */
    private List<LableBean.DataBean.MyLabelBean> deleting = new ArrayList<>();
    /**
     * Set by any tap in the dialog, whether or not the request succeeds; read and cleared when the
     * dialog is dismissed.
     */
    private boolean isRefreshTab = false;
    /**
     * Pages the adapter has created and not yet destroyed, so a city change can reach each of
     * them.
     */
    private List<NewsFragment> fragments = new ArrayList<>();

    @Override
    protected HomepagePresenter createPresenter() {
        return new HomepagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode moves the window when a soft keyboard opens, instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields and click handlers to the view the base class returns, and keeps the
        // handle for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_homepage, container, false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindViews(View view) {
        // Immersive status bar colouring is applied only on screens without a notch.
        if (!ScreenUtil.hasNotchScreen(getActivity())) {
            ImmersionBar.with(this).statusBarColor(R.color.appColor).flymeOSStatusBarFontColor(R.color.appColor).navigationBarEnable(false).init();
        }
        StatusBarUtil.setColor(getActivity(), false);
        // Popup positions 0, 1 and 2 open the article, recruitment and job search editors; any
        // other position only closes the popup.
        sendPopupWindow = new SendPopupWindow(getActivity(), new SendPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                if (position == 0) {
                    intent.setClass(getActivity(), SendArticleActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    intent.setClass(getActivity(), SendRecruitmentActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    intent.setClass(getActivity(), SendJobSearchActivity.class);
                    startActivity(intent);
                }
                sendPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar colour is set again each time this tab is shown.
        if (!hidden) {
            StatusBarUtil.setColor(getActivity(), false);
        }
    }

    @Override
    protected void processLogic() {
        // The located city is used when it is known, else 北京. The text of the city view is then
        // the city the labels are requested for.
        if (LocationUtil.city != null) {
            city.setText(LocationUtil.city);
        } else {
            city.setText("北京");
        }
        mvpPresenter.getHomepage(getActivity(), city.getText().toString());
    }

    @OnClick({R.id.subscribe, R.id.city, R.id.recruitment_send, R.id.homepage_search_input})
    @Nullable
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city:
                intent.setClass(mContext, CityPickerActivity.class);
                // Request code 103 is the one onActivityResult checks for the picked city.
                startActivityForResult(intent, 103);
                break;
            case R.id.subscribe:
                // Labels not loaded yet: a dialog built now would never get its lists.
                if (mLableBean == null) break;
                // mLableBean is non-null here, so the adapter that onDismiss uses has already been
                // built by getHomepageTop.
                if (dialog == null) {
                    dialog = new SubscriptionDialog(mContext, mLableBean, this, this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (isRefreshTab) {
                                // getItemPosition returns POSITION_NONE, so this rebuilds every
                                // page against the changed my_label list. The pager then returns
                                // to the first tab and the strip is bound to it again.
                                adapter.notifyDataSetChanged();
                                category_strip.notifyDataSetChanged();
                                view_pager.setCurrentItem(0);
                                category_strip.setViewPager(view_pager);
                                isRefreshTab = false;
                            }
                        }
                    });
                } else {
                    // A reused dialog is given the current lists, which the callbacks may have
                    // changed since it last closed.
                    dialog.show();
                    dialog.updateData(mLableBean);
                }
                break;
            case R.id.recruitment_send:
                // The popup drops below the send button, shifted 110 dp to the left.
                sendPopupWindow.showAsDropDown(recruitment_send, -CommonUtil.dip2px(110), 0);
                break;
            case R.id.homepage_search_input:
                intent.setClass(getActivity(), HomepageSearchActivity.class);
                // Module 1 is the same module this fragment passes to its pages.
                intent.putExtra("module", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void lableClick(int position) {
        // The label object itself is queued before the request, so the reply finds it with indexOf
        // instead of relying on a position that may have shifted.
        subscribing.add(mLableBean.getData().getLabels().get(position));
        isRefreshTab = true;
        mvpPresenter.subscribeLable(getActivity(), String.valueOf(mLableBean.getData().getLabels().get(position).getId()));
    }

    @Override
    public void lableDelete(int position) {
        // Index 0 of my_label is the fixed first tab added in getHomepageTop.
        deleting.add(mLableBean.getData().getMy_label().get(position));
        isRefreshTab = true;
        mvpPresenter.deleteSubscribeLable(getActivity(), String.valueOf(mLableBean.getData().getMy_label().get(position).getId()));
    }

    @Override
    public void getHomepageTop(String result) {
        // Only code 2000 builds the tabs. Any other code shows the server message and leaves the
        // current state untouched.
        LableBean lableBean = new Gson().fromJson(result, LableBean.class);
        if (lableBean.getCode() == 2000) {
            // "推荐" (id 0) is always the first tab.
            LableBean.DataBean.MyLabelBean myLabelBean = new LableBean.DataBean.MyLabelBean();
            myLabelBean.setId(0);
            myLabelBean.setName("推荐");
            myLabelBean.setIs_del(1);
            lableBean.getData().getMy_label().add(0, myLabelBean);
            mLableBean = lableBean;
            // Each successful load builds a new adapter over the new mLableBean, sets it on the
            // pager and binds the strip to the pager again.
            adapter = new MyPagerAdapter(getChildFragmentManager());
            view_pager.setOffscreenPageLimit(0);
            view_pager.setAdapter(adapter);
            category_strip.setViewPager(view_pager);
        } else {
            ToastUtils.showToast(lableBean.getMsg());
        }
    }

    @Override
    public void getHomepageTopFailed() {
        ToastUtils.showToast("获取首页数据失败");
    }

    @Override
    public void subscribeLableSuccess(String result) {
        CommentResult bean = new Gson().fromJson(result, CommentResult.class);
        // The queued label is taken out before the code is checked, so a rejected reply still uses
        // up its entry. If the label is no longer in labels, indexOf gives -1 and nothing moves.
        int position = mLableBean.getData().getLabels().indexOf(subscribing.remove(0));
        if (bean.getCode() == 2000) {
            // The subscribed label moves to the end of my_label.
            for (int i = 0; i < mLableBean.getData().getLabels().size(); i++) {
                if (i == position) {
                    LableBean.DataBean.MyLabelBean myLabelBean = new LableBean.DataBean.MyLabelBean();
                    myLabelBean.setId(mLableBean.getData().getLabels().get(i).getId());
                    myLabelBean.setName(mLableBean.getData().getLabels().get(i).getName());
                    mLableBean.getData().getMy_label().add(myLabelBean);
                    mLableBean.getData().getLabels().remove(i);
                }
            }
            dialog.updateData(mLableBean);
        } else {
            ToastUtils.showToast(bean.getMsg());
        }
    }

    @Override
    public void subscribeLableFailed() {
        // Dropping the oldest entry keeps the queue lined up with the replies still to come.
        subscribing.remove(0);
        ToastUtils.showToast("订阅失败");
    }

    @Override
    public void deleteSubscribeLableSuccess(String result) {
        CommentResult bean = new Gson().fromJson(result, CommentResult.class);
        // As with subscribing, the entry is used up whatever the code is, and -1 moves nothing.
        int position = mLableBean.getData().getMy_label().indexOf(deleting.remove(0));
        if (bean.getCode() == 2000) {
            // The removed label moves back to the end of labels.
            for (int i = 0; i < mLableBean.getData().getMy_label().size(); i++) {
                if (i == position) {
                    LableBean.DataBean.LabelsBean labelsBean = new LableBean.DataBean.LabelsBean();
                    labelsBean.setId(mLableBean.getData().getMy_label().get(i).getId());
                    labelsBean.setName(mLableBean.getData().getMy_label().get(i).getName());
                    mLableBean.getData().getLabels().add(labelsBean);
                    mLableBean.getData().getMy_label().remove(i);
                }
            }
            dialog.updateData(mLableBean);
        } else {
            ToastUtils.showToast(bean.getMsg());
        }
    }

    @Override
    public void deleteSubscribeLableFailed() {
        // Dropping the oldest entry keeps the delete queue lined up with later replies.
        deleting.remove(0);
        ToastUtils.showToast("删除失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 with RESULT_OK is handled, and the new city comes from the
        // picked_city extra.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            city.setText(data.getStringExtra("picked_city"));
            // Each live page gets the new city. Pages created later read it from the city view in
            // getItem.
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setAddress(city.getText().toString());
            }
        }
    }

    /**
     * One page for each my_label entry, titled by its name, with index 0 being the fixed first
     * tab.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mLableBean.getData().getMy_label().get(position).getName();
        }

        @Override
        public int getCount() {
            return mLableBean.getData().getMy_label().size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index, module 1, the whole my_label list and the city shown when
            // it is created, and is recorded so later city changes reach it.
            NewsFragment fragment = NewsFragment.newInstance(position, "1").setLabel(mLableBean.getData().getMy_label(), city.getText().toString());
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // A page the state adapter drops leaves fragments, so a city change skips it.
            fragments.remove(object);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as changed, so each notifyDataSetChanged destroys all pages and
            // creates them again.
            return POSITION_NONE;
        }
    }
}
