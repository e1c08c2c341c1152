package com.solvorix.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garvovik.solvorix.bean.TradeRecordDataBean;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：构造即发起支付. The caller usually finishes right away, so the answer is handled
 * with the application context: paid sends "com.renrenan.wxpay", which the order screens reload
 * on; otherwise the user is told the payment failed.
 */
public class WXPay implements IWXAPIEventHandler {
    private Context context;

    public WXPay(Activity activity, TradeRecordDataBean trd) {
        this(activity, trd, trd.getFee() + "");
    }

    /**
     * @param price 金额（元），如 "500.0"
     */
    public WXPay(Activity activity, TradeRecordDataBean trd, String price) {
        context = activity.getApplicationContext();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        msgApi.registerApp(Constants.APP_ID);
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        req.outTradeNo = trd.getID();
        req.body = trd.getSubject() + "-" + trd.getDescription();
        // 微信以分为单位
        req.totalFee = (int) Math.round(Double.parseDouble(price) * 100);
        if (!msgApi.sendReq(req, this)) {
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            context.sendBroadcast(new Intent("com.renrenan.wxpay"));
        } else {
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
