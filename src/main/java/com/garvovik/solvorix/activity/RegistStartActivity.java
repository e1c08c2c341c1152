/*
 * Runs the registration screen. It collects a mobile number, an SMS code and the password typed
 * twice, checks them on the device, then posts them to the register URL through the inherited
 * postSend. Requesting a code first checks the number with isMobileNO and posts it. On success it
 * starts a MyCount timer, which keeps the code button locked and shows a seconds countdown. The
 * agreement checkbox writes into the flag field, which onSubmit checks last before sending.
 * setModel attaches listeners to the view fields, so setupView must have filled them first.
 * onHttpLogin posts credentials itself with HttpUtils; on status "0" it stores the token in
 * Contacts and in shared preferences.
 */
package com.garvovik.solvorix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.AgreementActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.StringUtils;
import com.garvovik.solvorix.util.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles every click on the screen; the agreement checkbox is the only control with a listener of
 * its own.
 */
public class RegistStartActivity extends BaseActivity implements android.view.View.OnClickListener {
    private ImageView back;
    private TextView denglu;
    private TextView phoneKefu;
    private Button reg_btn;// 注册
    /**
     * onSubmit sends this field as the "code" parameter; the phone number itself is read from
     * phone_youxinag.
     */
    private EditText phone_number; // 验证码
    private EditText password; // 密码
    private EditText re_passwprd; // 确认密码
    private Button text_btn; // 获取验证码
    private EditText phone_youxinag; // 输入手机号
    /**
     * Replaced by a new MyCount on every successful code request.
     */
    private MyCount mc;
    /**
     * Read only for the log line in onSubmit; the code that is sent comes from phone_number.
     */
    private EditText textCode;// 验证码
    private CheckBox regist_agreement_check;
    private TextView regist_agreement;// 协议

    /**
     * Filled from the login response in onHttpLogin, where a status of "0" counts as a successful
     * login.
     */
    protected Bean userLoginBean;

    @Override
    public void setupView() {
        // These lookups depend on the layout that setContent applies; without it findViewById
        // returns null and setModel fails on the first listener.
        back = (ImageView) findViewById(R.id.registstart_back);
        denglu = (TextView) findViewById(R.id.registstart_tv4);
        phoneKefu = (TextView) findViewById(R.id.registstart_tv3);
        phone_number = (EditText) findViewById(R.id.registstart_number_ed);
        textCode = (EditText) findViewById(R.id.registstart_test_ed);
        phone_youxinag = (EditText) findViewById(R.id.registstart_number_phone_teamname);
        password = (EditText) findViewById(R.id.registstart_password_ed);
        re_passwprd = (EditText) findViewById(R.id.registstart_repassword_ed);
        text_btn = (Button) findViewById(R.id.registstart_test_btn);
        reg_btn = (Button) findViewById(R.id.registstart_start_btn);
        regist_agreement_check = (CheckBox) findViewById(R.id.regist_agreement_check);
        regist_agreement = (TextView) findViewById(R.id.regist_agreement);
        regist_agreement_check
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Keeps flag in step with the checkbox, so onSubmit refuses to register
                        // while the agreement is unchecked.
                        flag = isChecked;
                    }
                });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_registstart);
        // Adds this screen to the activity list that the base class shares.
        mActivityList.add(this);
    }

    @Override
    public void setModel() {
        back.setOnClickListener(this);
        phone_number.setOnClickListener(this);
        phoneKefu.setOnClickListener(this);
        denglu.setOnClickListener(this);
        text_btn.setOnClickListener(this);
        reg_btn.setOnClickListener(this);
        regist_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 为文字加入下划线；
        regist_agreement.setOnClickListener(this);
    }

    @Override
    public boolean getIntentValue() {
        // Returns true without reading the intent.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registstart_back:// 返回按钮
                // Finishing returns to whichever screen opened this one.
                RegistStartActivity.this.finish();
                break;
            case R.id.registstart_test_btn://验证
                getVerificationCode();
                break;
            case R.id.registstart_start_btn://注册
                onSubmit();
                break;
            case R.id.registstart_tv3://客户电话
                // The call starts only after the user confirms. ACTION_CALL dials straight away,
                // and startActivity throws a SecurityException if the app lacks the call
                // permission.
                new AlertDialog.Builder(context).setTitle("提示").setMessage("拨打华新客服电话?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL); // 拨号：需要打电话权限
                        intent.setData(Uri.parse("tel:4000000000")); // 设置拨打的号码
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            case R.id.registstart_tv4: // 登录
                // Does the same as the back button.
                RegistStartActivity.this.finish();
                break;
            case R.id.regist_agreement:
                // Passes the title and the text of the register_areement string resource to
                // AgreementActivity as extras.
                Intent intent = new Intent();
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("agreement_title", "注册协议");
                intent.putExtra("agreement_text", StringUtils.getString(this, R.string.register_areement));
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    // 获取验证码
    private void getVerificationCode() {
        // The empty check comes first, so the format message only appears for text that is present
        // but does not match isMobileNO.
        if (TextUtils.isEmpty(phone_youxinag.getText().toString())) { // 判断手机号是否为空
            T.showShort(this, "请输入手机号");
        } else if (!isMobileNO(phone_youxinag.getText().toString())) { // 判断电话号码格式
            T.showShort(this, "请输入正确的手机号");
        } else {
            // 请求发送验证码
            RequestParams param = new RequestParams();
            // 添加参数（POST方法上传，服务器以key-value的形式来接收);
            param.addBodyParameter("flag", "1");
            param.addBodyParameter("mobile", phone_youxinag.getText().toString());
            // On success the countdown starts. ifailure takes no argument, so every failure shows
            // the same "number already registered" message.
            postSend(HttpUrl.getInstance().getVerificationCodeUrl222(), param, new HttpCallBack() {
                @Override
                public void isuccess(String info) {
                    T.showLong(RegistStartActivity.this, "发送成功");
                    // Sixty seconds in total, with one tick per second.
                    mc = new MyCount(1000 * 60, 1000);
                    mc.start();
                }

                @Override
                public void ifailure() {
                    T.showLong(RegistStartActivity.this, "手机号码已被注册");
                }
            });

        }
    }

    // 倒计时
    class MyCount extends CountDownTimer {

        /**
         * Passes the total duration and the tick interval straight to CountDownTimer;
         * getVerificationCode uses 60,000 and 1,000 ms.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFinish() { // 定时完毕时调用的函数
            // Puts back the label, colour and clickability that onTick changed, so a new code can
            // be requested.
            text_btn.setText("验证");
            text_btn.setBackgroundColor(Color.parseColor("#1cbc9b"));
            text_btn.setClickable(true);// 设置可点击，要不进入不了点击事件
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sets the disabled state and the grey colour again, so the button stays
            // locked for the whole countdown.
            text_btn.setClickable(false);
            text_btn.setBackgroundColor(Color.parseColor("#8c8c8c"));
            // Integer division turns the remaining milliseconds into whole seconds; for example
            // 45,300 ms shows "45".
            text_btn.setText(millisUntilFinished / 1000 + "");
        }

    }

    /**
     * Accepts exactly 11 digits: a 13, 14, 17 or 18 prefix, or 15 followed by any digit except 4,
     * then eight more digits. For example, 159 plus eight digits matches, while 154 plus eight
     * digits, or any 10-digit string, does not. The pattern is compiled again on every call.
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    // 提交注册
    private void onSubmit() {
        // 判断手机号是否为空
        if (TextUtils.isEmpty(phone_youxinag.getText().toString())) {
            // The checks stop at the first missing or mismatched field, so each tap shows at most
            // one message.
            T.showShort(this, "请输入手机号");
        }
        else if (TextUtils.isEmpty(phone_number.getText().toString())) { // 判断验证码是否为空
            T.showShort(this, "请输入验证码");
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            T.showShort(this, "请输入密码");
        } else if (TextUtils.isEmpty(re_passwprd.getText().toString())) {
            T.showShort(this, "请输入重复密码");
        } else if (!re_passwprd.getText().toString().equals(password.getText().toString())) {
            T.showShort(this, "两次密码输入不一致");
            // Both password fields are cleared so the user types them again together.
            re_passwprd.setText("");
            password.setText("");
        } else if (flag) {
            // 开始注册
            RequestParams param = new RequestParams();
            // 添加参数（POST方法上传，服务器以key-value的形式来接收）
            param.addBodyParameter("mobile", phone_youxinag.getText().toString().trim());// 手机号
            // The three values are trimmed after the equality check, so spaces around the password
            // are dropped from what is sent.
            param.addBodyParameter("code", phone_number.getText().toString().trim());// 验证码
            param.addBodyParameter("password", password.getText().toString().trim());// 密码
            L.cavs("注册提交验证码：" + textCode.getText().toString().trim() + "手机号" + phone_youxinag.getText().toString().trim());
            postSend(HttpUrl.getInstance().getRegisterUrl222(), param, new HttpCallBack() {
                @Override
                public void isuccess(String info) {
                    // Success only starts LoginStartActivity; this screen is not finished and
                    // stays in the back stack.
                    T.showShort(context, "注册成功");
                    Intent intent = new Intent();
                    intent.setClass(RegistStartActivity.this,
                            LoginStartActivity.class);
                    startActivity(intent);
                }

                @Override
                public void ifailure() {
                    // bean is not declared in this class; the toast shows the message of that
                    // inherited field.
                    T.showShort(context, bean.getMsg());
                }
            });
        } else {
            // Reached only when every field is valid but flag is false, that is, after the
            // agreement checkbox was unchecked.
            T.showShort(this, "用户注册协议未同意");
        }
    }

    // 内部用户请求登录
    private void onHttpLogin(String name, String pw, String identity) {
        // Sends mobile, password and type with its own HttpUtils instance instead of postSend, so
        // this method parses the raw response itself.
        RequestParams param = new RequestParams();
        // 添加参数（POST方法上传，服务器以key-value的形式来接收);
        param.addBodyParameter("mobile", name);
        param.addBodyParameter("password", pw);
        param.addBodyParameter("type", identity);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getInstance().getLoginUrl222(), param,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // Parses the response JSON into Bean; a status of "0" counts as success
                        // and any other value shows the wrong-credentials message.
                        userLoginBean = GsonUtil.setJsonToBean(info.result,
                                Bean.class);
                        if (userLoginBean.getStatus().equals("0")) {
                            Contacts.loginBean = userLoginBean.getData();
                            Contacts.token = userLoginBean.getData().getToken();
                            // Keeps the token in two places: the static Contacts fields for this
                            // run and shared preferences under "token".
                            SharepreferenceUtil.setString(
                                    RegistStartActivity.this, "token",
                                    userLoginBean.getData().getToken());
                            L.cavs(info.result + "首次登陆");

                            // 将用户名存入sp
                            SPUtil.put(RegistStartActivity.this, Contacts.USER_NUM,
                                    phone_youxinag.getText().toString().trim());// key:value

                            Intent loginintent = new Intent(
                                    RegistStartActivity.this,
                                    LoginStartActivity.class);
                            startActivity(loginintent);
                            // Finishes every activity in the shared list and then this one;
                            // LoginStartActivity was started just before.
                            RegistStartActivity.finishAllActivity();
                            finish();
                        } else {
                            T.showLong(context, "账号密码错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Network failures show a fixed message and log the text the library
                        // reports.
                        T.showShort(RegistStartActivity.this,
                                "网络连接不可用");
                        L.i(arg1);
                    }
                });
    }

    /**
     * Starts as true, so onSubmit allows registration until the checkbox reports that it is
     * unchecked.
     */
    private boolean flag = true;
}
