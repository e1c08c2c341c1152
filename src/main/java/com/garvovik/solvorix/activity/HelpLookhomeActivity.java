/*
 * Fetches one page of up to 100 entries from the server and shows them in a ListView, with a back
 * image that finishes the activity. setModel wires the back button and starts the request, and the
 * adapter is only created inside the success callback.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.XiaoanLookhomeAdapter;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.util.List;

public class HelpLookhomeActivity extends BaseNewActivity implements
		View.OnClickListener {
	private ImageView xback;
	private ListView lv;
	private List<HttpBean> xlist;
	private XiaoanLookhomeAdapter xadapter;

	@Override
	public void setupView() {
		xback = (ImageView) findViewById(R.id.xiaoanlookhome_back);
		lv = (ListView) findViewById(R.id.xiaoanlookhome_listview);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.home_xiaoanhome);
	}

	@Override
	public void setModel() {
		xback.setOnClickListener(this);
		getHttpData();
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	private void getHttpData() {
		// Asks for page 1 with 100 rows per page, so only the first 100 entries can appear.
		params.addBodyParameter("page","1");
		params.addBodyParameter("rows","100");
		params.addBodyParameter("nohtml","1");
		postSend(HttpUrl.getInstance().getXiaoAnKanJiaUrl(), params, new HttpCallBack() {

			@Override
			public void isuccess(String info) {
				// When the rows are null the list gets no adapter and stays empty.
				if (bean.getRows()!= null){
					xadapter = new XiaoanLookhomeAdapter(bean.getRows(),
							HelpLookhomeActivity.this);
					lv.setAdapter(xadapter);
				}
			}

			@Override
			public void ifailure() {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaoanlookhome_back:
			finish();
			break;

		default:
			break;
		}

	}

}
