// Stand-in for EasyTitleBar (com.next.easytitlebar, not served here): a title bar with a back
// area on the left (a "<" that finishes the Activity unless the app sets its own listener), a
// centred title and a right area for the app's own views. XML: app:Easy_title,
// app:Easy_titleColor, app:Easy_background; anything unset takes the defaults set through init().
package com.next.easytitlebar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.soutian.R;

public class EasyTitleBar extends RelativeLayout {

    private static int sBackgroundRes;
    private static int sTitleSize = 18;
    private static boolean sShowLine;
    private static int sMenuTextSize = 16;
    private static int sTitleColor = Color.BLACK;
    private static int sMenuTextColor = Color.BLACK;
    private static int sTitleBarHeight = 50;

    private final LinearLayout mLeftLayout;
    private final LinearLayout mRightLayout;
    private final TextView mTitleView;

    public EasyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyTitleBar);
        if (a.hasValue(R.styleable.EasyTitleBar_Easy_background)) {
            setBackgroundColor(a.getColor(R.styleable.EasyTitleBar_Easy_background, 0));
        } else if (getBackground() == null && sBackgroundRes != 0) {
            setBackgroundColor(ContextCompat.getColor(context, sBackgroundRes));
        }
        int padding = dp(15);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(sMenuTextSize);
        back.setTextColor(a.getColor(R.styleable.EasyTitleBar_Easy_titleColor, sMenuTextColor));
        back.setPadding(padding, 0, padding, 0);
        mLeftLayout.addView(back);
        mLeftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftLayout, leftParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightLayout, rightParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(sTitleSize);
        mTitleView.setTextColor(a.getColor(R.styleable.EasyTitleBar_Easy_titleColor, sTitleColor));
        mTitleView.setText(a.getString(R.styleable.EasyTitleBar_Easy_title));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        if (sShowLine) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#e5e5e5"));
            LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lineParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(line, lineParams);
        }
        a.recycle();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the layout gives an exact height, the bar is titleBarHeight dp tall.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(sTitleBarHeight) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The back area; its default click finishes the Activity. */
    public ViewGroup getLeftLayout() {
        return mLeftLayout;
    }

    /** The view at this index among those added with addRightView. */
    public View getRightLayout(int index) {
        return mRightLayout.getChildAt(index);
    }

    public void addLeftView(View view) {
        mLeftLayout.addView(view);
    }

    public void addRightView(View view) {
        mRightLayout.addView(view);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /** Sets the defaults of every title bar created afterwards. */
    public static Builder init() {
        return new Builder();
    }

    public static class Builder {

        public Builder backgroud(int colorRes) {
            sBackgroundRes = colorRes;
            return this;
        }

        /** In sp. */
        public Builder titleSize(int size) {
            sTitleSize = size;
            return this;
        }

        public Builder showLine(boolean showLine) {
            sShowLine = showLine;
            return this;
        }

        /** In sp; used by the back mark. */
        public Builder menuTextSize(int size) {
            sMenuTextSize = size;
            return this;
        }

        public Builder titleColor(int color) {
            sTitleColor = color;
            return this;
        }

        /** Used by the back mark. */
        public Builder menuTextColor(int color) {
            sMenuTextColor = color;
            return this;
        }

        /** In dp. */
        public Builder titleBarHeight(int height) {
            sTitleBarHeight = height;
            return this;
        }
    }
}
