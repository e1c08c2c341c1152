// Stands for the WeChat SDK's IWXAPI, the app's handle on the WeChat client (see WXAPIFactory for
// how the stand-in answers).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** Opens WeChat to pay; WeChat's answer comes to the handler on the main thread. */
	boolean sendReq(PayReq req, IWXAPIEventHandler handler);
}
