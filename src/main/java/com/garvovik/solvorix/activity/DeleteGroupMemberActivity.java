/*
 * Shows the current team's members in a list for deletion. As soon as setContent binds the layout,
 * it posts the token and the "tid" team id from SharedPreferences. The reply is parsed into
 * MyTeamMemberBean, and its data list feeds a new DeleteGroupMemberAdapter. The back icon closes
 * the screen.
 */
package com.garvovik.solvorix.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.DeleteGroupMemberAdapter;
import com.garvovik.solvorix.bean.MyTeamMemberBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.view.MyListView;

import java.util.List;

public class DeleteGroupMemberActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private MyListView delete_listview;
    private DeleteGroupMemberAdapter adapter;
   @Override
    public void setContent() {
        setContentView(R.layout.activity_deletegroupmember);
       back = (ImageView)findViewById(R.id.back);
       delete_listview = (MyListView)findViewById(R.id.delete_listview);
            back.setOnClickListener(this);
       getTeamMember();
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
        }
    }

    /** 获取团队成员信息 */
    private void getTeamMember(){
        HttpUtils utils = new HttpUtils(5000);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("token", SharepreferenceUtil.getString(context,"token"));
        // "tid" is the team id that CreatMyTeamActivity stores after a successful team creation.
        params.addBodyParameter("teamid", SharepreferenceUtil.getString(context,"tid"));
        params.addBodyParameter("groupid", "0");
        utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(), params,
                new RequestCallBack<String>() {
                    private List<MyTeamMemberBean.DataBean> data2;

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        Log.e("团队成员信息",arg0.result);
                        MyTeamMemberBean myTeamMemberBean = GsonUtil.setJsonToBean(arg0.result, MyTeamMemberBean.class);
                                 // A reply that fails to parse, or one without data, leaves the
                                 // list unchanged.
                                 data2 = myTeamMemberBean == null ? null : myTeamMemberBean.getData();
                        if(data2 != null){
                           adapter = new DeleteGroupMemberAdapter(context,data2);
                            delete_listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });

    }
}
