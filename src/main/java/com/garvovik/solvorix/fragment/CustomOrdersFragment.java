/*
 * Fetches the user's custom orders with a token-authenticated POST and lists them, or shows an
 * empty-state image, text and toast when the list is empty. onCreateView finds the list and
 * empty-state views and then starts the request. The asynchronous callback parses the reply into
 * customBean and orders, and init reads them to bind the adapter. The adapter receives handler,
 * through which a message with what 1 reaches onHttpSubmit.
 */
package com.garvovik.solvorix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.MyCouponActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.CustomOrdersAdapter;
import com.garvovik.solvorix.bean.CustomOrder;
import com.garvovik.solvorix.bean.CustomOrdersListBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class CustomOrdersFragment extends Fragment implements View.OnClickListener {
	private View view;
	private ListView lv;
	private ImageView back;
	private List<CustomOrder> publishList;
	private CustomOrdersAdapter adapter;
	private List<CustomOrder> orders;
	private TextView tv1;
	private ImageView iv1;

	public CustomOrdersFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must exist before getOrders, because onSuccess touches tv1, iv1 and, through
		// init, lv.
		view = inflater.inflate(R.layout.orders_fragment, null);
		lv = (ListView) view.findViewById(R.id.lv_orders);
		iv1 = (ImageView) view.findViewById(R.id.imageView1);
		tv1 = (TextView) view.findViewById(R.id.textView1);
		
		getOrders();

		return view;
	}

	/**
	 * The empty-state views are hidden first on every call. The adapter is bound only when orders
	 * is non-null. onSuccess calls this only for a non-empty list.
	 */
	private void init() {
		tv1.setVisibility(View.GONE);
		iv1.setVisibility(View.GONE);
		if (orders != null) {
			Log.d("cavs", "全信息" + orders);
			adapter = new CustomOrdersAdapter(getActivity(), orders, handler);
			lv.setAdapter(adapter);
		}

	}

	private void getOrders() {
		// 30 * 100 evaluates to 3000, the xUtils connection timeout in milliseconds.
		HttpUtils http = new HttpUtils(30 * 100);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getInstance().getCustomOrdersUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network or server failure only shows a short toast. No views are
						// changed.
						T.showShort(CustomOrdersFragment.this.getActivity(), "网络连接不可用");

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("详情：？" + info.result);
						customBean = GsonUtil.setJsonToBean(info.result,
								CustomOrdersListBean.class);
						// Only status "0" is treated as success. Any other value shows a long
						// toast, and the previous list stays as it was.
						if (customBean.getStatus().equals("0")) {
							orders = customBean.getData().getOrder();
							// A zero-length list shows the empty-state views plus a long toast
							// saying there are no orders yet, and no adapter is built.
							if (orders.size() != 0) {
								init();
							}else {
								tv1.setVisibility(View.VISIBLE);
								iv1.setVisibility(View.VISIBLE);
								T.showLong(CustomOrdersFragment.this.getActivity(),"您还没有订单");
							}
						} else {
							T.showLong(CustomOrdersFragment.this.getActivity(),
									"解析失败");
						}

					}
				});
	}
	
	/**
	 * Holds the most recently parsed reply and is overwritten on each successful response.
	 */
	protected CustomOrdersListBean customBean;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				onHttpSubmit();
				break;

			default:
				break;
			}
		}

	};

	protected void onHttpSubmit() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens MyCouponActivity when the coupon button is clicked. Other view ids are ignored.
		case R.id.buy_coupon:
			Intent it = new Intent();
			it.setClass(getActivity(), MyCouponActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}

	}
}
