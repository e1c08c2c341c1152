/*
 * Shows the tasks the user has accepted, taken as is from the "acceptTask" intent extra, with no
 * network refresh. If the extra is absent, no adapter is set and the list stays empty.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.MyAcceptAdapter;
import com.garvovik.solvorix.bean.MyRecTaskBean;

import java.util.List;

public class MyRecActivity extends BaseNewActivity {
	private ImageView back;
	private ListView lv;
	private List<MyRecTaskBean> rows;
	private MyAcceptAdapter xadapter;

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.mypublishtask_back);
		lv = (ListView) findViewById(R.id.mypublishtask_listview);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_mypublishtask);

	}

	@Override
	public void setModel() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		if (rows != null) {
			xadapter = new MyAcceptAdapter(context, rows);
			lv.setAdapter(xadapter);
		}

	}

	@Override
	public boolean getIntentValue() {
		// Only the List type is checked by this cast, not the element type.
		rows = (List<MyRecTaskBean>) getIntent().getSerializableExtra(
				"acceptTask");
		return true;
	}

}
