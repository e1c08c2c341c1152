/*
 * Static WeChat Pay settings. AppRegister reads APP_ID, and the secret, API key and merchant ID
 * are kept alongside it.
 */
package com.solvorix.wxpay;

public class Constants {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    // API密钥，在商户平台设置
    public static final String API_KEY = "YOUR_WX_API_KEY";

    public static final String MCH_ID = "YOUR_WX_MCH_ID";
}
