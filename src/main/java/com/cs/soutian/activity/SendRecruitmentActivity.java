/*
 * Screen for composing a new recruitment post or editing an existing one: the user picks a city
 * and a post category through child activities, types a title and content, attaches photos, and
 * publishes. On start it asks the presenter for a content hint, and when an "id" extra was passed
 * it then loads that article to prefill the form. Publishing runs on a worker thread that uploads
 * each local photo with OkHttp and copies entries containing "http" as they are, joining all URLs
 * with commas in the shared StringBuffer. When the last entry is appended, a message to the
 * main-thread Handler triggers the presenter's send or edit call. The presenter answers through
 * the SendArticleView callbacks, which dismiss the loading dialog and close the screen on code
 * 2000.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.soutian.R;
import com.cs.soutian.adapter.PhotoAdapter;
import com.cs.soutian.base.ApiService;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.ArticlDetailBean;
import com.cs.soutian.bean.ArticleHintBean;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.bean.UploadResponse;
import com.cs.soutian.customview.CustomLoadingDialog;
import com.cs.soutian.inter.PhotoDeleteListener;
import com.cs.soutian.presenter.SendArticlePresenter;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.SendArticleView;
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

public class SendRecruitmentActivity extends BaseMvpActivity<SendArticlePresenter> implements SendArticleView, PhotoDeleteListener {
    @BindView(R.id.send_article_titleBar)
    EasyTitleBar send_article_titleBar;//标题
    @BindView(R.id.recruitment_city)
    TextView recruitment_city;
    @BindView(R.id.recruitment_post)
    TextView recruitment_post;
    @BindView(R.id.article_title)
    EditText article_title;
    @BindView(R.id.article_content)
    EditText article_content;
    @BindView(R.id.photo_list)
    RecyclerView photo_list;
    /**
     * One Intent is reused for every child activity, so extras put for one launch (such as
     * "module" for the post picker) are still present on later launches.
     */
    Intent intent = new Intent();
    TextView rightTv, leftView;
    /**
     * Holds the most recent list returned by the photo picker under request code 9.
     */
    ArrayList<String> oriPath = null;
    PhotoAdapter adapter;
    CustomLoadingDialog progressDialog;
    private ActionSheetDialog selectPhoto;
    /**
     * Comma-separated photo URLs built during a publish; it is written from the upload thread and
     * read by the Handler on the main thread.
     */
    StringBuffer sb = new StringBuffer();
    private Gson gson = new Gson();
    /**
     * Paths and URLs from every picker result and from a loaded article; this list is passed to
     * CommonUtil.setListData to refresh the adapter and is shrunk by onPhotoDelete.
     */
    private List<String> selectPhotoPath = new ArrayList<>();
    /**
     * -1 means no category has been picked yet; checkSendEnable keeps the send button disabled
     * while it is -1.
     */
    private int postId = -1;
    private String city;
    /**
     * Article id from the launching intent; -1 selects the sendArticle path, any other value
     * selects editSendArticle and triggers the detail load.
     */
    private int id;
    private ArticlDetailBean articlDetail;
    /**
     * Sent with the hint request and with new posts, and passed to the occupation picker.
     */
    protected String module = "2";

    @Override
    protected SendArticlePresenter createPresenter() {
        return new SendArticlePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        // Read before the layout so the create-or-edit decision is fixed for the whole lifetime of
        // the screen.
        id = getIntent().getIntExtra("id", -1);
        setContentView(R.layout.activity_send_recruitment);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        progressDialog = new CustomLoadingDialog(this, R.style.myProgressDialog);
        //no title
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //not cancelable by touching outside
        progressDialog.setCanceledOnTouchOutside(false);
        //default mode
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        View rightView = LayoutInflater.from(this).inflate(R.layout.layout_right_view, null);
        rightTv = rightView.findViewById(R.id.right_tv);
        // Stays disabled until checkSendEnable finds a category, a city, a title and content all
        // present.
        rightTv.setEnabled(false);
        send_article_titleBar.addRightView(rightView);
        leftView = new TextView(this);
        leftView.setText("取消");
        leftView.setTextSize(14);
        leftView.setTextColor(getResources().getColor(R.color.color_464646));
        leftView.setPadding(30, 0, 0, 0);
        send_article_titleBar.addLeftView(leftView);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        adapter = new PhotoAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_list.setLayoutManager(manager);
        photo_list.setAdapter(adapter);
        // The hint is requested first; both hint callbacks then start the detail load in edit
        // mode, so the two requests run one after the other.
        mvpPresenter.getArticleHint(this, module);
    }

    @Override
    protected void setListener() {
        article_title.addTextChangedListener(textWatcher);
        article_content.addTextChangedListener(textWatcher);
        send_article_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the minimum length is checked here, although the message mentions a 5 to 30
                // character range.
                if (article_title.getText().toString().length() < 5) {
                    ToastUtils.showToast("标题应该5到30个字符");
                    return;
                }
                // Clears URLs left from an earlier attempt so a retry does not send duplicates.
                sb.delete(0, sb.toString().length());
                // With photos present, uploading happens off the main thread; with none, the post
                // is sent at once with an empty picture string.
                if (!adapter.getData().isEmpty()) {
                    progressDialog.show();
                    progressDialog.setContent("发布中...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (adapter.getData().get(i).contains("http")) {
                                    // Only the last entry posts message 1, so the send happens
                                    // once, after every earlier entry is in sb.
                                    if (i != adapter.getData().size() - 1)
                                        sb.append(adapter.getData().get(i) + ",");
                                    else {
                                        sb.append(adapter.getData().get(i));
                                        handler.sendEmptyMessage(1);
                                    }
                                } else if (!uploadPhoto(CommonAclient.host() + ApiService.UPLOAD_PHOTO, adapter.getData().get(i), i)) {
                                    // uploadPhoto has already posted -1 or -2 to dismiss the
                                    // dialog, so the remaining photos are skipped.
                                    break;
                                }
                            }
                        }
                    }).start();
                } else if (id != -1) {
                    // Without photos sb is empty, so the edit is sent with no pictures and no
                    // loading dialog.
                    mvpPresenter.editSendArticle(SendRecruitmentActivity.this, String.valueOf(id), String.valueOf(postId), city, sb.toString(), article_title.getText().toString(), article_content.getText().toString());
                } else {
                    mvpPresenter.sendArticle(SendRecruitmentActivity.this, module, String.valueOf(postId), city, sb.toString(), article_title.getText().toString(), article_content.getText().toString());
                }
            }
        });
    }

    /**
     * Every keystroke in the title or content re-runs checkSendEnable, so the button follows the
     * fields live.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkSendEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * @describe: enables the send button once post, city, title and content are all set
     */
    public void checkSendEnable() {
        // The city picker and the category picker call this too, so the button enables as soon as
        // the last missing piece arrives.
        if (postId != -1 && city != null && !article_title.getText().toString().equals("") && !article_content.getText().toString().equals("")) {
            rightTv.setEnabled(true);
            rightTv.setBackgroundColor(getResources().getColor(R.color.color_ff4452));
        } else {
            rightTv.setEnabled(false);
            rightTv.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        }
    }

    @Nullable
    @OnClick({R.id.add_photo, R.id.recruitment_post, R.id.recruitment_city})
    public void onViewClicked(View view) {
        // Request codes: 103 for the city picker, 104 for the category picker, and 9 for both
        // photo options started from selectPhoto.
        switch (view.getId()) {
            case R.id.add_photo:
                selectPhoto();
                break;
            case R.id.recruitment_city://选择城市
                intent.setClass(mContext, CityPickerActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.recruitment_post:
                intent.setClass(SendRecruitmentActivity.this, SelectOccupationActivity.class);
                intent.putExtra("module", module);
                startActivityForResult(intent, 104);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are added to selectPhotoPath rather than replacing it, so photos from several
        // picks and from a loaded article add up.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            oriPath = data.getStringArrayListExtra("oriPathList");
            if (oriPath != null && !oriPath.isEmpty()) {
                selectPhotoPath.addAll(oriPath);
                CommonUtil.setListData(adapter, true, selectPhotoPath, 0, 20, 0);
            }
        }
        if (requestCode == 103 && resultCode == RESULT_OK) {
            recruitment_city.setText(data.getStringExtra("picked_city"));
            city = data.getStringExtra("picked_city");
            checkSendEnable();
        }
        if (requestCode == 104 && resultCode == RESULT_OK) {
            // A result without an "id" extra yields 0, which is not -1 and therefore counts as a
            // chosen category.
            postId = data.getIntExtra("id", 0);
            recruitment_post.setText(data.getStringExtra("name"));
            checkSendEnable();
        }
    }

    /**
     * @describe: select photo
     */
    private void selectPhoto() {
        String[] cameraItem = {"拍摄", "从手机相册选择"};
        // The sheet is built on first use and reused; its item listener is set again on every
        // open.
        if (selectPhoto == null) selectPhoto = new ActionSheetDialog(mContext, cameraItem, null);
        selectPhoto.isTitleShow(false).titleTextSize_SP(14.5f).itemTextColor(getResources().getColor(R.color.color_959595)).cancelText(getResources().getColor(R.color.color_5a5a5a)).show();
        selectPhoto.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "take photo" item and sends ForWhat 2; position 1 is the album
                // item and sends ForWhat 1 with no limit on the number of photos.
                if (position == 0) {
                    intent.setClass(SendRecruitmentActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("ForWhat", 2);
                    intent.putExtra("flag", 0);
                    startActivityForResult(intent, 9);
                    selectPhoto.dismiss();
                } else if (position == 1) {
                    intent.setClass(SendRecruitmentActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("ForWhat", 1);
                    intent.putExtra("flag", 0);
                    intent.putExtra("maxCount", Integer.MAX_VALUE);
                    startActivityForResult(intent, 9);
                    selectPhoto.dismiss();
                }
            }
        });
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    public void onPhotoDelete(int pos) {
        // The position indexes selectPhotoPath, and the adapter is told only about that single
        // removal.
        selectPhotoPath.remove(pos);
        adapter.notifyItemRemoved(pos);
    }

    /**
     * upload photo
     *
     * @param url      请求网址
     * @param filePath 文件路径
     * @return false when the upload failed
     */
    public boolean uploadPhoto(String url, String filePath, int position) {
        // Runs synchronously through execute(), so it must be called off the main thread; each
        // call builds a new client whose interceptor adds the stored token as the Authorization
        // header.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {//添加header
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("Authorization", SharedPreferencesManager.getToken());
                return chain.proceed(builder.build());
            }
        });
        //设置超时
        OkHttpClient client = builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        RequestBody body = null;
        // A null path leaves the body null, and the multipart part is built from it anyway.
        if (filePath != null) {
            File file = new File(filePath);
            //生成请求体
            body = RequestBody.create(MediaType.parse("image/png"), file);
        }
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//一定要设置这句
                .addFormDataPart("pic", filePath, body)//文件
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        Response response = null;
        String res = null;
        UploadResponse result = null;
        // A network error or JSON that cannot be parsed leaves result null, and that case reports
        // message -2 below.
        try {
            response = client.newCall(request).execute();
            res = response.body().string();
            result = gson.fromJson(res, UploadResponse.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        Logger.e("上传结果：" + res);
        if (null != result) {
            // On code 2000 the first returned URL is appended; a 2000 with empty data gives -2,
            // and any other code gives -1 carrying the server's message for the toast.
            if (result.getCode() == 2000) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    // The position is compared with the adapter's size at this moment, which
                    // decides between adding a separator and finishing the publish.
                    if (position != adapter.getData().size() - 1)
                        sb.append(result.getData().get(0) + ",");
                    else {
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


    /**
     * Created with the activity on the main thread, so its messages run there and can touch views
     * and the presenter; 1 means all URLs are ready, -1 carries a server message, and -2 is a
     * generic upload failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // The same create-or-edit choice as the no-photo branch of the send click, now
                    // using the URLs gathered in sb.
                    if (id != -1) {
                        mvpPresenter.editSendArticle(SendRecruitmentActivity.this, String.valueOf(id), String.valueOf(postId), city, sb.toString(), article_title.getText().toString(), article_content.getText().toString());
                    } else {
                        mvpPresenter.sendArticle(SendRecruitmentActivity.this, module, String.valueOf(postId), city, sb.toString(), article_title.getText().toString(), article_content.getText().toString());
                    }
                }
                break;
                case -1:
                    // The worker has stopped after a failure, so the dialog must be closed here or
                    // it would stay up.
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


    @Override
    public void sendSuccess(String result) {
        // The dialog is dismissed before parsing; the screen closes only on code 2000, and
        // otherwise the server message is shown and the form stays open.
        progressDialog.dismiss();
        CommentResult commentResult = gson.fromJson(result, CommentResult.class);
        if (commentResult.getCode() == 2000) {
            ToastUtils.showToast(commentResult.getMsg());
            finish();
        } else {
            ToastUtils.showToast(commentResult.getMsg());
        }
    }

    @Override
    public void sendFailed() {
        progressDialog.dismiss();
        ToastUtils.showToast("发布失败");
    }

    @Override
    public void getArticleDetailSuccess(String result) {
        // Prefills every field and sets postId and city, so the final checkSendEnable can enable
        // publishing without new picks.
        articlDetail = gson.fromJson(result, ArticlDetailBean.class);
        if (articlDetail.getCode() == 2000) {
            if (articlDetail.getData() != null) {
                article_title.setText(articlDetail.getData().getTitle());
                article_content.setText(articlDetail.getData().getContent());
                // Server picture entries join the local list; those containing "http" are copied
                // into sb on publish instead of being uploaded again.
                selectPhotoPath.addAll(articlDetail.getData().getPic());
                CommonUtil.setListData(adapter, true, selectPhotoPath, 0, 20, 0);
                postId = articlDetail.getData().getCate_id();
                city = articlDetail.getData().getAddress_name();
                recruitment_city.setText(city);
                recruitment_post.setText(articlDetail.getData().getCate_name());
                checkSendEnable();
            }
        } else {
            ToastUtils.showToast(articlDetail.getMsg());
        }

    }

    @Override
    public void getArticleDetailFailed() {
        ToastUtils.showToast("获取文章详情失败");
    }

    @Override
    public void editSendSuccess(String result) {
        progressDialog.dismiss();
        CommentResult commentResult = gson.fromJson(result, CommentResult.class);
        if (commentResult.getCode() == 2000) {
            ToastUtils.showToast(commentResult.getMsg());
            finish();
        } else {
            ToastUtils.showToast(commentResult.getMsg());
        }
    }

    @Override
    public void editSendFailed() {
        progressDialog.dismiss();
        ToastUtils.showToast("编辑文章失败");
    }

    @Override
    public void getArticleHintSuccess(String result) {
        ArticleHintBean articleHintBean = gson.fromJson(result, ArticleHintBean.class);
        if (articleHintBean.getCode() == 2000) {
            if (articleHintBean.getData() != null && articleHintBean.getData().getWrite() != null) {
                article_content.setHint(articleHintBean.getData().getWrite());
            }
        } else {
            ToastUtils.showToast(articleHintBean.getMsg());
        }
        // The detail load starts whatever the hint response code was, so a bad hint does not block
        // editing.
        if (id != -1)
            mvpPresenter.getArticleDetail(this, String.valueOf(id));
    }

    @Override
    public void getArticleHintFailed() {
        // A failed hint request still goes on to load the article in edit mode.
        if (id != -1)
            mvpPresenter.getArticleDetail(this, String.valueOf(id));
    }
}
