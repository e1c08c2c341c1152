/*
 * Lists orders with their time, title, price, a status description, and one action button whose
 * text and visibility depend on the order's status code. The status code, "0" to "5", indexes a
 * six-entry table that the constructor builds. Each table entry's keys end in that same code.
 * Pressing the button on a status 0 or 1 order asks for confirmation, then posts a new status ("4"
 * to cancel, "2" to mark complete) to the server. On success the owner's Handler gets message 0,
 * and a toast shows the server's message in every response case.
 */
package com.garvovik.solvorix.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.OrderBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

	private Context context;
	private List<OrderBean> order_data_list;
	private Handler handler;
	/**
	 * Index n holds the texts for status n; each map's keys carry the suffix n, for example
	 * "description2".
	 */
	private List<Map<String, Object>> status_text;

	/**
	 * Maps each row position to the same shared status_text list. Every entry refers to one table,
	 * not to a copy.
	 */
	private Map<Integer, List<Map<String, Object>>> status_map;

	/**
	 * The holder of the row being bound. setStatus writes through this field, so it must be set
	 * before setStatus runs.
	 */
	private ViewHoler holder;

	@SuppressLint("UseSparseArrays")
	public OrderListAdapter(Context context, 
			List<OrderBean> order_data_list,Handler handler) {
		this.context = context;
		this.order_data_list = order_data_list;
		this.handler=handler;
		status_map = new HashMap<Integer, List<Map<String, Object>>>();
		// The table must exist before the first getView call, because getView indexes into it.
		addStatus();
	}

	@Override
	public int getCount() {
		return order_data_list.size();
	}

	@Override
	public Object getItem(int item) {
		return order_data_list.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		holder = new ViewHoler();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.order_list_item, null);
			holder.btn_ok = (Button) view.findViewById(R.id.order_ok_btn);
			holder.time = (TextView) view
					.findViewById(R.id.mypublishtask_time_tv);
			holder.name = (TextView) view.findViewById(R.id.task_case);
			holder.price = (TextView) view.findViewById(R.id.order_task_price);
			holder.description = (TextView) view
					.findViewById(R.id.order_description_text);
			view.setTag(holder);
		}

		// Always re-read from the tag, so both new and recycled rows use the holder attached to
		// the view.
		holder = (ViewHoler) view.getTag();
		final OrderBean ob = (OrderBean) order_data_list.get(position);
		holder.time.setText(ob.getInsertDate());
		holder.name.setText(ob.getTitle());
		holder.price.setText(ob.getPrice());

		// Either branch leaves the position mapped to status_text, so lookups below always go to
		// the shared table.
		if (status_map.get(position) == null) {
			status_map.put(position, status_text);
		} else {
			status_map.remove(position);
			status_map.put(position, status_text);
		}
		// The status string becomes a list index, so it must be a number from 0 to 5. For example,
		// status "1" selects map1, giving description "已处理" and button text "确认完成".
		setStatus(
				status_map.get(position).get(Integer.valueOf(ob.getStatus()))
						.get("description" + ob.getStatus()).toString(),
				status_map.get(position).get(Integer.valueOf(ob.getStatus()))
						.get("status" + ob.getStatus()).toString());
		// Every table entry sets isShow, so the VISIBLE fallback only applies if an entry lacks
		// that key. Statuses 3 to 5 hide the button with GONE.
		if (status_map.get(position).get(Integer.valueOf(ob.getStatus()))
				.get("isShow" + ob.getStatus()) == null) {
			holder.btn_ok.setVisibility(View.VISIBLE);
		} else {
			holder.btn_ok
					.setVisibility((Integer) status_map.get(position)
							.get(Integer.valueOf(ob.getStatus()))
							.get("isShow" + ob.getStatus()));
		}
		holder.btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 requests status 4 (cancel), and status 1 requests status 2 (complete).
				// Status 2 has a button labelled for payment, but pressing it does nothing.
				if (ob.getStatus().equals("0")) {
					showMessage("确定要取消吗？",ob.getID(),"4");
				} else if (ob.getStatus().equals("1")) {
					showMessage("确定任务已经完成？",ob.getID(),"2");
				} else if (ob.getStatus().equals("2")) {

				}
			}
		});
		return view;
	}

	/**
	 * Writes into the current holder field, not a passed-in row, so it only updates the row that
	 * getView is binding.
	 */
	private void setStatus(String des, String btn_text) {
		holder.description.setText(des);
		holder.btn_ok.setText(btn_text);
	}

	private void addStatus() {
		status_text = new ArrayList<Map<String, Object>>();

		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("description0", "等待处理...");
		map0.put("status0", "取消订单");
		map0.put("isShow0", View.VISIBLE);
		status_text.add(map0);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("description1", "已处理");
		map1.put("status1", "确认完成");
		map1.put("isShow1", View.VISIBLE);
		status_text.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("description2", "已完成");
		map2.put("status2", "付款");
		map2.put("isShow2", View.VISIBLE);
		status_text.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("description3", "已支付");
		map3.put("status3", "");
		map3.put("isShow3", View.GONE);
		status_text.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("description4", "已取消");
		map4.put("status4", "");
		map4.put("isShow4", View.GONE);
		status_text.add(map4);

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("description5", "已评价");
		map5.put("status5", "");
		map5.put("isShow5", View.GONE);
		status_text.add(map5);
	}

	/**
	 * Only the positive button sends the request. The negative button has no listener and just
	 * closes the dialog.
	 */
	private void showMessage(String message,final String id,final String status) {
		new AlertDialog.Builder(context).setTitle("人人安").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onHttpSubmit(id,status);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Shows a non-cancelable progress dialog for the whole request, and both callbacks dismiss it
	 * before doing anything else.
	 */
	private void onHttpSubmit(final String id,final String status) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage("loading");
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		// The request is marked as an AJAX-style request through the X-Requested-With header,
		// alongside the token, order id and target status in the body.
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		param.addBodyParameter("id", id);
		param.addBodyParameter("status", status);
		dialog.show();
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getChangeStatusUrl(),
				param, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						mToast("请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						IBean ib = GsonUtil.setJsonToBean(responseInfo.result,
								IBean.class);
						// Code "0" means success. Message 0 tells the owner to react (for example
						// by reloading), because this adapter does not change the list itself.
						if (ib.getCode().equals("0")) {
							handler.sendEmptyMessage(0);
						}
						mToast(ib.getMsg());
						L.i(responseInfo.result);
					}
				});
	}

	/**
	 * Caches the views of one order row and is attached as that row's tag.
	 */
	private class ViewHoler {
		public TextView description, name, time, price;
		public Button btn_ok;
	}

	/**
	 * Shows a short toast in the adapter's context. Both request callbacks use it.
	 */
	private void mToast(String msg) {
		T.showShort(context, msg);
	}
}
