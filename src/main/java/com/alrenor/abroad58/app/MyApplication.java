/*
 * Sets up app-wide services when the process starts: Baidu statistics, a shared context for the
 * Umeng utilities, the BaseSp preferences store, a WeChat API object kept in a static field, and
 * JPush messaging with an alias restored from stored preferences.
 */
package com.alrenor.abroad58.app;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.alrenor.abroad58.utils.BaseSp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.ContextUtil;

public class MyApplication extends Application {

    //	WeChat
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate();
        ContextUtil.setContext(this);
        // Must run before getJpushId below, which reads from this store.
        BaseSp.getInstance().init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        String jPushAlias = BaseSp.getInstance().getJpushId();
        // An alias is set only when a non-empty one was saved, and it is passed with sequence
        // number 0.
        if(!TextUtils.isEmpty(jPushAlias)){
            JPushInterface.setAlias(this,0,jPushAlias);
        }
    }
}
