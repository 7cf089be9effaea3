/*
 * Shows the signed-in user's avatar and nickname, and sends each row tap to a personal screen.
 * bindViews finds the views by id and makes this fragment the click listener of every row. The
 * profile request runs on resume and each time the tab is shown again. Its success callback fills
 * the header, keeps the parsed info for the profile screen and stores the mobile number in
 * preferences.
 */
package com.cs.soutian.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.soutian.R;
import com.cs.soutian.activity.ContactUsActivity;
import com.cs.soutian.activity.HelpFeedbackActivity;
import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.activity.MessageNotifyActivity;
import com.cs.soutian.activity.MineUserInfoActivity;
import com.cs.soutian.activity.MyArticleActivity;
import com.cs.soutian.activity.MyOperatingActivity;
import com.cs.soutian.activity.RegisterProtocolActivity;
import com.cs.soutian.activity.VerifyPhoneActivity;
import com.cs.soutian.base.ApiService;
import com.cs.soutian.base.BaseMvpFragment;
import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.bean.MyInfoBean;
import com.cs.soutian.presenter.MinePresenter;
import com.cs.soutian.util.ImageLoader;
import com.cs.soutian.util.SharedPreferencesManager;
import com.cs.soutian.util.ToastUtils;
import com.cs.soutian.view.MineVew;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 我的: own avatar and nickname, and the rows leading to the personal screens.
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineVew, View.OnClickListener {

    RoundedImageView mine_head;
    TextView mine_nickname;
    /**
     * Holds the last profile that came with code 2000, and is passed to the profile screen.
     */
    private MyInfoBean myInfo;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void bindViews(View view) {
        mine_head = view.findViewById(R.id.mine_head);
        mine_nickname = view.findViewById(R.id.mine_nickname);
        // All fourteen rows share one listener. findViewById returns null for an id that is not in
        // this layout, and the loop would then throw.
        int[] ids = {R.id.mine_info, R.id.mine_article, R.id.mine_recruitment, R.id.mine_job_search,
                R.id.mine_comment, R.id.mine_favorite, R.id.mine_forward, R.id.mine_zan, R.id.mine_message,
                R.id.mine_update_phone, R.id.mine_help, R.id.mine_contact, R.id.mine_about, R.id.mine_logout};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * The info is fetched each time the tab is shown, so an edited profile appears on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the tab is hidden, because showing it later fetches through
        // onHiddenChanged.
        if (!isHidden()) {
            mvpPresenter.getMyInfo(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mvpPresenter.getMyInfo(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        // Every case picks a class, and the single startActivity after the switch launches it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mine_info:
                intent.setClass(mContext, MineUserInfoActivity.class);
                // Null until a reply with code 2000 has arrived.
                intent.putExtra("myInfo", myInfo);
                break;
            case R.id.mine_article:
                // The three post rows share one screen with type 1, 2 or 3. The rows below share
                // another screen with types 1 to 4.
                intent.setClass(mContext, MyArticleActivity.class).putExtra("type", 1);
                break;
            case R.id.mine_recruitment:
                intent.setClass(mContext, MyArticleActivity.class).putExtra("type", 2);
                break;
            case R.id.mine_job_search:
                intent.setClass(mContext, MyArticleActivity.class).putExtra("type", 3);
                break;
            case R.id.mine_comment:
                intent.setClass(mContext, MyOperatingActivity.class).putExtra("type", 1);
                break;
            case R.id.mine_favorite:
                intent.setClass(mContext, MyOperatingActivity.class).putExtra("type", 2);
                break;
            case R.id.mine_forward:
                intent.setClass(mContext, MyOperatingActivity.class).putExtra("type", 3);
                break;
            case R.id.mine_zan:
                intent.setClass(mContext, MyOperatingActivity.class).putExtra("type", 4);
                break;
            case R.id.mine_message:
                intent.setClass(mContext, MessageNotifyActivity.class);
                break;
            case R.id.mine_update_phone:
                intent.setClass(mContext, VerifyPhoneActivity.class);
                break;
            case R.id.mine_help:
                intent.setClass(mContext, HelpFeedbackActivity.class);
                break;
            case R.id.mine_contact:
                intent.setClass(mContext, ContactUsActivity.class);
                break;
            case R.id.mine_about:
                intent.setClass(mContext, RegisterProtocolActivity.class);
                // The about page is the host's ABOUT_US path, shown by the protocol screen with a
                // fixed title.
                intent.putExtra("url", CommonAclient.host() + ApiService.ABOUT_US);
                intent.putExtra("title", "关于我们");
                break;
            case R.id.mine_logout:
                // MainActivity closes itself on "finishMainActivity".
                SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, "");
                // The token has just been emptied, and the login screen is launched by the
                // startActivity after the switch.
                intent.setClass(mContext, LoginActivity.class);
                mContext.sendBroadcast(new Intent("finishMainActivity"));
                break;
        }
        startActivity(intent);
    }

    @Override
    public void getMyInfoSuccess(String response) {
        MyInfoBean bean = new Gson().fromJson(response, MyInfoBean.class);
        // Any other code shows the server message and keeps the previous info and header.
        if (bean.getCode() == 2000) {
            myInfo = bean;
            ImageLoader.headWith(mContext, myInfo.getData().getAvatar(), mine_head);
            mine_nickname.setText(myInfo.getData().getNickname());
            // VerifyPhoneActivity reads the current mobile from here.
            SharedPreferencesManager.setValue(SharedPreferencesManager.USER_MOBILE, myInfo.getData().getMobile());
        } else {
            ToastUtils.showToast(bean.getMsg());
        }
    }

    @Override
    public void getMyInfoFailed() {
        ToastUtils.showToast("获取我的信息失败");
    }
}
