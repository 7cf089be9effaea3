/*
 * Lets the user write a new article or edit an existing one by picking a category, entering a
 * title and content, and attaching photos, then submits it through SendArticlePresenter. At
 * startup it asks the presenter for a content hint, and when an "id" extra was passed it then
 * loads that article's detail to fill in the form. When photos are attached, submitting starts a
 * background thread. That thread keeps entries that already contain "http" and uploads the rest
 * one at a time with OkHttp, building a comma-separated URL list in the shared StringBuffer sb.
 * After the last photo, message 1 goes to the handler, which calls sendArticle or editSendArticle
 * on the main thread. The SendArticleView callbacks dismiss the loading dialog and close the
 * screen when the server returns code 2000.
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

import com.cs.soutian.base.ApiService;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.R;
import com.cs.soutian.adapter.PhotoAdapter;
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

public class SendArticleActivity extends BaseMvpActivity<SendArticlePresenter> implements SendArticleView, PhotoDeleteListener {
    @BindView(R.id.send_article_titleBar)
    EasyTitleBar send_article_titleBar;
    @BindView(R.id.article_type)
    TextView article_type;
    @BindView(R.id.article_title)
    EditText article_title;
    @BindView(R.id.article_content)
    EditText article_content;
    @BindView(R.id.photo_list)
    RecyclerView photo_list;

    /**
     * A single Intent is reused to launch both the category picker and the photo picker, so an
     * extra put for one launch stays on it for later launches.
     */
    Intent intent = new Intent();
    ArrayList<String> oriPath = null;
    TextView leftView, rightTv;
    PhotoAdapter adapter;
    /**
     * Photo entries shown by the adapter; picker results and the pictures of a loaded article are
     * appended here in order.
     */
    private List<String> selectPhotoPath = new ArrayList<>();
    private ActionSheetDialog selectPhoto;
    /**
     * -1 means no category has been chosen, and while it is -1 checkSendEnable keeps the publish
     * button disabled.
     */
    private int cateId = -1;
    /**
     * Collects the comma-joined photo URLs for one submit: cleared on each click, appended by the
     * upload thread, and read on the main thread once message 1 arrives.
     */
    StringBuffer sb = new StringBuffer();
    CustomLoadingDialog progressDialog;
    private ArticlDetailBean articlDetail;
    /**
     * Id of the article being edited, taken from the launching intent; -1 selects create mode and
     * any other value selects edit mode.
     */
    private int id;
    private Gson gson=new Gson();

    @Override
    protected SendArticlePresenter createPresenter() {
        return new SendArticlePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        // The id is read before anything else so that the hint callback can decide later whether
        // to load an article's detail.
        id=getIntent().getIntExtra("id",-1);
        setContentView(R.layout.activity_send_article);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        // Loading dialog shown while photos upload and the article is sent; each failure path and
        // each presenter callback dismisses it.
        progressDialog = new CustomLoadingDialog(this, R.style.myProgressDialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_right_view, null);
        rightTv = view.findViewById(R.id.right_tv);
        // Publishing stays disabled until checkSendEnable sees a category, a title and content.
        rightTv.setEnabled(false);
        send_article_titleBar.addRightView(view);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_list.setLayoutManager(linearLayoutManager);
        photo_list.setAdapter(adapter);
        // Only the hint is requested here; the article detail request is chained from both hint
        // callbacks, so it always runs after the hint response.
        mvpPresenter.getArticleHint(this,"1");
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
                // Only the minimum length is checked here; a 4-character title is rejected with a
                // toast, while a 40-character one passes this check.
                if (article_title.getText().toString().length() < 5) {
                    ToastUtils.showToast("标题应该5到30个字符");
                    return;
                }
                // Emptying sb first keeps a repeated submit from appending URLs onto the previous
                // attempt's list.
                sb.delete(0,sb.toString().length());
                // With photos the submit waits for uploads; without photos it sends immediately
                // with sb still empty.
                if(!adapter.getData().isEmpty()) {
                    progressDialog.show();
                    progressDialog.setContent("发布中...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i=0;i<adapter.getData().size();i++){
                                if(adapter.getData().get(i).contains("http")){
                                    if(i!=adapter.getData().size()-1){
                                        sb.append(adapter.getData().get(i) + ",");
                                    }else {
                                        sb.append(adapter.getData().get(i));
                                        handler.sendEmptyMessage(1);
                                    }
                                }else if(!uploadPhoto(CommonAclient.host() + ApiService.UPLOAD_PHOTO, adapter.getData().get(i),i)){
                                    break;
                                }
                            }
                        }
                    }).start();
                }else if(id!=-1){
                    // Edit mode sends the article id; create mode passes "1" in that position
                    // instead.
                    mvpPresenter.editSendArticle(SendArticleActivity.this,String.valueOf(id),
                            String.valueOf(cateId),"",sb.toString(),article_title.getText().toString(),
                            article_content.getText().toString());
                }else {
                    mvpPresenter.sendArticle(SendArticleActivity.this,"1",String.valueOf(cateId),"",sb.toString(),
                            article_title.getText().toString(),article_content.getText().toString());
                }
            }
        });
    }

    public void checkSendEnable() {
        // Runs on every keystroke in either field and after a category or an article detail
        // arrives, so the button tracks all three required inputs.
        if (cateId == -1 || article_title.getText().toString().equals("") || article_content.getText().toString().equals("")) {
            rightTv.setEnabled(false);
            rightTv.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        } else {
            rightTv.setEnabled(true);
            rightTv.setBackgroundColor(getResources().getColor(R.color.color_ff4452));
        }
    }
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
    @OnClick({R.id.article_type, R.id.add_photo})
    @Nullable
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_type:
                // The picker's answer comes back through onActivityResult with request code 104.
                intent.setClass(this, SelectOccupationActivity.class);
                intent.putExtra("module","1");
                startActivityForResult(intent, 104);
                break;
            case R.id.add_photo:
                selectPhoto();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 carries photo picker results; new paths are added to the existing list,
        // not swapped in, before the adapter is refreshed.
        if(requestCode==9&&resultCode==RESULT_OK){
            oriPath = data.getStringArrayListExtra("oriPathList");
            if (oriPath != null && !oriPath.isEmpty()) {
                selectPhotoPath.addAll(oriPath);
                CommonUtil.setListData(adapter, true, selectPhotoPath, 0, 20, 0);
            }
        }
        if(requestCode==104&&resultCode==RESULT_OK){
            // When the result has no "id" extra, cateId becomes 0, which counts as chosen because
            // only -1 blocks publishing.
            cateId =data.getIntExtra("id",0);
            article_type.setText(data.getStringExtra("name"));
            checkSendEnable();
         }
    }

    private void selectPhoto() {
        String[] items = {"拍摄", "从手机相册选择"};
        // The sheet is built once and reused, but its item listener is set again each time it is
        // shown.
        if (selectPhoto == null) {
            selectPhoto = new ActionSheetDialog(mContext, items, null);
        }
        selectPhoto.isTitleShow(false).titleTextSize_SP(14.5f)
                .itemTextColor(getResources().getColor(R.color.color_959595))
                .cancelText(getResources().getColor(R.color.color_5a5a5a))
                .show();
        selectPhoto.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 0：拍摄；1：从手机相册选择
                if (position == 0) {
                    intent.setClass(SendArticleActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("ForWhat", 2);
                    intent.putExtra("flag", 0);
                    startActivityForResult(intent, 9);
                    selectPhoto.dismiss();
                } else if (position == 1) {
                    intent.setClass(SendArticleActivity.this, SelectPhotoActivity.class);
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
    public void onPhotoDelete(int delIndex) {
        // Removes the entry at the same index from the backing list and animates its removal in
        // the adapter.
        selectPhotoPath.remove(delIndex);
        adapter.notifyItemRemoved(delIndex);
    }
    /**
     * Created as a field while the activity is built on the main thread, so messages posted from
     * the upload thread are handled there. The codes are: -2 for a generic upload failure, -1 for
     * a server message carried in obj, and 1 for a finished URL list. On 1 the dialog stays open
     * until a presenter callback dismisses it.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==-2){
                progressDialog.dismiss();
                ToastUtils.showToast("上传失败");
            }else if(msg.what==-1){
                progressDialog.dismiss();
                ToastUtils.showToast((String) msg.obj);
            }else if(msg.what==1){
                if(id!=-1){
                    mvpPresenter.editSendArticle(SendArticleActivity.this,String.valueOf(id),
                            String.valueOf(cateId),"",sb.toString(),article_title.getText().toString(),
                            article_content.getText().toString());
                }else {
                    mvpPresenter.sendArticle(SendArticleActivity.this, "1", String.valueOf(cateId), "", sb.toString(),
                            article_title.getText().toString(), article_content.getText().toString());
                }
            }
        }
    };
    /**
     * Runs synchronously on the calling upload thread and builds a new client for each photo, with
     * the stored token as the Authorization header and 60-second timeouts. The file is posted as
     * multipart part "pic", typed image/png, with its path as the filename. Returns true only when
     * the server answers code 2000 with at least one URL, and only the first URL is used.
     */
    public boolean uploadPhoto(String url, String filePath,int index) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("Authorization", SharedPreferencesManager.getToken());
                return chain.proceed(builder.build());
            }
        });
        OkHttpClient okHttpClient = builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        RequestBody requestBody = null;
        if (filePath != null) {
            File file = new File(filePath);
            requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        }
        MultipartBody.Builder multiBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multiBody.addFormDataPart("pic", filePath, requestBody);
        MultipartBody mBody = multiBody.build();
        Request request = new Request.Builder().url(url).post(mBody).build();
        String responseString=null;
        UploadResponse result=null;
        try {
            // A network error or an unparsable body leaves result null, which falls through to
            // message -2.
            responseString = okHttpClient.newCall(request).execute().body().string();
            result=gson.fromJson(responseString,UploadResponse.class);
        } catch (IOException|JsonParseException e) {
            e.printStackTrace();
        }
        Logger.e("上传结果："+responseString);
        if(result!=null){
            if(result.getCode()==2000){
                if (result.getData()!=null&&!result.getData().isEmpty()) {
                    // Uses the same trailing-comma rule as the submit loop, with index deciding
                    // whether this photo closes the list and triggers the send.
                    if(index!=adapter.getData().size()-1){
                        sb.append(result.getData().get(0) + ",");
                    }else {
                        sb.append(result.getData().get(0));
                        handler.sendEmptyMessage(1);
                    }
                    return true;
                }
                // A code of 2000 with no URL is still treated as a failed upload.
                handler.sendEmptyMessage(-2);
            }else {
                handler.obtainMessage(-1,result.getMsg()).sendToTarget();
            }
        }else {
            handler.sendEmptyMessage(-2);
        }
        return false;
    }
    //发布文章成功
    @Override
    public void sendSuccess(String json) {
        // On code 2000 the screen closes; otherwise only the server message is shown and the form
        // stays open so the user can retry.
        progressDialog.dismiss();
        CommentResult result=gson.fromJson(json,CommentResult.class);
        if(result.getCode()==2000){
            ToastUtils.showToast(result.getMsg());
            finish();
        }else {
            ToastUtils.showToast(result.getMsg());
        }
    }
    //发布文章失败
    @Override
    public void sendFailed() {
        progressDialog.dismiss();
        ToastUtils.showToast("发布失败");
    }
    //获取文章详情成功
    @Override
    public void getArticleDetailSuccess(String json) {
        // Fills the form for editing; the article's pictures are added to the photo list, where
        // any entry containing "http" is sent again as-is rather than uploaded.
        articlDetail = gson.fromJson(json, ArticlDetailBean.class);
        if(articlDetail.getCode()==2000){
            if(articlDetail.getData()!=null){
                article_title.setText(articlDetail.getData().getTitle());
                article_content.setText(articlDetail.getData().getContent());
                selectPhotoPath.addAll(articlDetail.getData().getPic());
                CommonUtil.setListData(adapter, true, selectPhotoPath, 0, 20, 0);
                // setText on the two fields already triggered checkSendEnable while cateId could
                // still be -1, so the check is run again after the category is set.
                cateId=articlDetail.getData().getCate_id();
                article_type.setText(articlDetail.getData().getCate_name());
                checkSendEnable();
            }
        }else {
            ToastUtils.showToast(articlDetail.getMsg());
        }
    }
    //获取文章详情失败
    @Override
    public void getArticleDetailFailed() {
        ToastUtils.showToast("获取文章详情失败");
    }
    //编辑文章成功
    @Override
    public void editSendSuccess(String json) {
        // Mirrors sendSuccess: the dialog is dismissed, and only code 2000 closes the screen.
        progressDialog.dismiss();
        CommentResult result= gson.fromJson(json,CommentResult.class);
        if(result.getCode()==2000){
            ToastUtils.showToast(result.getMsg());
            finish();
        }else {
            ToastUtils.showToast(result.getMsg());
        }
    }
    //编辑文章失败
    @Override
    public void editSendFailed() {
        progressDialog.dismiss();
        ToastUtils.showToast("编辑文章失败");
    }
    //备注提示成功
    @Override
    public void getArticleHintSuccess(String json) {
        ArticleHintBean bean=gson.fromJson(json,ArticleHintBean.class);
        if(bean.getCode()==2000){
            if(bean.getData()!=null&&bean.getData().getWrite()!=null){
                article_content.setHint(bean.getData().getWrite());
            }
        }else {
            ToastUtils.showToast(bean.getMsg());
        }
        // The detail load happens here and in getArticleHintFailed, so edit mode gets its data
        // whether or not the hint request succeeds.
        if(id!=-1){
            mvpPresenter.getArticleDetail(this, String.valueOf(id));
        }
    }
    //备注提示失败
    @Override
    public void getArticleHintFailed() {
        if(id!=-1){
            mvpPresenter.getArticleDetail(this, String.valueOf(id));
        }

    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

}
