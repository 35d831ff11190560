package com.alrenor.abroad58.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrenor.abroad58.app.MyApplication;
import com.alrenor.abroad58.utils.BaseSp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat delivers its answer to this screen. A granted login stores the authorization code in
 * BaseSp, where LoginActivity.onResume picks it up; the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent that is not a WeChat answer gets no callback, so the screen closes here.
        if (!MyApplication.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            BaseSp.getInstance().setWxCode(((SendAuth.Resp) baseResp).code);
        }
        finish();
    }
}
