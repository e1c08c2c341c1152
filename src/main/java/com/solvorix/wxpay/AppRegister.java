/*
 * A broadcast receiver that, for every broadcast it receives, ignores the intent's contents,
 * creates a WeChat API handle and registers Constants.APP_ID with it.
 */
package com.solvorix.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 注册从微信发送的消息.
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将应用的appId注册到微信
        msgApi.registerApp(Constants.APP_ID);
    }
}
