/*
 * Shows the favorites handed over in the iFavorite extra with a MyCollectEndAdapter and closes on
 * the back button; the list comes only from the intent.
 */
package com.garvovik.solvorix;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.MyCollectEndAdapter;
import com.garvovik.solvorix.bean.Rinfo;
import com.garvovik.solvorix.util.L;

import java.util.List;

public class MyCollectEndActivity extends BaseNewActivity implements View.OnClickListener{
	private MyCollectEndAdapter collect_adapter;
	private ImageView back;
	private ListView collectlv;
	private List<Rinfo> rows;

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.mycollect_back);
		collectlv = (ListView) findViewById(R.id.favorit_list);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_my_collect_end);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		L.cavs("rows是什么"+rows);
		// A null or empty list leaves the ListView without an adapter.
		if (rows != null && rows.size() > 0) {
			collect_adapter = new MyCollectEndAdapter(this, rows);
			collectlv.setAdapter(collect_adapter);
		}
	}
	@Override
	public boolean getIntentValue() {
		Log.i("cavs", "getIntentValue*****************");
		// Unchecked cast; it is null when the launching intent has no iFavorite extra.
		rows = (List<Rinfo>) getIntent().getSerializableExtra("iFavorite");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycollect_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onResume() {
		Log.i("cavs", "onResume*****************");
		iFavorite();
		// Logs the rows followed by their count, or 0 when rows is null.
		Log.i("cavs", "onr*****************"+rows+(rows != null ? rows.size() : 0));
		super.onResume();
	}
	private void iFavorite() {
		
	}

	interface IResult {
		void result(String y);
	}

}
