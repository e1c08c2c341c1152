/*
 * Changes the account password: onPwUpdate checks the three fields locally and, if they pass,
 * posts the old password and the new one twice with Contacts.token through postSend. On success it
 * shows a toast and opens LoginStartActivity.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

/**
* 描述： 更改密码
**/
public class MyChoosePwdActivity extends BaseNewActivity implements View.OnClickListener{

    private ImageView back;
    private EditText choosepwd_number_ed,choosepwd_newpwd_ed,choosepwd_surepwd_ed;
    private Button schoosepwd_choosepwd_btn;

    @Override
    public void setupView() {
        back= (ImageView) findViewById(R.id.choosepwd_back);
        choosepwd_number_ed= (EditText) findViewById(R.id.choosepwd_number_ed);
        choosepwd_newpwd_ed= (EditText) findViewById(R.id.choosepwd_newpwd_ed);
        choosepwd_surepwd_ed= (EditText) findViewById(R.id.choosepwd_surepwd_ed);
        schoosepwd_choosepwd_btn= (Button) findViewById(R.id.choosepwd_choosepwd_btn);
    }


    @Override
    public void setContent() {
        setContentView(R.layout.activity_mychoosepwd);
    }

    @Override
    public void setModel() {
        back.setOnClickListener(this);
        schoosepwd_choosepwd_btn.setOnClickListener(this);
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Both the back image and the submit button share this listener and are told apart by view
        // id.
        switch (view.getId()){
            case R.id.choosepwd_back:
                finish();
                break;
            case R.id.choosepwd_choosepwd_btn:
                onPwUpdate();
                break;
        }
    }

    /**
     * 更改密码
     */
    private void onPwUpdate() {
        // Emptiness is checked on the untrimmed text, so a field of only spaces passes here but is
        // sent as an empty string after trim.
        if(TextUtils.isEmpty(choosepwd_number_ed.getText().toString()) ||
                TextUtils.isEmpty(choosepwd_newpwd_ed.getText().toString()) ||
                TextUtils.isEmpty(choosepwd_surepwd_ed.getText().toString())){
            T.showShort(MyChoosePwdActivity.this, "请将内容填写完整");
        }else{
            // The comparison is also untrimmed: "abc " and "abc" count as different, although both
            // would be sent as "abc".
            if(!choosepwd_newpwd_ed.getText().toString().equals(choosepwd_surepwd_ed.getText().toString())){
                T.showShort(MyChoosePwdActivity.this, "新密码两次输入不一致");
            }else{
                RequestParams param=new RequestParams();
                param.addBodyParameter("token", Contacts.token);
                param.addBodyParameter("oldpwd", choosepwd_number_ed.getText().toString().trim());
                param.addBodyParameter("newpwd", choosepwd_newpwd_ed.getText().toString().trim());
                param.addBodyParameter("renewpwd", choosepwd_surepwd_ed.getText().toString().trim());
                L.i(HttpUrl.getInstance().getUpdatePwd222());
                postSend(HttpUrl.getInstance().getUpdatePwd222(), param, new HttpCallBack(){
                    @Override
                    public void isuccess(String info) {
                        L.i(info);
                        T.showShort(MyChoosePwdActivity.this, "修改成功");
                        Intent intent = new Intent();
                        intent.setClass(context, LoginStartActivity.class);
                        startActivity(intent);
                    }
                    @Override
                    public void ifailure() {}
                });
            }
        }

    }

}
