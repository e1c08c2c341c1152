package com.garvovik.solvorix.iservice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.MyPublishActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.garvovik.solvorix.bean.PushBean;
import com.garvovik.solvorix.bean.PushContentBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

	private Context context = this;
	private NotificationManager mNotificationManager;
	private Notification notification;
	private HttpUtils http;
	private int notificationRequestCode = 0;
	private MyPubTaskBean phBean;
	private List<DetailsPub> publishList;
	private boolean polling;
	private boolean destroyed;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!polling) {
			polling = true;
			push();
		}
		// The service is restarted by the onDestroy alarm rather than relying on the system to
		// recreate it.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		// Schedule the service to be started again in 300 seconds
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, PushService.class);
		PendingIntent pii = PendingIntent.getService(this, 0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, 300);
		Date date = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = fmt.format(date);
		// The alarm fires at an absolute wall-clock time, now plus 300 seconds, so RTC_WAKEUP is
		// used rather than an elapsed-time type.
		long inteverl = calendar.getTimeInMillis();
		Log.d("cavs", "inteverl======" + inteverl);
		am.set(AlarmManager.RTC_WAKEUP, inteverl, pii);
		super.onDestroy();
	}

	private void push() {
		if (destroyed) return;
		http = new HttpUtils(120000);
		http.configHttpCacheSize(0);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		params.addHeader("X-Requested-With", "XMLHttpRequest");
		L.cavs("推送1,2分钟");
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getpublishUrl(),
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						PushBean pb = GsonUtil.setJsonToBean(info.result,PushBean.class);
						if (pb != null) {
							// Header is compared with TextUtils.equals, which accepts null, as in
							// the branches below.
							if(TextUtils.equals(pb.getHeader(), "TaskCallback")){//回复通知
								// doJiexie returns the "Content" field; only the value 1 is
								// treated as accepted, and any other value, including the fallback
								// 10, is reported as a rejection.
								if(doJiexie(info) == 1){
									// Every notification uses notificationRequestCode + 1, and the
									// field is never changed, so each new notification replaces
									// the one shown before it.
									iNotification1("您预约的护卫已接受任务，请查看。", "", notificationRequestCode + 1);
								}else{
									iNotification1("您有任务被拒绝，请查看。", "", notificationRequestCode + 1);
								}
								// "imesssage" holds the count of unread messages; it is
								// incremented once for each notification that the task headers
								// below raise.
								int messageCount = (Integer) SPUtil.get(
										PushService.this, "imesssage", 0);
								SPUtil.put(PushService.this, "imesssage",
										messageCount + 1);
							}else if (TextUtils.equals(pb.getHeader(),"NewTask")) {
								iToast("您有一个任务请求");
							} else if (TextUtils.equals(pb.getHeader(),"TaskBroadcast")) {
								PushContentBean pcb = GsonUtil.setJsonToBean(info.result, PushContentBean.class);
								L.i("附近有新任务"+pcb.getContent().getDescription());
								iNotification(pcb.getContent().getDescription(),pcb.getContent().getFee(), pcb.getContent().getTakeHours(), notificationRequestCode + 1);
								int messageCount = (Integer) SPUtil.get(
										PushService.this, "imesssage", 0);
								SPUtil.put(PushService.this, "imesssage",
										messageCount + 1);
							} else if(TextUtils.equals(pb.getHeader(),"TaskCallback")){
							}else if(TextUtils.equals(pb.getHeader(), "TaskCancel")){
								Log.d("cavs", "taskCallback" + pb.getHeader());
								iNotification1("您有任务被取消，请查看。", "", notificationRequestCode + 1);
								int messageCount = (Integer) SPUtil.get(
										PushService.this, "imesssage", 0);
								SPUtil.put(PushService.this, "imesssage",
										messageCount + 1);
							}else if(TextUtils.equals(pb.getHeader(), "TaskDone")){
								
							}else if(TextUtils.equals(pb.getHeader(), "TaskPay")){
								iNotification1("您有任务被付款，请查看。", "", notificationRequestCode + 1);
								int messageCount = (Integer) SPUtil.get(
										PushService.this, "imesssage", 0);
								SPUtil.put(PushService.this, "imesssage",
										messageCount + 1);
							}else if(TextUtils.equals(pb.getHeader(), "PaySuccess")){
								T.showLong(context, "支付成功");
							}else if(TextUtils.equals(pb.getHeader(), "AcceptTask")){
								iNotification1("您有任务被接受，请查看。", "", notificationRequestCode + 1);
								int messageCount = (Integer) SPUtil.get(
										PushService.this, "imesssage", 0);
								SPUtil.put(PushService.this, "imesssage",
										messageCount + 1);
								
							}
						}
						// Each completed request immediately starts the next one, so the service
						// long-polls in a chain; the 120000 ms timeout in push() bounds how long
						// one round waits.
						push();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						L.i(error.getMessage() + "///////////////");
						// Failures also restart the poll, with no delay, so an unreachable server
						// produces back-to-back retries.
						push();
					}
				});
	}

	private void iToast(String message) {
		Toast t = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		// The cast assumes the default toast view is a LinearLayout. The logo is inserted at index
		// 0 so it appears before the text.
		LinearLayout toastView = (LinearLayout) t.getView();
		ImageView imageCodeProject = new ImageView(getApplicationContext());
		imageCodeProject.setImageResource(R.drawable.renrenan_log);
		toastView.addView(imageCodeProject, 0);
		t.show();
	}

	private void iNotification(String message, String fee, String time,
			int requestCode) {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.app2, message, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		// This assignment replaces DEFAULT_SOUND rather than adding to it, so only vibration takes
		// effect.
		notification.defaults = Notification.DEFAULT_VIBRATE;// 振动
		Intent notifyIntent = new Intent(PushService.this,
				MainHomeActivity.class);
		Bundle bud1 = new Bundle();
		bud1.putString("testIntent", "123");
		bud1.putString("isauth", Contacts.loginBean.getIs_auth());
		notifyIntent.putExtras(bud1);
		// Request code 0 together with FLAG_UPDATE_CURRENT means all of these notifications share
		// one PendingIntent, and its extras are overwritten by the latest one.
		PendingIntent contentIntent = PendingIntent.getActivity(
				PushService.this, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.tickerText = "附近有新任务";
		// takeHours is expected to contain a '.'; the integer part before it is read as minutes.
		// Without a '.', the whole value is read.
		int idx = time.lastIndexOf(".");
		String strhour = idx >= 0 ? time.substring(0, idx) : time;
		int takeMinutes = Integer.parseInt(strhour);
		String time1;
		int takeHours1;
		// Values over 59 minutes are split into hours and minutes, e.g. "135.0" gives 2 hours 15
		// minutes; smaller values are shown as the raw integer text.
		if (takeMinutes > 59) {
			takeHours1 = takeMinutes / 60;
			takeMinutes = takeMinutes % 60;
			time1 = "用时：" + takeHours1 + "小时" + takeMinutes + "分钟";
		} else {
			time1 = "用时：" + strhour + "分钟";
		}
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.notification_view);
		notification.contentView.setTextViewText(R.id.notifiction_content,
				 "任务:"+ message + "  赏金：" + fee + "元");
		notification.contentView.setTextViewText(R.id.notifiction_time, time1);
		notification.contentIntent = contentIntent;

		mNotificationManager.notify(requestCode, notification);
	}

	private void iNotification1(String message, String time22,
			int requestCode) {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.app2, message, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults = Notification.DEFAULT_VIBRATE;// 振动
		Intent notifyIntent = new Intent(PushService.this,
				MainHomeActivity.class);
		Bundle bud1 = new Bundle();
		bud1.putString("testIntent", "123");
		bud1.putString("isauth", Contacts.loginBean.getIs_auth());
		notifyIntent.putExtras(bud1);
		PendingIntent contentIntent = PendingIntent.getActivity(
				PushService.this, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.tickerText = "";
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.notification_view);
		notification.contentView.setTextViewText(R.id.notifiction_content,
				message);
		notification.contentView.setTextViewText(R.id.notifiction_time, "");
		notification.contentIntent = contentIntent;

		mNotificationManager.notify(requestCode, notification);
	}

	private void iNotification2(String message, String time2,
			int requestCode) {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.app2, message, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults = Notification.DEFAULT_VIBRATE;// 振动
		notification.tickerText = "您有任务被接受";
		Intent notifyIntent = new Intent(PushService.this,
				MyPublishActivity.class);
		// publishList is read before iRealseTask() refreshes it. The refresh is asynchronous, so
		// the intent carries whatever list was loaded earlier, which may be null.
		notifyIntent.putExtra("releaseTask",(Serializable) publishList);
		iRealseTask();

		PendingIntent contentIntent = PendingIntent.getActivity(
				PushService.this, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.tickerText = "您有任务被接受";
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.notification_view);
		notification.contentView.setTextViewText(R.id.notifiction_content,
				message);
		notification.contentIntent = contentIntent;
		mNotificationManager.notify(requestCode, notification);
	}

	private void iRealseTask() {
		getHttpData(HttpUrl.getInstance().getMyPTUrl(),
				new IResult() {
					@Override
					public void result(String response) {
						L.i(response);
						phBean = GsonUtil.setJsonToBean(response,MyPubTaskBean.class);
						// getStatus() is compared as a string, and "0" marks success.
						if (phBean != null&& phBean.getStatus().equals("0")) {
							publishList = phBean.getData().getTask();
							int s = publishList.size();
						}
					}
				});
	}

	/**
	 * 获取数据
	 */
	private void getHttpData(String Url, final IResult ir) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("type", "D");
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		// Only the first page of up to 100 rows is requested.
		param.addBodyParameter("page", "1");
		param.addBodyParameter("rows", "100");
		// Uses the field http that push() assigns.
		http.send(HttpRequest.HttpMethod.POST, Url, param, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The callback runs only on success; on failure the caller is never notified.
				ir.result(arg0.result);
			}
		});
	}

	interface IResult {
		void result(String response);
	}

	public int doJiexie(ResponseInfo<String> info) {
		JSONObject dataJson = null;
		try {
			dataJson = new JSONObject(info.result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 10 is returned when "Content" is missing or not an int. If the body is not valid JSON,
		// dataJson stays null and the getInt call throws a NullPointerException instead.
		int Content = 10;
		try {
			Content = dataJson.getInt("Content");
			L.cavs(Content + "????????");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String city = "";
		try {
			city = dataJson.getString("Header");
			L.cavs(city + "????????");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		int district = 10;
		try {
			district = dataJson.getInt("Sender");
			L.cavs(district + "????????");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return Content;
	}

}
