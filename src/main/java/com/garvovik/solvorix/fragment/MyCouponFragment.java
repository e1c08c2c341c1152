package com.garvovik.solvorix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvovik.solvorix.R;

/**
 * The "my coupons" tab of MyCouponActivity when the member has no unused coupon.
 */
public class MyCouponFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_coupon_fragment, null);
    }
}
