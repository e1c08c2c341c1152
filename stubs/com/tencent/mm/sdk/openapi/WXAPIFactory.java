// Stands for the WeChat SDK's WXAPIFactory and the WeChat client behind it: a billing stand-in.
// registerApp works. The client counts as installed unless the system property
// solvorix.wechat.installed is "false". A pay request never succeeds: WeChat answers
// errCode -1 (failure) unless a test's own call to setPaidForTests(true) made it answer 0 (paid).
// The last pay request is kept for tests (lastPayReq()).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static boolean paidForTests;
	private static PayReq lastPayReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WeChatClient(appId);
	}

	/** Test switch only: whether WeChat answers the following pay requests as paid. */
	public static synchronized void setPaidForTests(boolean paid) {
		paidForTests = paid;
	}

	public static synchronized PayReq lastPayReq() {
		return lastPayReq;
	}

	private static class WeChatClient implements IWXAPI {
		private String appId;

		WeChatClient(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return !"false".equals(System.getProperty("solvorix.wechat.installed"));
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(PayReq req, final IWXAPIEventHandler handler) {
			if (appId == null || !isWXAppInstalled()) {
				return false;
			}
			final BaseResp resp = new BaseResp();
			synchronized (WXAPIFactory.class) {
				lastPayReq = req;
				resp.errCode = paidForTests ? 0 : -1;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					handler.onResp(resp);
				}
			});
			return true;
		}
	}
}
