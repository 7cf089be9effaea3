/*
 * Shows a bottom sheet two thirds of the screen tall with two wrapping label lists: the user's own
 * labels, which can be deleted through deleteListener, and labels that can be added, reported
 * through lableClickListener. onCreate builds each list's adapter only when a LableBean holding
 * that list was passed in. The editor button switches the own-label adapter in and out of delete
 * mode. updateData pushes fresh label lists into those same adapters. Back does not cancel the
 * sheet; it closes only through the close button.
 */
package com.cs.soutian.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.adapter.CanAddSubscribAdapter;
import com.cs.soutian.adapter.MultipleRecyclerAdapter;
import com.cs.soutian.bean.LableBean;
import com.cs.soutian.inter.OnLableClickListener;
import com.cs.soutian.inter.OnLableDeleteListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

public class SubscriptionDialog extends Dialog implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The editor button toggles isEditor and its label between "编辑" and "完成", and sets the
        // own-label adapter's delete mode to match.
        switch (v.getId()) {
            case R.id.subscribe_editor:
                if (isEditor) {
                    subscribe_editor.setText("编辑");
                    isEditor = false;
                    if (adapter != null) {
                        adapter.setCanDelete(false);
                    }
                } else {
                    subscribe_editor.setText("完成");
                    isEditor = true;
                    if (adapter != null) {
                        adapter.setCanDelete(true);
                    }
                }
                // A full rebind is needed so that every visible label redraws in the new delete
                // mode.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.subscribe_close:
                dismiss();
                break;
        }
    }


    private RelativeLayout subscribe_close;
    private TextView subscribe_editor;
    RecyclerView mine_subscribe;
    RecyclerView add_subscribe;
    private Context context;

    LableBean lableBean;

    MultipleRecyclerAdapter adapter;

    CanAddSubscribAdapter addSubscribAdapter;

    OnLableDeleteListener deleteListener;

    OnLableClickListener lableClickListener;

    /**
     * updateData replaces the stored bean and refreshes both adapters. It relies on onCreate
     * having already created the adapters for whichever lists are present.
     */
    public void updateData(LableBean newlableBean) {
        this.lableBean = newlableBean;
        if (lableBean != null && lableBean.getData() != null) {
            if (lableBean.getData().getMy_label() != null) {
                adapter.update(lableBean.getData().getMy_label());
            }
            if (lableBean.getData().getLabels() != null) {
                addSubscribAdapter.update(lableBean.getData().getLabels());
            }
        }
    }

    /**
     * With this constructor, lableBean and both listeners stay null, so onCreate sets up neither
     * list.
     */
    public SubscriptionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SubscriptionDialog(@NonNull Context context, LableBean lableBean, OnLableClickListener clickListener, OnLableDeleteListener deleteListener) {
        super(context);
        this.context = context;
        this.lableBean = lableBean;
        this.lableClickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent; the window size is set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_subscription, null);
        setContentView(view);
        mine_subscribe = view.findViewById(R.id.mine_subscribe);
        add_subscribe = view.findViewById(R.id.add_subscribe);
        subscribe_close = view.findViewById(R.id.subscribe_close);
        subscribe_editor = view.findViewById(R.id.subscribe_editor);


        //获得dialog的window窗口
        Window dialogWindow = this.getWindow();
        //设置window的gravity
        dialogWindow.setGravity(Gravity.BOTTOM);
        // With cancelable off, the back key does not close the sheet, so the close button is the
        // only way out.
        setCancelable(false);

        //获得window窗口的属性
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        // Integer division happens before doubling, so a 1000 px display gives 333 × 2 = 666 px,
        // slightly under two thirds.
        p.height = (d.getHeight() / 3) * 2;

        getWindow().setAttributes(p);     //设置生效
        getWindow().setWindowAnimations(R.style.mystyle);   //设置窗口弹出动画


        //事件监听
        subscribe_editor.setOnClickListener(this);
        subscribe_close.setOnClickListener(this);


        // A RecyclerView needs its own layout manager instance, so two are made. Each lays labels
        // left to right, wraps to new rows, and has its own vertical scrolling turned off.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Each list is set up only when its data is present; otherwise its adapter stays null,
        // which is why onClick checks for null.
        if (lableBean != null && lableBean.getData() != null) {
            if (lableBean.getData().getMy_label() != null) {
                mine_subscribe.setLayoutManager(flexboxLayoutManager);
                mine_subscribe.setNestedScrollingEnabled(false);
                adapter = new MultipleRecyclerAdapter(context, lableBean.getData().getMy_label(), deleteListener);
                mine_subscribe.setAdapter(adapter);
            }
            if (lableBean.getData().getLabels() != null) {

                add_subscribe.setLayoutManager(flexboxLayoutManager1);
                add_subscribe.setNestedScrollingEnabled(false);
                addSubscribAdapter = new CanAddSubscribAdapter(context, lableBean.getData().getLabels(), lableClickListener);
                add_subscribe.setAdapter(addSubscribAdapter);
            }
        }

    }

    /**
     * The sheet starts outside delete mode; onClick flips this flag.
     */
    private boolean isEditor = false;


}
