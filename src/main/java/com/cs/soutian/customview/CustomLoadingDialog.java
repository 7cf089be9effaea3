package com.cs.soutian.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.cs.soutian.R;

/**
 * Loading dialog with a spinner and a line of text. setContent works before and after show().
 */
public class CustomLoadingDialog extends ProgressDialog {

    private TextView contentView;
    private String content = "加载中...";

    public CustomLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the platform progress layout with our own.
        setContentView(R.layout.view_custom_loading);
        contentView = (TextView) findViewById(R.id.loading_content);
        contentView.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }
}
