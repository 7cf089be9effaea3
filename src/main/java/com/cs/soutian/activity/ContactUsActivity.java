/*
 * Shows the support hotlines in a vertical list and the WeChat customer-service images in a
 * two-column grid, both filled from one request that the presenter makes at startup. The presenter
 * reports back through CommonView. getRequestSuccess parses the JSON body with Gson into
 * ContactUsBean and hands each list to its adapter, while getRequestFailed only shows a toast.
 */
package com.cs.soutian.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cs.soutian.R;
import com.cs.soutian.adapter.ConsumerHotlineAdapter;
import com.cs.soutian.adapter.CustomerServiceAdapter;
import com.cs.soutian.base.BaseMvpActivity;
import com.cs.soutian.presenter.ContactUsPresenter;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.CommonView;
import com.google.gson.Gson;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.List;

/**
 * 联系我们: customer hotlines (copy or call) and WeChat customer-service images (view or save).
 */
public class ContactUsActivity extends BaseMvpActivity<ContactUsPresenter> implements CommonView {

    EasyTitleBar contact_us_titleBar;
    RecyclerView consumer_hotline_list;
    RecyclerView customer_service_list;
    ConsumerHotlineAdapter hotlineAdapter;
    CustomerServiceAdapter serviceAdapter;

    /**
     * person/service: {"code":2000,"msg":"","data":{"mobile":["400..."],"wechat":["http://.../a.png"]}}
     */
    static class ContactUsBean {
        /**
         * Gson fills these fields by matching their names, so they must keep the JSON key names
         * code, msg, data, mobile and wechat.
         */
        int code;
        String msg;
        DataBean data;

        static class DataBean {
            List<String> mobile;
            List<String> wechat;
        }
    }

    @Override
    protected ContactUsPresenter createPresenter() {
        return new ContactUsPresenter(this);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    protected void bindViews() {
        contact_us_titleBar = findViewById(R.id.contact_us_titleBar);
        consumer_hotline_list = findViewById(R.id.consumer_hotline_list);
        customer_service_list = findViewById(R.id.customer_service_list);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The hotline adapter calls with ACTION_CALL, which needs CALL_PHONE granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request is made without waiting for an answer: the lists and the request below
            // are set up whether or not the user grants it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
        hotlineAdapter = new ConsumerHotlineAdapter();
        consumer_hotline_list.setLayoutManager(new LinearLayoutManager(this));
        consumer_hotline_list.setNestedScrollingEnabled(false);
        consumer_hotline_list.setAdapter(hotlineAdapter);
        serviceAdapter = new CustomerServiceAdapter();
        customer_service_list.setLayoutManager(new GridLayoutManager(this, 2));
        customer_service_list.setNestedScrollingEnabled(false);
        customer_service_list.setAdapter(serviceAdapter);
        // Runs after both adapters exist, since the success callback writes into them.
        mvpPresenter.contactUs(this);
    }

    @Override
    protected void setListener() {
        contact_us_titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getScreenMode() {
        return 2;
    }

    @Override
    public void getRequestSuccess(String response) {
        ContactUsBean bean = new Gson().fromJson(response, ContactUsBean.class);
        // 2000 is the server's success code. Any other code shows the server's msg instead and
        // leaves both lists as they were.
        if (bean.code == 2000) {
            // When the reply is a success but has no data object, both lists keep their current
            // contents.
            if (bean.data != null) {
                hotlineAdapter.setNewData(bean.data.mobile);
                serviceAdapter.setNewData(bean.data.wechat);
            }
        } else {
            ToastUtils.showToast(bean.msg);
        }
    }

    @Override
    public void getRequestFailed() {
        ToastUtils.showToast("获取联系方式失败");
    }
}
