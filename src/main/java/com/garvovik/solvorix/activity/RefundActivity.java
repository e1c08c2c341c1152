/*
 * Lets the user enter a courier company and tracking number for a return, then posts them to the
 * refund endpoint with the order id and number passed in by the caller. getIntentValue reads those
 * ids and setupView binds the two fields and buttons. The confirm click submits only when both
 * fields are filled.
 */
package com.garvovik.solvorix.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.WatchRefundBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

/**
 * 填写退货express
 */
public class RefundActivity extends BaseNewActivity implements View.OnClickListener {
     private ImageView watch_success_back;
     private EditText express_name,express_number;
     private Button refund_ok;

    private WatchRefundBean refundBean;
    /**
     * Filled from the "Id" and "number" extras in getIntentValue; each is null if the caller left
     * that extra out.
     */
    private String ID,Number;

    @Override
    public void setupView() {
        express_name = (EditText) findViewById(R.id.express_name);
        express_number = (EditText) findViewById(R.id.express_number);
        refund_ok = (Button) findViewById(R.id.refund_ok);
        watch_success_back = (ImageView) findViewById(R.id.watch_success_back);
        watch_success_back.setOnClickListener(this);
        refund_ok.setOnClickListener(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_success_express);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        ID = getIntent().getStringExtra("Id");
        Number = getIntent().getStringExtra("number");
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_success_back:
                finish();
                break;
            case R.id.refund_ok:
                // Both fields must be non-empty; otherwise a toast is shown and no request is
                // sent.
                if(!TextUtils.isEmpty(express_name.getText().toString()) && !TextUtils.isEmpty(express_number.getText().toString())){
                    submit();
                } else {
                    Toast.makeText(context, "请将信息填写完整",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a POST with the global token, the two ids and the two typed values, and sends it
     * through a new HttpUtils; the result arrives in the callbacks below.
     */
    public void submit() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        params.addBodyParameter("Id",ID);
        Log.i("tag","-------IDID------"+ID);
        params.addBodyParameter("number",Number);
        Log.i("tag","-------IDID------"+Number);
        params.addBodyParameter("express",express_name.getText().toString());
        Log.i("tag","-------IDID------"+express_name.getText().toString());
        params.addBodyParameter("expressNumber",express_number.getText().toString());

        httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getWatchRefund222(), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("tag","---responseInfo---"+responseInfo.result);
                // The response body is only logged, not inspected. Any failure shows a network
                // toast and keeps the screen open so the user can submit again.
                Toast.makeText(context, "提交成功，敬请等待", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
