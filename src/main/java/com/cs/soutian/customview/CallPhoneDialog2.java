/*
 * Dialog that shows a phone number and dials it on confirm once the CALL_PHONE permission passes.
 * The label shows the number given to the three-argument constructor, or the value stored under
 * soutiankefu_phone when that number is null or empty. The call then dials whatever the label
 * holds, so display and call use one value. Cancel only dismisses, and a denial shows a toast
 * while the dialog stays open.
 */
package com.cs.soutian.customview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.soutian.R;
import com.cs.soutian.util.PermissionsUtils;
import com.cs.soutian.util.SharedPreferencesManager;

public class CallPhoneDialog2 extends Dialog implements View.OnClickListener {

    private Context context;
    @BindView(R.id.call_phone_comfire)
    TextView call_phone_comfire;
    @BindView(R.id.call_phone_cancle)
    TextView call_phone_cancle;
    @BindView(R.id.phone)
    TextView phone_tv;
    /**
     * Empty by default, so a dialog built with the themed constructor falls back to the stored
     * number in onCreate.
     */
    String phone="";
    Activity activity;

    /**
     * Only this constructor sets phone. Confirm uses activity, which the themed constructor takes
     * from an Activity context.
     */
    public CallPhoneDialog2(Activity activity, @NonNull Context context, String phone) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.phone = phone;
    }

    public CallPhoneDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which searches the window's decor
        // view for the bound ids.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_kefu_phone_tip2, null));

        ButterKnife.bind(this);
        // Example: a phone of "" or null shows the stored number, while "123" is shown as given.
        if(phone != null && !phone.equals("")){
            phone_tv.setText(phone);
        }else{
            phone_tv.setText(SharedPreferencesManager.getValue("soutiankefu_phone"));
        }
        call_phone_comfire.setOnClickListener(this);
        call_phone_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_phone_cancle:
                dismiss();
                break;
            case R.id.call_phone_comfire:
                String[] permission = {Manifest.permission.CALL_PHONE};
                // chekPermissions reports through permissionsResult below. The dialog stays
                // showing until the grant path dismisses it.
                PermissionsUtils.getInstance().chekPermissions(activity, permission, permissionsResult);
                break;
        }
    }

    /**
     * Dialing reads the label that onCreate filled. A confirm tap can only reach this after
     * onCreate, because the click listeners are attached there.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Dials the number shown, which is the stored value when phone is null or empty.
            intent.setData(Uri.parse("tel:" + phone_tv.getText()));
            activity.startActivity(intent);
            dismiss();
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(context, "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };
}
