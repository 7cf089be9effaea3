/*
 * A RelativeLayout that measures itself as a square whose side is the width it is offered.
 */
package com.cs.soutian.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的容器布局
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    /**
     * The first pass takes the default sizes from the specs. Both specs are then rebuilt as
     * EXACTLY the measured width, and the offered height is discarded. For example, a width of
     * AT_MOST 400 with a height of AT_MOST 900 gives 400 × 400, and an UNSPECIFIED width gives 0 ×
     * 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置宽度为：按照测量不指定模式来取默认值，即为：宽度的尺寸
        int width = getDefaultSize(0, widthMeasureSpec);
        // 设置高度为：按照测量不指定模式来取默认值，即为：高度的尺寸
        int height = getDefaultSize(0, heightMeasureSpec);
        // 设置该控件的宽以及高
        setMeasuredDimension(width, height);
        //宽高都按测量出的宽度设置，使布局成为正方形
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
