package com.cs.soutian.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.soutian.R;

/**
 * Shown by a list adapter when its list is empty: a grey block above a centred text. It is built
 * with the application context, so it uses no Activity and no theme attributes.
 * type 1: a search found nothing; 5: the user has posted nothing yet; any other: no data.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context, int type) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = (int) (60 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        TextView text = (TextView) findViewById(R.id.empty_text);
        if (type == 1) {
            text.setText("没有搜索到相关内容");
        } else if (type == 5) {
            text.setText("您还没有发布内容");
        } else {
            text.setText("暂无数据");
        }
    }
}
