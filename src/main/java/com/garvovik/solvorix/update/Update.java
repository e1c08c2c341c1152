/*
 * Asks the update endpoint, with the current version name appended, whether a newer build exists.
 * A reply with status "0" stores its download URL and opens a dialog whose confirm button starts
 * AppService with that URL. Any other status shows a latest-version toast, and a failed request
 * shows a short error. updateApp000 runs this check only on Wi-Fi, through a new Update that
 * shares this object's context and handler.
 */
package com.garvovik.solvorix.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.UpdateBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.AppVersion;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

/***
 * 更新软件用
 */
public class Update {

	private ConnectivityManager connectivityManager = null;
	private NetworkInfo mobNetInfo = null;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				updateUrl = (String) msg.obj;
				Log.i("cavs", "********handleMessage");
			}
		};
	};
	private Context context;
	private Intent intent;
	private String updateUrl;
	public static String updateUrl1;

	public Update(Context context, Handler handler) {
		Log.i("cavs", "***********Update");
		this.context = context;
		this.handler = handler;
	}

	public void updateApp000() {
		Log.i("cavs", "***********onupdateApp000");
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mobNetInfo = connectivityManager.getActiveNetworkInfo();
		if (mobNetInfo != null && mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			// A new instance runs the check, so its updateUrl is separate from this object's.
			new Update(context, handler).onUpdate();
		}
	}

	/**
	 * 更新
	 */
	public void onUpdate() {
		Log.i("cavs", "***********onUpdate");
		// The 5000 is the connection timeout in milliseconds.
		HttpUtils http = new HttpUtils(5000);
		final ProgressDialog dialog = new ProgressDialog(context);
		// Not cancelable, so the spinner stays until onSuccess or onFailure dismisses it.
		dialog.setCancelable(false);
		dialog.setMessage("Loading");
		// The version name is joined straight to the base URL from getAppUpdate with no separator;
		// for example, "1.2" is added directly after the URL's last character.
		http.send(HttpRequest.HttpMethod.GET, HttpUrl.getInstance()
				.getAppUpdate() + new AppVersion(context).getVersionName(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String info) {
						dialog.dismiss();
						T.showShort(context, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dialog.dismiss();
						L.cavs("Update:" + info.result);
						UpdateBean ib = GsonUtil.setJsonToBean(info.result,
								UpdateBean.class);
						// "0" is the only status treated as an update being available.
						if (ib.getStatus().equals("0")) {
							updateUrl = ib.getData().getUrl();
							dialogShow();
						} else {
							Toast.makeText(context, "已是最新版本", Toast.LENGTH_LONG)
									.show();
						}

					}

					@Override
					public void onStart() {
						dialog.show();
					}

				});
	}

	public void dialogShow() {
		final Dialog dialog = new Dialog(context, R.style.NoticeDialog);
		dialog.setContentView(R.layout.view_notification_press111);
		// Touches outside do not close the dialog; only its buttons dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.findViewById(R.id.cancel_update).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.update_update).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent = new Intent(context, AppService.class);
						// AppService skips the download when this extra is null.
						intent.putExtra("updateUrl", updateUrl);
						Log.i("cavs", "下载地址intent:" + updateUrl);
						context.startService(intent);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 获取下载地址
	 */
	protected void getDownloadUrl() {
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.GET, HttpUrl.getInstance()
				.getDownLoad()
				+ new AppVersion(context).getVersionName(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String info) {
						T.showShort(context, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i("+下载地址" + info.result);
						IBean ib = GsonUtil.setJsonToBean(info.result,
								IBean.class);
						ib.getStatus().equals("0");
					}

					@Override
					public void onStart() {
					}
				});
	}
}
