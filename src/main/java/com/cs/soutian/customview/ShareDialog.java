/*
 * Shows a bottom-anchored, full-width share sheet with WeChat Moments, WeChat chat, QQ and QZone
 * buttons plus a close button, and hands the chosen share to ShareSDK's OnekeyShare. Before
 * showing it, the caller fills it in one of two modes: setImageUrl with type "2" for a local
 * image, or setData for a web link with title, text and cover image. onCreate inflates the layout,
 * sizes the window and wires every button to onClick. onClick picks showImgShare or
 * showShareWebUrl by type and always dismisses the dialog afterwards.
 */
package com.cs.soutian.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cs.soutian.base.CommonAclient;
import com.cs.soutian.R;
import com.cs.soutian.presenter.ArticleDetailPresenter;
import com.cs.soutian.util.MobShareUtil;
import com.cs.soutian.util.ToastUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Each share button takes the image path when type equals "2" and the link path for any
        // other value. type is dereferenced here, so setData or setImageUrl must have set it
        // before any share button is tapped.
        switch (v.getId()) {
            //分享到朋友圈
            case R.id.share_pengyouquan:
                if (type.equals("2")) {
                    showImgShare(ImagePath, WechatMoments.NAME);
                } else {
                    //分享文章到朋友圈
                    showShareWebUrl(title, content, url, imgUrl, WechatMoments.NAME);
                }
                // The dialog is dismissed even when the share method returned early with an error
                // toast.
                dismiss();
                break;
            case R.id.share_chat:
                if (type.equals("2")) {
                    showImgShare(ImagePath, Wechat.NAME);
                } else {
                    showShareWebUrl(title, content, url, imgUrl, Wechat.NAME);
                }
                dismiss();
                break;
            case R.id.share_qq:
                if (type.equals("2")) {
                    showImgShare(ImagePath, QQ.NAME);
                } else {
                    showShareWebUrl(title, content, url, imgUrl, QQ.NAME);
                }
                dismiss();
                break;
            case R.id.share_qqkongjian:
                if (type.equals("2")) {
                    showImgShare(ImagePath, QZone.NAME);
                } else {
                    showShareWebUrl(title, content, url, imgUrl, QZone.NAME);
                }
                dismiss();
                break;
            case R.id.share_close:
                dismiss();
                break;
        }
    }

    LinearLayout share_pengyouquan;
    LinearLayout share_chat;
    private ImageView share_close;

    /**
     * Link-mode inputs set by setData; a null imgUrl makes the link share fall back to the site
     * logo.
     */
    String title;
    String content;
    String url;
    String imgUrl;
    int id;
    String type;
    /**
     * Local image path for image mode, set only by setImageUrl; if it is null, the image share
     * shows a toast instead of sharing.
     */
    private String ImagePath;

    LinearLayout share_qq;
    LinearLayout share_qqkongjian;

    MobShareUtil mMobShareUtil;

    public ShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    ArticleDetailPresenter presenter;

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * This only overwrites the link fields and type; an ImagePath from an earlier setImageUrl call
     * is kept.
     */
    public void setData(String type, String title, String content, String url, String imgUrl, ArticleDetailPresenter presenter, int id) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.id = id;
        this.presenter = presenter;
    }

    /**
     * Callers pass "2" as type so onClick takes the image path; link fields set earlier by setData
     * are left unchanged.
     */
    public void setImageUrl(String type, String ImagePath) {
        this.type = type;
        this.ImagePath = ImagePath;
    }

    /**
     * Used both to inflate the layout and as the context passed to OnekeyShare.show.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the window size comes from the LayoutParams changed
        // below rather than from the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(view);
        share_pengyouquan = view.findViewById(R.id.share_pengyouquan);
        share_chat = view.findViewById(R.id.share_chat);
        share_close = view.findViewById(R.id.share_close);
        share_qq = view.findViewById(R.id.share_qq);
        share_qqkongjian = view.findViewById(R.id.share_qqkongjian);

        // The window is pinned to the bottom edge, and its width is then stretched to the display
        // width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得dialog的window窗口
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效


        getWindow().setWindowAnimations(R.style.mystyle);   //设置窗口弹出动画

        //事件监听
        share_pengyouquan.setOnClickListener(this);
        share_chat.setOnClickListener(this);
        share_close.setOnClickListener(this);
        share_qqkongjian.setOnClickListener(this);
        share_qq.setOnClickListener(this);
    }


    /**
     * Shares one local image file to the single platform named by platformName.
     */
    private void showImgShare(String ImagePath, String platformName) {
        if (ImagePath == null) {
            ToastUtils.showToast("二维码错误");
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platformName);
        oks.setImagePath(ImagePath);
        oks.show(context);

    }

    /**
     * webUrl is used both as titleUrl, read by QQ and QZone, and as url, read by WeChat, so this
     * one null check guards both fields; null shows a toast and shares nothing.
     */
    private void showShareWebUrl(String title, String content, String webUrl, String imgUrl, String platformName) {
        if (webUrl == null) {
            ToastUtils.showToast("链接异常，请稍后重试");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platformName);
        if (imgUrl != null) {
            oks.setImageUrl(imgUrl);
        } else {
            // The fallback cover image is built by plain concatenation, so CommonAclient.host()
            // must end with a path separator for this to form a valid address.
            oks.setImageUrl(CommonAclient.host() + "static/index/images/logo.png");
        }
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(webUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        //url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(webUrl);
        oks.show(context);
    }
}
