/*
 * Shows one of three list fragments under a three-tab header, and the intent's "type" extra picks
 * the starting tab. loadViewLayout reads the extra and binds the views. processLogic then recovers
 * any fragments restored by tag and simulates a click on the chosen tab. Each click reaches
 * onViewClicked, which builds one transaction that hides every known fragment, recolours the
 * labels and underlines, and then shows the chosen fragment or adds it under its tag. The three
 * fragment fields are the state these steps share.
 */
package com.cs.soutian.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.R;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.fragment.MineJobSearchFragment;
import com.cs.soutian.fragment.MineNewsFragment;
import com.cs.soutian.fragment.MineRecruuitmentFragment;
import com.next.easytitlebar.view.EasyTitleBar;

public class MyArticleActivity extends BaseMvpActivity{


    @BindView(R.id.mine_operating_titleBar)
    EasyTitleBar mine_operating_titleBar;
    @BindView(R.id.all_order_text)
    TextView all_order_text;
    @BindView(R.id.all_order_line)
    View all_order_line;
    @BindView(R.id.wait_pay_text)
    TextView wait_pay_text;
    @BindView(R.id.wait_pay_line)
    View wait_pay_line;
    @BindView(R.id.wait_send_text)
    TextView wait_send_text;
    @BindView(R.id.wait_send_line)
    View wait_send_line;
    @BindView(R.id.all_order_layout)
    RelativeLayout all_order_layout;
    @BindView(R.id.wait_pay_layout)
    RelativeLayout wait_pay_layout;
    @BindView(R.id.wait_send_layout)
    RelativeLayout wait_send_layout;
    /**
     * Each stays null until its tab is first opened or it is found again by tag; initFragmentHind
     * and onViewClicked treat null as not yet added.
     */
    private MineNewsFragment newsFragment;
    private MineRecruuitmentFragment recruuitmentFragment;
    private MineJobSearchFragment jobSearchFragment;
    /**
     * Only 2 and 3 pick the second and third tabs; 1, the default 0 and any other value open the
     * first.
     */
    private int type = 0;

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void loadViewLayout() {
        // Read here because processLogic needs it to choose the start tab; bind must come after
        // setContentView so the ids resolve inside the new layout.
        type = getIntent().getIntExtra("type",0);
        setContentView(R.layout.activity_my_article);
        ButterKnife.bind(this);
    }
    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }



    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // After a recreation the fragment manager has restored the tabs added before; they are
        // taken back by tag, so they are hidden and shown again rather than added a second time.
        newsFragment = (MineNewsFragment) getSupportFragmentManager().findFragmentByTag("news");
        recruuitmentFragment = (MineRecruuitmentFragment) getSupportFragmentManager().findFragmentByTag("recruuitment");
        jobSearchFragment = (MineJobSearchFragment) getSupportFragmentManager().findFragmentByTag("jobSearch");
        // performClick goes through the listener the binding attached, so the start tab runs the
        // same code as a user tap. Example: type 3 clicks wait_send_layout and shows the job
        // search fragment, while type 7 falls to the else and shows the news fragment.
        if (type == 1){
            all_order_layout.performClick();
        }else  if (type == 2){
            wait_pay_layout.performClick();
        }else  if (type == 3){
            wait_send_layout.performClick();
        }else {
            all_order_layout.performClick();
        }
    }

    @Override
    protected void setListener() {

        mine_operating_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Reassigned on every tab click, and each transaction is committed before the click handler
     * returns, so no pending work is carried between clicks.
     */
    FragmentTransaction transaction;

    @Nullable
    @OnClick({R.id.all_order_layout, R.id.wait_pay_layout, R.id.wait_send_layout})
    public void onViewClicked(View view) {
        // Each case follows one pattern. It hides all fragments, colours the chosen label
        // color_e60012 and the others color_a8a8a8, and shows only the chosen underline. It then
        // shows the fragment, or adds it if it does not exist yet.
        switch (view.getId()) {

            case R.id.wait_send_layout:
                transaction = getSupportFragmentManager().beginTransaction();
                initFragmentHind(transaction);
                all_order_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_pay_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_send_text.setTextColor(getResources().getColor(R.color.color_e60012));
                all_order_line.setVisibility(View.GONE);
                wait_pay_line.setVisibility(View.GONE);
                wait_send_line.setVisibility(View.VISIBLE);

                if (jobSearchFragment != null) {
                    transaction.show(jobSearchFragment);
                } else {
                    jobSearchFragment = new MineJobSearchFragment();
                    // The tag must match the one processLogic looks up; otherwise a recreated
                    // screen would find nothing and add a second copy over the restored one.
                    transaction.add(R.id.operating_layout, jobSearchFragment, "jobSearch");
                }
                transaction.commit();
                break;

            case R.id.wait_pay_layout:
                transaction = getSupportFragmentManager().beginTransaction();
                initFragmentHind(transaction);
                all_order_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_pay_text.setTextColor(getResources().getColor(R.color.color_e60012));
                wait_send_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                all_order_line.setVisibility(View.GONE);
                wait_pay_line.setVisibility(View.VISIBLE);
                wait_send_line.setVisibility(View.GONE);
                if (recruuitmentFragment != null) {
                    transaction.show(recruuitmentFragment);
                } else {
                    recruuitmentFragment = new MineRecruuitmentFragment();
                    transaction.add(R.id.operating_layout, recruuitmentFragment, "recruuitment");
                }
                transaction.commit();
                break;
            case R.id.all_order_layout:
                transaction = getSupportFragmentManager().beginTransaction();
                initFragmentHind(transaction);
                all_order_text.setTextColor(getResources().getColor(R.color.color_e60012));
                wait_pay_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_send_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                all_order_line.setVisibility(View.VISIBLE);
                wait_pay_line.setVisibility(View.GONE);
                wait_send_line.setVisibility(View.GONE);
                if (newsFragment != null) {
                    transaction.show(newsFragment);
                } else {
                    newsFragment = new MineNewsFragment();
                    transaction.add(R.id.operating_layout, newsFragment, "news");
                }
                // Hiding and showing keep every added fragment alive with its state, so returning
                // to a tab does not rebuild its fragment.
                transaction.commit();
                break;
        }
    }

    /**
     * Hides whichever of the three fragments exist; the caller then shows one in the same
     * transaction, so only the chosen tab's fragment is left visible.
     */
    private void initFragmentHind(FragmentTransaction transaction) {
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (recruuitmentFragment != null) {
            transaction.hide(recruuitmentFragment);
        }
        if (jobSearchFragment != null) {
            transaction.hide(jobSearchFragment);
        }
    }

}
