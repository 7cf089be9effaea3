// Stand-in for FlycoDialog (not served here): what NormalDialog and MaterialDialog share, a real
// android.app.Dialog whose title, content and button row are built in code when it is shown.
// Own code, written from the app's callers.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Keeps every setting in a field set by the fluent setters, which return the subclass type through
 * self() so chains stay typed. It builds the whole view in show(), so settings changed after
 * show() wait for the next show(). show() sizes the window to 85% of the screen width and then
 * starts the enter animation on the new root. dismiss() plays the exit animation only when the
 * dialog is showing and has both an exit animation and a root. While that animation runs, the
 * dismissing flag ignores repeated calls, and the real dismiss runs in onAnimationEnd. The row
 * holds btnNum buttons: a button past the end of the texts gets empty text, and one past the end
 * of the colours or sizes reuses the last entry. A button with a listener calls only that
 * listener, which has to dismiss the dialog itself.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {
    /** Material look: text aligned left, buttons at the right. Otherwise buttons share the row. */
    private final boolean material;

    private String title = "提示";
    private boolean titleShow = true;
    private int titleTextColor = 0xFF333333;
    private float titleTextSize = 17;
    private String content = "";
    private int contentTextColor = 0xFF383838;
    private float contentTextSize = 14;
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnTextColors = {0xFF333333};
    private float[] btnTextSizes = {15};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    protected int btnNum = 2;
    /** Centres title and content (NormalDialog.STYLE_TWO). */
    protected boolean centered;
    protected BaseAnimatorSet showAnim;
    protected BaseAnimatorSet dismissAnim;

    private View root;
    private boolean dismissing;

    protected BaseAlertDialog(Context context, boolean material) {
        super(context);
        this.material = material;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        this.title = title;
        return self();
    }

    public T isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return self();
    }

    public T titleTextColor(int color) {
        this.titleTextColor = color;
        return self();
    }

    public T titleTextSize(float sp) {
        this.titleTextSize = sp;
        return self();
    }

    public T content(String content) {
        this.content = content;
        return self();
    }

    public T contentTextColor(int color) {
        this.contentTextColor = color;
        return self();
    }

    public T contentTextSize(float sp) {
        this.contentTextSize = sp;
        return self();
    }

    /** Button texts, left to right. */
    public T btnText(String... texts) {
        this.btnTexts = texts;
        return self();
    }

    /** Button colours, left to right; the last one also serves the buttons after it. */
    public T btnTextColor(int... colors) {
        this.btnTextColors = colors;
        return self();
    }

    /** Button text sizes (sp), left to right; the last one also serves the buttons after it. */
    public T btnTextSize(float... sizes) {
        this.btnTextSizes = sizes;
        return self();
    }

    /** Listeners of the buttons, left to right. A button without one dismisses the dialog. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void show() {
        root = createView();
        setContentView(root);
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
        if (showAnim != null) {
            showAnim.createAnimator(root).start();
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null || root == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animator exit = dismissAnim.createAnimator(root);
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissing = false;
                BaseAlertDialog.super.dismiss();
            }
        });
        exit.start();
    }

    private View createView() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(material ? 2 : 5));
        layout.setBackground(bg);
        int textGravity = centered ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;

        if (titleShow) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(textGravity);
            titleView.setPadding(dp(20), dp(15), dp(20), 0);
            layout.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        contentView.setGravity(textGravity);
        contentView.setMinHeight(dp(50));
        contentView.setPadding(dp(20), dp(12), dp(20), dp(15));
        layout.addView(contentView);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (material) {
            row.setGravity(Gravity.END);
            row.setPadding(dp(10), 0, dp(10), dp(10));
        } else {
            View line = new View(context);
            line.setBackgroundColor(0xFFE5E5E5);
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TypedValue pressed = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, pressed, true);
        for (int i = 0; i < btnNum; i++) {
            if (i > 0 && !material) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE5E5E5);
                row.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setText(i < btnTexts.length ? btnTexts[i] : "");
            button.setTextColor(btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[Math.min(i, btnTextSizes.length - 1)]);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(pressed.resourceId);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            if (material) {
                button.setPadding(dp(15), dp(10), dp(15), dp(10));
                row.addView(button);
            } else {
                row.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1));
            }
        }
        layout.addView(row);
        return layout;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
