/*
 * Shows job-search news as one swipeable page per subscribed label, with a tab strip over a
 * ViewPager. On start it fills the city label and asks the presenter for label data.
 * getHomepageTop parses the reply, puts a fixed first tab in front of my_label and builds the
 * pager adapter on that list. Clicks in the subscription dialog go to the presenter, and each
 * reply moves an entry between labels and my_label in the shared mLableBean; the tabs are rebuilt
 * only when the dialog closes. A city picked in the city picker is pushed to the live pages, and a
 * popup starts one of three publish screens.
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
import com.cs.soutian.presenter.JobSearchPresenter;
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

public class JobSearchFragment extends BaseMvpFragment<JobSearchPresenter> implements HomepageVew, OnLableDeleteListener, OnLableClickListener{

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
     * Built only once the label reply succeeds, so it is null until then.
     */
    MyPagerAdapter adapter;
    LableBean lableBean;
    /**
     * The label data that the adapter, the dialog and the label callbacks all read and change; its
     * my_label list sets the tab count and titles.
     */
    private LableBean mLableBean;
    private SendPopupWindow sendPopupWindow;
    /**
     * Created on the first subscribe click and reused after that, with fresh data passed in
     * through updateData.
     */
    SubscriptionDialog dialog;
    /**
     * One Intent is shared by every launch here; setClass swaps its target before each start, and
     * any extra put on it stays on it.
     */
    Intent intent = new Intent();
    /**
     * Labels clicked in the dialog whose server reply has not come yet, oldest first: subscribe
     * takes them from getLabels(), delete from getMy_label(). Each reply, or failure, of a kind
     * takes the oldest of that kind.
     */
    private List<LableBean.DataBean.LabelsBean> subscribing = new ArrayList<>();
    private List<LableBean.DataBean.MyLabelBean> deleting = new ArrayList<>();
    /**
     * Set by any label click before the server answers, and cleared when the dialog closes and
     * rebuilds the tabs.
     */
    private boolean isRefreshTab =false;
    /**
     * The page most recently built by getItem, or null once that page is destroyed.
     */
    NewsFragment fragment;
    /**
     * Every page getItem has built that the state adapter still holds.
     */
    private List<NewsFragment> fragments = new ArrayList<>();
    public ImmersionBar immersionBar;
    @Override
    protected JobSearchPresenter createPresenter() {
        return new JobSearchPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In pan mode the window shifts to keep the focused field visible instead of resizing, so
        // the tab layout keeps its size when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view from the base class, so it runs after super.onCreateView; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners once the view is gone.
        unbinder.unbind();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_job_search, container, false);
    }

    @Override
    protected void bindViews(View view) {
        /*非刘海屏才设置沉浸式状态栏*/
            if (!ScreenUtil.hasNotchScreen(getActivity())){
                ImmersionBar.with(this)
                        .statusBarColor(R.color.appColor)
                        .flymeOSStatusBarFontColor(R.color.appColor)
                        .navigationBarEnable(false)
                        .init();
            }
            // Applied on both kinds of screen, after the immersion setup that runs only on
            // non-notch ones.
            StatusBarUtil.setColor(getActivity(),false);

        // Index 0, 1 and 2 open the article, recruitment and job-search publish screens; any other
        // index only closes the popup.
        sendPopupWindow = new SendPopupWindow(getActivity(), new SendPopupWindow.OnSelectListener() {

            @Override
            public void onSelect(View view, int index) {
                if (index == 0) {
                    intent.setClass(getActivity(), SendArticleActivity.class);
                    startActivity(intent);
                } else if (index == 1) {
                    intent.setClass(getActivity(), SendRecruitmentActivity.class);
                    startActivity(intent);
                } else if (index == 2) {
                    intent.setClass(getActivity(), SendJobSearchActivity.class);
                    startActivity(intent);
                }
                sendPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplied each time the fragment becomes visible again.
            StatusBarUtil.setColor(getActivity(),false);

        }
    }


    @Override
    protected void processLogic() {
        // Uses the located city if LocationUtil has one, else a fixed default name; this text is
        // what new pages receive as their address.
        if (LocationUtil.city !=null){
            city.setText(LocationUtil.city);
        }else {
           city.setText("北京");
        }
        // The reply arrives in getHomepageTop or getHomepageTopFailed.
        mvpPresenter.getHomepage(getActivity());
    }

    @OnClick({ R.id.subscribe,R.id.city,R.id.recruitment_send,R.id.homepage_search_input})
    @Nullable
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city:
                intent.setClass(mContext, CityPickerActivity.class);
                // Request code 103 is matched in onActivityResult.
                startActivityForResult(intent,103);
                break;
            case R.id.subscribe:  //订阅
                // The dismiss listener is attached only on this first creation, and it stays in
                // place for every later show.
                if (dialog ==null){
                    dialog = new SubscriptionDialog(mContext,mLableBean,this,this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (isRefreshTab){
                                // Because getItemPosition returns POSITION_NONE, this rebuilds
                                // every page from the current my_label; the pager then returns to
                                // the first tab and the strip is rebound to redraw its titles.
                                adapter.notifyDataSetChanged();
                                category_strip.notifyDataSetChanged();
                                view_pager.setCurrentItem(0);
                                category_strip.setViewPager(view_pager);
                                isRefreshTab = false;
                            }
                        }
                    });
                }else {
                    dialog.show();
                    // The dialog is shown first and then refreshed with the current mLableBean,
                    // which the reply callbacks have been changing.
                    dialog.updateData(mLableBean);
                }
                break;
            case R.id.recruitment_send://发布
                // The negative x offset shifts the popup left by 110 dp, converted to pixels, from
                // the send button.
                sendPopupWindow.showAsDropDown(recruitment_send, -CommonUtil.dip2px(110), 0);
                break;
            case R.id.homepage_search_input://搜索
                intent.setClass(getActivity(), HomepageSearchActivity.class);
                // The search screen gets module "3", the same code that is passed to each
                // NewsFragment.
                intent.putExtra("module","3");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void lableClick(int position) {
        // Queues the clicked entry before the request, so subscribeLableSuccess can find it again
        // with indexOf even if the list changes in the meantime; position indexes getLabels().
        subscribing.add(mLableBean.getData().getLabels().get(position));
        isRefreshTab =true;
        mvpPresenter.subscribeLable(getActivity(), String.valueOf(mLableBean.getData().getLabels().get(position).getId()));
    }

    @Override
    public void lableDelete(int position) {
        // Same pattern for deletion; position indexes my_label, which holds the fixed first tab at
        // 0.
        deleting.add(mLableBean.getData().getMy_label().get(position));
        isRefreshTab =true;
        mvpPresenter.deleteSubscribeLable(getActivity(),String.valueOf(mLableBean.getData().getMy_label().get(position).getId()));
    }

    @Override
    public void getHomepageTop(String json) {
        lableBean = new Gson().fromJson(json, LableBean.class);
        // Code 2000 is the success code checked by each handler here that parses a reply.
        if (lableBean.getCode() == 2000) {
            // A fixed first tab with id 0 and is_del 1 is inserted at index 0, so page 0 exists
            // even when the server sends no labels, and every server label shifts up one position.
            LableBean.DataBean.MyLabelBean first = new LableBean.DataBean.MyLabelBean();
            first.setId(0);
            first.setIs_del(1);
            first.setName("推荐");
            lableBean.getData().getMy_label().add(0,first);
            mLableBean = lableBean;
            adapter = new MyPagerAdapter(getChildFragmentManager());
            // ViewPager raises a limit below 1 to its default of 1, so neighbouring pages are
            // still kept alive.
            view_pager.setOffscreenPageLimit(0);
            view_pager.setAdapter(adapter);
            category_strip.setViewPager(view_pager);
        } else {
            ToastUtils.showToast(lableBean.getMsg());
        }
    }

    @Override
    public void getHomepageTopFailed() {
        ToastUtils.showToast("获取求职数据失败");
    }

    @Override
    public void subscribeLableSuccess(String json) {
        CommentResult result = new Gson().fromJson(json, CommentResult.class);
        // The oldest queued entry is taken before the code is checked, so a failed code still
        // consumes it. Example: with labels [C, D] and my_label [推荐, A], clicking D queues D; its
        // reply finds position 1, so my_label becomes [推荐, A, D] and labels becomes [C].
        int position = mLableBean.getData().getLabels().indexOf(subscribing.remove(0));
        if (result.getCode() == 2000) {
        // Moves the clicked entry from labels to the end of my_label, so its tab appears last. If
        // it is no longer in labels, nothing moves, but the dialog is still refreshed.
        for (int i = 0;i < mLableBean.getData().getLabels().size();i++){
            if (i ==  position){
                LableBean.DataBean.MyLabelBean bean = new LableBean.DataBean.MyLabelBean();
                bean.setId(mLableBean.getData().getLabels().get(i).getId());
                bean.setName(mLableBean.getData().getLabels().get(i).getName());
                mLableBean.getData().getMy_label().add(bean);
                // Only one index matches, so the removal during the loop shifts no other match;
                // the appended entry is a new object with only id and name copied.
                mLableBean.getData().getLabels().remove(i);
            }
        }
            // The dialog is refreshed now, but the pager tabs wait until the dialog is dismissed.
            dialog.updateData(mLableBean);
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }

    @Override
    public void subscribeLableFailed() {
        // Drops the oldest pending subscribe so that later replies still pair with their own
        // clicks.
        subscribing.remove(0);
        ToastUtils.showToast("订阅失败");
    }

    @Override
    public void deleteSubscribeLableSuccess(String json) {
        CommentResult result = new Gson().fromJson(json, CommentResult.class);
        // Mirrors subscribeLableSuccess: the oldest pending delete is taken whatever the code is,
        // and the matching my_label entry moves to the end of labels. With my_label [推荐, A, D],
        // deleting D finds position 2 and leaves [推荐, A].
        int position = mLableBean.getData().getMy_label().indexOf(deleting.remove(0));
        if (result.getCode() == 2000) {
           for (int i = 0 ;i<mLableBean.getData().getMy_label().size();i++){
               if (i == position){
                   LableBean.DataBean.LabelsBean bean = new LableBean.DataBean.LabelsBean();
                   bean.setId(mLableBean.getData().getMy_label().get(i).getId());
                   bean.setName(mLableBean.getData().getMy_label().get(i).getName());
                   mLableBean.getData().getLabels().add(bean);
                   mLableBean.getData().getMy_label().remove(i);
               }
           }
            dialog.updateData(mLableBean);
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }

    @Override
    public void deleteSubscribeLableFailed() {
        // Same as subscribeLableFailed, for the delete queue.
        deleting.remove(0);
        ToastUtils.showToast("删除失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for request 103 with RESULT_OK; the new text then goes to the last
        // built page and to every page still in fragments.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            city.setText(data.getStringExtra("picked_city"));
            if (fragment != null) {
                fragment.setAddress(city.getText().toString());
            }
            // Sends the new city to every page the adapter still holds.
            for (int i = 0;i<fragments.size();i++){
                fragments.get(i).setAddress(city.getText().toString());
            }
        }
    }

    /**
     * Count and titles are read live from mLableBean's my_label, so they follow that list whenever
     * notifyDataSetChanged runs.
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
             // Each page gets its position, the code "3", the whole my_label list and the current
             // city text; the new page is recorded both as fragment and in fragments.
             fragment = NewsFragment.newInstance(position,"3").setLabel(mLableBean.getData().getMy_label(),city.getText().toString());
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

        /**
         * Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
         * all of them rather than keep old pages at their positions.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
