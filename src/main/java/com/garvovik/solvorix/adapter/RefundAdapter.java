/*
 * Binds a list of WatchRefundDataBean refund orders into list rows. Each row shows the order
 * number, a colour label and two labels chosen by the order's status code. The action label
 * becomes a button whose effect also depends on that status. Status and colour are string codes
 * compared with equals, so both must be non-null for every item. A click starts
 * RefundReasonActivity, RefundActivity or WatchRefundDetailActivity with the order's Id and number
 * extras, or shows a toast. The list entry is read at click time, not at bind time.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.RefundReasonActivity;
import com.garvovik.solvorix.WatchRefundDetailActivity;
import com.garvovik.solvorix.activity.RefundActivity;
import com.garvovik.solvorix.bean.WatchRefundDataBean;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class RefundAdapter extends BaseAdapter {
	private List<WatchRefundDataBean> memberWatchDataBeans;
	private Context context;
	private String watchDataBean;
	private Activity activity;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row bound most
	 * recently; each row's own holder is kept in its view tag.
	 */
	private ViewHolder holder;
	private Handler handler;

	/**
	 * The list is stored by reference, so what the caller puts in it is what getCount and getView
	 * see after notifyDataSetChanged.
	 */
	public RefundAdapter(Activity activity, Context context,
			List<WatchRefundDataBean> memberWatchDataBeans, Handler handler) {
		this.activity = activity;
		this.context = context;
		this.memberWatchDataBeans = memberWatchDataBeans;
		this.handler = handler;

	}

	@Override
	public int getCount() {
		return memberWatchDataBeans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return memberWatchDataBeans.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is just the position, so ids change when items are inserted or removed before
		// a row.
		return arg0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		holder = new ViewHolder();

		// Child views are looked up only when a row is inflated; a recycled view returns the
		// holder stored in its tag, so findViewById runs once per view.
		if (arg1 == null) {
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.activity_refund_adapter, null);

			holder.order_num = (TextView) arg1
					.findViewById(R.id.watch_member_number);
			holder.order_time = (TextView) arg1
					.findViewById(R.id.watch_member_time);
			holder.order_color = (TextView) arg1
					.findViewById(R.id.watch_member_color);
			holder.order_status = (TextView) arg1
					.findViewById(R.id.watch_member_status);
			holder.order_expressnum = (TextView) arg1
					.findViewById(R.id.watch_member_expressnum);
			holder.watch_order_refund = (TextView) arg1
					.findViewById(R.id.watch_member_refund);
			holder.watch_member_express = (TextView) arg1
					.findViewById(R.id.watch_member_express);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		holder.order_num.setText(memberWatchDataBeans.get(position).getNumber());

		// Codes "1" to "8" each set both labels; any other value sets neither, so a recycled row
		// keeps the text left by the item it showed before.
		if (memberWatchDataBeans.get(position).getStatus().equals("1")) {

			holder.watch_member_express.setText("已收货");
			holder.watch_order_refund.setText("申请退货");
		}
		if (memberWatchDataBeans.get(position).getStatus().equals("2")) {

			holder.watch_member_express.setText("申请退货");
			holder.watch_order_refund.setText("提交信息");
		}
		if (memberWatchDataBeans.get(position).getStatus().equals("3")) {

			holder.watch_member_express.setText("已寄送货物");
			holder.watch_order_refund.setText("查看信息");
		}
		if (memberWatchDataBeans.get(position).getStatus().equals("4")) {

			holder.watch_member_express.setText("回复价格");
			holder.watch_order_refund.setText("查看信息");
		}
		if (memberWatchDataBeans.get(position).getStatus().equals("5")) {

			holder.watch_member_express.setText("同意退款");
			holder.watch_order_refund.setText("查看信息");
		}
		if (memberWatchDataBeans.get(position).getStatus().equals("6")) {

			holder.watch_member_express.setText("拒绝退货");
			holder.watch_order_refund.setText("查看信息");
		}
		if (memberWatchDataBeans.get(position).getStatus().equals("7")) {

			holder.watch_member_express.setText("寄回");
			holder.watch_order_refund.setText("查看信息");
		}
		if (memberWatchDataBeans.get(position).getStatus().equals("8")) {

			holder.watch_member_express.setText("同意退货");
			holder.watch_order_refund.setText("填写信息");
		}

		// Only colour codes "1" and "2" set order_color; any other code leaves its current text
		// unchanged.
		if (memberWatchDataBeans.get(position).getColorid().equals("1")) {

			holder.order_color.setText("黑色");
		}
		if (memberWatchDataBeans.get(position).getColorid().equals("2")) {

			holder.order_color.setText("白色");
		}

		// Each bind replaces the previous listener; position is final, so the callback looks up
		// the item at that index when tapped.
		holder.watch_order_refund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Status "1" opens RefundReasonActivity and is the only branch that also passes
				// the fee, as the price extra.
				if (memberWatchDataBeans.get(position).getStatus().equals("1")) {

					Intent intent = new Intent();
					intent.setClass(context, RefundReasonActivity.class);
					intent.putExtra("Id",
							memberWatchDataBeans.get(position).getId());
					intent.putExtra("price", memberWatchDataBeans.get(position).getFee());
					intent.putExtra("number", memberWatchDataBeans
							.get(position).getNumber());
					context.startActivity(intent);
				}
				// Status "8" opens RefundActivity with the same Id and number extras but no price.
				if (memberWatchDataBeans.get(position).getStatus().equals("8")) {

					Intent intent = new Intent();
					intent.setClass(context, RefundActivity.class);
					intent.putExtra("Id",
							memberWatchDataBeans.get(position).getId());
					intent.putExtra("number", memberWatchDataBeans
							.get(position).getNumber());
					context.startActivity(intent);
				}
				// Statuses "4" to "7" all lead to the same detail screen; "2" and any unlisted
				// code have no click action.
				if (memberWatchDataBeans.get(position).getStatus().equals("4")
						|| memberWatchDataBeans.get(position).getStatus()
								.equals("5")
						|| memberWatchDataBeans.get(position).getStatus()
								.equals("6")
						|| memberWatchDataBeans.get(position).getStatus()
								.equals("7")) {

					Intent intent = new Intent();
					intent.setClass(context, WatchRefundDetailActivity.class);
					intent.putExtra("Id",
							memberWatchDataBeans.get(position).getId());
					Log.i("tag",
							"----memberWatchDataBeans.get(arg0).getId()----"
									+ memberWatchDataBeans.get(position).getId());
					intent.putExtra("number", memberWatchDataBeans
							.get(position).getNumber());
					context.startActivity(intent);
				}
				// Status "3" only shows a long toast and starts no screen.
				if (memberWatchDataBeans.get(position).getStatus().equals("3")) {
					T.showLong(context, "星河将尽快处理");
				}

			}
		});

		return arg1;
	}

	/**
	 * Created once per inflated row and carried in that view's tag.
	 */
	class ViewHolder {
		private TextView order_num;
		private TextView order_time;
		private TextView order_color;
		private TextView order_status;
		private TextView order_expressnum;
		private TextView watch_order_refund, watch_member_express;
	}

}
