/*
 * Drives the login screen: it binds the form views, routes their clicks to this activity, and on a
 * login tap checks that both fields are non-empty before posting mobile, password and a type read
 * from preferences to the login URL. The asynchronous callback parses the reply into Bean; status
 * "0" copies the returned data and token into Contacts statics and preferences, then opens
 * MainHomeActivity with the is_auth value. Any other status shows a toast, and a network failure
 * shows a short toast and logs the message. Other taps open password recovery, registration or the
 * start screen.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.ForgetActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

/*
*登陆页面
 */
public class LoginStartActivity extends BaseActivity implements View.OnClickListener {


    private TextView loginstart_tv1;
    private EditText username;
    private EditText userpwd;
    private Button loginstart;
    private Button logintegist;
    /**
     * Both are overwritten with the trimmed field text on every login tap.
     */
    private String userCode,pwd;//用户登录名和登录密码
    private ImageView back;
    private String identity;
    /**
     * Holds the latest parsed login reply; only the success callback writes it.
     */
    private Bean userLoginBean;


    @Override
    public void setupView() {


        back = (ImageView) findViewById(R.id.loginstart_back);
        loginstart = (Button) findViewById(R.id.loginstart_login_btn);
        logintegist = (Button) findViewById(R.id.loginstart_registbtn);
        username = (EditText) findViewById(R.id.loginstart_username_ed);
        userpwd = (EditText) findViewById(R.id.loginstart_pwd_ed);
        loginstart_tv1 = (TextView) findViewById(R.id.loginstart_tv1);
    }
    @Override
    public void setContent() {
        setContentView(R.layout.activity_loginstart);
        mActivityList.add(this);
        getIntent();
        Log.e("身份", "雇主or护卫=========" + identity);
    }

    /**
     * The request is sent asynchronously, and the parameters are final so the callback can still
     * store name and identity after the response arrives.
     */
    private void onHttpLogin(final String name, final String pw,final String identity) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("mobile", name);
        param.addBodyParameter("password", pw);
        param.addBodyParameter("type", identity);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getLoginUrl222(), param, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                userLoginBean = GsonUtil.setJsonToBean(arg0.result, Bean.class);
                // A reply that does not parse into a Bean leaves this null, and the callback
                // returns with no message to the user.
                if (userLoginBean == null){
                    return;
                }
                if (userLoginBean.getStatus().equals("0")){
                    // Contacts.loginBean and Contacts.token are static fields, so every screen
                    // opened after this point reads the logged-in user from them until they are
                    // replaced.
                    Contacts.loginBean = userLoginBean.getData();
                    Contacts.token = userLoginBean.getData().getToken();
                    // 把UserId存储到SharedPreferences里头
                    SharepreferenceUtil.setString(LoginStartActivity.this,"id", userLoginBean.getData().getId());
                    // The token is saved under "token" next to the id, in addition to the
                    // in-memory copy in Contacts.
                    SharepreferenceUtil.setString(LoginStartActivity.this,"token", userLoginBean.getData().getToken());
                    L.cavs("首次登陆");
                    // This reads the username field's current text rather than using the name
                    // argument.
                    SPUtil.put(LoginStartActivity.this, Contacts.USER_NUM,  username.getText().toString().trim());
                    // Setting "flag" to true records that a login has succeeded.
                    SharepreferenceUtil.setBoolean(LoginStartActivity.this, "flag", true);
                    SharepreferenceUtil.setString(LoginStartActivity.this, "name", name);
                    SharepreferenceUtil.setString(LoginStartActivity.this, "identity", identity);


                    Intent loginintent = new Intent(LoginStartActivity.this, MainHomeActivity.class);
                    Log.e("isauth", "" + userLoginBean.getData().getIs_auth());
                    // The is_auth value from the reply is passed to MainHomeActivity under the
                    // "isauth" extra.
                    loginintent.putExtra("isauth",userLoginBean.getData().getIs_auth());

                    startActivity(loginintent);
                    // This runs after startActivity, so the home screen has already been requested
                    // before the other activities are closed.
                    finishAllActivity();
                }else {
                    T.showLong(context,"身份有误，请重新登录");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Every transport failure gets the same toast; the error text in arg1 goes only to
                // the log.
                T.showShort(LoginStartActivity.this,"网络连接不可用");
                L.i(arg1);
            }

        });
    }


    @Override
    public void setModel() {

        // This uses the views found in setupView, so setupView must have run first or these fields
        // are still null.
        back.setOnClickListener(this);
        loginstart.setOnClickListener(this);
        logintegist.setOnClickListener(this);
        loginstart_tv1.setOnClickListener(this);
    }

    @Override
    public boolean getIntentValue() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.loginstart_tv1://找回密码
                Intent wintent = new Intent(LoginStartActivity.this, ForgetActivity.class);
                startActivity(wintent);
                break;
            case R.id.loginstart_registbtn://立即注册
                Intent rintent = new Intent(LoginStartActivity.this,RegistStartActivity.class);
                startActivity(rintent);
                break;
            case R.id.loginstart_login_btn://登录
                userCode = username.getText().toString().trim();
                pwd = userpwd.getText().toString().trim();
                // The username is checked before the password, so when both are empty only the
                // username message appears. Input of only spaces trims to "" and counts as empty.
                if(!TextUtils.isEmpty(userCode)){
                    if(!TextUtils.isEmpty(pwd)){
                        // The type sent to the server is read from the "type" preference, not from
                        // the identity field.
                        String type = SharepreferenceUtil.getString(this,"type");
                        onHttpLogin(userCode, pwd,type);
                    }else{
                        T.showShort(this,"密码不能为空");
                    }
                }else{
                    T.showShort(this,"用户名不能为空");
                }
                break;
            case R.id.loginstart_back:
                // Back opens StartActivity without finishing this activity.
                Intent it = new Intent(LoginStartActivity.this, StartActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }
}
