/*
 * Second step of placing a watch order. It shows the name, phone and editable address carried in
 * the intent together with a computed total, and posts the order once the service agreement box is
 * ticked. getIntentValue reads six string extras and setupView binds the views; setModel needs
 * both to have run, since it fills the views and multiplies Price by Count. submit() builds the
 * POST body from the current view text plus Color, Count and a fixed watchid. On a parsed reply it
 * passes the returned number and the contact details on to WatchOrderActivity and closes this
 * screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.garvovik.solvorix.activity.WatchOrderActivity;
import com.garvovik.solvorix.bean.ChildrenWatchBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

public class WatchOrderTwoActivity extends BaseNewActivity implements View.OnClickListener {

	private ImageView watch_order_back;
	private TextView watch_order_name, watch_order_phone, watch_order_price,get_text;
	private EditText watch_order_address;
	private Button watch_order_ok;
	/**
	 * Raw extras kept as strings; Price and Count must hold integer text for setModel, and Color
	 * and Count are sent unchanged in the order body.
	 */
	private String Name, Address, Phone, Price, Color, Count;
	private ChildrenWatchBean childrenWatchBean;
	private CheckBox get_check;

	@Override
	public void setupView() {
		watch_order_name = (TextView) findViewById(R.id.watch_order_name1);
		watch_order_phone = (TextView) findViewById(R.id.watch_order_phone1);
		watch_order_back = (ImageView) findViewById(R.id.watch_order_back1);
		watch_order_address = (EditText) findViewById(R.id.watch_order_address1);
		watch_order_ok = (Button) findViewById(R.id.watch_order_ok1);
		watch_order_price = (TextView) findViewById(R.id.watch_order_price1);
		get_check = (CheckBox) findViewById(R.id.get_check1);
		get_text = (TextView) findViewById(R.id.get_text1);
		// The agreement label is rendered underlined so it reads as a link, and tapping it opens
		// ServiceDetailActivity.
		get_text.setText(Html.fromHtml(" <u>服务协议</u> "));
		get_check.setOnClickListener(this);
		get_text.setOnClickListener(this);
		watch_order_back.setOnClickListener(this);
		watch_order_ok.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_watch_order_two);

	}

	@Override
	public void setModel() {
		watch_order_name.setText(Name);
		watch_order_phone.setText(Phone);
		// The address sits in an EditText, so the user may change it here, and submit() sends
		// whatever it holds when OK is tapped.
		watch_order_address.setText(Address);
		// The total is unit price times count in whole units, e.g. Price "199" and Count "2" give
		// 398; non-numeric text throws NumberFormatException, and the number is shown without a
		// currency unit.
		int total = Integer.parseInt(Price) * Integer.parseInt(Count);
		watch_order_price.setText(total + "");
	}

	@Override
	public boolean getIntentValue() {
		Name = getIntent().getStringExtra("Name");
		Phone = getIntent().getStringExtra("Phone");
		Address = getIntent().getStringExtra("Address");
		Price = getIntent().getStringExtra("Price");
		Color = getIntent().getStringExtra("Color");
		Count = getIntent().getStringExtra("Count");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watch_order_back1:
			finish();
			break;

		case R.id.watch_order_ok1:
			// Submitting is blocked until the agreement box is ticked, so the request is only
			// built in this branch.
			if (get_check.isChecked()) {
				submit();
			}else {
				Toast.makeText(context, "服务协议未同意", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.get_text1:
			Intent it=new Intent(context, ServiceDetailActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}

	}

	public void submit() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		Log.i("tag", "------");
		params.addBodyParameter("consignee", watch_order_name.getText().toString().trim());
		Log.i("tag", "++++++++++++"+watch_order_name.getText().toString());
		params.addBodyParameter("address", watch_order_address.getText().toString());
		params.addBodyParameter("phone", watch_order_phone.getText().toString());
		params.addBodyParameter("colorid", Color);
		Log.i("tag", "++++++++++++"+Color.toString());
		params.addBodyParameter("num", Count);
		Log.i("tag", "++++++++++++"+Count.toString());
		// totalprice and payprice both take the displayed total computed in setModel, e.g. 398 for
		// each.
		params.addBodyParameter("totalprice", watch_order_price.getText().toString().trim());
		Log.i("tag", "++++++++++++"+watch_order_price.getText().toString().trim());
		params.addBodyParameter("payprice", watch_order_price.getText().toString().trim());
		Log.i("tag", "++++++++++++"+watch_order_price.getText().toString().trim());
		// watchid is always sent as "1", whatever colour or count was chosen.
		params.addBodyParameter("watchid", "1");

		httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().ChildrenWatch222(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg) {
						Log.i("tag", "----------" + arg.result);
						// Only a non-null bean moves the flow on; its getDate() value is forwarded
						// as the "Number" extra.
						childrenWatchBean = GsonUtil.setJsonToBean(arg.result, ChildrenWatchBean.class);
						Log.i("tag", "------"+String.valueOf(childrenWatchBean));
						if (childrenWatchBean != null) {
							String Number = childrenWatchBean.getDate();
							Intent intent = new Intent(WatchOrderTwoActivity.this, WatchOrderActivity.class);
							intent.putExtra("Number", Number);
							intent.putExtra("Name", watch_order_name.getText().toString());
							Log.i("tag", "----watch_order_name---"+watch_order_name.getText().toString());
							intent.putExtra("Phone", watch_order_phone.getText().toString());
							intent.putExtra("Address", watch_order_address.getText().toString());
							// This Price is the computed total read from the view, not the unit
							// Price extra this screen received.
							intent.putExtra("Price", watch_order_price.getText().toString());
							startActivity(intent);
							// finish() keeps this filled form off the back stack once the order
							// has been placed.
							finish();
						} else {
							// the response could not be parsed, so there is no message from the server
							T.showShort(WatchOrderTwoActivity.this, "请求失败，稍后再试");
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg) {
						// On a failure the form stays open with its inputs intact, so the user can
						// tap OK again.
						Toast.makeText(context, "请求失败，稍后再试", Toast.LENGTH_SHORT).show();
						Log.i("tag", "------fail-----"+arg.toString());
						
					}
				});
	}
}
