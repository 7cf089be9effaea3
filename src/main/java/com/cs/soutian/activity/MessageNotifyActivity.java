/*
 * Shows the user's messages in a RecyclerView inside a pull-to-refresh layout. The presenter
 * fetches the list every time the screen resumes and again on each pull. Success and failure
 * callbacks both stop the refresh indicators first. On success the JSON is parsed with Gson, and a
 * server code of 2000 with a non-null nested list hands the list to CommonUtil.setListData; any
 * other code shows the server's message.
 */
package com.cs.soutian.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.soutian.R;
import com.cs.soutian.adapter.MessageNotifyAdapter;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.bean.MessageNotifyBean;
import com.cs.soutian.presenter.MessagePresenter;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.MessageView;
import com.google.gson.Gson;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MessageNotifyActivity extends BaseMvpActivity<MessagePresenter> implements MessageView {

    @BindView(R.id.message_titleBar)
    EasyTitleBar message_titleBar;
    @BindView(R.id.message_notify_refresh)
    SmartRefreshLayout message_notify_refresh;
    @BindView(R.id.message_notify_list)
    RecyclerView message_notify_list;

    MessageNotifyAdapter adapter;
    MessageNotifyBean messageNotify;
    /**
     * Reset to 1 on each pull-to-refresh.
     */
    private int page = 1;
    private Gson gson = new Gson();

    @Override
    protected MessagePresenter createPresenter() {
        return  new MessagePresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        message_notify_list.setLayoutManager(new LinearLayoutManager(this));
         // The adapter is attached here, before onResume issues the first fetch, so the success
         // callback always has an adapter to fill.
         adapter = new  MessageNotifyAdapter();
         message_notify_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        message_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageNotifyActivity.this.finish();
            }
        });

        message_notify_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull starts again from the first page and reloads the whole list.
                page = 1;
                mvpPresenter.getAllMessage(MessageNotifyActivity.this);
            }
        });

    }

    @Override
    protected int getScreenMode() {
        // Returns mode 2 to the base-class screen-mode hook.
        return 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list is refetched after visiting other
        // screens as well as on first open.
        mvpPresenter.getAllMessage(this);
    }

    @Override
    public void getAllMessageSuccess(String response) {
        message_notify_refresh.finishRefresh();
        // Both indicators are stopped whichever gesture started the request, so neither spinner is
        // left running.
        message_notify_refresh.finishLoadMore();
        messageNotify = gson.fromJson(response, MessageNotifyBean.class);
        // 2000 is the success code here; any other code shows the server-supplied msg instead.
        if (messageNotify.getCode() == 2000) {
            // The list sits two levels deep in the response. If either level is null, the adapter
            // keeps its previous contents.
            if (messageNotify.getData() != null && messageNotify.getData().getData() != null) {
                CommonUtil.setListData(adapter, true, messageNotify.getData().getData(), 0, 20, 9);
            }
        } else {
            ToastUtils.showToast(messageNotify.getMsg());
        }
    }

    @Override
    public void getAllMessageFailed() {
        message_notify_refresh.finishRefresh();
        message_notify_refresh.finishLoadMore();
        ToastUtils.showToast("获取消息失败");
    }
}
