/*
 * Each intent that starts or reaches this activity, from onCreate or onNewIntent, goes to the
 * WeChat API object. That object calls onResp with the result. A pay response with error code 0 is
 * posted on the default EventBus. The activity finishes after every response, whatever its type.
 */
package com.evvenor.xungengyuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvenor.xungengyuan.event.PaySucEvent;
import com.evvenor.xungengyuan.tools.GlobalConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sends a payment's answer here. A successful payment posts PaySucEvent, which the pay
 * screen waits for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only here and reused in onNewIntent, so a new intent relies on onCreate having
        // run first.
        mApi = WXAPIFactory.createWXAPI(this, GlobalConstants.WX_APPID);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // launched the activity.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay response with errCode 0 posts the event; failed or cancelled payments and
        // other response types post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            EventBus.getDefault().post(new PaySucEvent());
        }
        // Called for every response, so the screen does not stay open once WeChat has answered.
        finish();
    }
}
