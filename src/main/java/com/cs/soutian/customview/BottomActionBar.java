/*
 * Bottom tab bar with four tabs that switches which of four fragments is shown in the container
 * with id content. A tap on one of the four tap areas, or a call to one of the public click
 * methods, goes to setTabSelection. That method greys every icon and label and hides every
 * fragment created so far. It then highlights the chosen tab and either adds that tab's fragment
 * under its tag or shows the cached instance, all in one transaction. The constructor wires the
 * views, and setFragmentManager supplies the manager that each selection opens its transaction on.
 */
package com.cs.soutian.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.fragment.HomePageFragment;
import com.cs.soutian.fragment.JobSearchFragment;
import com.cs.soutian.fragment.MineFragment;
import com.cs.soutian.fragment.RecruitmentFragment;

/**
 * 底部导航按钮
 */

public class BottomActionBar extends LinearLayout implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private View signalView;
    Activity activity;
    /**
     * One cached fragment per tab: tab 0 is the home page, tab 1 recruitment, tab 2 job search and
     * tab 3 mine. Null means that tab was neither restored nor added yet. Once set, a field is
     * never cleared, so later selections show and hide the same instance.
     */
    private HomePageFragment homePageFragment;
    private RecruitmentFragment recruitmentFragment;
    private MineFragment mineFragment;
    private JobSearchFragment jobSearchFragment;
    /**
     * Tap areas are message_layout and the three RelativeLayouts below. onClick maps
     * yunxingyi_layout to tab 0, jiankangweihu_layout to 1, gongxiangjiancha_layout to 2 and
     * message_layout to 3.
     */
    private FrameLayout message_layout;
    Intent intent=new Intent();
    private RelativeLayout yunxingyi_layout,jiankangweihu_layout,gongxiangjiancha_layout;
    /**
     * Labels and icons of tabs 0 to 3 in order (fujin_textview with iv1, hunlian_textview with
     * iv2, shequ_textview with iv3, message_textview with iv4). clearSelection greys all of them,
     * and setTabSelection darkens the chosen tab's pair.
     */
    private TextView fujin_textview,hunlian_textview,shequ_textview,message_textview;
    private ImageView iv1,iv2,iv3,iv4;
    private Context context;

    /**
     * The layout is inflated into this view before init, because init's findViewById calls search
     * only the inflated children. This two-argument constructor is the one the layout inflater
     * calls when the bar is declared in XML.
     */
    public BottomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.item_bottom_action_bar, this);
        init();
    }

    public void setSignalView(Activity activity, View signalView) {
        this.activity=activity;
        this.signalView = signalView;
    }

    /**
     * Call this before any click or click* method, since setTabSelection uses fragmentManager.
     * Calling it also selects tab 0 at once. Tab fragments the manager restored after the
     * activity was recreated are taken up by their tags, so they are hidden or shown, not added
     * again.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        homePageFragment = (HomePageFragment) fragmentManager.findFragmentByTag("tab0");
        recruitmentFragment = (RecruitmentFragment) fragmentManager.findFragmentByTag("tab1");
        jobSearchFragment = (JobSearchFragment) fragmentManager.findFragmentByTag("tab2");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("tab3");
        // Example: after recreation with tabs 0 and 2 restored, this hides both and then shows tab
        // 0 in a single commit.
        setTabSelection(0);
    }

    //点击购物车
    public void clickShoppintCar() {
        // Selects tab 2, the job search fragment, with the same effect as a tap on the third tap
        // area.
        setTabSelection(2);
    }

    //点击首页
    public void clickHomepager() {
        setTabSelection(0);
    }

    //点击首页领取优惠券
    public void clickHomepagerCoupon() {
        // Same effect as clickHomepager: both select tab 0.
        setTabSelection(0);
    }

    //点击升级
    public void clickUpgrade() {
        // Selects tab 1, the recruitment fragment.
        setTabSelection(1);
    }

    /**
     * Looks up the four icons, four labels and four tap areas once and keeps them in fields for
     * every later selection. This view is the listener of each area, so every tap goes through
     * onClick.
     */
    private void init() {

        fujin_textview=(TextView)findViewById(R.id.fujin_textview);
        hunlian_textview=(TextView)findViewById(R.id.hunlian_textview);
        shequ_textview=(TextView)findViewById(R.id.shequ_textview);
        message_textview=(TextView)findViewById(R.id.message_textview);
        iv1=(ImageView)findViewById(R.id.iv1);
        iv4=(ImageView)findViewById(R.id.iv4);
        iv2=(ImageView)findViewById(R.id.iv2);
        iv3=(ImageView)findViewById(R.id.iv3);
        yunxingyi_layout = (RelativeLayout) findViewById(R.id.yunxingyi_layout);
        jiankangweihu_layout = (RelativeLayout) findViewById(R.id.jiankangweihu_layout);
        gongxiangjiancha_layout = (RelativeLayout) findViewById(R.id.gongxiangjiancha_layout);
        message_layout= (FrameLayout) findViewById(R.id.message_layout);
        yunxingyi_layout.setOnClickListener(this);
        jiankangweihu_layout.setOnClickListener(this);
        gongxiangjiancha_layout.setOnClickListener(this);
        message_layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids other than the four tap areas match no case and select nothing.
        switch (view.getId()) {
            case R.id.yunxingyi_layout:
                //点击第1个tab
                setTabSelection(0);
                break;
            case R.id.jiankangweihu_layout:
                //点击第2个tab
                setTabSelection(1);
                break;
            case R.id.gongxiangjiancha_layout:
                //点击第3个tab
                setTabSelection(2);
                break;
            case R.id.message_layout:
                //点击第4个tab
                setTabSelection(3);
                break;

        }
    }

    /**
     * Kept in a field but reopened on every setTabSelection call, so each call commits its own
     * transaction.
     */
    FragmentTransaction transaction;

    /**
     * Example: the first tap on tab 1, with only tab 0 created, hides home and adds a new
     * RecruitmentFragment under tag tab1. A later tap on tab 1 hides home and recruitment and then
     * shows recruitment, which ends visible because its show is queued after its hide. An index
     * outside 0 to 3 leaves every tab grey and every fragment hidden, and still commits.
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 当点击了第1个tab时，改变控件的图片和文字颜色
                iv1.setImageResource(R.mipmap.shouyexuanzhong);
                fujin_textview.setTextColor(getResources().getColor(R.color.color_464646));
                if (homePageFragment == null) {
                    // 如果HomePageFragment为空，则创建一个并添加到界面上
                    homePageFragment = new HomePageFragment();
                    // The tag must equal the one setFragmentManager looks up. Otherwise a restored
                    // fragment goes unfound and a second instance is added on top of it.
                    transaction.add(R.id.content, homePageFragment, "tab0");
                } else {
                    // 如果HomePageFragment不为空，则直接将它显示出来
                    transaction.show(homePageFragment);
                }
                break;
            case 1:
                // 当点击了第2个tab时，改变控件的图片和文字颜色
                iv2.setImageResource(R.mipmap.zhaopinxuanzhong);
                hunlian_textview.setTextColor(getResources().getColor(R.color.color_464646));

                if (this.recruitmentFragment == null) {
                    // 如果RecruitmentFragment为空，则创建一个并添加到界面上
                    this.recruitmentFragment = new RecruitmentFragment();
                    transaction.add(R.id.content, this.recruitmentFragment, "tab1");
                } else {
                    // 如果RecruitmentFragment不为空，则直接将它显示出来
                    transaction.show(this.recruitmentFragment);
                }
                break;
            case 2:

                // 当点击了第3个tab时，改变控件的图片和文字颜色
                iv3.setImageResource(R.mipmap.qiuzhixuanzhong);
                shequ_textview.setTextColor(getResources().getColor(R.color.color_464646));


                if (jobSearchFragment == null) {
                    // 如果JobSearchFragment为空，则创建一个并添加到界面上
                    jobSearchFragment = new JobSearchFragment();
                    transaction.add(R.id.content, jobSearchFragment, "tab2");
                } else {
                    // 如果JobSearchFragment不为空，则直接将它显示出来
                    transaction.show(jobSearchFragment);
                }
                break;
            case 3:


                // 当点击了第4个tab时，改变控件的图片和文字颜色
                iv4.setImageResource(R.mipmap.wodexuanzhong);
                message_textview.setTextColor(getResources().getColor(R.color.color_464646));
                if (mineFragment == null) {
                    // 如果MineFragment为空，则创建一个并添加到界面上
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment, "tab3");
                } else {
                    // 如果MineFragment不为空，则直接将它显示出来
                    transaction.show(mineFragment);
                }
                break;

            default:
                break;
        }
        // Unlike commit, commitAllowingStateLoss does not throw once the activity has saved its
        // state. A selection made then still applies, but it can be lost if that saved state is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Grey icons are paired with color_939393. setTabSelection then darkens exactly one pair
        // to color_464646, so this must run first or two tabs would look selected.
        iv1.setImageResource(R.mipmap.shouyehui);
        fujin_textview.setTextColor(getResources().getColor(R.color.color_939393));

        iv2.setImageResource(R.mipmap.zhaopinhui);
        hunlian_textview.setTextColor(getResources().getColor(R.color.color_939393));

        iv3.setImageResource(R.mipmap.qiuzhihui);
        shequ_textview.setTextColor(getResources().getColor(R.color.color_939393));

        iv4.setImageResource(R.mipmap.wodehui);
        message_textview.setTextColor(getResources().getColor(R.color.color_939393));

    }

    /**
     * 当fragment已被实例化，就将它隐藏起来
     */
    private void hideFragments(FragmentTransaction transaction) {

        // The null checks skip tabs never created. A fragment that setFragmentManager picked up
        // after recreation is non-null here and is hidden as well.
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (recruitmentFragment != null) {
            transaction.hide(recruitmentFragment);
        }
        if (jobSearchFragment != null) {
            transaction.hide(jobSearchFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

}
