/*
 * Shows a paged list of goods in an XListView, loading one page per GoodHandler run. setModel
 * starts the first load behind a progress dialog, pull-to-refresh resets to page 1, and load-more
 * asks for the next page. Each handler stores its response in goodListEntity during doTask.
 * updateUI then stops the list's refresh and load indicators, replaces or extends the adapter's
 * list, and moves pageNumber on.
 */
package com.garvovik.solvorix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.GoodListAdapter;
import com.garvovik.solvorix.model.GoodListModel;
import com.garvovik.solvorix.net.HandlerHelp;
import com.garvovik.solvorix.util.ActivityUtil;
import com.garvovik.solvorix.view.XListView;
import com.garvovik.solvorix.vo.GoodEntity;
import com.garvovik.solvorix.vo.GoodListEntity;

import java.util.List;

public class GoodsListActivity extends BaseNewActivity implements XListView.OnXListViewListener {
	private XListView listview;
	private GoodListModel model;
	private GoodListEntity goodListEntity;
	private ProgressDialog dialog;
	private GoodListAdapter adapter;
	/**
	 * Page to request next; starts at 1 and only advances after a non-empty page, so after pages 1
	 * and 2 have loaded it holds 3.
	 */
	private int pageNumber = 1;

	@Override
	public void setupView() {
		listview = (XListView) findViewById(R.id.listview);
		listview.setXListViewListener(this);
		listview.setFooterReady(true);
		listview.setPullLoadEnable(1);

		
	}

	@Override
	public void setContent() {
		setContentView(R.layout.goods);

	}

	@Override
	public void setModel() {
		adapter = new GoodListAdapter(context);
		listview.setAdapter(adapter);
		listview.setXListViewListener(this);
		listview.setFooterReady(true);
		listview.setPullLoadEnable(1);
		ActivityUtil.showProDialog(context, "", "\u6b63\u5728\u83b7\u53d6\u5217\u8868\u3002\ufffd?\ufffd\ufffd??");
		new GoodHandler(context).execute();
	}

	@Override
	public boolean getIntentValue() {

		return true;
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes updateUI replace the adapter's list instead of appending to it.
		pageNumber = 1;
		new GoodHandler(context).execute();
	}

	@Override
	public void onLoadMore() {
		new GoodHandler(context).execute();

	}

	public class GoodHandler extends HandlerHelp {

		public GoodHandler(Context context) {
			super(context);
			// Each handler replaces the shared model before its task runs.
			model = new GoodListModel(context);
		}

		@Override
		public void updateUI() {
			System.out.println("==============\u8fdb\u6765\ufffd?");
			listview.stopRefresh();
			listview.stopLoadMore();
			ActivityUtil.dismissProDialog();
			// On a null or empty result pageNumber is left alone, so the same page is asked for
			// again.
			if (goodListEntity != null)
			{
				if(goodListEntity.getList().size()>0){
				List<GoodEntity> list = goodListEntity.getList();

				// Page 1 replaces the adapter's contents; any later page is appended to what is
				// already shown.
				if (pageNumber == 1) {
					adapter.setList(list);
				} else {
					adapter.getList().addAll(list);
				}
				adapter.notifyDataSetChanged();
				pageNumber++;
				}
			}

		}

		@Override
		public void doTask(Message msg) throws Exception {
			goodListEntity = model.requestGoodsList(pageNumber + "");

		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

	}

}
