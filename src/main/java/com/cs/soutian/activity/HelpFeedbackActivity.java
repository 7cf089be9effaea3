/*
 * Collects feedback text, an optional phone or e-mail contact and photos, then submits them
 * through the presenter. Photos are chosen in SelectPhotoActivity and come back through
 * onActivityResult as paths. These paths are appended to selectPhotoPath and shown by PhotoAdapter
 * in a horizontal list. Without photos, submit calls the presenter with an empty picture string.
 * With photos, a worker thread copies entries containing http, uploads the others one by one
 * through uploadPhoto, and joins the URLs with commas in sb. The handler then submits the feedback
 * or reports an upload error on the main thread, and the presenter callbacks close the progress
 * dialog.
 */
package com.cs.soutian.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cs.soutian.adapter.PhotoAdapter;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.bean.UploadResponse;
import com.cs.soutian.customview.CustomLoadingDialog;
import com.cs.soutian.inter.PhotoDeleteListener;
import com.cs.soutian.presenter.HelpFeedbackPresenter;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.HelpFeedbackVew;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.next.easytitlebar.view.EasyTitleBar;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HelpFeedbackActivity extends BaseMvpActivity<HelpFeedbackPresenter> implements HelpFeedbackVew, PhotoDeleteListener {

    @BindView(R.id.help_feedback_titleBar)
    EasyTitleBar help_feedback_titleBar;
    @BindView(R.id.help_feedback_number)
    TextView help_feedback_number;
    @BindView(R.id.help_feedback_content)
    EditText help_feedback_content;
    @BindView(R.id.photo_list)
    RecyclerView photo_list;
    @BindView(R.id.input_phone_or_email)
    EditText input_phone_or_email;
    @BindView(R.id.commit_feedback)
    TextView commit_feedback;

    private final static int IMAGE_PICKER = 0xC9;
    PhotoAdapter adapter;
    /**
     * A single Intent is reused for both picker choices, so a maxCount extra set by an album pick
     * is still attached on a later camera pick.
     */
    Intent intent = new Intent();
    /**
     * Passed as maxCount only to the album picker and limits one pick; repeated picks keep adding
     * to selectPhotoPath.
     */
    int maxSize = 3;
    ActionSheetDialog sheetDialog;
    /**
     * Collects every path the picker returns; onPhotoDelete removes items by the same position the
     * adapter shows.
     */
    private List<String> selectPhotoPath = new ArrayList<String>();
    //原始的文件数据
    List<String> oriPath;
    private Gson gson = new Gson();

    @Override
    protected HelpFeedbackPresenter createPresenter() {
        return new HelpFeedbackPresenter(this);
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_help_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        // Built once and reused for every submit; touching outside it does not dismiss it.
        progressDialog = new CustomLoadingDialog(this, R.style.myProgressDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        adapter = new PhotoAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout manager puts the selected photos in a single row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_list.setLayoutManager(mLayoutManager);
        photo_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        help_feedback_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the feedback text is required; the contact field is sent exactly as typed,
                // even when empty.
                if (help_feedback_content.getText().toString().equals("")) {
                    ToastUtils.showToast("请输入意见");
                    return;
                }
                //如果有图片，先上传图片之后提交反馈
                if (!adapter.getData().isEmpty()) {
                    // The dialog stays open across the whole upload and submit chain; only the
                    // handler's error cases or the presenter callbacks close it.
                    progressDialog.show();
                    progressDialog.setContent("上传中...");
                    // Clears URLs left from an earlier attempt, so a retry does not prepend them.
                    sb.delete(0, sb.toString().length());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Items are handled in adapter order, so the joined string keeps that
                            // order. Example with [remote u, local p1, local p2]: u plus a comma
                            // is appended, p1 is uploaded and its URL plus a comma follows, p2 is
                            // uploaded and its URL ends the string with no comma. Only that last
                            // item sends message 1.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                //判读是网络图片还是本地图片
                                if (adapter.getData().get(i).contains("http")) {
                                    // An entry containing http is taken as already uploaded and
                                    // copied unchanged; if it is the last item, it triggers
                                    // submission itself.
                                    if (i != adapter.getData().size() - 1) {
                                        sb.append(adapter.getData().get(i) + ",");
                                    } else {
                                        sb.append(adapter.getData().get(i));
                                        handler.sendEmptyMessage(1);
                                    }
                                    continue;
                                }
                                // A failed upload stops the loop. uploadPhoto has already posted
                                // -1 or -2, so the dialog closes and nothing is submitted.
                                if (!uploadPhoto(CommonAclient.host() + ApiService.UPLOAD_PHOTO, adapter.getData().get(i), i)) {
                                    break;
                                }
                            }
                        }
                    }).start();
                } else {
                    // With no photos, the feedback is submitted directly with an empty picture
                    // string, and no progress dialog is shown on this path.
                    mvpPresenter.feedback(HelpFeedbackActivity.this, help_feedback_content.getText().toString(), input_phone_or_email.getText().toString(), "");
                }

            }
        });

        // Keeps the submit button's state in step with whether the content box is empty.
        help_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkButtonEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.add_photo)
    @Nullable
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //上传照片
            case R.id.add_photo:
                uploadPhotoDialog();
                break;
        }
    }

    /**
     * Enables commit_feedback only while the content box has text, and switches its background
     * between color_ff4452 and color_efefef.
     */
    public void checkButtonEnable() {
        if (help_feedback_content.getText().toString().equals("")) {
            commit_feedback.setEnabled(false);
            commit_feedback.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        } else {
            commit_feedback.setEnabled(true);
            commit_feedback.setBackgroundColor(getResources().getColor(R.color.color_ff4452));
        }
    }

    private void uploadPhotoDialog() {
        final String[] stringItems = {"拍照", "本地相册"};
        // The sheet is created once and reused, and its item listener is set again on every
        // opening, replacing the previous one.
        if (sheetDialog == null) {
            sheetDialog = new ActionSheetDialog(mContext, stringItems, null);
        }
        sheetDialog.isTitleShow(false)
                .titleTextSize_SP(14.5f)
                .itemTextColor(getResources().getColor(R.color.color_999))
                .cancelText(getResources().getColor(R.color.color_333))
                .show();
        sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //拍照
                if (position == 0) {
                    // Item 0 opens the camera and item 1 the album. Both start SelectPhotoActivity
                    // with request code 9 and are told apart by the ForWhat extra; only the album
                    // path sets maxCount.
                    intent.setClass(HelpFeedbackActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("ForWhat", 2);
                    startActivityForResult(intent, 9);
                    sheetDialog.dismiss();
                //本地相册
                } else if (position == 1) {
                    intent.setClass(HelpFeedbackActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("ForWhat", 1);
                    intent.putExtra("maxCount", maxSize);
                    startActivityForResult(intent, 9);
                    sheetDialog.dismiss();
                }

            }
        });
    }

    @Override
    public void helpFeedbackSuccess(String body) {
        // The dialog is closed first, because the photo path leaves it open until this callback
        // arrives. A code of 2000 shows the server message and closes the screen. Other codes show
        // the message and keep the form for another try.
        progressDialog.dismiss();
        CommentResult result = gson.fromJson(body, CommentResult.class);
        if (result.getCode() == 2000) {
            ToastUtils.showToast(result.getMsg());
            finish();
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }

    @Override
    public void helpFeedbackFailed() {
        progressDialog.dismiss();
        ToastUtils.showToast("提交反馈失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9:
                if (resultCode == RESULT_OK) {
                    // Only request 9 with RESULT_OK is handled, so a cancelled picker changes
                    // nothing. New paths are appended, so two picks of two photos each give four
                    // entries. The whole accumulated list is then passed to the adapter through
                    // CommonUtil.setListData.
                    oriPath = data.getStringArrayListExtra("oriPathList");
                    if (oriPath != null && !oriPath.isEmpty()) {
                        selectPhotoPath.addAll(oriPath);
                        CommonUtil.setListData(adapter, true, selectPhotoPath, 0, 20, 0);
                    }
                }
                break;
        }
    }

    CustomLoadingDialog progressDialog;

    @Override
    public void onPhotoDelete(int position) {
        // Removes the item at this position from selectPhotoPath and animates the same position
        // out of the list. This only lines up while the adapter shows this list in the same order.
        selectPhotoPath.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /**
     * Message 1 means all URLs are collected, so the feedback is submitted. The progress dialog
     * stays open until helpFeedbackSuccess or helpFeedbackFailed closes it. -1 means the server
     * rejected an upload and its message (obj) is shown; -2 means no usable response was read.
     */
    Handler handler = new Handler() {
        // The handler is created as a field while the activity is constructed on the main thread.
        // handleMessage therefore runs there and may touch views, even though uploadPhoto posts
        // from the worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //全部图片上传完成之后提交反馈
                    mvpPresenter.feedback(HelpFeedbackActivity.this, help_feedback_content.getText().toString(), input_phone_or_email.getText().toString(), sb.toString());
                    break;
                case -1:
                    progressDialog.dismiss();
                    ToastUtils.showToast((String) msg.obj);
                    break;
                case -2:
                    progressDialog.dismiss();
                    ToastUtils.showToast("上传失败");
                    break;
            }
        }
    };

    /**
     * StringBuffer's methods are synchronized, so the worker's appends and the main thread's later
     * read go through the same lock.
     */
    StringBuffer sb = new StringBuffer();


    /**
     * Blocking; call only off the main thread. A new client is built per file, with the stored
     * token as Authorization and 60 s connect, read and write timeouts. The file is posted as
     * multipart part "pic" typed image/png. Returns false when the upload failed.
     */
    public boolean uploadPhoto(String url, String filePath, int index) {
        // The interceptor reads the stored token when each request is sent and adds it as the
        // Authorization header.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("Authorization", SharedPreferencesManager.getToken());
                return chain.proceed(builder.build());
            }
        });
        OkHttpClient client = builder
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        RequestBody body = null;
        if (filePath != null) {
            File file = new File(filePath);
            body = RequestBody.create(MediaType.parse("image/png"), file);
        }
        // The original file path is sent as the file name of the pic part.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("pic", filePath, body)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();


        // result stays null if the call throws or the body is no JSON, which is reported as message -2.
        String responseString = null;
        UploadResponse result = null;
        try {
            // execute blocks this worker thread until a response arrives or a 60 s timeout is
            // reached. The body is read once into a string so it can be both logged and parsed.
            Response response = client.newCall(request).execute();
            responseString = response.body().string();
            result = gson.fromJson(responseString, UploadResponse.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }

        // Logged even when the call failed, in which case the text is null.
        Logger.e("上传结果：" + responseString);

        // Code 2000 with a non-empty data list appends the first URL and returns true. Code 2000
        // with null or empty data, or no parsed result at all, posts -2. Any other code posts -1
        // carrying the server msg. Every path that posts an error returns false.
        if (result != null) {
            if (result.getCode() == 2000) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    //图片链接
                    if (index != adapter.getData().size() - 1) {
                        // Only the first URL in data is used, followed by a comma unless this
                        // index is the adapter's last item, which also posts message 1.
                        sb.append(result.getData().get(0) + ",");
                    } else {
                        sb.append(result.getData().get(0));
                        handler.sendEmptyMessage(1);
                    }
                    return true;
                }
                handler.sendEmptyMessage(-2);
            } else {
                handler.obtainMessage(-1, result.getMsg()).sendToTarget();
            }
        } else {
            handler.sendEmptyMessage(-2);
        }
        return false;
    }
}
