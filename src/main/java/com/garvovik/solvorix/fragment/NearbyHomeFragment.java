package com.garvovik.solvorix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamHomeActivity;
import com.garvovik.solvorix.bean.StringBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

/*
附近主页
 */
public class NearbyHomeFragment extends Fragment implements View.OnClickListener {

    View view;
    private RadioGroup rg;
    private RadioButton rbnt1, rbnt2;

    private FragmentTransaction transaction;
    private EmployerHomeFragment teamfragment;
    private NearbyMessageFragment messagefragment;
    private ImageView img;
    StringBean customBean3;
    private String data;
    private StringBean memberType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout params from the XML are
        // not applied against the container.
        view = inflater.inflate(R.layout.fragment_fujin, null);
        init_date();
        img = (ImageView) view.findViewById(R.id.fujin_team);
        img.setOnClickListener(this);
        toJudge1();
        return view;
    }

  
    /**
     * Asks the server for the user's type; the team button stays visible only for "普通用户" and "护卫",
     * and any other answer, "队员" included, hides it.
     */
    private void toJudge1() {


        // 5000 is the xUtils timeout in milliseconds for this request.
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

                        // Any transport failure shows the same no-network toast, whatever the
                        // cause.
                        T.showShort(getActivity(), "网络连接不可用");


                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        L.cavs("tojude" + arg0.result);
                        customBean3 = GsonUtil.setJsonToBean(arg0.result, StringBean.class);
                        // A reply without a type leaves the button as it is, and so do the first
                        // two types.
                        if (customBean3 == null || customBean3.getData() == null) {
                            return;
                        }
                        if (customBean3.getData().equals("普通用户") || customBean3.getData().equals("护卫")) {
                            // 普通用户和护卫：不做处理
                        } else if (customBean3.getData().equals("队员")) {

                            img.setVisibility(View.GONE);
                        } else {

                            img.setVisibility(View.GONE);
                        }
                    }
                });

    }


    /*
 * 初始化子Fragment
 */
    private void init_date() {
        // The child fragment goes into this fragment's own container once the view is attached.
        transaction = getFragmentManager().beginTransaction();
        // Reuses the existing child across repeated view creation instead of building a new one
        // each time.
        if (messagefragment == null) {
            messagefragment = new NearbyMessageFragment();
        }
        if (!messagefragment.isAdded()) {
            transaction.add(R.id.fragment_container, messagefragment);
        }
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 跳转到队员页面
            case R.id.fujin_team:
                // Opens the team page; reached only while the button is still visible.
                Intent it = new Intent(getActivity(), TeamHomeActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }

    }
}
