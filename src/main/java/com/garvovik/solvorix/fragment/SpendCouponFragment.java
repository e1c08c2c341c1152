package com.garvovik.solvorix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.GetCouponBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

/**
 * The "spent coupons" tab of MyCouponActivity: how many coupons the member has used.
 */
public class SpendCouponFragment extends Fragment {
    private View view;
    private TextView tvUsed;
    protected GetCouponBean couponBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_spend_coupon_fragment, null);
        tvUsed = (TextView) view.findViewById(R.id.coupon_used);
        getCoupon();
        return view;
    }

    private void getCoupon() {
        HttpUtils http = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCouponUrl(), params,
                new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                couponBean = GsonUtil.setJsonToBean(info.result, GetCouponBean.class);
                if (couponBean != null && couponBean.getData() != null) {
                    if ("0".equals(couponBean.getData().getUsed())) {
                        tvUsed.setText("暂无已使用的优惠券");
                    } else {
                        tvUsed.setText("已使用优惠券：" + couponBean.getData().getUsed() + "张");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                T.showLong(getActivity(), "网络连接不可用");
            }
        });
    }
}
