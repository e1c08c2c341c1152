/*
 * Binds each order in the shared list to a row that shows the order number, price, an order-status
 * label, a payment-status label and the creation time. Each row has three actions. The cancel
 * button posts the order number to a delete endpoint and, when the server agrees, removes that
 * order from the list and redraws. The pay button opens the payment screen, but only for unpaid
 * orders. Tapping the row itself asks the server for the order's details and opens the detail
 * screen with them. All requests send the global token from Contacts, and each response overwrites
 * a bean field that is shared by all rows.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.WatchOrderDetailActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.GetMemberWatchBean;
import com.garvovik.solvorix.bean.GetMemberWatchDataBean;
import com.garvovik.solvorix.bean.WatchConfimBean;
import com.garvovik.solvorix.bean.WatchOrderStatusDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class MyWatchAdapter extends BaseAdapter {
	/**
	 * Image options that cache in memory and on disk and decode as RGB_565 (2 bytes per pixel
	 * instead of 4). No row binding here reads them.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private WatchConfimBean confimbean;
	/**
	 * Overwritten by every row-click response. It holds only the most recently parsed detail
	 * response, whichever row it came from.
	 */
	private GetMemberWatchBean memberwatchBean;
	private GetMemberWatchDataBean memberwatchDataBean;
	
	/**
	 * The parsed result of the latest delete request. Every row's cancel callback writes to this
	 * one field.
	 */
	private Bean beanCancel;
	private Context context;
	private Activity activity;

	/**
	 * Reassigned on every getView call. It only points at the holder of the row currently being
	 * bound.
	 */
	private ViewHolder holder;
	private List<WatchOrderStatusDataBean> watchlist;
	private ProgressDialog dialog;

	private HttpUtils http;

	private Handler handler;

	/**
	 * The list is kept by reference, not copied, so removals in the cancel callback change the
	 * caller's list as well.
	 */
	public MyWatchAdapter(Activity activity, Context context, List<WatchOrderStatusDataBean> watchlist,
			Handler handler) {
		this.activity = activity;
		this.context = context;
		this.watchlist = watchlist;
		this.handler = handler;
		// 请求超时时间
		http = new HttpUtils(10 * 1000);
		dialog = new ProgressDialog(this.context);
		dialog.setMessage("Loading");
	}

	@Override
	public int getCount() {
		return watchlist.size();
	}

	@Override
	public Object getItem(int position) {
		return watchlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when an earlier order is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This fresh holder is filled only when a new row is inflated; a recycled row replaces it
		// with the holder stored in its tag.
		holder = new ViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_watch1, null);
			holder.order_num = (TextView) convertView.findViewById(R.id.watch_success_number);
			holder.order_time = (TextView) convertView.findViewById(R.id.watch_success_time);
			holder.order_status = (TextView) convertView.findViewById(R.id.watch_success_status);
			holder.order_express = (TextView) convertView.findViewById(R.id.watch_success_express);
			holder.order_expressnum = (TextView) convertView.findViewById(R.id.watch_success_expressnum);
			holder.watch_order_status = (TextView) convertView.findViewById(R.id.watch_order_status);
			holder.watch_order_confim = (TextView) convertView.findViewById(R.id.watch_order_confim);
			holder.watch_order_refund = (TextView) convertView.findViewById(R.id.watch_order_refund);
			holder.watch_order_cancel = (TextView) convertView.findViewById(R.id.watch_order_cancel);
			holder.watch_order_go = (TextView) convertView.findViewById(R.id.watch_order_go);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.order_num.setText("订单号：" + watchlist.get(position).getOrdersn());
		holder.order_status.setText("¥" + watchlist.get(position).getTotalprice());
		// Order status codes 1 to 5 map to placed, confirmed, completed, cancelled and refund
		// requested. The code is compared as a string, so a null status throws here.
		if (watchlist.get(position).getStatus().equals("1")) {
			holder.watch_order_status.setText("已下单");
		}
		if (watchlist.get(position).getStatus().equals("2")) {
			holder.watch_order_status.setText("已确认订单");
		}
		if (watchlist.get(position).getStatus().equals("3")) {
			holder.watch_order_status.setText("订单完成");
		}
		if (watchlist.get(position).getStatus().equals("4")) {
			holder.watch_order_status.setText("取消订单");
		}
		if (watchlist.get(position).getStatus().equals("5")) {
			holder.watch_order_status.setText("退款申请");
		}
		// Payment status codes map as 0 = unpaid, 1 = refunded, 2 = paid, and the label goes into
		// the order_express view.
		if (watchlist.get(position).getPaystatus().equals("0")) {
			holder.order_express.setText("未支付");
		}
		if (watchlist.get(position).getPaystatus().equals("1")) {
			holder.order_express.setText("已退款");
		}
		if (watchlist.get(position).getPaystatus().equals("2")) {
			holder.order_express.setText("已支付");
		}

		// The creation time is written into the expressnum view. The order_time view is looked up
		// but not set here.
		holder.order_expressnum.setText(watchlist.get(position).getCreated_at());

		L.cavs("MYWatchAdapterrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr");

		// The listener captures the position from bind time. The removal in onSuccess uses the
		// order read at click time, so a shift in the list meanwhile does not change the row.
		holder.watch_order_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final WatchOrderStatusDataBean order = watchlist.get(position);
				HttpUtils httpUtils = new HttpUtils();
				RequestParams params = new RequestParams();
				// The body carries the global token and the order number. The server identifies
				// the order to delete by that number.
				params.addBodyParameter("token", Contacts.token);
				// 订单号
				params.addBodyParameter("ordersn", watchlist.get(position).getOrdersn());

				Log.i("tag", "-----------" + watchlist.get(position).getOrdersn());
				// 订单删除

				httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleteOrderUrl2(), params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error, String msg) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								beanCancel = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
								// A status of "0" in the response means the delete succeeded; any
								// other value shows the server's message instead.
								if (beanCancel.getStatus().equals("0")) {
									T.showLong(context, "删除成功");
									
									// Removal is by object, not by index, then
									// notifyDataSetChanged redraws the rows so positions and
									// counts match the shortened list.
									watchlist.remove(order);
									notifyDataSetChanged();
								} else {
									
									T.showLong(context, beanCancel.getMsg());
								}

							}
						});
			}
		});
		
		holder.watch_order_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("tag", "---执行---");
				
				
				// Only paystatus "0" (unpaid) may open the payment screen. For example, an order
				// with paystatus "2" only gets the "no repeat payment" toast.
				if (watchlist.get(position).getPaystatus().equals("0")) {
					Intent intent = new Intent();
					
					intent.setClass(context, Select_PayActivity.class);
					intent.putExtra("BusinessID", watchlist.get(position).getOrdersn());
					Log.i("tag", "---Number000---" +watchlist.get(position).getOrdersn());
					// The payment screen receives the order number as BusinessID, a fixed
					// BusinessType of "9", and the total price.
					intent.putExtra("BusinessType", "9");
					intent.putExtra("price", watchlist.get(position).getTotalprice());
					context.startActivity(intent);
					
				} else {
					T.showLong(context, "不能重复支付");
				}
				
			}
		});

		if (watchlist.get(position) != null) {
			// Tapping the row looks the order up by number on the server, instead of passing the
			// list item, so the detail screen gets the full detail bean.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HttpUtils httpUtils = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter("token", Contacts.token);
					// 订单号
					params.addBodyParameter("number", watchlist.get(position).getOrdersn());
					httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getWatchOrderByNumber222(), params,
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException error, String msg) {
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									Log.i("tag", "-----responseInfo-----" + responseInfo.result);
									memberwatchBean = GsonUtil.setJsonToBean(responseInfo.result,
											GetMemberWatchBean.class);
									Log.i("tag", "----memberwatchBean----" + memberwatchBean);
									// If the response or its data field is missing, nothing opens
									// and no message is shown.
									if (memberwatchBean != null) {
										memberwatchDataBean = memberwatchBean.getData();
										Log.i("tag", "----memberwatchDataBean----" + memberwatchDataBean);
										if (memberwatchDataBean != null) {
											Intent intenthava = new Intent();
											intenthava.setClass(context, WatchOrderDetailActivity.class);
											// 对象
											intenthava.putExtra("watchDetail", memberwatchDataBean);
											Log.i("tag", "----watchDetail----" + memberwatchDataBean);

											context.startActivity(intenthava);
										}
									}

								}
							});
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches the row's view lookups. It is stored as the row's tag so that recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {

		private TextView order_num;
		private TextView watch_order_status;
		private TextView order_time;
		private TextView order_status;
		private TextView order_express;
		private TextView order_expressnum;
		private TextView watch_order_confim;
		private TextView watch_order_refund;
		private TextView watch_order_cancel;
		private TextView watch_order_go;
	}

}
