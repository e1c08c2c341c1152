/*
 * Shows a paged list of notices in an XListView and opens the tapped one in NewsInfoActivity.
 * setModel uses listview, so setupView must have run first; it then binds an empty adapter and
 * asks MyNewsListHandler for the first page. Pull-to-refresh resets pageIndex to 0, and load-more
 * keeps the current index. doTask requests pageSize items of catalog "1" at pageIndex and stores
 * the result in newsListEntity. updateUI then replaces the rows when pageIndex is 0 or appends
 * them otherwise, and advances pageIndex.
 */
package com.garvovik.solvorix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.NewsListAdapter;
import com.garvovik.solvorix.model.MyNewsModel;
import com.garvovik.solvorix.net.HandlerHelp;
import com.garvovik.solvorix.view.XListView;
import com.garvovik.solvorix.vo.MyNewsEntity;
import com.garvovik.solvorix.vo.MyNewsListEntity;

import java.util.ArrayList;
import java.util.List;

/***
 * 周边通告
 * 
 */
public class NewsActivity extends BaseNewActivity implements
		XListView.OnXListViewListener {
	// 变量声明
	MyNewsModel myNewsModel;
	private XListView listview;
	int pageIndex = 0;
	int pageSize = 20;
	String catalog = "1";
	MyNewsListEntity newsListEntity;
	List<MyNewsEntity> list;
	NewsListAdapter newsAdapter;

	@Override
	public void setupView() {
		listview = (XListView) findViewById(R.id.list_view);
		listview.setXListViewListener(this);
		listview.setFooterReady(true);
		listview.setPullLoadEnable(1);// 开启上拉加载

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// 点击头部、底部栏无效
				if (pos == 0 || newsAdapter == null || newsAdapter.getCount() == 0)
					return;
				// Position 0 is the list header, so adapter rows start at pos 1 and the item index
				// is pos - 1.
				MyNewsEntity simpleNews = (MyNewsEntity) newsAdapter.listItems
						.get(pos - 1);
				Intent intent = new Intent(NewsActivity.this,
						NewsInfoActivity.class);
				intent.putExtra("id", simpleNews.getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void setContent() {
		this.setContentView(R.layout.activity_main);
	}

	@Override
	public void setModel() {
		list = new ArrayList<MyNewsEntity>();
		newsAdapter = new NewsListAdapter(context, list,
				R.layout.news_listitem);
		listview.setAdapter(newsAdapter);
		new MyNewsListHandler(context).execute();
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		new MyNewsListHandler(context).execute();
	}

	@Override
	public void onLoadMore() {
		new MyNewsListHandler(context).execute();
	}
	class MyNewsListHandler extends HandlerHelp{

		public MyNewsListHandler(Context context) {
			super(context);
			// Each handler instance builds a fresh MyNewsModel into the shared field before its
			// task runs.
			myNewsModel = new MyNewsModel(context);
		}

		@Override
		public void updateUI() {
			listview.stopRefresh();
			listview.stopLoadMore();
			// When the request left no entity, pageIndex is not advanced, so the next load asks
			// for the same page again.
			if (newsListEntity != null) {
				// A missing list is treated as an empty page, so the adapter code below never sees
				// null.
				list = newsListEntity.getList() != null ? newsListEntity.getList() : new ArrayList<MyNewsEntity>();
				// Page 0 means a first load or a refresh, so old rows are dropped instead of
				// duplicated.
				if (pageIndex == 0) {
					newsAdapter.listItems.clear();
					newsAdapter.listItems.addAll(list);
				} else {
					newsAdapter.listItems.addAll(list);
				}
				// For example, the first load fetches page 0 and sets pageIndex to 1, so the next
				// load-more requests page 1.
				pageIndex++;
				newsAdapter.notifyDataSetChanged();
			}
		}
		@Override
		public void doTask(Message msg) throws Exception {
			newsListEntity = myNewsModel.RequestList(NewsActivity.this.pageSize, NewsActivity.this.catalog,NewsActivity.this.pageIndex);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
}
