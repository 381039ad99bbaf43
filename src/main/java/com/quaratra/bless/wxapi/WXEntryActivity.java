/*
 * Passes each incoming intent to the app's WeChat API object, which calls back onReq or onResp.
 * Both callbacks only log and close the screen. onNewIntent covers an instance that is reused for
 * a later answer.
 */
package com.quaratra.bless.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quaratra.bless.base.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answers (sign-in, mini program payment); logs them and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest answer after this screen is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // If the API object is missing or the intent is not one it handles, no callback follows,
        // so the screen closes at once instead of staying open.
        if (MyApplication.mWxApi == null || !MyApplication.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Mini program answers carry extMsg, the text the mini program hands back. Other types log
        // their error code and text instead.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            Log.i(TAG, "mini program returned: " + ((WXLaunchMiniProgram.Resp) resp).extMsg);
        } else {
            Log.i(TAG, "WeChat answered type " + resp.getType() + ", errCode " + resp.errCode + " " + resp.errStr);
        }
        finish();
    }
}
