/*
 * Lists support phone numbers, labelling each row with a fixed prefix and its 1-based position.
 * Tapping a number opens an ActionSheetDialog titled with that number and offering two actions.
 * The first copies the number to the system clipboard and confirms with a toast. The second checks
 * the CALL_PHONE permission through PermissionsUtils and, once it passes, places the call straight
 * away with ACTION_CALL.
 */
package com.cs.soutian.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.util.PermissionsUtils;
import com.cs.soutian.util.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;

public class ConsumerHotlineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ConsumerHotlineAdapter() {
        super(R.layout.item_consumer_hotline, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView consumerHotline = (TextView) helper.itemView.findViewById(R.id.consumer_hotline);
        TextView consumerName = (TextView) helper.itemView.findViewById(R.id.consumer_name);
        // The adapter position is 0-based, so adding 1 numbers the first row as 1.
        consumerName.setText("在线客服" + (helper.getAdapterPosition() + 1));
        consumerHotline.setText(item);
        consumerHotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's string is passed on as is: it becomes the dialog title, the clipboard
                // text and the tel: URI.
                callPhoneDialog(item);
            }
        });

    }

    private void callPhoneDialog(final String mobile) {
        // The order of these entries fixes the positions checked in the item handler: 0 copies and
        // 1 calls.
        String[] operation = new String[]{"复制号码", "拨打电话"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, operation, null);

        // The dialog is styled and shown here; the item listener is attached after show() and is
        // in place before the user can tap an entry.
        dialog.isTitleShow(true)
                .title(mobile)
                .titleTextColor(mContext.getResources().getColor(R.color.color_333))
                .titleTextSize_SP(14.5f)
                .itemTextColor(mContext.getResources().getColor(R.color.color_5a5a5a))
                .cancelText(mContext.getResources().getColor(R.color.color_959595)).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch dismisses the dialog before acting; positions other than 0 and 1 do
                // nothing.
                if (position == 0) {
                    dialog.dismiss();
                    ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cbm.setPrimaryClip(ClipData.newPlainText("Label", mobile));
                    ToastUtils.showToast("已复制到剪切板");
                } else if (position == 1) {
                    dialog.dismiss();
                    // ACTION_CALL starts the call without the dialer. On Android 6 and later it
                    // needs the CALL_PHONE permission granted at runtime, or startActivity throws
                    // a SecurityException, so a missing permission is asked for first and the
                    // user taps again once it is granted.
                    String[] permission = {Manifest.permission.CALL_PHONE};
                    // mContext is cast to Activity for the permission request, so the adapter must
                    // be built within an Activity.
                    PermissionsUtils.getInstance().chekPermissions((Activity) mContext, permission, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + mobile);
                            intent.setData(data);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void forbitPermissons() {
                        }
                    });
                }
            }
        });
    }
}
