/*
 * Wraps one app-wide SharedPreferences file with typed getters and setters, all of which go
 * through getInstance. The file is opened lazily from the application context. Writes use apply,
 * so the in-memory value changes at once and the disk write happens later. Readers fall back to
 * "", 0, 0L or false when a key is absent. The Ali account helpers build per-user keys from the
 * stored USER_ID, so USER_ID must be saved before they touch the right entry. Lists are stored as
 * Gson JSON strings and read back with an element class.
 */
package com.cs.soutian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cs.soutian.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesManager {

	private SharedPreferencesManager() {}
	
	/**
	 * Cached handle, null until the first getInstance call fills it.
	 */
	private static SharedPreferences sharedPreferences;
	
	/**
	 * Name of the preferences file; the key constants below share its text as a prefix.
	 */
	public static final String APP_INFO = "soutian";
	public static final String TOKEN = "soutiantoken";
	public static final String USER_ID = "soutianuser_id";
	public static final String USER_NICK = "soutianuser_nick";
	public static final String USER_AVATOR = "soutianuser_avator";
	public static final String USER_SEX = "soutianuser_sex";
	public static final String USER_BALANCE = "soutianuser_balance";
	public static final String USER_AUTH = "soutianuser_auth";
	public static final String WECHAT = "soutianwechat";
	public static final String USER_MOBILE = "soutianuser_mobile";
	public static final String VIP_STATE = "soutianvip_state";
	public static final String VIP_TIMESTAMP = "soutianvip_timestamp";
	public static final String ID = "soutianid";
	public static final String MARRIAGE_STATE = "soutianzh_state";
	public static final String INVITE_CODE = "soutianinvite_code";
	public static final String INVITE_NUM = "soutianinvite_people_number";
	public static final String DOWNLOAD_URL = "soutiandownload_url";
	public static final String ISSTART = "soutianINSTART";
	public static final String KEFU_PHONE = "soutiankefu_phone";
	public static final String FEE = "soutianFEE";
	public static final String ADDRESS_ID = "soutianaddress_id";
	public static final String WIFI_PLAY = "soutianwifi_play";
	public static final String WX_QQ_LOGIN = "soutianwx_qq_login";
	public static final String SM_STATE = "soutiansm_state";
	public static final String USER_ACOUNT = "soutianuser_acount";

	/**
	 * On the first call this opens the file in private mode, and later calls return the same
	 * handle. BaseApplication.getInstance must be non-null by the first call.
	 */
	public static SharedPreferences getInstance() {
		if (sharedPreferences == null)
			sharedPreferences = BaseApplication.getInstance()
					.getSharedPreferences(APP_INFO, Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	/**
	 * The key is the current user id plus "_alicount". For example, user id "42" reads
	 * "42_alicount", and with no user id stored it reads "_alicount".
	 */
	public static String getAliCount() {
		return getInstance().getString(getInstance().getString(USER_ID, "") + "_alicount", "");
	}

	public static void saveAliCount(String name) {
		getInstance().edit().putString(getInstance().getString(USER_ID, "") + "_alicount", name).apply();
	}

	/**
	 * Uses the same per-user scheme with "_name", so a name saved under one user id is not seen
	 * after USER_ID changes.
	 */
	public static String getAliName() {
		return getInstance().getString(getInstance().getString(USER_ID, "") + "_name", "");
	}

	public static void saveAliName(String name) {
		getInstance().edit().putString(getInstance().getString(USER_ID, "") + "_name", name).apply();
	}
	
	public static void setValue(String key, String value) {
		getInstance().edit().putString(key, value).apply();
	}
	
	public static void setValue(String key, int value) {
		getInstance().edit().putInt(key, value).apply();
	}
	
	public static void setValue(String key, long value) {
		getInstance().edit().putLong(key, value).apply();
	}
	
	/**
	 * Returns "" for a missing key. Reading a key stored with another type, such as an int, makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static String getValue(String key) {
		return getInstance().getString(key, "");
	}

	public static boolean getBooleanValue(String key) {
		return getInstance().getBoolean(key, false);
	}

	public static int getIntValue(String key) {
		return getInstance().getInt(key, 0);
	}

	public static long getLongValue(String key) {
		return getInstance().getLong(key, 0L);
	}

	public static void setValue(String key, boolean value) {
		SharedPreferences.Editor editor = getInstance().edit();
		editor.putBoolean(key, value);
		editor.apply();
	}
	
	/**
	 * Unlike getBooleanValue, this lets the caller choose the fallback.
	 */
	public static boolean getValue(String key, boolean defaultValue) {
		return getInstance().getBoolean(key, defaultValue);
	}
	
	/**
	 * Empty string when no token is stored, which is also the value ToastUtils writes to clear it.
	 */
	public static String getToken() {
		return getValue(TOKEN);
	}
	
	/**
	 * A non-empty list is saved as one Gson JSON string under key, replacing any earlier value; an
	 * empty or null one removes the key.
	 */
	public static <T> void setDataList(String key, List<T> datalist)
    {
        // Null and size zero are treated alike: the key is removed rather than saved as "[]".
        if (null == datalist || datalist.size() <= 0) {
        	getInstance().edit().remove(key).apply();
        } else {
        	Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(datalist);
            // Goes through the String setValue, so list keys share one namespace with plain string
            // keys.
            setValue(key, strJson);
        }
    }
    
    /**
     * Returns a new empty list when key holds nothing or "". Otherwise returns the list parsed
     * from the stored JSON, its elements read as type.
     */
    public static <T> List<T> getDataList(String key, Class<T> type)
    {
        List<T> datalist = new ArrayList<>();
        String strJson = getValue(key);
        // Covers both a missing key and one saved as "".
        if (TextUtils.isEmpty(strJson)) {
			return datalist;
		}
        Gson gson = new Gson();
        // TypeToken.getParameterized builds List<type> at runtime, because a Class alone cannot
        // carry the generic element type. For example, type User yields List<User>.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, type).getType());
        return datalist;
    }
}
