/*
 * Shows the details of one watch refund request and lets the user accept or reject the quoted
 * refund. getIntentValue stores the order id from the "Id" extra, and every request sends it with
 * the session token. getData posts to the details endpoint, parses the reply into bean, and caches
 * its data list in dataBean. It then fills the labels and greys out the buttons according to the
 * record's status code. The two buttons check the cached first record's status, post the same
 * confirm endpoint with status "1" or "-1", and close the page once the post succeeds.
 */
package com.garvovik.solvorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.garvovik.solvorix.bean.WatchRefundDetailBean;
import com.garvovik.solvorix.bean.WatchRefundDetailDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

import java.util.List;

/** 
 * 说明 ：手表退款详情页
 */
public class WatchRefundDetailActivity extends BaseNewActivity implements View.OnClickListener{
	private ImageView iv;
	private TextView text1,text2,text3,text4,text5,text6,text7,text8;
	private TextView relation;
	private Button button1,button2;
	/**
	 * Order id taken from the intent extra; it is null when the extra is absent, and it is sent as
	 * the "id" body parameter in all three requests.
	 */
	private String ID;
	private WatchRefundDetailBean bean;
	/**
	 * Stays null until getData receives a reply with top-level status "0". Only element 0 is ever
	 * read, and the click handlers treat null or empty as not ready yet.
	 */
	private List<WatchRefundDetailDataBean>dataBean;
	@Override
	public void setupView() {
		iv= (ImageView) findViewById(R.id.refund_back);
		text1=  (TextView) findViewById(R.id.refund_text1);
		text2=  (TextView) findViewById(R.id.refund_text2);
		text3=  (TextView) findViewById(R.id.refund_text3);
		text4= (TextView) findViewById(R.id.refund_text4);
		text5=  (TextView) findViewById(R.id.refund_text5);
		text6=  (TextView) findViewById(R.id.refund_text6);
		text7=  (TextView) findViewById(R.id.refund_text7);
		text8= (TextView) findViewById(R.id.refund_text8);
		relation= (TextView) findViewById(R.id.refund_relation);
		button1=  (Button) findViewById(R.id.refund_button1);
		button2= (Button) findViewById(R.id.refund_button2);
		
		iv.setOnClickListener(this);
		relation.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_watch_refund_detail);
		
	}

	@Override
	public void setModel() {
		getData();
		
	}

	@Override
	public boolean getIntentValue() {
		ID=getIntent().getStringExtra("Id");
		
		Log.i("tag","+++++"+ID);
		return true;
	}
	@Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.refund_back://返回
                finish();
                break;
            case R.id.refund_relation://点击客服弹出电话
            	// The positive button dials straight away with ACTION_CALL, which needs the
            	// CALL_PHONE permission; the negative button has an empty handler, so it only
            	// dismisses the dialog.
            	new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("乐享客服：010-55501234")
							.setPositiveButton("直接拨打", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 直接拨打电话
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + "01055501234"));
									context.startActivity(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									
								}
							}).show();
            	 
                break;
    		case R.id.refund_button1:
    			//同意退款
    		Log.i("tag", "执行。。。");
    		// Accepting is allowed only while the first record's status is "4" (price replied).
    		// Before the details load, or at any other status such as "5", a toast asks the user
    		// to wait instead.
    		if(dataBean!=null&&!dataBean.isEmpty()&&dataBean.get(0).getStatus().equals("4")){
    			submit1();
    		}else{
    			T.showLong(context, "请等待乐享回复");
    		}
    			
    			break;
    		case R.id.refund_button2:
    			//拒绝退货
    			if(dataBean!=null&&!dataBean.isEmpty()&&dataBean.get(0).getStatus().equals("4")){
    				submit2();
    			}else{
    				T.showLong(context, "请等待乐享回复");
    			}
    			
    			break;
        }
    }
	/**
	 * Posts status "1" to the confirm-return endpoint. On success it shows a long toast and
	 * finishes; on failure it only logs, so the page stays open and the user can tap again.
	 */
	private void submit1(){
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("status", "1");
		params.addBodyParameter("id", ID);
		Log.i("tag", "----ID----"+ID);
		params.addBodyParameter("token", Contacts.token);
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().ConfirmReturn222(), params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("tag", "---arg0----"+arg1);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Toast.makeText(context, "申请成功，客服将在48小时内为您处理", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
	/**
	 * Same request as submit1 except that the body status is "-1" and the success toast is
	 * shorter.
	 */
	private void submit2(){
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("status", "-1");
		params.addBodyParameter("id", ID);
		Log.i("tag", "----ID----"+ID);
		params.addBodyParameter("token", Contacts.token);
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().ConfirmReturn222(), params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("tag", "---arg0----"+arg1);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Toast.makeText(context, "已拒绝", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
	/**
	 * Loads the refund record for ID; the callback updates views directly.
	 */
	private void getData(){
	HttpUtils httpUtils=new HttpUtils();
	RequestParams params=new RequestParams();
	params.addBodyParameter("token",Contacts.token);
	params.addBodyParameter("id", ID);
	Log.i("tag", "----ID----"+ID);
	httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMemberWatchDetails222(), params, new RequestCallBack<String>() {
		
		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			Log.i("tag", "----arg0----"+arg0.result);
			bean=GsonUtil.setJsonToBean(arg0.result, WatchRefundDetailBean.class);
			// Only a top-level status of "0" fills the page; any other value leaves every label at
			// its layout default.
			if(bean.getStatus().equals("0")){
				dataBean=bean.getData();
				text4.setText("订单号："+dataBean.get(0).getNumber());
				text5.setText("购买价格："+dataBean.get(0).getFee());
				// Colour id "1" maps to black and "2" to white; any other id leaves text6
				// unchanged.
				if(dataBean.get(0).getColorid().equals("2")){
					text6.setText("颜色：白色");
				}
				if(dataBean.get(0).getColorid().equals("1")){
					text6.setText("颜色：黑色");
				}
				text7.setText("快递："+dataBean.get(0).getExpress());
				text8.setText("快递单号："+dataBean.get(0).getExpressNumber());
				// Status codes "1" to "7" each map to a label through exact string comparison; an
				// unknown code leaves text1 as it was.
				if(dataBean.get(0).getStatus().equals("1")){
					text1.setText("状态：已收货 ");
				}
				if(dataBean.get(0).getStatus().equals("2")){
					text1.setText("状态：申请退货 ");
				}
				if(dataBean.get(0).getStatus().equals("3")){
					text1.setText("状态：已寄送货物 ");
				}
				if(dataBean.get(0).getStatus().equals("4")){
					text1.setText("状态：回复价格  ");
				}
				if(dataBean.get(0).getStatus().equals("5")){
					text1.setText("状态：同意退货  ");
				}
				if(dataBean.get(0).getStatus().equals("6")){
					text1.setText("状态：拒绝退货  ");
				}
				if(dataBean.get(0).getStatus().equals("7")){
					text1.setText("状态：寄回 ");
				}
				if(dataBean.get(0).getStatus().equals("1")){
					text1.setText("状态：已收货 ");
				}
				// For statuses "2", "3" and "5" the amount and remark are shown, and both buttons
				// are greyed and made unclickable. setupView already registered the listeners, so
				// this later setClickable(false) is what stops the taps.
				if(dataBean.get(0).getStatus().equals("2")||dataBean.get(0).getStatus().equals("5")||dataBean.get(0).getStatus().equals("3")){
					text2.setText("金额："+dataBean.get(0).getReturnAmount());
					text3.setText(dataBean.get(0).getRemark());
					button1.setClickable(false);
					button2.setClickable(false);
					button1.setBackgroundColor(Color.GRAY);
					button2.setBackgroundColor(Color.GRAY);
				}
				// Status "4" shows the amount and remark but leaves both buttons active, which
				// matches the guard in onClick.
				if(dataBean.get(0).getStatus().equals("4")){
					text2.setText("金额："+dataBean.get(0).getReturnAmount());
					text3.setText(dataBean.get(0).getRemark());
				}
				
				
				
				
			}
		}
		
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			Log.i("tag", "---msg---"+arg1);
		}
	});
	
}
}
