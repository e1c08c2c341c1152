/*
 * Shows the logged-in member's task orders in a list. setContent inflates the layout, wires the
 * back button and starts getOrders right away. getOrders posts the saved token and the member id
 * held in Contacts.loginBean. The reply is parsed into CustomOrdersListBean, and its data.task
 * list is handed to TeamOrderAdapter together with this activity's handler. That handler reads
 * msg.what and takes no action.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.TeamOrderAdapter;
import com.garvovik.solvorix.bean.CustomOrdersListBean;
import com.garvovik.solvorix.bean.TeamOrder;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class TeamOrderActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv;
	private ImageView ivback;
	private TextView tvOrderNumber,tvPrice,tvCancel,tvState;
	private TextView tvTime;
	private TextView tvDetails;
	protected CustomOrdersListBean customBean;
	protected TeamOrderAdapter adapter;
	protected List<TeamOrder> orders;
	/**
	 * Passed into TeamOrderAdapter. Any message the adapter sends here has no effect, because
	 * handleMessage only reads what.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};
	@Override
	public void setContent() {
		setContentView(R.layout.team_order);
		lv = (ListView) findViewById(R.id.listView1);
		ivback = (ImageView) findViewById(R.id.back);
		ivback.setOnClickListener(this);
		getOrders();
	}

	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

	
	private void getOrders() {
		// Uses a 5000 ms timeout, longer than the 3000 ms the other team screens use.
		final HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(
				context, "token"));
		// The member id comes from the static login bean, not from shared preferences like the
		// token.
		param.addBodyParameter("memberid", Contacts.loginBean.getId());
		L.cavs("id:"+Contacts.loginBean.getId());
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMemberTaskListUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String con) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.cavs("雇主订单页面" + response.result);
						customBean = GsonUtil.setJsonToBean(
								response.result, CustomOrdersListBean.class);
						if (customBean != null) {
							// Status "0" with a non-empty task list sets the adapter. Zero tasks
							// shows the server message as a short toast and leaves the list empty.
							if (customBean.getStatus().equals("0")) {
								orders = customBean.getData().getTask();
								L.cavs("size:" + orders.size());
								if (orders.size() != 0) {
									adapter = new TeamOrderAdapter(context, orders,handler);
									lv.setAdapter(adapter);
								} else {
									T.showShort(context,customBean.getMsg());
								}
							} else {
								// A non-zero status shows the server message as a long toast.
								T.showLong(context,customBean.getMsg());
							}
						} else {

							// Parsing gave null, so the reply was not readable as
							// CustomOrdersListBean. A fixed "parse failed" toast is shown instead.
							T.showLong(context, "解析失败");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}
		
	}

}
