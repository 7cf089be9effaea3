/*
 * Confirmation dialog for cancelling an order. Confirm hands the id stored by setOrderId to the
 * ComfireCancelOrderListener and then dismisses; cancel just dismisses. setOrderId should run
 * before the confirm tap, since until then the listener receives null. Views are bound by
 * ButterKnife after the content view is set in onCreate.
 */
package com.cs.soutian.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.soutian.R;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    private Context context;
    @BindView(R.id.cancel_order_comfire)
    TextView cancel_order_comfire;
    @BindView(R.id.cancel_order_cancle)
    TextView cancel_order_cancle;
    /**
     * Read only when confirm is tapped, so a later setOrderId while the dialog shows changes which
     * id is passed.
     */
    String orderId;
    ComfireCancelOrderListener listener;

    /**
     * The only constructor that stores a listener.
     */
    public CancelOrderDialog(@NonNull Context context, ComfireCancelOrderListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public CancelOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null));
        ButterKnife.bind(this);
        init();
        cancel_order_comfire.setOnClickListener(this);
        cancel_order_cancle.setOnClickListener(this);
    }

    private void init() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_order_cancle:
                dismiss();
                break;
            case R.id.cancel_order_comfire:
                // The listener runs before dismiss, while the dialog is still showing. The themed
                // constructor sets none, and confirm then only dismisses.
                if (listener != null) {
                    listener.comfireCancelOrder(orderId);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the order id current at the confirm tap, which is null if setOrderId was never
     * called.
     */
    public interface ComfireCancelOrderListener {
        public void comfireCancelOrder(String orderId);
    }
}
