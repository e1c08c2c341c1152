/*
 * Order screen for a children's phone watch that fetches the current price, cycles three product
 * images and collects quantity, colour and delivery details. setContent starts an asynchronous
 * price POST whose callback fills the two price labels bound in setupView. setModel starts a Timer
 * whose background task posts a message every three seconds to a Handler that swaps the image on
 * the UI thread. Confirming packs the form fields, colour code, count and fetched price as string
 * extras for WatchOrderTwoActivity. onDestroy stops the timer and drops pending image messages.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.WatchDetailActivity;
import com.garvovik.solvorix.WatchOrderTwoActivity;
import com.garvovik.solvorix.bean.WatchPriceDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 儿童电话手表购买
 */
public class ChildrenWatchActivity extends BaseNewActivity implements View.OnClickListener {

	private EditText order_name ;
	private EditText order_phone ;
	private EditText order_address ;
	private Button order_ok ;
	private ImageView order_back ;
	private ImageView watch_left ;
	private ImageView watch_right ;
	private EditText watch_count;
	private RadioButton watch_black ,watch_white ;
	private LinearLayout products_detail;
	/**
	 * Quantity sent as "Count"; the minus button keeps it at 1 or more.
	 */
	private int num = 1;
	/**
	 * Colour code "1" or "2"; it stays null if neither radio button is checked and keeps the last
	 * value across clicks.
	 */
	private String color = null;
	private String address;
	private ImageView change_image;
	/**
	 * Drawables cycled by the Handler through index % 3.
	 */
	private int[] images = new int[] { R.drawable.sb_01, R.drawable.sb_02,R.drawable.sb_03 };
	private int index = 0;
	private Timer timer = new Timer();
	/**
	 * Price response; it stays null until getPrice succeeds, and the confirm button checks this
	 * before building the order.
	 */
	WatchPriceDataBean DataBean;
	private TextView get_new_text ;
	private TextView get_old_text ;
	/**
	 * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the activity, which lets Timer ticks touch views safely.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0x111) {
				// The first tick, at delay 0, makes index 1, so sb_02 shows first, then sb_03 (2),
				// then sb_01 (3 % 3 = 0), and so on.
				index++;
				change_image.setBackgroundResource(images[index % 3]);

			}
		};
	};
	@Override
	public void setupView() {
		order_name = (EditText) findViewById(R.id.order_name);
		order_phone = (EditText) findViewById(R.id.order_phone);
		order_address = (EditText) findViewById(R.id.order_address);
		order_ok = (Button) findViewById(R.id.order_ok);
		order_back = (ImageView) findViewById(R.id.order_back);
		watch_left = (ImageView) findViewById(R.id.watch_left);
		watch_right = (ImageView) findViewById(R.id.watch_right);
		watch_count = (EditText) findViewById(R.id.watch_count);
		watch_black = (RadioButton) findViewById(R.id.watch_black);
		watch_white = (RadioButton) findViewById(R.id.watch_white);
		products_detail = (LinearLayout) findViewById(R.id.products_detail);
		change_image = (ImageView) findViewById(R.id.change_image);
		get_new_text = (TextView) findViewById(R.id.watch_new_price);
		get_old_text = (TextView) findViewById(R.id.watch_old_price);

		products_detail.setOnClickListener(this);
		watch_left.setOnClickListener(this);
		watch_right.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_children_watch);
		getPrice();
	}


	/**
	 * 请求手表价格
	 */
	private void getPrice() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		// The callback writes to get_new_text and get_old_text, so those views must already be
		// bound when the response arrives; a failure only logs, leaving DataBean null.
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getWatchPrice222(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("tag", "请求失败。。。");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("tag", "+++++++++"+ arg0.result);
				DataBean = GsonUtil.setJsonToBean(arg0.result, WatchPriceDataBean.class);
				if(DataBean!=null){
					Log.i("tag", "原价等于"+DataBean.getOldprice());
//					如果oldprice=0.0  则隐藏掉原价
					if(DataBean.getOldprice().equals("0.0")){
						L.cavs("原价等于o隐藏");
						get_old_text.setVisibility(View.GONE);
						get_new_text.setText(DataBean.getPrice());
						get_new_text.setTextColor(Color.RED);
					}else{
//						oldprice 不等于0.0 则正常展示所有信息
						Log.i("tag", "----------"+DataBean.toString());
						get_new_text.setText(DataBean.getPrice());
						get_new_text.setTextColor(Color.RED);
						get_old_text.setText("原价： "  + DataBean.getOldprice() + " 元");
						// Setting the paint flag draws a line through the original price.
						get_old_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}
				}
			}
		});
	}

	
	
	@Override
	public void setModel() {
		timertask = new Timertask();
		// The first run is immediate and later runs come every 3000 ms on the Timer's own thread.
		timer.schedule(timertask, 0, 3000);
		// Trims whatever address text the field holds at setup and writes it back.
		address = order_address.getText().toString().trim();
		order_address.setText(address);
		order_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChildrenWatchActivity.this.finish();
			}
		});
		order_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(String.valueOf(num==0).trim()) && !TextUtils.isEmpty(order_address.getText().toString().trim()) && 
						!TextUtils.isEmpty(order_name.getText().toString().trim()) && !TextUtils.isEmpty(order_phone.getText().toString().trim())){
					//购买手表操作
					Intent intent = new Intent(ChildrenWatchActivity.this,WatchOrderTwoActivity.class);
					intent.putExtra("Name", order_name.getText().toString().trim());
					intent.putExtra("Phone", order_phone.getText().toString().trim());
					intent.putExtra("Address", order_address.getText().toString().trim());
					// Checked in order, so if both were checked white ("2") would win.
					if(watch_black.isChecked()){
						color = "1";
					}
					if (watch_white.isChecked()) {
						color = "2";
					}
					intent.putExtra("Color", color);
					Log.i("tag", "----color---"+color);
					// Count travels as a String, like every other extra here.
					intent.putExtra("Count",  String.valueOf(num).toString());
					Log.i("tag", "----count---"+color);
					// If the price has not loaded yet, the request is retried and no order screen
					// opens; the user must tap again.
					if (DataBean == null) {
						getPrice();
						ToastUtil.show(ChildrenWatchActivity.this, "正在获取价格，请稍后再试");
						return;
					}
					intent.putExtra("Price", DataBean.getPrice());
					Log.i("tag", "----price---"+DataBean.getPrice());
					startActivity(intent);
				}else{
					Toast.makeText(context, "请将信息填写完整", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, and removing queued 0x111 messages keeps the Handler
		// from changing the image after destroy.
		timer.cancel();
		mhandler.removeMessages(0x111);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.products_detail:
			Intent intent = new Intent();
			intent.setClass(context, WatchDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.watch_left:
			// Decrementing from 1 gives 0, which is reset to 1 with a toast, so the count never
			// goes below 1.
			num--;
			if (num < 1) {
				num = 1;
				ToastUtil.show(ChildrenWatchActivity.this, "不能小于1");
			}
			watch_count.setText(String.valueOf(num));
			break;
			
		case R.id.watch_right:
			// There is no upper bound on the quantity.
			num++;
			watch_count.setText(String.valueOf(num));
			break;

		default:
			break;
		}
	}

	private Timertask timertask;

	/**
	 * Only posts a message, because Timer runs off the UI thread and cannot touch views directly.
	 */
	class Timertask extends TimerTask {
		@Override
		public void run() {
			mhandler.sendEmptyMessage(0x111);
		}
	}

}
