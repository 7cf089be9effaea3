/*
 * Shows one of four list fragments under a four-tab header and adds an edit toggle to the title
 * bar, whose state goes to every fragment created so far. loadViewLayout reads the "type" extra
 * and binds the views, bindViews adds the toggle's TextView, and setListener wires the title bar.
 * processLogic recovers fragments restored by tag and clicks the starting tab. onViewClicked hides
 * all fragments in one transaction, recolours the tabs, and shows or adds the chosen fragment with
 * the current isEditor. The fragment fields, isEditor and rightText are the state these methods
 * share.
 */
package com.cs.soutian.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.R;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.base.BasePresenter;
import com.cs.soutian.fragment.MineClickZanFragment;
import com.cs.soutian.fragment.MineCommentFragment;
import com.cs.soutian.fragment.MineFavoriteFragment;
import com.cs.soutian.fragment.MineForwardFragment;
import com.next.easytitlebar.view.EasyTitleBar;

public class MyOperatingActivity extends BaseMvpActivity {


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
    @BindView(R.id.wait_receive_text)
    TextView wait_receive_text;
    @BindView(R.id.wait_receive_line)
    View wait_receive_line;
    @BindView(R.id.all_order_layout)
    RelativeLayout all_order_layout;
    @BindView(R.id.wait_pay_layout)
    RelativeLayout wait_pay_layout;
    @BindView(R.id.wait_send_layout)
    RelativeLayout wait_send_layout;
    @BindView(R.id.wait_receive_layout)
    RelativeLayout wait_receive_layout;
    @BindView(R.id.editor_operating)
    LinearLayout editor_operating;
    /**
     * Each is null until its tab is first opened or it is found again by tag; every use checks for
     * null first.
     */
    private MineCommentFragment commentFragment;
    private MineFavoriteFragment favoriteFragment;
    private MineForwardFragment forwardFragment;
    private MineClickZanFragment clickZanFragment;
    private int type = 0;
    /**
     * A single edit flag for the whole screen; every fragment receives the same value, so all tabs
     * enter or leave edit mode together.
     */
    private boolean isEditor = false;

    /**
     * Created in bindViews and relabelled by the toggle listener, so that listener depends on
     * bindViews having run.
     */
    TextView rightText;

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void loadViewLayout() {
        type = getIntent().getIntExtra("type",0);
        setContentView(R.layout.activity_my_operating);
        ButterKnife.bind(this);
    }
    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }



    @Override
    protected void bindViews() {
        rightText = new TextView(this);
        rightText.setText("编辑");
        // setTextSize with a bare float is in sp, while setPadding takes pixels, so this 15 and
        // the 15 of right padding below use different units.
        rightText.setTextSize(15);
        rightText.setPadding(0,0,15,0);
        rightText.setTextColor(getResources().getColor(R.color.color_464646));
        mine_operating_titleBar.addRightView(rightText);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // After a recreation the fragment manager has restored the tabs added before; they are
        // taken back by tag, so they are hidden and shown again rather than added a second time.
        commentFragment = (MineCommentFragment) getSupportFragmentManager().findFragmentByTag("comment");
        favoriteFragment = (MineFavoriteFragment) getSupportFragmentManager().findFragmentByTag("favorite");
        forwardFragment = (MineForwardFragment) getSupportFragmentManager().findFragmentByTag("forward");
        clickZanFragment = (MineClickZanFragment) getSupportFragmentManager().findFragmentByTag("clickZan");
        // Values 1 to 4 pick the four tabs in order; 0, the default when the extra is missing, and
        // any other value open the first. Example: type 4 clicks wait_receive_layout and shows
        // clickZanFragment.
        if (type == 1){
            all_order_layout.performClick();
        }else  if (type == 2){
            wait_pay_layout.performClick();
        }else  if (type == 3){
            wait_send_layout.performClick();
        }else  if (type == 4){
            wait_receive_layout.performClick();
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
        mine_operating_titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and swaps the label between its two texts, then sends the new
                // value to every fragment created so far. Tabs not yet opened get the value
                // through their constructor when first added. Example: one press with only comment
                // and favorite opened sets both to true, while forward and clickZan stay null and
                // start in edit mode later.
                if (isEditor){
                    isEditor = false;
                    rightText.setText("编辑");
                }else {
                    isEditor = true;
                    rightText.setText("取消");
                }
                if (commentFragment != null){
                    commentFragment.setEditor(isEditor);
                }
                if (favoriteFragment != null){
                    favoriteFragment.setEditor(isEditor);
                }
                if (forwardFragment != null){
                    forwardFragment.setEditor(isEditor);
                }
                if (clickZanFragment != null){
                    clickZanFragment.setEditor(isEditor);
                }
            }
        });

    }


    /**
     * Replaced on each tab click and committed before the click handler returns.
     */
    FragmentTransaction transaction;

    @Nullable
    @OnClick({R.id.all_order_layout, R.id.wait_pay_layout, R.id.wait_send_layout, R.id.wait_receive_layout})
    public void onViewClicked(View view) {
        // All four cases follow one pattern. Each hides every fragment, marks the chosen label
        // color_e60012 and the rest color_a8a8a8, and shows only the chosen underline. It then
        // shows or adds the chosen fragment with the current flag.
        switch (view.getId()) {

            case R.id.all_order_layout:
                transaction = getSupportFragmentManager().beginTransaction();
                initFragmentHind(transaction);
                all_order_text.setTextColor(getResources().getColor(R.color.color_e60012));
                wait_pay_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_send_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_receive_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                all_order_line.setVisibility(View.VISIBLE);
                wait_pay_line.setVisibility(View.GONE);
                wait_send_line.setVisibility(View.GONE);
                wait_receive_line.setVisibility(View.GONE);

                if (commentFragment != null) {
                    transaction.show(commentFragment);
                    // Sends the current flag again so the fragment being shown matches the label
                    // in the title bar.
                    commentFragment.setEditor(isEditor);
                } else {
                    // A new fragment gets the flag at construction. Its tag "comment" must match
                    // the lookup in processLogic so a recreated screen reuses it instead of adding
                    // a copy.
                    commentFragment = new MineCommentFragment(isEditor);
                    transaction.add(R.id.operating_layout, commentFragment, "comment");
                }
                transaction.commit();
                break;

            case R.id.wait_pay_layout:
                transaction = getSupportFragmentManager().beginTransaction();
                initFragmentHind(transaction);
                all_order_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_pay_text.setTextColor(getResources().getColor(R.color.color_e60012));
                wait_send_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_receive_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                all_order_line.setVisibility(View.GONE);
                wait_pay_line.setVisibility(View.VISIBLE);
                wait_send_line.setVisibility(View.GONE);
                wait_receive_line.setVisibility(View.GONE);
                if (favoriteFragment != null) {
                    transaction.show(favoriteFragment);
                    favoriteFragment.setEditor(isEditor);
                } else {
                    favoriteFragment = new MineFavoriteFragment(isEditor);
                    transaction.add(R.id.operating_layout, favoriteFragment, "favorite");
                }
                transaction.commit();
                break;
            case R.id.wait_send_layout:
                transaction = getSupportFragmentManager().beginTransaction();
                initFragmentHind(transaction);
                all_order_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_pay_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_send_text.setTextColor(getResources().getColor(R.color.color_e60012));
                wait_receive_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                all_order_line.setVisibility(View.GONE);
                wait_pay_line.setVisibility(View.GONE);
                wait_send_line.setVisibility(View.VISIBLE);
                wait_receive_line.setVisibility(View.GONE);
                if (forwardFragment != null) {
                    transaction.show(forwardFragment);
                    forwardFragment.setEditor(isEditor);
                } else {
                    forwardFragment = new MineForwardFragment(isEditor);
                    transaction.add(R.id.operating_layout, forwardFragment, "forward");
                }
                transaction.commit();
                break;
            case R.id.wait_receive_layout:
                transaction = getSupportFragmentManager().beginTransaction();
                initFragmentHind(transaction);
                all_order_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_pay_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_send_text.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                wait_receive_text.setTextColor(getResources().getColor(R.color.color_e60012));
                all_order_line.setVisibility(View.GONE);
                wait_pay_line.setVisibility(View.GONE);
                wait_send_line.setVisibility(View.GONE);
                wait_receive_line.setVisibility(View.VISIBLE);
                if (clickZanFragment != null) {
                    transaction.show(clickZanFragment);
                    clickZanFragment.setEditor(isEditor);
                } else {
                    clickZanFragment = new MineClickZanFragment(isEditor);
                    transaction.add(R.id.operating_layout, clickZanFragment, "clickZan");
                }
                transaction.commit();
                break;
        }
    }

    /**
     * Hides each of the four fragments that exists; the caller then shows one in the same
     * transaction, so only the chosen tab's fragment stays visible.
     */
    private void initFragmentHind(FragmentTransaction transaction) {
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
        if (favoriteFragment != null) {
            transaction.hide(favoriteFragment);
        }
        if (forwardFragment != null) {
            transaction.hide(forwardFragment);
        }
        if (clickZanFragment != null) {
            transaction.hide(clickZanFragment);
        }
    }
}
