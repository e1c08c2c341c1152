/*
 * Shows a list of DetailsPub records handed over in the "iHoster" intent extra through
 * MyEmployerAdapter, and closes on back.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.MyEmployerAdapter;
import com.garvovik.solvorix.bean.DetailsPub;

import java.util.List;

public class MyHosterEndActivity extends BaseNewActivity {
	private ImageView back;
	private ListView lv;
	private MyEmployerAdapter adapter;
	private List<DetailsPub> rows;
	
	@Override
	public void setupView() {
		back=(ImageView)findViewById(R.id.myhosterend_back);
		lv=(ListView)findViewById(R.id.myhosterend_listview);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_myhoster_end);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// rows comes from getIntentValue. If the extra is missing or empty, no adapter is set and
		// the list stays blank.
		if(rows!= null && rows.size()>0){
			adapter=new MyEmployerAdapter(context,rows);	
			lv.setAdapter(adapter);
		}
		
	}

	@Override
	public boolean getIntentValue() {
		// Unchecked cast: the caller must put a serializable List of DetailsPub under "iHoster".
		rows=(List<DetailsPub>)getIntent().getSerializableExtra("iHoster");
		return true;
	}
}
