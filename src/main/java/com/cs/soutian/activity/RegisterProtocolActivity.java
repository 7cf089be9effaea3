/*
 * Shows a document whose HTML comes back from the url that RegisterActivity passes in. The url and
 * title extras are read before the layout is set, and the title is put on the title bar.
 * getProtocol fetches the url with OkHttp on a background thread. The failure and response
 * callbacks both post message 1 to a main-thread Handler, which parses the stored body into
 * CommentResult and loads its data into the WebView on code 2000, otherwise showing a toast.
 * getRequestSuccess handles a presenter reply the same way but skips null data.
 */
package com.cs.soutian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.soutian.R;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.CommentResult;
import com.cs.soutian.presenter.RegisterProtocolPresenter;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.CommonView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.next.easytitlebar.view.EasyTitleBar;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RegisterProtocolActivity extends BaseMvpActivity<RegisterProtocolPresenter> implements CommonView {

    @BindView(R.id.register_protocol_titleBar)
    EasyTitleBar register_protocol_titleBar;
    @BindView(R.id.register_protocol)
    WebView register_protocol;
    private String url;
    private String title;

    @Override
    protected RegisterProtocolPresenter createPresenter() {
        return new RegisterProtocolPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        // Either extra is null if the activity is started without it.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_register_protocol);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getProtocol(url);
    }

    @Override
    protected void setListener() {
        register_protocol_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindViews() {
        register_protocol_titleBar.setTitle(title);
    }

    public void getProtocol(String url) {

        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // res stays null, so the handler toasts the failure.
                e.printStackTrace();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text whatever the HTTP status, so an error page also reaches
                // the parser.
                res = response.body().string();
                Logger.e("回复评论：" + res);
                // Hands off to the Handler so the WebView is touched only on the main thread.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Written by the callback thread and read in handleMessage.
     */
    private String res;
    /**
     * Created during field initialisation on the main thread, so it uses the main Looper and
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Gson gson=new Gson();
                CommentResult mData;
                try {
                    mData=gson.fromJson(res,CommentResult.class);
                } catch (JsonSyntaxException e) {
                    mData=null;
                }
                // No answer, an empty one or one that is not JSON (such as an error page).
                if (mData == null) {
                    ToastUtils.showToast("获取数据失败");
                } else if (mData.getCode() == 2000) {
                    // With a null base URL and text/html in utf-8, the WebView renders the
                    // returned data string as an HTML page.
                    register_protocol.loadDataWithBaseURL(null, mData.getData(), "text/html", "utf-8",null);
                }else{
                    ToastUtils.showToast(mData.getMsg());
                }
            }
        }
    };

    @Override
    public void getRequestSuccess(String result) {
        Gson gson=new Gson();
        CommentResult mData=gson.fromJson(result,CommentResult.class);
        if (mData.getCode() == 2000) {
            if(mData.getData()!=null){
                register_protocol.loadDataWithBaseURL(null, mData.getData(), "text/html", "utf-8",null);
            }
        }else{
            ToastUtils.showToast(mData.getMsg());
        }
    }

    @Override
    public void getRequestFailed() {

    }
    /* 返回页面的模式 */
    @Override
    protected int getScreenMode() {
        return 2;
    }
}
