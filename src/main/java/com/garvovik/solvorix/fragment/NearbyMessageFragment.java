package com.garvovik.solvorix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamHomeActivity;
import com.garvovik.solvorix.bean.NearbyGuardBean;
import com.garvovik.solvorix.bean.NearbyGuardT;
import com.garvovik.solvorix.bean.StringBean;
import com.garvovik.solvorix.iservice.Hearbeat;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/*
附近的任务
 */
public class NearbyMessageFragment extends Fragment implements View.OnClickListener {

    View view;
    StringBean customBean3;
    private MyListView listview;
    private List<NearbyGuardT> list = new ArrayList<NearbyGuardT>();
    private NearbyHomeAdapter adapter;
    private NearbyGuardBean nearbyGuard;
    private ImageView img;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.framgent_nearbymessage, null);
        img = (ImageView) view.findViewById(R.id.fujin_team1);
        // The type check runs before the listener is set, but the response is asynchronous, so the
        // button can be tapped until the answer hides it.
        toJudge1();
        img.setOnClickListener(this);
        listview = (MyListView) view.findViewById(R.id.fragmet_listview);
        getHttp();
        //设置刷新数据
        listview.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // list starts as an empty ArrayList and is only reassigned from the response, so
                // it is cleared before each reload.
                if (list!=null){
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                getHttp();
                // The refresh header is closed right after the request is sent, before the
                // asynchronous response arrives, so the list may still be loading.
                listview.onRefreshComplete();
            }
        });
        return view;
    }


    /*
     * 附近的网络请求
     */
    private void getHttp() {
        HttpUtils http = new HttpUtils(5000);
        RequestParams param = new RequestParams();
        // This request reads the token from Contacts.token, while toJudge1 reads it from shared
        // preferences; the two must hold the same value.
        param.addBodyParameter("token", Contacts.token);
        param.addBodyParameter("type", "T");
        // Location is sent as "longitude,latitude"; before the first fix it is "0.0,0.0" because
        // Hearbeat starts both at zero.
        param.addBodyParameter("location", new StringBuilder(String.valueOf(Hearbeat.longitude)).append(",").append(Hearbeat.latitude).toString());
        L.cavs("renwu" + Hearbeat.longitude);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGuardUrl(), param, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                L.cavs("附近", "附近的任务查询失败了");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                L.cavs("附近", "附近的任务查询成功" + arg0.result);
                Log.e("附近", "附近的任务查询成功" + arg0.result);
                nearbyGuard = GsonUtil.setJsonToBean(arg0.result, NearbyGuardBean.class);
                if (nearbyGuard.getData() != null) {

                    // getT() is assumed non-null whenever getData() is present; an empty list only
                    // shows a toast and leaves the previous adapter in place.
                    if (nearbyGuard.getData().getT().size() == 0) {
                        // The literal 1 is the duration argument, which Toast treats as
                        // LENGTH_LONG.
                        Toast.makeText(getActivity(), "附近没有任务", Toast.LENGTH_LONG).show();
                    } else {
                        if (nearbyGuard != null) {
                            // The field is replaced by the response list, so a later refresh
                            // clears this list object rather than the adapter's earlier one.
                            list = nearbyGuard.getData().getT();
                            // A new adapter is built on every successful load instead of
                            // refreshing the old one.
                            adapter = new NearbyHomeAdapter(getActivity(), list);
                            listview.setAdapter(adapter);

                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "附近暂时没有任务", Toast.LENGTH_LONG).show();
                }
            }

        });

    }


    private void toJudge1() {

        HttpUtils http = new HttpUtils(5000);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGetTypeUrl(), param,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        T.showShort(getActivity(), "网络连接不可用");

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        L.cavs("tojude" + arg0.result);
                        customBean3 = GsonUtil.setJsonToBean(arg0.result, StringBean.class);
                        if (customBean3 == null || customBean3.getData() == null) {
                            return;
                        }
                        // Same rule as the home page: only "普通用户" and "护卫" keep the team button
                        // visible.
                        if (customBean3.getData().equals("普通用户") || customBean3.getData().equals("护卫")) {
                            // 普通用户和护卫：不做处理
                        } else if (customBean3.getData().equals("队员")) {
                            //普通队员
                            img.setVisibility(View.GONE);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 跳转到队员页面
            case R.id.fujin_team1:
                Intent it = new Intent(getActivity(), TeamHomeActivity.class);
                startActivity(it);

                break;

            default:
                break;
        }

    }
}
