/*
 * Builds a menu screen from the fragment_employme layout. onCreateView inflates it, initview looks
 * up the image, text and row views, and setOnClickListener then registers this fragment as the
 * click listener on nine of them.
 */
package com.garvovik.solvorix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvovik.solvorix.R;

public class EmployMeFragment extends Fragment implements View.OnClickListener {
	private ImageView query_plan,hostimage;
	private TextView my_checkupdate_tv1,phonenum,authentication,my_exit;
	private LinearLayout person_data,my_xiaoancard_tv,mymoney,my_orders,my_collect_tv,
	check_update,my_choosepwd_tv;
	



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the inflated layout's own layout_ attributes are not applied against
		// the container.
		View rootView = inflater.inflate(R.layout.fragment_employme, null);
		initview(rootView);
		setOnClickListener();
		return rootView;
	}

	/**
	 * Must run before setOnClickListener, which calls methods on these fields and would throw
	 * NullPointerException while they are still null.
	 */
	private void initview(View rootView) {
		query_plan=(ImageView) rootView.findViewById(R.id.query_plan);
		hostimage=(ImageView) rootView.findViewById(R.id.neartask_hosterimage);
		phonenum=(TextView) rootView.findViewById(R.id.my_num);
		authentication=(TextView) rootView.findViewById(R.id.authentication);
		
		my_checkupdate_tv1=(TextView) rootView.findViewById(R.id.my_checkupdata_tv1);
		person_data=(LinearLayout) rootView.findViewById(R.id.person_data);
		my_xiaoancard_tv=(LinearLayout) rootView.findViewById(R.id.my_xiaoanidcard_tv);
		mymoney=(LinearLayout) rootView.findViewById(R.id.my_mymoney_num);
		my_orders=(LinearLayout) rootView.findViewById(R.id.my_orders);
		my_collect_tv=(LinearLayout) rootView.findViewById(R.id.my_mycollect_tv);
		check_update=(LinearLayout) rootView.findViewById(R.id.check_update);
		my_choosepwd_tv=(LinearLayout) rootView.findViewById(R.id.my_choosepwd_tv);
		my_exit=(TextView) rootView.findViewById(R.id.my_exit);
	}

	/**
	 * All nine views share this fragment as their listener, so telling them apart has to happen in
	 * onClick through v.getId().
	 */
	private void setOnClickListener() {
		query_plan.setOnClickListener(this);
		my_checkupdate_tv1.setOnClickListener(this);
		person_data.setOnClickListener(this);
		mymoney.setOnClickListener(this);
		my_orders.setOnClickListener(this);
		my_collect_tv.setOnClickListener(this);
		check_update.setOnClickListener(this);
		my_choosepwd_tv.setOnClickListener(this);
		my_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

}
