/*
 * Displays one watch order passed in through the intent and lets the user confirm receipt or ask
 * for a return. getIntentValue fills memberWatchDataBeans from the "watchDetail" extra, and
 * setupView must bind the views before setModel writes the order number, colour, shipping state,
 * quantity, address and total price into them. Each action button sends a POST with the token from
 * Contacts and the order number, gated by the order's sendgoods code: confirming needs "1", a
 * return needs "2". A successful return opens MemberWatchActivity with the returned list, and a
 * successful confirmation closes the screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.GetMemberWatchDataBean;
import com.garvovik.solvorix.bean.WatchRefundBean;
import com.garvovik.solvorix.bean.WatchRefundDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.List;

public class WatchOrderDetailActivity extends BaseNewActivity implements View.OnClickListener {

	private TextView order, color, status, num, price, address;
	private TextView button1, button2;
	/**
	 * The order passed in as the "watchDetail" extra; setModel, Refund and Submit all read it, so
	 * it must be set before any of them runs.
	 */
	private GetMemberWatchDataBean memberWatchDataBeans;
	private WatchRefundBean refundBean;
	/**
	 * Data list from the last return response, forwarded as an extra on success.
	 */
	private List<WatchRefundDataBean> list;

	private ImageView back;

	@Override
	public void setupView() {
		order = (TextView) findViewById(R.id.watchtext1);
		color = (TextView) findViewById(R.id.watchtext2);
		status = (TextView) findViewById(R.id.watchtext3);
		num = (TextView) findViewById(R.id.watchtext4);
		price = (TextView) findViewById(R.id.watchtext5);
		address = (TextView) findViewById(R.id.watchtext6);
		button1 = (TextView) findViewById(R.id.watch_detail1);
		button2 = (TextView) findViewById(R.id.watch_detail2);
		back = (ImageView) findViewById(R.id.watch_back1);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_watch_order_detail);
	}

	@Override
	public void setModel() {
		order.setText("订单号：" + memberWatchDataBeans.getOrdersn());
		color.setText("颜色：" + memberWatchDataBeans.getColorname());

		// sendgoods is a string code: "0" not shipped, "1" shipped, "2" received; any other value
		// leaves the status text as the layout set it.
		if (memberWatchDataBeans.getSendgoods().equals("0")) {
			status.setText("状态： 未发货");
		}

		if (memberWatchDataBeans.getSendgoods().equals("1")) {
			status.setText("状态： 已发货");
		}

		if (memberWatchDataBeans.getSendgoods().equals("2")) {
			status.setText("状态： 已收货");
		}
		// Quantity gets the unit 只 and price gets 元, e.g. num 2 and totalprice 398 show 数量：2只 and
		// 价格：398元.
		num.setText("数量：" + memberWatchDataBeans.getNum() + "只");
		address.setText("地址：" + memberWatchDataBeans.getAddress());
		price.setText("价格：" + memberWatchDataBeans.getTotalprice() + "元");
	}

	@Override
	public boolean getIntentValue() {
		memberWatchDataBeans = (GetMemberWatchDataBean) getIntent().getSerializableExtra("watchDetail");
		Log.i("tag", "----memberWatchDataBeans-----" + memberWatchDataBeans);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watch_back1:
			finish();
			break;
		case R.id.watch_detail1:
			Refund();
			break;
		case R.id.watch_detail2:
			Submit();
			break;
		default:
			break;
		}

	}

	private void Refund() {
		// A return is offered only once receipt is confirmed (code "2"); for every other code a
		// message is shown and no request is sent.
		if (memberWatchDataBeans.getSendgoods().equals("2")) {
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", Contacts.token);
			params.addBodyParameter("number", memberWatchDataBeans.getOrdersn());
			L.cavs("number:"+memberWatchDataBeans.getOrdersn());
			httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMemberWatch222(), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("tag", "---arg0---" + arg0.result);
							// Because of the null check on refundBean and the size check, only a
							// parsed reply with at least one entry moves on to
							// MemberWatchActivity; otherwise the screen stays as it is.
							refundBean = GsonUtil.setJsonToBean(arg0.result, WatchRefundBean.class);
							list = refundBean == null ? null : refundBean.getData();
							if (list != null && list.size() != 0) {
								Intent intent = new Intent();
								intent.setClass(context, MemberWatchActivity.class);
								// The list is cast to Serializable to fit putExtra, and finish()
								// follows so backing out of MemberWatchActivity does not return to
								// this order.
								intent.putExtra("watchDetail", (Serializable) list);
								startActivity(intent);
								finish();
							}
						}
					});

		}else {
			T.showLong(context, "确认收货之后方可退货");
		}

	}

	private void Submit() {
		Log.i("tag", "++++");
		// At most one of the three checks matches: only a shipped order sends the confirmation,
		// while received and not-yet-shipped orders get a message instead; other codes do nothing.
		if (memberWatchDataBeans.getSendgoods().equals("1")) {
			Log.i("tag", "+++++");
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", Contacts.token);
			params.addBodyParameter("number", memberWatchDataBeans.getOrdersn());

			httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getConfirmGoods(), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("tag", "---arg0---" + arg0.result);
							// Any HTTP success counts as confirmed; the response body is logged
							// but not inspected.
							Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					});

		}
		if (memberWatchDataBeans.getSendgoods().equals("2")) {
			T.showLong(context, "不能重复收货");
		}

		if (memberWatchDataBeans.getSendgoods().equals("0")) {
			T.showLong(context, "请等待发货");
		}
	}

}
