/*
 * Shares a web page link with a title, description and thumbnail to a WeChat chat through the
 * WeChat open SDK. If WeChat is not installed, it shows a toast and sends nothing.
 */
package com.cs.soutian.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
	
	public static void shareWeb(Context mContext, String appId, String webUrl, String title, String description, Bitmap bitmap) {
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
		if (!api.isWXAppInstalled()) {
			ToastUtils.showToast("您还没有安装微信");
			return;
		}
		//初始化一个WXWebpageObject对象，填写分享的网页地址
		WXWebpageObject wxWebpageObject = new WXWebpageObject();
		wxWebpageObject.webpageUrl = webUrl;
		WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
		wxMediaMessage.title = title;
		wxMediaMessage.description = description;
		// The bitmap is attached as the message thumbnail image.
		wxMediaMessage.setThumbImage(bitmap);
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage";
		req.message = wxMediaMessage;
		//用于区分是分享到会话0，朋友圈 1
		req.scene = SendMessageToWX.Req.WXSceneSession;
		//调用api接口，发送数据到微信
		api.sendReq(req);
	}
}
