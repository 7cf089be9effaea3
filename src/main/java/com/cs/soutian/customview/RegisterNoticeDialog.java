/*
 * Shows a title-less notice dialog whose only way out is the agree button, which hands control to
 * an AgreeRegisterListener.
 */
package com.cs.soutian.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cs.soutian.R;

/**
 * First-run notice about the user agreement and privacy policy. It cannot be cancelled; 同意 calls
 * the listener, which dismisses the dialog.
 */
public class RegisterNoticeDialog extends Dialog {

    private AgreeRegisterListener listener;

    public RegisterNoticeDialog(Context context, AgreeRegisterListener listener) {
        super(context);
        this.listener = listener;
        // requestWindowFeature must come before any content is set. Calling it in the constructor
        // puts it ahead of the setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps are ignored, so the dialog stays open until the listener
        // dismisses it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_notice);
        findViewById(R.id.register_notice_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.argeeRegsiter();
            }
        });
    }

    public interface AgreeRegisterListener {
        void argeeRegsiter();
    }
}
