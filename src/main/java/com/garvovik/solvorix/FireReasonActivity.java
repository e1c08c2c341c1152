/*
 * Collects a day count and a reason for ending a member's work in a team, and posts them to the
 * fire-member endpoint together with the current time as the end time. The member id, team id and
 * order number come from the launching intent in getIntentValue. setContent binds the inputs and
 * wires the commit and back clicks. Every outcome, whether success with any status or a transport
 * failure, shows a message and closes the screen.
 */
package com.garvovik.solvorix;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.TimeUtil;

public class FireReasonActivity extends BaseActivity implements View.OnClickListener {

    private EditText count;
    private EditText reason;
    private TextView commit;
    private String memberID;
    private ImageView back;
    private String teamID;
    private String endtime;
    private String ordersn;
    protected Bean bean1;
    @Override
    public void setContent() {
        setContentView(R.layout.activity_fire_reason);

        back = (ImageView) findViewById(R.id.back);
        count = (EditText) findViewById(R.id.count);
        reason = (EditText) findViewById(R.id.reason);
        commit = (TextView) findViewById(R.id.commit);


        commit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        // Extras are read without checks and the method returns true in every case; a missing
        // extra just leaves its field null.
        memberID = getIntent().getStringExtra("id");
        teamID = getIntent().getStringExtra("teamId");
        ordersn = getIntent().getStringExtra("ordersn");
        L.cavs("id:"+memberID+"teamid"+teamID);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                toSubmit();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both fields must be non-empty as text, so whitespace-only input passes. The day count is
     * sent as typed rather than parsed, so 12 goes out as 12.
     */
    private void toSubmit() {
         if(TextUtils.isEmpty(count.getText().toString()) || TextUtils.isEmpty(reason.getText().toString())){
             T.showLong(context,"请将内容填写完整");
         }else{
        HttpUtils http = new HttpUtils(5000);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
        param.addBodyParameter("memberid", memberID);
        param.addBodyParameter("teamid", teamID);
        param.addBodyParameter("workday", count.getText().toString());
        // The end time is taken at the moment of submitting, formatted by TimeUtil from its
        // current-time value.
        param.addBodyParameter("endworktime", TimeUtil.getFormatTime(TimeUtil.CurrentTime()));
        param.addBodyParameter("ordersn", ordersn);
        param.addBodyParameter("reason", reason.getText().toString());
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getFireMemberUrl(), param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                L.cavs("success:"+info.result);
                bean1 = GsonUtil.setJsonToBean(info.result,Bean.class);
                // Status 0 and any other status differ only in which branch runs; both show the
                // server's message and finish, so the user leaves the screen either way.
                if(bean1.getStatus().equals("0")){
                    T.showShort(context,bean1.getMsg());
                    finish();
                }else{
                    T.showShort(context,bean1.getMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                L.cavs("success:"+arg1);
                T.showShort(context, "请求失败");
                finish();
            }
        });
         }
    }
}
