/*
 * Lets the user edit their nickname and avatar. Existing values come from the serialized "myInfo"
 * extra. Tapping the avatar opens an action sheet that starts SelectPhotoActivity for camera or
 * album with request code 9, and the returned path is kept in imagePath and previewed. Save checks
 * the nickname, shows a loading dialog and runs saveInfomation on a new thread, which posts a
 * multipart form with OkHttp and reports the outcome to a main-thread Handler as what codes 1, 0
 * or -1. The presenter's update callbacks are handled separately and treat code 200 as success.
 */
package com.cs.soutian.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.base.ApiService;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.R;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.bean.MyInfoBean;
import com.cs.soutian.customview.CustomLoadingDialog;
import com.cs.soutian.presenter.UpdateUserInfoPresenter;
import com.cs.soutian.util.ImageLoader;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.MineUserInfoVew;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easytitlebar.view.EasyTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MineUserInfoActivity extends BaseMvpActivity<UpdateUserInfoPresenter> implements MineUserInfoVew {
    @BindView(R.id.mine_info_titleBar)
    EasyTitleBar mine_info_titleBar;
    @BindView(R.id.nick_tv)
    EditText nick_tv;
    @BindView(R.id.head_iv)
    RoundedImageView head_iv;
    /**
     * Created on the first save and reused for later saves.
     */
    CustomLoadingDialog progressDialog;
    /**
     * Written by the background thread in saveInfomation and read by the handler for what 0, so it
     * must be set before that message is sent.
     */
    CommentResult result;
    private MyInfoBean myInfo;
    ActionSheetDialog dialog;
    /**
     * The same intent is reused for both picker choices. Extras from an earlier choice, such as
     * maxCount, stay on it.
     */
    Intent intent = new Intent();//选择图片的跳转
    ArrayList<String> oriPath = null;
    /**
     * Stays null until a photo is picked, and null selects the nickname-only request in
     * saveInfomation.
     */
    private String imagePath = null;
    @Override
    protected UpdateUserInfoPresenter createPresenter() {
        return new UpdateUserInfoPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        // Null when the extra is absent; bindViews checks for that before filling the fields.
        myInfo = (MyInfoBean) getIntent().getSerializableExtra("myInfo");
        setContentView(R.layout.activity_mine_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews() {
        TextView save_tv = new TextView(this);
        save_tv.setText("保存");
        save_tv.setTextColor(getResources().getColor(R.color.color_333));
        save_tv.setTextSize(15);
        save_tv.setPadding(0, 0, 15, 0);
        // setListener fetches this view as getRightLayout(0), so it relies on this being the first
        // right view added.
        mine_info_titleBar.addRightView(save_tv);
        if (myInfo != null) {
            // The avatar is loaded only when the server gave one, so the layout's default image
            // stays otherwise.
            if (myInfo.getData().getAvatar()!=null){
                ImageLoader.defaultWith(mContext, myInfo.getData().getAvatar(), head_iv);
            }
            nick_tv.setText( myInfo.getData().getNickname());
        }
    }

    @Override
    protected void setListener() {
        mine_info_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mine_info_titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; a nickname of spaces passes.
                if (nick_tv.getText().toString().equals("")){
                    ToastUtils.showToast("请填写姓名");
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new CustomLoadingDialog(MineUserInfoActivity.this, R.style.myProgressDialog);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//此句代码设置无标题
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.show();
                // execute() in saveInfomation blocks, so it runs off the main thread, and all UI
                // work returns through the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveInfomation(CommonAclient.host() + ApiService.UPDATE_USER_INFO, imagePath);
                    }
                }).start();
            }
        });

    }

    @OnClick(R.id.head_ll)
    @Nullable
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.head_ll:
                showActionSheetDialog();
                break;
        }
    }

    public void saveInfomation(final String url, String filePath) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Adds the stored token as an Authorization header on every request made by this client.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("Authorization", SharedPreferencesManager.getToken());
                return chain.proceed(builder.build());
            }
        });
        //设置超时

        OkHttpClient client = builder
                .connectTimeout(60, TimeUnit.SECONDS)//连接超时时间
                .readTimeout(60, TimeUnit.SECONDS)//读操作超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//写操作超时时间
                .build();
        RequestBody fileBody = null;
        if (filePath != null) {
            File file = new File(filePath);
            // The part is declared image/png whatever format the picked file actually has.
            fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        }
        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody body = null;
        // Without a picture, the form carries the nickname plus the token as a form field. With
        // one, it carries the file under "image", named by its path, plus the nickname.
        if (filePath == null) {
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("nickname", nick_tv.getText().toString())
                    .addFormDataPart("Authorization", SharedPreferencesManager.getToken())
                    .build();
        } else {
            body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", filePath, fileBody)
                    .addFormDataPart("nickname", nick_tv.getText().toString())
                    .build();
        }
        //创建Request
        final Request request = new Request.Builder().url(url).post(body).build();
        String responseBody = null;
        try {
            // Blocks until the response or a 60 s timeout; an IOException leaves responseBody null, which
            // maps to what -1.
            responseBody = client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //发给handler处理
        if (responseBody != null) {
            //解析 key value配对
            Gson gson = new Gson();
            try {
                result = gson.fromJson(responseBody, CommentResult.class);
            } catch (JsonSyntaxException e) {
                result = null;
            }
            // On 2000 the uploaded path is kept and what 1 is sent; other codes send 0 so the
            // handler shows result's msg. An empty or non-JSON body (an error page) sends -1.
            if (result == null) {
                handler.sendEmptyMessage(-1);
            } else if (result.getCode() == 2000) {
                this.imagePath = filePath;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }

        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast("保存信息成功");
                    // The dialog is dismissed before finish so it does not outlive the window.
                    progressDialog.dismiss();
                    MineUserInfoActivity.this.finish();
                    Intent intent = new Intent();
                    intent.setAction("finishActivity");
                    // After closing this screen, a "finishActivity" broadcast is sent so receivers
                    // of that action can also close.
                    sendBroadcast(intent);
                    break;
                case 0:
                    // Reads the result parsed by the background thread; only non-null results with
                    // a non-2000 code reach this case.
                    ToastUtils.showToast(result.getMsg());
                    progressDialog.dismiss();
                    break;
                case -1:
                    ToastUtils.showToast("保存信息失败");
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    private void showActionSheetDialog() {
        // Index 0 is the camera and index 1 the album, matching the positions checked in the
        // listener.
        String[] stringItems = { "拍摄", "从手机相册选择" };
        if (dialog == null) {
            // Built once; the style settings and click listener are applied again on every show.
            dialog = new ActionSheetDialog(mContext, stringItems, null);
        }
        dialog.isTitleShow(false)
                .titleTextSize_SP(14.5f)
                .itemTextColor(getResources().getColor(R.color.color_959595))
                .cancelText(getResources().getColor(R.color.color_5a5a5a)).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    intent.setClass(MineUserInfoActivity.this, SelectPhotoActivity.class);
                    // ForWhat 2 opens the camera. Both branches share request code 9, which
                    // onActivityResult checks.
                    intent.putExtra("ForWhat", 2);//1是相册，2是相机
                    intent.putExtra("flag",0);
                    startActivityForResult(intent, 9);
                    dialog.dismiss();
                } else if (position == 1) {
                    intent.setClass(MineUserInfoActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("ForWhat", 1);//1是相册，2是相机
                    intent.putExtra("flag",0);
                    // The album picker is limited to one image, which fits onActivityResult using
                    // only the first path.
                    intent.putExtra("maxCount",1);
                    startActivityForResult(intent, 9);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void upateUserInfoSuccess(String response) {
        CommentResult commentResult =new Gson().fromJson(response, CommentResult.class);
        // This presenter path treats 200 as success, unlike the 2000 checked in saveInfomation.
        if (commentResult.getCode() == 200){
            ToastUtils.showToast("修改成功");
        }else {
            ToastUtils.showToast(commentResult.getMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9 && resultCode == RESULT_OK) {
            // Only the first returned path is used. A cancelled pick or an empty list leaves the
            // previous imagePath and preview unchanged.
            oriPath = data.getStringArrayListExtra("oriPathList");
            if (oriPath != null && !oriPath.isEmpty()) {
                imagePath = oriPath.get(0);
                ImageLoader.headWith(this,imagePath,head_iv);
            }
        }
    }

    @Override
    public void upateUserInfoFailed() {
        ToastUtils.showToast("修改个人信息失败");
        // A failed presenter update also closes the screen, so unsaved edits are dropped.
        finish();
    }

}
