/*
 * Fills three icon-and-text buttons through setData and routes a tap to an
 * OnOperatingClickListener. The listener receives the button number together with the status and
 * position the caller passed in.
 */
package com.cs.soutian.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.inter.OnOperatingClickListener;

/**
 * Three actions on one of the user's posts. setData is called after show() and fills the views
 * made in onCreate. Tapping button k (1 删除, 2 编辑, 3 the status-specific action) dismisses the
 * dialog and calls listener.operatingClick(k, status, position).
 */
public class OperatingArticleDialog extends Dialog {

    private ImageView[] icons;
    private TextView[] texts;
    private View[] buttons;

    public OperatingArticleDialog(Activity activity, Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_operating_article);
        // The three arrays are filled in the same order, so index i in each belongs to button i +
        // 1. setData relies on that order.
        buttons = new View[]{findViewById(R.id.operating_button1), findViewById(R.id.operating_button2), findViewById(R.id.operating_button3)};
        icons = new ImageView[]{(ImageView) findViewById(R.id.operating_icon1), (ImageView) findViewById(R.id.operating_icon2), (ImageView) findViewById(R.id.operating_icon3)};
        texts = new TextView[]{(TextView) findViewById(R.id.operating_text1), (TextView) findViewById(R.id.operating_text2), (TextView) findViewById(R.id.operating_text3)};
    }

    /**
     * Call only after show(), because the arrays stay null until onCreate runs and an earlier call
     * throws a NullPointerException. Each call replaces all three click listeners.
     */
    public void setData(int icon1, int icon2, int icon3, String text1, String text2, String text3,
                        final OnOperatingClickListener listener, final int position, final int status) {
        int[] iconIds = {icon1, icon2, icon3};
        String[] textValues = {text1, text2, text3};
        for (int i = 0; i < 3; i++) {
            // The button number is 1-based, so i = 0 reports 1 and i = 2 reports 3.
            final int button = i + 1;
            icons[i].setImageResource(iconIds[i]);
            texts[i].setText(textValues[i]);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first and the callback runs after. listener must not
                    // be null, or the tap throws.
                    dismiss();
                    listener.operatingClick(button, status, position);
                }
            });
        }
    }
}
