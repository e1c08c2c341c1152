/*
 * Lets the user pick a team's start and end dates and send them to the server. Tapping the
 * calendar row opens CalendarMainActivity, and the dates come back through the "date" preferences
 * file, which onStart reads into the two text views each time the screen becomes visible. The
 * submit button posts those texts with the stored token and team id, and a status "0" reply closes
 * the screen.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

public class Calender0Activity extends Activity {
    /**
     * Held so the anonymous callbacks can show toasts with this activity as context.
     */
    private Context context=this;
    private TextView tv_in, tv_out;
    private Button btn,sub;
    private LinearLayout llsel;
    String inday, outday;
    SharedPreferences sp;
    protected Bean customBean3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender0);
        sp = this.getSharedPreferences("date", MODE_PRIVATE);
        btn = (Button) findViewById(R.id.btn);
        sub=(Button) findViewById(R.id.submit);
        tv_in = (TextView) findViewById(R.id.tv_in);
        tv_out = (TextView) findViewById(R.id.tv_out);
        llsel = (LinearLayout) findViewById(R.id.sel_calendar);
        // The calendar is started without a result request, so picked dates are only seen when
        // onStart re-reads the preferences as this screen returns.
        llsel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Calender0Activity.this, CalendarMainActivity.class);
                startActivity(intent);
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               toSubmit();
            }
        });

    }

    protected void toSubmit() {
        // 5000 ms timeout; the request runs asynchronously and the callbacks below report its
        // outcome.
        HttpUtils http = new HttpUtils(5000);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
        // Sends whatever the views show, so if no date is stored the layout's initial text goes to
        // the server.
        param.addBodyParameter("starttime",tv_in.getText().toString());
        param.addBodyParameter("endtime",tv_out.getText().toString());
        param.addBodyParameter("teamid",SharepreferenceUtil.getString(this, "tid"));
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getSetTeamTimesUrl(),  param,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failed request only shows a toast; the screen stays open so the user
                        // can submit again.
                        T.showShort(context, "网络连接不可用");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        L.cavs("详情：？" + info.result);
                        customBean3 = GsonUtil.setJsonToBean(info.result, Bean.class);
                        // Status "0" means success and closes the screen. Any other status shows
                        // the server's message. A null parse result is ignored.
                        if (customBean3 == null) {
                            return;
                        }
                        if (customBean3.getStatus().equals("0")) {
                            finish();
                        } else {
                            T.showShort(context, customBean3.getMsg());
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

    /**
     * Runs on first display and again after returning from the calendar screen, so the views pick
     * up newly stored dates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        inday = sp.getString("dateIn", "");
        outday = sp.getString("dateOut", "");
        // An empty string, the default for a missing key, leaves the current text as it is.
        if (!"".equals(inday)) {
            tv_in.setText(inday);
        }
        if (!"".equals(outday)) {
            tv_out.setText(outday);
        }

    }
}
