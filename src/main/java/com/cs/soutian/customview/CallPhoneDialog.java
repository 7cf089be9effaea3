/*
 * Dialog that shows the support phone number stored under soutiankefu_phone and calls it on
 * confirm. Confirm asks PermissionsUtils for CALL_PHONE on behalf of the dialog's activity. When
 * granted, the callback reads the stored number again, starts an ACTION_CALL intent and dismisses;
 * when refused, it shows a toast and the dialog stays open. Cancel dismisses, and when flag is set
 * it also finishes the activity.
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

public class CallPhoneDialog extends Dialog implements View.OnClickListener {

    private Context context;
    @BindView(R.id.call_phone_comfire)
    TextView call_phone_comfire;
    @BindView(R.id.call_phone_cancle)
    TextView call_phone_cancle;
    @BindView(R.id.phone)TextView phone;
    Activity activity;
    /**
     * The only constructor that sets activity, which the permission check, the call intent and the
     * flag path all use.
     */
    public CallPhoneDialog(Activity activity,@NonNull Context context) {
        super(context);
        this.context = context;
        this.activity=activity;
    }

    public CallPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    /**
     * False by default. When setFlag(true) was called before the cancel tap, cancel also finishes
     * activity.
     */
    boolean flag;
    public void setFlag(boolean flag){
        this.flag=flag;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which finds the bound views inside the
        // window's decor view.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_kefu_phone_tip, null));
        ButterKnife.bind(this);
        call_phone_comfire.setOnClickListener(this);
        call_phone_cancle.setOnClickListener(this);
        // The label is built once, when the dialog is first created, whereas passPermissons reads
        // the stored value again at call time.
        phone.setText("有疑问请拨打客服电话\n\n"+SharedPreferencesManager.getValue("soutiankefu_phone"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_phone_cancle:
                dismiss();
                if(flag){
                    activity.finish();
                }
                break;
            case R.id.call_phone_comfire:
                String[] permission = {Manifest.permission.CALL_PHONE};
                PermissionsUtils.getInstance().chekPermissions(activity, permission, permissionsResult);
                break;
        }
    }
    /**
     * Callback handed to chekPermissions. ACTION_CALL places the call directly instead of opening
     * the dialer, which is why the CALL_PHONE grant is checked first.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+SharedPreferencesManager.getValue("soutiankefu_phone")));
            activity.startActivity(intent);
            dismiss();
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(context, "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };
}
