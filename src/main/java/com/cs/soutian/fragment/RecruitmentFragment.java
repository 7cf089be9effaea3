/*
 * Runs the recruitment tab screen: it asks the presenter for the label data, turns the user's
 * subscribed labels (with a leading 推荐 entry) into pager tabs, and gives each tab a NewsFragment
 * page for the shown city. The subscription dialog is given this fragment as its listeners, so
 * lableClick and lableDelete each queue the tapped entry and start a presenter request. The
 * matching success or failure callback pops that entry and, on success, moves it between the two
 * label lists held in mLableBean. Tab changes wait until the dialog closes, and then the adapter
 * rebuilds every page. A picked city is pushed to the live pages, and a popup opens one of three
 * publishing screens.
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
import com.cs.soutian.presenter.RecruitmentPresenter;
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
 * 招聘
 */
public class RecruitmentFragment extends BaseMvpFragment<RecruitmentPresenter> implements HomepageVew, OnLableDeleteListener, OnLableClickListener {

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

    public ImmersionBar immersionBar;
    Unbinder unbinder;
    /**
     * One Intent is shared by every screen this fragment starts; setClass retargets it before each
     * start.
     */
    Intent intent = new Intent();
    /**
     * The label data behind both the tabs and the dialog; null until the first successful load,
     * then edited in place by the subscribe and delete replies.
     */
    private LableBean mLableBean;
    private MyPagerAdapter adapter;
    /**
     * The page the adapter created most recently, or null once the pager has dropped it.
     */
    private NewsFragment fragment;
    private SendPopupWindow sendPopupWindow;
    /**
     * Holds the tapped labels until their server replies arrive, oldest first: a subscribe takes
     * them from getLabels(), a delete from getMy_label(). Each reply, or failure, of a kind takes
     * the oldest of that kind.
     */
    private List<LableBean.DataBean.LabelsBean> subscribing = new ArrayList<>();
    private List<LableBean.DataBean.MyLabelBean> deleting = new ArrayList<>();
    /**
     * Set by any subscribe or delete tap and cleared when the dialog closes, so the tabs are
     * rebuilt once per dismissal rather than on each reply.
     */
    private boolean isRefreshTab = false;
    /**
     * Every page the adapter creates is kept here while it holds it, so a city change reaches them.
     */
    private List<NewsFragment> fragments=new ArrayList<>();

    @Override
    protected RecruitmentPresenter createPresenter() {
        // The presenter gets this fragment as its view, so request results come back through the
        // HomepageVew callbacks below.
        return new RecruitmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bind after the base class has built the view; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners once the view is gone.
        unbinder.unbind();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_recruitment, container, false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindViews(View view) {
        // Colour the status bar through ImmersionBar only on screens without a notch;
        // StatusBarUtil runs in both cases.
        if (!ScreenUtil.hasNotchScreen(getActivity())) {
            ImmersionBar.with(this).statusBarColor(R.color.appColor).flymeOSStatusBarFontColor(R.color.appColor).navigationBarEnable(false).init();
        }
        StatusBarUtil.setColor(getActivity(), false);
        // Popup rows 0, 1 and 2 open the article, recruitment and job-search publishing screens;
        // any other position only closes the popup.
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
    protected void processLogic() {
        // Show the located city if there is one, otherwise 北京; new pages read this text as their
        // address.
        if (LocationUtil.city != null) {
            city.setText(LocationUtil.city);
        } else {
            city.setText("北京");
        }
        // Loads the label data; the reply arrives in getHomepageTop or getHomepageTopFailed.
        mvpPresenter.getHomepage(getActivity());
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
                // The dialog is built once and then reused; later openings refresh it with the
                // current label data instead of rebuilding it.
                if (dialog == null) {
                    dialog = new SubscriptionDialog(mContext, mLableBean, this, this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Only after a subscribe or delete tap: POSITION_NONE from the adapter
                            // makes notifyDataSetChanged rebuild every page, the strip redraws its
                            // titles, the pager returns to the first tab and the strip is
                            // reattached.
                            if (isRefreshTab) {
                                adapter.notifyDataSetChanged();
                                category_strip.notifyDataSetChanged();
                                view_pager.setCurrentItem(0);
                                category_strip.setViewPager(view_pager);
                                isRefreshTab = false;
                            }

                        }
                    });
                } else {
                    dialog.show();
                    dialog.updateData(mLableBean);
                }
                break;
            case R.id.recruitment_send:
                // Open the publish menu under the send button, shifted 110 dp to the left after
                // conversion to pixels.
                sendPopupWindow.showAsDropDown(recruitment_send, -CommonUtil.dip2px(110), 0);
                break;
            case R.id.homepage_search_input:
                intent.setClass(getActivity(), HomepageSearchActivity.class);
                // Module "2" is the same code this fragment passes to its NewsFragment pages.
                intent.putExtra("module", "2");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void lableClick(int position) {
        // Here position indexes getLabels(), the not-yet-subscribed list; the entry is queued
        // before the request so its reply can find it.
        subscribing.add(mLableBean.getData().getLabels().get(position));
        isRefreshTab = true;
        mvpPresenter.subscribeLable(getActivity(), String.valueOf(mLableBean.getData().getLabels().get(position).getId()));
    }

    @Override
    public void lableDelete(int position) {
        // Here position indexes getMy_label(), whose first entry is the added 推荐 tab.
        deleting.add(mLableBean.getData().getMy_label().get(position));
        isRefreshTab = true;
        mvpPresenter.deleteSubscribeLable(getActivity(), String.valueOf(mLableBean.getData().getMy_label().get(position).getId()));
    }

    @Override
    public void getHomepageTop(String result) {
        lableBean = new Gson().fromJson(result, LableBean.class);
        // Code 2000 means success here and in the subscribe and delete replies; any other code
        // shows the server message instead.
        if (lableBean.getCode() == 2000) {
            // Prepend a 推荐 entry with id 0 and is_del 1 so it becomes the first tab; for example,
            // a reply with my_label [A, B] gives the tabs 推荐, A, B.
            LableBean.DataBean.MyLabelBean myLabelBean = new LableBean.DataBean.MyLabelBean();
            myLabelBean.setId(0);
            myLabelBean.setName("推荐");
            myLabelBean.setIs_del(1);
            lableBean.getData().getMy_label().add(0, myLabelBean);
            mLableBean = lableBean;
            // The adapter reads mLableBean directly, so mLableBean must be assigned before this.
            adapter = new MyPagerAdapter(getChildFragmentManager());
            view_pager.setOffscreenPageLimit(0);
            view_pager.setAdapter(adapter);
            //给 CategoryTabStrip 添加 ViewPager
            category_strip.setViewPager(view_pager);
        } else {
            ToastUtils.showToast(lableBean.getMsg());
        }
    }

    @Override
    public void getHomepageTopFailed() {
        ToastUtils.showToast("获取招聘数据失败");
    }

    @Override
    public void subscribeLableSuccess(String result) {
        CommentResult bean = new Gson().fromJson(result, CommentResult.class);
        // The oldest queued entry is popped before the code is checked, so a rejected reply still
        // uses up its entry and later replies stay matched; if that entry is no longer in
        // getLabels(), position is -1 and nothing moves. Example: labels [X, Y, Z] with Y queued
        // gives position 1, so Y is appended to my_label and labels becomes [X, Z].
        int position = mLableBean.getData().getLabels().indexOf(subscribing.remove(0));
        if (bean.getCode() == 2000) {
            // Only the oldest tapped entry moves to my_label, appended so it becomes the
            // last tab. The removal happens once, so the shifting indices do not skip anything.
            for (int i = 0; i < mLableBean.getData().getLabels().size(); i++) {
                if (i == position) {
                    LableBean.DataBean.MyLabelBean myLabelBean = new LableBean.DataBean.MyLabelBean();
                    myLabelBean.setId(mLableBean.getData().getLabels().get(i).getId());
                    myLabelBean.setName(mLableBean.getData().getLabels().get(i).getName());
                    mLableBean.getData().getMy_label().add(myLabelBean);
                    mLableBean.getData().getLabels().remove(i);
                }
            }
            // Refresh the open dialog now; the tabs wait for its dismissal.
            dialog.updateData(mLableBean);
        } else {
            ToastUtils.showToast(bean.getMsg());
        }

    }

    @Override
    public void subscribeLableFailed() {
        // Drop the oldest queued subscribe so the next reply still matches the next tap;
        // isRefreshTab stays set.
        subscribing.remove(0);
        ToastUtils.showToast("订阅失败");
    }

    @Override
    public void deleteSubscribeLableSuccess(String result) {
        CommentResult bean = new Gson().fromJson(result, CommentResult.class);
        // Same queue rule as for subscribes, and the removed tab's label is appended to the end of
        // getLabels(). Example: my_label [推荐, A, B] with A queued gives position 1, leaving
        // my_label [推荐, B].
        int position = mLableBean.getData().getMy_label().indexOf(deleting.remove(0));
        if (bean.getCode() == 2000) {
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
        // Drop the oldest queued delete so later replies stay matched to their taps.
        deleting.remove(0);
        ToastUtils.showToast("删除失败");
    }
    /**
     * Created on the first subscribe click; the reply handlers call updateData on it.
     */
    SubscriptionDialog dialog;
    /**
     * The latest parse of the label reply, kept even when its code is not 2000.
     */
    LableBean lableBean;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen name in the picked_city extra.
            city.setText(data.getStringExtra("picked_city"));
            // no page exists yet if the label data has not been loaded, nor once the pager drops it
            if (fragment != null) {
                fragment.setAddress(city.getText().toString());
            }
            // Every page the adapter still holds gets the new city.
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setAddress(city.getText().toString());
            }
        }

    }

    /**
     * Makes one page per entry of getMy_label(), titled by its name, reading mLableBean live so
     * the count and titles follow the subscribe and delete edits.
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
            // Each page gets its index, module "2", the whole my_label list and the city text
            // shown when it is created; it also becomes the latest page.
            fragment = NewsFragment.newInstance(position,"2").setLabel(mLableBean.getData().getMy_label(),city.getText().toString());
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // A page the state adapter drops leaves fragment and fragments, so a city change skips it.
            if (object == fragment) fragment = null;
            fragments.remove(object);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every existing page as gone, so notifyDataSetChanged recreates all pages
            // from the changed label list instead of keeping old ones by position.
            return POSITION_NONE;
        }
    }
}
