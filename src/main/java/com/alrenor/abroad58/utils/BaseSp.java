package com.alrenor.abroad58.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's settings store, kept in one SharedPreferences file: the logged-in user's profile and
 * token, the WeChat authorization code, the browsed city and the versions of the city files.
 * init must run before any getter or setter; MyApplication does it at start. String getters answer
 * "" and int getters 0 when nothing is stored.
 */
public class BaseSp {

    private static final String SP_NAME = "abroad58_sp";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_HEAD_URL = "headUrl";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_MSG = "msg";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_SIGNATURE = "signature";
    private static final String KEY_WEIXIN = "weixin";
    private static final String KEY_SEX = "sex";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_JPUSH_ID = "jpushId";
    private static final String KEY_LOGIN_INFO = "loginInfo";
    private static final String KEY_WX_CODE = "wxCode";
    private static final String KEY_CURRENT_LOCATION = "currentLocation";
    private static final String KEY_CITY_CODE = "cityCode";
    private static final String KEY_AMERICA_VERSION = "americaVersion";
    private static final String KEY_CHINA_VERSION = "chinaVersion";
    private static final String KEY_ABROAD_VERSION = "abroadVersion";

    /**
     * The keys of the logged-in user, removed together by clearUserInfo.
     */
    private static final String[] USER_KEYS = {KEY_TOKEN, KEY_EMAIL, KEY_HEAD_URL, KEY_MOBILE,
            KEY_MSG, KEY_NICKNAME, KEY_SIGNATURE, KEY_WEIXIN, KEY_SEX, KEY_USER_ID, KEY_JPUSH_ID,
            KEY_LOGIN_INFO};

    private static BaseSp instance;

    private Context context;
    private SharedPreferences sp;

    private BaseSp() {
    }

    public static synchronized BaseSp getInstance() {
        if (instance == null) {
            instance = new BaseSp();
        }
        return instance;
    }

    /**
     * Keeps the application context of the given one; calling it again is harmless.
     */
    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (this.context != appContext || sp == null) {
            this.context = appContext;
            sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }

    private SharedPreferences sp() {
        if (sp == null) {
            throw new IllegalStateException("BaseSp.init(Context) has not been called");
        }
        return sp;
    }

    private String getString(String key) {
        String value = sp().getString(key, "");
        return value == null ? "" : value;
    }

    private void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private int getInt(String key) {
        return sp().getInt(key, 0);
    }

    private void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * True while a login token is stored.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Forgets the logged-in user (token, profile, login info); the city and the city file versions
     * stay.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public void setHeadUrl(String headUrl) {
        putString(KEY_HEAD_URL, headUrl);
    }

    public void setMobile(String mobile) {
        putString(KEY_MOBILE, mobile);
    }

    public void setMsg(String msg) {
        putString(KEY_MSG, msg);
    }

    public void setNickname(String nickname) {
        putString(KEY_NICKNAME, nickname);
    }

    public void setSignature(String signature) {
        putString(KEY_SIGNATURE, signature);
    }

    public void setWeixin(String weixin) {
        putString(KEY_WEIXIN, weixin);
    }

    public void setSex(int sex) {
        putInt(KEY_SEX, sex);
    }

    public int getUserId() {
        return getInt(KEY_USER_ID);
    }

    public void setUserId(int userId) {
        putInt(KEY_USER_ID, userId);
    }

    public String getJpushId() {
        return getString(KEY_JPUSH_ID);
    }

    public void setJpushId(String jpushId) {
        putString(KEY_JPUSH_ID, jpushId);
    }

    /**
     * The logged-in user's profile as JSON, handed to web pages.
     */
    public String getLoginInfo() {
        return getString(KEY_LOGIN_INFO);
    }

    public void setLoginInfo(String loginInfo) {
        putString(KEY_LOGIN_INFO, loginInfo);
    }

    /**
     * The code WeChat hands back after the user allowed the login; "" once used.
     */
    public String getWxCode() {
        return getString(KEY_WX_CODE);
    }

    public void setWxCode(String wxCode) {
        putString(KEY_WX_CODE, wxCode);
    }

    /**
     * The name of the city being browsed.
     */
    public String getCurrentLocation() {
        return getString(KEY_CURRENT_LOCATION);
    }

    public void setCurrentLocation(String currentLocation) {
        putString(KEY_CURRENT_LOCATION, currentLocation);
    }

    /**
     * The code of the city being browsed; setCitycode stores the same value.
     */
    public String getCityCode() {
        return getString(KEY_CITY_CODE);
    }

    public void setCitycode(String cityCode) {
        putString(KEY_CITY_CODE, cityCode);
    }

    public int getAmericaVersion() {
        return getInt(KEY_AMERICA_VERSION);
    }

    public void setAmericaVersion(int version) {
        putInt(KEY_AMERICA_VERSION, version);
    }

    public int getChinaVersion() {
        return getInt(KEY_CHINA_VERSION);
    }

    public void setChinaVersion(int version) {
        putInt(KEY_CHINA_VERSION, version);
    }

    public int getAbroadVersion() {
        return getInt(KEY_ABROAD_VERSION);
    }

    public void setAbroadVersion(int version) {
        putInt(KEY_ABROAD_VERSION, version);
    }
}
