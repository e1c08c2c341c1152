/*
 * Shows one plan item taken from the "xbean" intent extra: its image, title, date, a price line
 * built from two fee strings, and its description. A two-tab switch moves between that description
 * and a fixed no-comments text. setupView must have found the views before setModel fills them,
 * and onClick and onCustomized read the same xbean that setModel loaded. The order button passes
 * the item's ID on to XiaoanMadeActivity as "SolutionID".
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.XiaoanMadeActivity;
import com.garvovik.solvorix.anim.AnimateFirstDisplayListener;
import com.garvovik.solvorix.bean.XiaoAnKanJiaBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.ScreenUtils;

public class TravelCaseActivity extends BaseNewActivity implements View.OnClickListener{
	private ImageView tback;
	private ImageView travelcase_image;
	private TextView travelcase_tv1;
	private TextView travelcase_tv2;
	private TextView travelcase_buystyle;
	private TextView travelcase_info;
	private TextView travelcase_dianping;
	private TextView travelcase_caseinfo_tv;
	private Button travelcase_noworder_btn;
	private XiaoAnKanJiaBean  xbean;
	@Override
	public void setupView() {
		tback=(ImageView) findViewById(R.id.travelcase_back);
		//定制
		travelcase_noworder_btn=(Button) findViewById(R.id.travelcase_noworder_btn);
		travelcase_image=(ImageView) findViewById(R.id.travelcase_image);
		travelcase_tv1=(TextView) findViewById(R.id.travelcase_tv1);
		travelcase_tv2=(TextView) findViewById(R.id.travelcase_tv2);
		travelcase_buystyle=(TextView) findViewById(R.id.travelcase_buystyle);
		travelcase_info=(TextView) findViewById(R.id.travelcase_info);
		travelcase_dianping=(TextView) findViewById(R.id.travelcase_dianping);
		travelcase_caseinfo_tv=(TextView) findViewById(R.id.travelcase_caseinfo_tv);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_travelcase);
	}

	@Override
	public void setModel() {
		tback.setOnClickListener(this);
		travelcase_noworder_btn.setOnClickListener(this);

		// The bean is read from the intent only while the field is still unset, so a bean that is
		// already held is kept.
		if (xbean == null) {
			xbean = (XiaoAnKanJiaBean) getIntent().getSerializableExtra("xbean");
		}

		// Asks HttpUrl for a photo URL sized to the screen width less 20 dp by 170 dp, with both
		// sizes converted to pixels, and loads it into the header image.
		ImageLoader.getInstance().displayImage(
				HttpUrl.getInstance().getPhotoUrl(xbean.getIcon(),
						ScreenUtils.getScreenWidth(context)-DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 170)),
				travelcase_image,new AnimateFirstDisplayListener());


		travelcase_tv1.setText(xbean.getTitle());
		travelcase_tv2.setText(xbean.getInsertDate());
		// Each fee string loses its last two characters before display. For example, a sale fee of
		// "3000" and a service fee of "500" give "购买：¥30元/月+5元/月服务费". A fee shorter than two
		// characters makes substring throw.
		travelcase_buystyle.setText("购买：\u00a5"+xbean.getSaleFee().substring(0, xbean.getSaleFee().length()-2)+"元/月+"+ xbean.getServiceFee().substring(0, xbean.getServiceFee().length()-2)+"元/月服务费");
		travelcase_info.setText(xbean.getDescription());
		// The description tab starts out selected, green and not clickable, so at first only the
		// comments tab reacts to taps.
		travelcase_caseinfo_tv.setClickable(false);
		travelcase_caseinfo_tv.setTextColor(Color.parseColor("#518731"));
		travelcase_dianping.setOnClickListener(this);
		travelcase_caseinfo_tv.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//左上角的箭头
		case R.id.travelcase_back:
			finish();
			break;
		// Each tab turns itself green and unclickable and re-enables the other tab, so after
		// setModel only the unselected tab can be clicked.
		case R.id.travelcase_caseinfo_tv:
			travelcase_caseinfo_tv.setTextColor(Color.parseColor("#518731"));
			travelcase_dianping.setTextColor(Color.parseColor("#000000"));
			travelcase_info.setText(xbean.getDescription());
			travelcase_caseinfo_tv.setClickable(false);
			travelcase_dianping.setClickable(true);
			break;
		case R.id.travelcase_dianping:
			travelcase_info.setText("暂无评论");
			travelcase_dianping.setTextColor(Color.parseColor("#518731"));
			travelcase_caseinfo_tv.setTextColor(Color.parseColor("#000000"));
			travelcase_caseinfo_tv.setClickable(true);
			travelcase_dianping.setClickable(false);
			break;
		case R.id.travelcase_noworder_btn:
			onCustomized();
			break;
		default:
			break;
		}
	}
	//在线定制
	private void onCustomized() {
		Intent intent = new Intent();
		intent.setClass(this, XiaoanMadeActivity.class);
		intent.putExtra("SolutionID", xbean.getID());
		startActivity(intent);
	}

}
