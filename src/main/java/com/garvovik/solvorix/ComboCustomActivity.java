package com.garvovik.solvorix;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garvovik.solvorix.fragment.ComboOrdersFragment;
import com.garvovik.solvorix.fragment.CustomOrdersFragment;

/**
 * My package and custom orders, one tab each. orderType tells the rows' adapter which tab is
 * shown: 0 package orders (rows open ComboDetailsActivity), 1 custom orders (rows open
 * OrderDetailActivity).
 */
public class ComboCustomActivity extends FragmentActivity implements View.OnClickListener {
	public static int orderType = 0;
	private TextView back;
	private TextView tvCombo;
	private TextView tvCustom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combo_custom);
		back = (TextView) findViewById(R.id.combo_custom_back);
		tvCombo = (TextView) findViewById(R.id.combo_orders_tab);
		tvCustom = (TextView) findViewById(R.id.custom_orders_tab);
		back.setOnClickListener(this);
		tvCombo.setOnClickListener(this);
		tvCustom.setOnClickListener(this);
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.combo_custom_back:
			finish();
			break;
		case R.id.combo_orders_tab:
			showTab(0);
			break;
		case R.id.custom_orders_tab:
			showTab(1);
			break;
		}
	}

	/**
	 * orderType is set before the fragment is made, since its rows read it when inflated.
	 */
	private void showTab(int type) {
		orderType = type;
		tvCombo.setTextColor(type == 0 ? Color.rgb(28, 188, 155) : Color.rgb(0, 0, 0));
		tvCustom.setTextColor(type == 1 ? Color.rgb(28, 188, 155) : Color.rgb(0, 0, 0));
		getSupportFragmentManager().beginTransaction().replace(R.id.combo_custom_fragments,
				type == 0 ? new ComboOrdersFragment() : new CustomOrdersFragment()).commit();
	}
}
