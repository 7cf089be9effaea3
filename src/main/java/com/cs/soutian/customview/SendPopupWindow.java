/*
 * Inflates a three-row layout into a focusable PopupWindow and turns taps on its rows into
 * onSelect calls carrying the tapped view and a row index.
 */
package com.cs.soutian.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cs.soutian.R;

/**
 * Drop-down with three rows: 发布文章 (0), 发布招聘 (1) and 发布求职 (2). A tap reports the row to the
 * listener, which dismisses the popup itself. A tap outside dismisses it.
 */
public class SendPopupWindow extends PopupWindow implements View.OnClickListener {

    private OnSelectListener listener;

    public SendPopupWindow(Activity activity, OnSelectListener listener) {
        // The layout is inflated with no parent, so the root's layout params are dropped and the
        // window sizes itself by WRAP_CONTENT. The final true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.view_send_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // listener is not checked for null, so a row tap with a null listener would throw.
        this.listener = listener;
        // Outside touches reach the popup, which dismisses on them. The transparent background set
        // next leaves only the inflated rows visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getContentView();
        view.findViewById(R.id.send_article).setOnClickListener(this);
        view.findViewById(R.id.send_recruitment).setOnClickListener(this);
        view.findViewById(R.id.send_job_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_article:
                listener.onSelect(view, 0);
                break;
            case R.id.send_recruitment:
                listener.onSelect(view, 1);
                break;
            case R.id.send_job_search:
                listener.onSelect(view, 2);
                break;
        }
    }

    public interface OnSelectListener {
        void onSelect(View view, int position);
    }
}
