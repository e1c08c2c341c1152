/*
 * Loads one order's details by its order number and writes them into the text views of the detail
 * screen. getIntentValue stores the number from the intent, setupView binds the views and calls
 * init, and init posts the token and number to the detail URL. The success callback fills contact,
 * address, time, status and price, then walks the order's project entries and maps each entry's
 * code onto one labelled text view. All loading starts from setupView, so setModel has nothing to
 * do, and the back icon is the only click handled.
 */
package com.garvovik.solvorix;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.ComboIntent;
import com.garvovik.solvorix.bean.CustomDetailsBean;
import com.garvovik.solvorix.bean.PeopleNums;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;

import java.util.List;

/** 
 * <p>ClassName:OrderDetailActivity</p>
 * <p>Description:订单详情</p>
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Parsed response from the last successful load; replaced on each response and null when
	 * parsing fails.
	 */
	protected CustomDetailsBean customDetailsBean;
	/**
	 * Project entries of the loaded order, each carrying a code and a count that the switch in
	 * init writes out.
	 */
	protected List<PeopleNums> peopleNums;
	private TextView name;// 联系人
	private TextView address;
	private TextView phone;
	private TextView starttime;
	private TextView tvOrderNumber;
	private TextView tvTime;
	private TextView tvSumTime;
	private String mSumTime;
	private TextView sumFee;
	private String mSumFee;
	private TextView stay;
	private TextView eat;
	private TextView sumbodies;
	private TextView dbook;
	private TextView men;
	private TextView women;
	private TextView securitycheck;
	private TextView zhongkong;
	private TextView workHours;
	private TextView dress;
	private TextView cars;
	private TextView businessCars;
	private TextView mheight170;
	private TextView wheight170;
	private TextView height180;
	private TextView height175;
	private TextView height160;
	private TextView height165;
	private TextView age40;
	private String time;
	private Button btCertain;
	private Button btCancle;
	private String orderNumber;// 订单号
	private ImageView ivBack;
	private String activeOrderBean;

	@Override
	public void setupView() {
		this.ivBack = (ImageView)this.findViewById(R.id.come_back);
		this.ivBack.setOnClickListener(this);
		this.tvOrderNumber = (TextView)this.findViewById(R.id.order_number);
		this.tvTime = (TextView)this.findViewById(R.id.start_time1);
		this.tvSumTime = (TextView)this.findViewById(R.id.sum_time);
		this.name = (TextView)this.findViewById(R.id.name);
		this.address = (TextView)this.findViewById(R.id.address);
		this.phone = (TextView)this.findViewById(R.id.phone);
		this.starttime = (TextView)this.findViewById(R.id.start_time);
		this.eat = (TextView)this.findViewById(R.id.eat);
		this.stay = (TextView)this.findViewById(R.id.stay);
		this.sumbodies = (TextView)this.findViewById(R.id.sumbody);
		this.dbook = (TextView)this.findViewById(R.id.drive_book);
		this.men = (TextView)this.findViewById(R.id.mbodys);
		this.women = (TextView)this.findViewById(R.id.wbody);
		this.securitycheck = (TextView)this.findViewById(R.id.security);
		this.zhongkong = (TextView)this.findViewById(R.id.zhongkong);
		this.workHours = (TextView)this.findViewById(R.id.worktime);
		this.dress = (TextView)this.findViewById(R.id.dress);
		this.cars = (TextView)this.findViewById(R.id.cars);
		this.businessCars = (TextView)this.findViewById(R.id.business_car);
		// Field names and layout ids do not line up: height180 is bound to mheight, mheight170 to
		// mheight3, and the women's height fields to wheight, wheight2 and wheight3; the switch
		// writes by field, so these pairs decide which row shows which text.
		this.height180 = (TextView)this.findViewById(R.id.mheight);
		this.height175 = (TextView)this.findViewById(R.id.height2);
		this.mheight170 = (TextView)this.findViewById(R.id.mheight3);
		this.wheight170 = (TextView)this.findViewById(R.id.wheight);
		this.height165 = (TextView)this.findViewById(R.id.wheight2);
		this.height160 = (TextView)this.findViewById(R.id.wheight3);
		this.age40 = (TextView)this.findViewById(R.id.age40);
		this.sumFee = (TextView)this.findViewById(R.id.sum_fee);
		this.btCertain = (Button)this.findViewById(R.id.certain);
		this.btCancle = (Button)this.findViewById(R.id.cancle);
		// init reads orderNumber, so getIntentValue must have stored it before setupView runs;
		// otherwise no order number is set when the request is built.
		this.init();
	}

	private void init() {
		// 查询订单详情
		RequestParams param = new RequestParams();
		L.cavs("订单号："+orderNumber);
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("ordersn", orderNumber);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCusDetailsUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,String message) {
						// Failure is only logged; the views keep their layout text and the user
						// sees no message.
						Log.i("cavs", "请求失败。。。。" + message + exception.getCause() + exception.getMessage() + exception);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("订单详情；"+info.result);
						customDetailsBean = GsonUtil.setJsonToBean(info.result,CustomDetailsBean.class);
						// Only a null parse result is skipped, and the screen then keeps its
						// layout text.
						if(customDetailsBean!=null){
							L.cavs("解析完成");
							name.setText("联系人：" + customDetailsBean.getData().getOrder().getContacts());
							phone.setText("电话：" + customDetailsBean.getData().getOrder().getPhone());
							address.setText("地点：" + customDetailsBean.getData().getOrder().getAddresss());
							starttime.setText("预约时间：" + customDetailsBean.getData().getOrder().getAppointmenttime());
							tvOrderNumber.setText("订单号：" + customDetailsBean.getData().getOrder().getOrdersn());
							// The view named tvTime, bound to start_time1, receives the order
							// status rather than a time.
							tvTime.setText(customDetailsBean.getData().getOrder().getStatus());
							peopleNums = customDetailsBean.getData().getOrder().getProject();
							sumFee.setText("支付金额："+ customDetailsBean.getData().getOrder().getPayprice()+"元");
							// Each entry updates at most one view. Codes not listed, and M20005,
							// change nothing. When two entries map to the same view the later one
							// wins; for example, M20015 followed by D10021 leaves the D10021 count
							// in the men view.
							for (int i = 0; i < peopleNums.size(); i++) {
								// A String switch compares with equals, so codes must match
								// exactly, case included; a null code throws NullPointerException.
								switch (peopleNums.get(i).getCode()) {
								
								// M-prefixed and D-prefixed codes are paired onto the same views;
								// for example, M20004 and D10004 both show the meals-included
								// text.
								case "M20003":
									eat.setText("吃：不包餐");
									break;
								case "M20004":
									eat.setText("吃：包餐");
									break;
								case "D10003":
									eat.setText("吃：不包餐");
									break;
								case "D10004":
									eat.setText("吃：包餐");
									break;
								case "M20002":
									stay.setText("住宿：不包住宿");
									break;
								// M20000 sets the headcount and shows the order's total time in
								// months, while D10000 does the same in days and clears the stay
								// text, so the unit depends on which of the two codes is present.
								case "M20000":
									stay.setText("住宿：包住宿");
									sumbodies.setText(peopleNums.get(i).getCountpeple());
									tvSumTime.setText("总时间："
											+ customDetailsBean.getData().getOrder().getTotaltime()+"个月");
									break;
								case "D10000":
									stay.setText("");
									tvSumTime.setText("总时间：" + customDetailsBean.getData().getOrder().getTotaltime()+"天");
									sumbodies.setText(peopleNums.get(i).getCountpeple());
									break;
								// M20016, M20017 and D10022 all write the same total-car text, so
								// only the last of them in the list stays visible.
								case "M20016":
									cars.setText("总车辆："+peopleNums.get(i).getCountpeple()+"辆");
									break;
								case "M20017":
									cars.setText("总车辆："+peopleNums.get(i).getCountpeple()+"辆");
									break;
								case "D10022":
									cars.setText("总车辆："+peopleNums.get(i).getCountpeple()+"辆");
									break;
								case "M20023":
									dress.setText("执勤服：西服");
									break;
								case "D10018":
									dress.setText("执勤服：西服");
									break;
								case "M20013":
									dress.setText("执勤服：特勤服");
									break;
								case "D10019":
									dress.setText("执勤服：特勤服");
									break;
								case "M20014":
									dress.setText("执勤服：保安服");
									break;
								case "D10020":
									dress.setText("执勤服：保安服");
									break;
								case "M20018":
									dbook.setText("驾照："+peopleNums.get(i).getCountpeple()+"张");
									break;
								case "D10024":
									dbook.setText("驾照："+peopleNums.get(i).getCountpeple()+"张");
									break;
								case "M20005":
									break;
								case "M20015":
									men.setText("男："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10021":
									men.setText("男："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20019":
									mheight170.setText("身高1.70—1.74米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10025":
									mheight170.setText("身高1.70—1.74米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20010":
									height180.setText("身高1.80米以上："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10001":
									height180.setText("身高1.80米以上："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20001":
									height175.setText("身高1.75—1.79米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10002":
									height175.setText("身高1.75—1.79米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20008":
									height160.setText("女身高1.60—1.64米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10014":
									height160.setText("女身高1.60—1.64米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20011":
									height165.setText("女身高1.65—1.69米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10015":
									height165.setText("女身高1.65—1.69米："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20012":
									wheight170.setText("女身高1.70米以上："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10016":
									wheight170.setText("女身高1.70米以上："+peopleNums.get(i).getCountpeple()+"人");
									break;
								// Central control has only an M code here; security check has
								// M20006 and D10006, and work hours has only D10007.
								case "M20007":
									zhongkong.setText("中控："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20006":
									securitycheck.setText("安检："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10007":
									workHours.setText("工作时间："+peopleNums.get(i).getCountpeple()+"小时");
									break;
								case "D10006":
									securitycheck.setText("安检："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10012":
									women.setText("女："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "M20020":
									women.setText("女："+peopleNums.get(i).getCountpeple()+"人");
									break;
								// Both age codes write the over-40 count; D10023, for high-end
								// cars, has no M counterpart.
								case "M20009":
									age40.setText("40岁以上："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10013":
									age40.setText("40岁以上："+peopleNums.get(i).getCountpeple()+"人");
									break;
								case "D10023":
									businessCars.setText("高端车辆："+peopleNums.get(i).getCountpeple()+"辆");
									break;
								}
							}
						}
						
					}

				});
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		// Stores the order number extra and always returns true, so a missing extra is not
		// rejected and init later builds its request without a number.
		this.orderNumber = getIntent().getStringExtra("orderNumber");
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled, finishing the activity; any other id does nothing.
		switch (v.getId()) {
		case R.id.come_back:
			this.finish();
			break;
		default:
			break;
		}
		
	}


}
