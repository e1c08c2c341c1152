/*
 * Shows a list of DetailBean items passed in through the "detailBeanList" serializable extra, with
 * a button that closes the screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.DetailAdapter;
import com.garvovik.solvorix.bean.DetailBean;

import java.util.List;

public class DetailedActivity extends BaseNewActivity{

	private ListView lv;
	private List<DetailBean> dbList;
	private Button btn;
	@Override
	public void setupView() {
		lv = (ListView) findViewById(R.id.detailed_lv);   
		btn = (Button) findViewById(R.id.submit_dialog);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_detailed);
	}

	@Override
	public void setModel() {
		// lv and btn come from setupView, so setupView must run before setModel. If the extra was
		// missing, dbList is still null here and the adapter is given null.
		DetailAdapter  da = new DetailAdapter(DetailedActivity.this, dbList);
		lv.setAdapter(da);
		 btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		Intent intent = getIntent();
		if (intent != null && intent.getSerializableExtra("detailBeanList") != null) {
			dbList = (List<DetailBean>) intent.getSerializableExtra("detailBeanList");
			
		}
		return true;
	}

}
