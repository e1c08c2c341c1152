/*
 * Lets the user choose a coupon quantity and pay for it. The minus and plus images step num, and
 * the count box and pay label, which shows num times 100, are kept in step with it. The pay button
 * posts an order for coupon ID 1 with that count and total. When the response carries order data,
 * it opens Select_PayActivity with the order's ID, business type 10 and price, so payment uses the
 * server's figures.
 */
package com.garvovik.solvorix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.bean.CouponBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class GetCouponFragment extends Fragment implements View.OnClickListener {
    private View view;
    private EditText coupon_count;
    private ImageView coupon_left;
    private ImageView coupon_right;
    /**
     * Quantity shown and ordered; it starts at 1, the minus button keeps it at 1 or more, and plus
     * has no upper bound.
     */
    private int num = 1;
    private TextView buy_coupon;
    protected CouponBean orderNumber;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_get_coupon_fragment,null);
        init();
        return view;
    }

    private void init() {
        coupon_count = (EditText) view.findViewById(R.id.coupon_count);
        coupon_left = (ImageView) view.findViewById(R.id.coupon_left);
        coupon_right = (ImageView) view.findViewById(R.id.coupon_right);
        buy_coupon = (TextView) view.findViewById(R.id.buy_coupon);
        coupon_count.setOnClickListener(this);
        coupon_left.setOnClickListener(this);
        coupon_right.setOnClickListener(this);
        buy_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_left:
                // Stepping below 1 resets num to 1 without touching the texts, which already show
                // 1; for example, minus at 2 gives 1 and the label 支付100元领取.
                num --;
                if (num < 1){
                    num = 1;
                }else {
                    coupon_count.setText(String.valueOf(num));
                    buy_coupon.setText("支付"+num*100+"元领取");
                }
                break;
            case R.id.coupon_right:
                // Each plus tap raises num and refreshes both texts; for example, 2 becomes 3 with
                // the label 支付300元领取.
                num ++;
                coupon_count.setText(String.valueOf(num));
                buy_coupon.setText("支付"+num*100+"元领取");
                break;
            case R.id.buy_coupon:
                getOrder();
                break;
        }
    }

    /**
     * 购买优惠券---生成订单
     */
    private void getOrder() {
        HttpUtils http = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        params.addBodyParameter("CouponID", "1");//优惠券ID
        params.addBodyParameter("count", num+"");//数量
        // The total is computed on the client as num times 100, so num 3 sends count 3 and price
        // 300.
        params.addBodyParameter("price", num*100+"");//总价
        Log.i("cavs", "222222222222222getPriceeeeeeeeee提交订单活动安保"+params);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCouponOrderUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                T.showLong(getActivity(), "网络连接不可用" + arg1 + arg0);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                //生成的订单业务号,传给付款接口
                orderNumber = GsonUtil.setJsonToBean(arg0.result, CouponBean.class);
                Log.i("cavs", "获取价格result。。。。。。。" + arg0.result);
                if (orderNumber != null){
                    // The payment screen opens only when order data is present, and the ID and
                    // price passed on come from the server's order, not from num.
                    if (orderNumber.getData() != null && !orderNumber.getData().equals("")){
                        Intent it = new Intent();
                        it.setClass(getActivity(),Select_PayActivity.class);
                        L.cavs(orderNumber.getData().getCount()+"coupon订单号");
                        it.putExtra("BusinessID",orderNumber.getData().getID());
                        it.putExtra("BusinessType","10");
                        it.putExtra("price",orderNumber.getData().getPrice());
                        startActivity(it);
                    }
                }

            }
        });
    }
}
