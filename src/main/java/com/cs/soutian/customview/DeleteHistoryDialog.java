/*
 * Shows a cancel and confirm dialog and passes the confirm choice to a caller-supplied Handler as
 * message 1. The clearing therefore runs later, on that Handler's looper thread.
 */
package com.cs.soutian.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cs.soutian.R;

/**
 * Asks before clearing the whole search history. 确认 sends message 1 to the handler, which does
 * the clearing; both buttons close the dialog.
 */
public class DeleteHistoryDialog extends Dialog implements View.OnClickListener {

    private Handler handler;

    public DeleteHistoryDialog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_history);
        // Listeners are attached in onCreate, which runs on the first show.
        findViewById(R.id.delete_history_cancel).setOnClickListener(this);
        findViewById(R.id.delete_history_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_history_cancel:
                dismiss();
                break;
            case R.id.delete_history_confirm:
                // The message is queued before dismiss, and the handler's handleMessage must test
                // for what == 1. It runs only after this click returns, and a null handler would
                // throw here.
                handler.sendEmptyMessage(1);
                dismiss();
                break;
        }
    }
}
