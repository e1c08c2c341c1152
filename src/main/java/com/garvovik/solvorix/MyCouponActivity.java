/*
 * Shows a three-tab coupon screen over one fragment container and fetches the user's unused and
 * used coupon counts from the server. onCreate binds the views, adds the first tab's fragment and
 * starts the count request, and onResume starts it again each time the screen comes to the front.
 * The reply writes into coupon_count and spend_count. The second tab later reads coupon_count's
 * text to choose between two fragments. Tapping a tab turns only that tab's labels teal and swaps
 * the fragment.
 */
package com.garvovik.solvorix;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.bean.GetCouponBean;
import com.garvovik.solvorix.fragment.GetCouponFragment;
import com.garvovik.solvorix.fragment.MyCouponFragment;
import com.garvovik.solvorix.fragment.MyCouponFragment2;
import com.garvovik.solvorix.fragment.SpendCouponFragment;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.MyApplication;
import com.garvovik.solvorix.util.T;

public class MyCouponActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Last parsed reply of the coupon request; null until one arrives or when GsonUtil cannot
     * parse it.
     */
    protected GetCouponBean orderNumber;
    private FragmentManager fragmentM;
    /**
     * The activity itself, kept so the network callback can show its toast.
     */
    private Context context = MyCouponActivity.this;

    /**
     * coupon_text1 labels the first tab; coupon_text2 to 4 with coupon_count label the second;
     * coupon_text5 to 7 with spend_count label the third. onClick colors each group together.
     */
    private TextView coupon_text1, coupon_text2, coupon_text3, coupon_text4,
            coupon_text5, coupon_text6, coupon_text7, coupon_count, spend_count;
    private ImageView coupon_back;
    private LinearLayout get_coupon, my_coupon, spend_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        MyApplication.getInstance().addActivity(this);
        init();
        // The first fragment is added, not replaced; later tab taps call replace on the same
        // container, which swaps out whatever fragment is there.
        fragmentM = getSupportFragmentManager();
        fragmentM.beginTransaction().add(R.id.coupon_fragments,
                new GetCouponFragment()).commit();
        // Marks the first tab as selected, to match the fragment just added; teal 28,188,155 is
        // the selected color throughout onClick.
        coupon_text1.setTextColor(Color.rgb(28, 188, 155));
        // The request is asynchronous, so the counts keep the layout's text until the reply lands;
        // onResume follows onCreate and sends the request a second time.
        getCoupon();
    }

    private void getCoupon() {
        // 5000 is the connection timeout in milliseconds given to xUtils.
        HttpUtils http = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
                .getCouponUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                orderNumber = GsonUtil.setJsonToBean(
                        info.result, GetCouponBean.class);
                Log.i("cavs", "获取价格result。。。。。。。" + info.result);
                if (orderNumber != null) {
                    // getData() returns an object, so comparing it with an empty string is no null
                    // check; a reply with no data object keeps the counts too.
                    if (orderNumber.getData() != null && !orderNumber.getData().equals("")) {
                        coupon_count.setText(orderNumber.getData().getUnused());
                        spend_count.setText(orderNumber.getData().getUsed());
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Any transport failure, including the timeout, ends here with a long toast, and
                // the counts keep their old text.
                T.showLong(context, "网络连接不可用");
            }
        });
    }

    @Override
    public void onClick(View v) {
        fragmentM = getSupportFragmentManager();
        switch (v.getId()) {
            case R.id.get_coupon:
                coupon_text1.setTextColor(Color.rgb(28, 188, 155));
                coupon_text2.setTextColor(Color.rgb(0, 0, 0));
                coupon_text3.setTextColor(Color.rgb(0, 0, 0));
                coupon_text4.setTextColor(Color.rgb(0, 0, 0));
                coupon_text5.setTextColor(Color.rgb(0, 0, 0));
                coupon_text6.setTextColor(Color.rgb(0, 0, 0));
                coupon_text7.setTextColor(Color.rgb(0, 0, 0));
                coupon_count.setTextColor(Color.rgb(0, 0, 0));
                spend_count.setTextColor(Color.rgb(0, 0, 0));

                // replace removes the current fragment and inserts a new instance, so each tap
                // builds a fresh fragment.
                fragmentM.beginTransaction()
                        .replace(R.id.coupon_fragments, new GetCouponFragment())
                        .commit();
                break;
            case R.id.my_coupon:
                coupon_text2.setTextColor(Color.rgb(28, 188, 155));
                coupon_text3.setTextColor(Color.rgb(28, 188, 155));
                coupon_text4.setTextColor(Color.rgb(28, 188, 155));
                coupon_count.setTextColor(Color.rgb(28, 188, 155));
                coupon_text1.setTextColor(Color.rgb(0, 0, 0));
                coupon_text5.setTextColor(Color.rgb(0, 0, 0));
                coupon_text6.setTextColor(Color.rgb(0, 0, 0));
                coupon_text7.setTextColor(Color.rgb(0, 0, 0));
                spend_count.setTextColor(Color.rgb(0, 0, 0));
                // The choice rests on the text getCoupon wrote: a reply of "0" unused coupons
                // shows MyCouponFragment, while any other text, such as "3", gives
                // MyCouponFragment2. Before the first reply, the layout's initial text decides.
                if (coupon_count.getText().toString().equals("0")) {
                    fragmentM.beginTransaction()
                            .replace(R.id.coupon_fragments,
                                    new MyCouponFragment()).commit();

                } else {
                    fragmentM.beginTransaction()
                            .replace(R.id.coupon_fragments,
                                    new MyCouponFragment2()).commit();
                }

                break;
            case R.id.spend_coupon:
                coupon_text1.setTextColor(Color.rgb(0, 0, 0));
                coupon_text2.setTextColor(Color.rgb(0, 0, 0));
                coupon_text3.setTextColor(Color.rgb(0, 0, 0));
                coupon_text4.setTextColor(Color.rgb(0, 0, 0));
                coupon_count.setTextColor(Color.rgb(0, 0, 0));
                spend_count.setTextColor(Color.rgb(28, 188, 155));
                coupon_text5.setTextColor(Color.rgb(28, 188, 155));
                coupon_text6.setTextColor(Color.rgb(28, 188, 155));
                coupon_text7.setTextColor(Color.rgb(28, 188, 155));
                fragmentM.beginTransaction()
                        .replace(R.id.coupon_fragments,
                                new SpendCouponFragment()).commit();
                break;
            case R.id.coupon_back:
                finish();
                break;
        }
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout. The four
     * clickable views all go to onClick, which tells them apart by view id, not by field.
     */
    private void init() {
        get_coupon = (LinearLayout) findViewById(R.id.get_coupon);
        my_coupon = (LinearLayout) findViewById(R.id.spend_coupon);
        spend_coupon = (LinearLayout) findViewById(R.id.my_coupon);
        coupon_back = (ImageView) findViewById(R.id.coupon_back);
        coupon_text1 = (TextView) findViewById(R.id.coupon_text1);
        coupon_text2 = (TextView) findViewById(R.id.coupon_text2);
        coupon_text3 = (TextView) findViewById(R.id.coupon_text3);
        coupon_text4 = (TextView) findViewById(R.id.coupon_text4);
        coupon_text5 = (TextView) findViewById(R.id.coupon_text5);
        coupon_text6 = (TextView) findViewById(R.id.coupon_text6);
        coupon_text7 = (TextView) findViewById(R.id.coupon_text7);
        coupon_count = (TextView) findViewById(R.id.coupon_count);
        spend_count = (TextView) findViewById(R.id.spend_count);

        get_coupon.setOnClickListener(this);
        my_coupon.setOnClickListener(this);
        spend_coupon.setOnClickListener(this);
        coupon_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Refreshes the counts each time the screen returns, so coupons gained or spent elsewhere
        // show up here.
        getCoupon();
        super.onResume();
    }

}
