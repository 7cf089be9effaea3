/*
 * Shows short or long toasts through MyToast; on the short path, a token error or expiry message
 * also logs the user out.
 */
package com.cs.soutian.util;

import android.content.Intent;
import android.widget.Toast;

import com.cs.soutian.activity.LoginActivity;
import com.cs.soutian.base.BaseApplication;

public class ToastUtils {

	/**
	 * true takes the short path with the token check; false shows a long toast without it.
	 */
	public static void showToast(CharSequence text, boolean duration) {
		if (duration) {
			showToast(text);
		} else {
			MyToast.showToastLONG(text.toString());

		}
	}

	private static Toast mToast;
	
	public static void showToast(CharSequence text) {
		try {
			MyToast.showToastSHORT(text.toString());
			// Clears the stored token and opens LoginActivity in a new task. CLEAR_TASK drops the
			// existing back stack.
			if (text.toString().contains("token验证错误") || text.toString().contains("token已过期")) {
				SharedPreferencesManager.setValue(SharedPreferencesManager.TOKEN, "");
				Intent intent = new Intent();
				intent.setClass(BaseApplication.getInstance(), LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				BaseApplication.getInstance().startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
