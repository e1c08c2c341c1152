/*
 * Fetches the user's combo orders from the server and lists them, or shows an empty-state image
 * and text when none come back. onCreateView finds the views, then starts an asynchronous POST
 * carrying the login token. The xUtils callback parses the JSON reply into fields that init reads
 * to build the adapter. The adapter gets handler, so its messages with what 1 reach onHttpSubmit.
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

public class ComboOrdersFragment extends Fragment implements View.OnClickListener {
	private View view;
	private ListView lv;
	private ImageView back;
	private List<CustomOrder> publishList;
	private CustomOrdersAdapter adapter;
	private ImageView iv1;
	private TextView tv1;
	private List<CustomOrder> orders;

	public ComboOrdersFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are looked up before getOrders runs because the request's callback later reads
		// lv, tv1 and iv1 directly.
		view = inflater.inflate(R.layout.orders_fragment, null);
		lv = (ListView) view.findViewById(R.id.lv_orders);
		iv1 = (ImageView) view.findViewById(R.id.imageView1);
		tv1 = (TextView) view.findViewById(R.id.textView1);
		
		getOrders();

		return view;
	}

	/**
	 * Called only from onSuccess with a non-empty list. It hides the empty-state views and binds a
	 * new adapter over orders, replacing any earlier one.
	 */
	private void init() {
		if (orders != null) {
			tv1.setVisibility(View.GONE);
			iv1.setVisibility(View.GONE);
			Log.d("cavs", "全信息" + orders);
			adapter = new CustomOrdersAdapter(getActivity(), orders, handler);
			lv.setAdapter(adapter);
		}

	}

	private void getOrders() {
		// 30 * 100 gives 3000, which is passed as the xUtils connection timeout in milliseconds.
		HttpUtils http = new HttpUtils(30 * 100);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getInstance().getComboOrdersUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed request ends here with a short toast, and the list and
						// empty-state views keep whatever they already showed.
						T.showShort(ComboOrdersFragment.this.getActivity(), "网络连接不可用");

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("详情：？" + info.result);
						customBean = GsonUtil.setJsonToBean(info.result,
								CustomOrdersListBean.class);
						// A status of "0" marks a usable reply. Any other status shows a long
						// toast and leaves the screen unchanged.
						if (customBean.getStatus().equals("0")) {
							orders = customBean.getData().getOrder();
							
							L.cavs("size:"+orders.size());
							// An empty order list shows the empty-state image and text instead of
							// building an adapter.
							if(orders.size() != 0){
								init();
							} else {
								tv1.setVisibility(View.VISIBLE);
								iv1.setVisibility(View.VISIBLE);
							}
						} else {
							T.showLong(ComboOrdersFragment.this.getActivity(),
									"解析失败");
						}

					}
				});
	}
	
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
