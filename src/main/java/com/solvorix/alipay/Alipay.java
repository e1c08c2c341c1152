package com.solvorix.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：构造即发起支付. The caller finishes right away; Alipay's answer is only shown to
 * the user (the paid state reaches the server by Alipay's own notice).
 */
public class Alipay {

    /**
     * @param price 金额（元）
     * @param outTradeNo 订单号
     */
    public Alipay(final Activity activity, Context context, String subject, String body,
            String price, String outTradeNo) {
        final Context appContext = context.getApplicationContext();
        final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask.pay 会阻塞，须在子线程调用
        new Thread() {
            public void run() {
                final String resultStatus = new PayTask(activity).pay(orderInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(resultStatus)) {
                            Toast.makeText(appContext, "支付成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(appContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }
}
