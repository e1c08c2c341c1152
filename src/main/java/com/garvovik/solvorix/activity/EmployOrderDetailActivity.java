/*
 * Displays one team task order and lets the user cancel it or confirm it done. It extends the
 * plain Activity, so onCreate binds every view itself and then loads the order named by the
 * "ordersn" intent extra. The detail, cancel (update) and complete (sumbit) calls each POST the
 * stored token plus that order number through their own HttpUtils with a 5000 ms timeout. Each
 * reply is parsed with GsonUtil and drives toasts and view visibility. The cancelRequested flag
 * links the cancel click to the cancel reply.
 */
package com.garvovik.solvorix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.EmployOrderDetailAdapter;
import com.garvovik.solvorix.bean.BalanceBean;
import com.garvovik.solvorix.bean.EmployOrderDetailBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.solvorix.view.MyListViews;

import java.util.List;

public class EmployOrderDetailActivity extends Activity implements View.OnClickListener {

	
	/**
	 * Set to true only by the cancel click. The cancel reply reads it to decide whether to hide
	 * the cancel button, then clears it.
	 */
	private boolean cancelRequested;

	private List<EmployOrderDetailBean.DataBean.TeamBean> team;
	private EmployOrderDetailAdapter adapter;
	private TextView number;
	private String ordersn;
	private MyListViews lv;
	private TextView time;
	private TextView money;
	private TextView address;
	private TextView saytask;
	private TextView remark;
	private TextView starttime;
	private TextView endtime;
	private Button Confirm_complite;
	private TextView cancleorder;
	private ImageView teamtask_back;
	private String teamid;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_member);

		// 取消订单按钮
		cancleorder = (TextView) findViewById(R.id.cancel_order);
		// 订单号
		number = (TextView) findViewById(R.id.number);
		saytask = (TextView) findViewById(R.id.saytask);
		starttime = (TextView) findViewById(R.id.starttime);
		endtime = (TextView) findViewById(R.id.endtime);
		// 显示金额
		money = (TextView) findViewById(R.id.money);
		// 任务完成
		Confirm_complite = (Button) findViewById(R.id.confirm_complite);
		Confirm_complite.setOnClickListener(this);
		// 任务的备注信息
		remark = (TextView) findViewById(R.id.remark);
		// 任务地址
		address = (TextView) findViewById(R.id.address);
		// 人员信息
		lv = (MyListViews) findViewById(R.id.listview5);
		// 任务时间
		time = (TextView) findViewById(R.id.time);
		cancleorder.setOnClickListener(this);
		// 返回键
		teamtask_back = (ImageView) findViewById(R.id.teamtask_back);
		teamtask_back.setOnClickListener(this);
	
		// Kept in a field because onClick later passes the same order number to update and sumbit.
		ordersn = getIntent().getStringExtra("ordersn");
		L.cavs("详情页订单号" + ordersn);
		getEmployOrderDetail(ordersn);
	}

	private void update(final String ordersn) {
		// Each cancel click builds a fresh HttpUtils, so repeated clicks send independent
		// requests.
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token",
				SharepreferenceUtil.getString(this, "token"));
		params.addBodyParameter("ordersn", ordersn);
		L.cavs("删除的订单号" + ordersn);
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTaskCancel(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("删除返回的：" + info.result);
						Log.e("删除返回的：", info.result);
						BalanceBean setJsonToBean = GsonUtil.setJsonToBean(
								info.result, BalanceBean.class);
						// An unparseable reply returns silently, with no toast.
						if (setJsonToBean == null) {
							return;
						}
						// A null status throws here.
						if (setJsonToBean.getStatus().equals("0")) {
							ToastUtil.show(EmployOrderDetailActivity.this,
									setJsonToBean.getMsg());
							// Hides the cancel button only when the cancel came from a click. The
							// flag is then reset so a later reply does not hide it again.
							if (cancelRequested) {
								cancleorder.setVisibility(View.GONE);
								cancelRequested = false;
							}
							// Opens the order list after a successful cancel. This activity is not
							// finished, so it stays behind the list on the back stack.
							Intent it = new Intent(EmployOrderDetailActivity.this,
									EmployOrderActivity.class);
							startActivity(it);
						} else if (setJsonToBean.getMsg().equals("-1")) {
							ToastUtil.show(EmployOrderDetailActivity.this, "已取消");
						} else if (setJsonToBean.getStatus().equals("-1")) {
							ToastUtil.show(EmployOrderDetailActivity.this, "取消失败");
						}
					}
				});
	}

	/**
	 * The ordersn parameter shadows the field of the same name. onCreate passes the field's value,
	 * so both hold the same value.
	 */
	private void getEmployOrderDetail(String ordersn) {

				HttpUtils util = new HttpUtils(5000);
				RequestParams params = new RequestParams("UTF-8");
				params.addBodyParameter("token",
						SharepreferenceUtil.getString(this, "token"));
				params.addBodyParameter("ordersn", ordersn);
				L.cavs("ordersn" + ordersn);
				util.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
						.getTeamTaskInfoUrl(), params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								ToastUtil.show(EmployOrderDetailActivity.this,
										"网络请求失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								L.cavs("订单详情页：" + info.result);
								EmployOrderDetailBean employOrder = GsonUtil
										.setJsonToBean(info.result,
												EmployOrderDetailBean.class);
								// An unparseable reply leaves every view at its layout defaults,
								// with no toast.
								if (employOrder == null) {
									return;
								}
								String status = employOrder.getStatus();
								if (status.equals("0")) {
									L.cavs("进来了吗");
									String msg = employOrder.getMsg();
									// The views are filled only when status is "0" and msg equals
									// this exact success text. Status "0" with any other msg
									// except "-1" changes nothing on screen.
									if (msg.equals("查询成功")) {
										EmployOrderDetailBean.DataBean data = employOrder
												.getData();
										// 金额
										money.setText(data.getAmount());
										// 订单号
										number.setText("订单号：" + data.getOrdersn());
										// A paid order swaps the cancel button for the complete
										// button. For any other pay status, both keep the
										// visibility set in the layout.
										if (data.getPaystatus().equals("已支付")) {
											cancleorder.setVisibility(View.GONE);
											Confirm_complite
													.setVisibility(View.VISIBLE);
										}
										// 任务时间
										time.setText(data.getCreated_at());
										// 地址
										address.setText(data.getDestination());
										// 开始时间
										starttime.setText(data
												.getAppointmenttime());
										// 结束时间
										endtime.setText(data.getEndtime());
										// 任务备注信息
										remark.setText("" + data.getRemark());
										// 一句话任务
										saytask.setText(data.getTaskname());

										// Each load builds a new adapter over the team list,
										// replacing any earlier one.
										team = data.getTeam();
										adapter = new EmployOrderDetailAdapter(
												EmployOrderDetailActivity.this, team);
										lv.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									} else if (msg.equals("-1")) {
										ToastUtil.show(
												EmployOrderDetailActivity.this, "没有成员信息");
									}
								} else if (status.equals("-1")) {
									ToastUtil.show(EmployOrderDetailActivity.this,
											"网络连接失败");
								}
							}
						});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teamtask_back:
			finish();
			break;
		case R.id.cancel_order:
			// The flag must be set before update runs, because the cancel reply only hides the
			// cancel button when it finds the flag true.
			cancelRequested = true;
			update(ordersn);
			break;
		case R.id.confirm_complite:
			sumbit(ordersn);
			break;
		default:
			break;
		}

	}

	/**
	 * Confirms the order as complete. Status "0" shows a success toast and "-1" a retry toast; any
	 * other status, an unparseable reply or a network failure shows nothing.
	 */
	private void sumbit(String ordersn) {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token",
				SharepreferenceUtil.getString(this, "token"));
		params.addBodyParameter("ordersn", ordersn);
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCompleteTask(), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						BalanceBean setJsonToBean = GsonUtil.setJsonToBean(
								info.result, BalanceBean.class);
						if (setJsonToBean == null) {
							return;
						}
						String status = setJsonToBean.getStatus();
						String msg = setJsonToBean.getMsg();
						if (status.equals("0")) {
							ToastUtil.show(EmployOrderDetailActivity.this, "确认完成成功");
						} else if (status.equals("-1")) {
							ToastUtil.show(EmployOrderDetailActivity.this,
									"确认失败，请稍后再试");
						}
					}
				});
	}
}
