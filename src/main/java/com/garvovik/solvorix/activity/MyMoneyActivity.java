/*
 * Balance screen. getBalance POSTs the token and shows the parsed balance in two text views; it
 * runs from setupView and again on every onResume. Tapping myMoney or income_statement runs
 * onHttpSubmit, which fetches payment details and opens DetailedActivity with them. The recharge
 * and withdrawals panels open their own screens. Tapped panels are disabled and then re-enabled in
 * onResume, and a receiver registered in setModel is unregistered in onDestroy.
 */
package com.garvovik.solvorix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.DetailedActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.RechargeActivity;
import com.garvovik.solvorix.SelectTypeActivity;
import com.garvovik.solvorix.bean.BalanceBean;
import com.garvovik.solvorix.bean.DetailBean;
import com.garvovik.solvorix.bean.DetailRowsBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.List;

/**
 * 我的余额
 */
public class MyMoneyActivity extends BaseNewActivity implements android.view.View.OnClickListener {

	private LinearLayout mymoney, ketiaixna, income_statement,
			recharge, withdrawals,taskmoney;
	private ImageView back;
	private TextView ibalancek, remainMoney, taskMoney;
	private DetailRowsBean rows;
	private List<DetailBean> dbList;
	/**
	 * Static, so the last parsed balance outlives this screen and any code can read it as
	 * MyMoneyActivity.balance.
	 */
	public static double balance;
	/**
	 * Member type from the "memberType" extra. setModel calls equals on it, so callers must supply
	 * the extra.
	 */
	private String type;

	protected BalanceBean balanceBean;
	/**
	 * Created and registered in setModel; onDestroy unregisters this same instance.
	 */
	private MessageReceiver smsBroadCastReceiver;
	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.mymoney_back);
		ibalancek = (TextView) findViewById(R.id.ibalance);
		income_statement = (LinearLayout) findViewById(R.id.income_statement);
		recharge = (LinearLayout) findViewById(R.id.recharge);
		withdrawals = (LinearLayout) findViewById(R.id.withdrawals);
		remainMoney = (TextView) findViewById(R.id.my_remain_money);
		taskMoney = (TextView) findViewById(R.id.my_task_money);
		taskmoney=(LinearLayout)findViewById(R.id.taskmoney);
		ketiaixna=(LinearLayout)findViewById(R.id.ketixian);
		mymoney=(LinearLayout)findViewById(R.id.myMoney);
		mymoney.setOnClickListener(this);
		getBalance();

	}

	private void getBalance() {
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getBalanceUrl(),
				param, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						T.showLong(context, "请求失败");

					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.i("tag", "--info--" + info.result);
						balanceBean = GsonUtil.setJsonToBean(info.result,
								BalanceBean.class);
						// Skips the update when the reply cannot be parsed or has no data object.
						// Example: a balance of "12.5" shows "余额：12.5元" and "可提现金额：12.5元".
						if (balanceBean != null && balanceBean.getData() != null) {
							// getData().getBalance() must be a numeric string; non-numeric text
							// throws here on the UI callback.
							balance = Double.parseDouble(balanceBean.getData()
									.getBalance());
							ibalancek.setText("余额：" + balance + "元");
							remainMoney.setText("可提现金额：" + balance + "元");
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_my_money);
    }

    @Override
    public void setModel() {
        // For this member type the task-money and withdrawable panels are hidden.
        if(type.equals("普通用户")){
            taskmoney.setVisibility(View.GONE);
            ketiaixna.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);

        income_statement.setOnClickListener(this);
        recharge.setOnClickListener(this);
        withdrawals.setOnClickListener(this);

        smsBroadCastReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for this one action string, which MessageReceiver checks again.
        intentFilter.addAction("com.renrenan.wxpay");
        registerReceiver(smsBroadCastReceiver, intentFilter);

    }

    @Override
    public boolean getIntentValue() {
        type = getIntent().getStringExtra("memberType");
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mymoney_back:

                finish();
                break;
            case R.id.myMoney:
                // Same detail request as the income_statement panel, but this panel is not
                // disabled first, so repeated taps can send repeated requests.
                onHttpSubmit();
                break;

            case R.id.recharge:
                // Disabled so a second tap cannot open a second screen before this one is left;
                // onResume re-enables it on return.
                recharge.setEnabled(false);
                Intent intent1 = new Intent();
                intent1.setClass(this, RechargeActivity.class);
                startActivity(intent1);
                break;
            case R.id.withdrawals:
                withdrawals.setEnabled(false);
                Intent intent2 = new Intent();
                intent2.setClass(this, SelectTypeActivity.class);
                startActivity(intent2);
                break;
            case R.id.income_statement:
                income_statement.setEnabled(false);
                onHttpSubmit();
                break;
            default:
                break;
        }
    }
    /**
     * POSTs the token to the recharge-record URL and only logs the reply, which is not parsed.
     */
    private void getRecord(){
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", Contacts.token);

        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getRechargeRecordUrl2(),
                param, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("cavs", "请求失败。。。。" + msg + error.getCause()+error.getMessage()+error);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        L.cavs("充值记录；"+info.result);
                    }

                    @Override
                    public void onStart() {
                    }

                });
    }



    /**
     * A new HttpUtils is used for each call. On success the payments list is passed to
     * DetailedActivity under "detailBeanList", so the list that Gson builds must be Serializable
     * for the cast to hold.
     */
    private void onHttpSubmit() {
        HttpUtils http=new HttpUtils();
        RequestParams param=new RequestParams();
        param.addBodyParameter("token", Contacts.token);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDetailedUrl(),
                param, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        T.showLong(context, "网络连接失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        rows=GsonUtil.setJsonToBean(response.result, DetailRowsBean.class);
                        L.cavs("mingxi:"+response.result);
                        // Only the parsed wrapper is null-checked; getData is called on it without
                        // a check.
                        if(rows != null){
                            dbList=rows.getData().getPayments();

                            Intent intent = new Intent();
                            intent.setClass(MyMoneyActivity.this, DetailedActivity.class);
                            intent.putExtra("detailBeanList", (Serializable) dbList);
                            startActivity(intent);
                        }

                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy; it pairs with the single registerReceiver call in
        // setModel.
        unregisterReceiver(smsBroadCastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Refreshes the balance on every return to the screen, e.g. after a recharge, and
        // re-enables the panels that clicks disabled.
        getBalance();
        ibalancek.setEnabled(true);
        income_statement.setEnabled(true);
        recharge.setEnabled(true);
        withdrawals.setEnabled(true);
        super.onResume();

    }

    /**
     * Matches the wxpay action but has an empty body, so receiving it changes nothing.
     */
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renrenan.wxpay")) {
            }
        }
    }


}
