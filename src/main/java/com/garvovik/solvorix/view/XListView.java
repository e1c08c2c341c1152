package com.garvovik.solvorix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvovik.solvorix.R;

/**
 * MyListView with a "load more" footer: tapping it, while no refresh is under way, calls
 * onLoadMore and shows loading until stopLoadMore. Pull to refresh calls onRefresh until
 * stopRefresh.
 */
public class XListView extends MyListView {
	private View footerView;
	private ProgressBar footerProgressBar;
	private TextView footerHint;
	private OnXListViewListener listener;
	private boolean pullLoading;
	private boolean refreshing;
	private boolean pullLoadEnable;
	private boolean footerReady;

	public XListView(Context context) {
		super(context);
		initFooter(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	private void initFooter(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(footerView, null, false);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		updateFooter();
	}

	public void setXListViewListener(final OnXListViewListener listener) {
		this.listener = listener;
		setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshing = true;
				listener.onRefresh();
			}
		});
	}

	/**
	 * Shows (true) or hides the footer.
	 */
	public void setFooterReady(boolean ready) {
		footerReady = ready;
		updateFooter();
	}

	/**
	 * 1 lets the footer load more; 0 stops it, and the footer then says there is no more.
	 */
	public void setPullLoadEnable(int enable) {
		pullLoadEnable = enable == 1;
		updateFooter();
	}

	public void stopRefresh() {
		refreshing = false;
		onRefreshComplete();
	}

	public void stopLoadMore() {
		pullLoading = false;
		updateFooter();
	}

	private void startLoadMore() {
		if (!footerReady || !pullLoadEnable || pullLoading || refreshing || listener == null) {
			return;
		}
		pullLoading = true;
		updateFooter();
		listener.onLoadMore();
	}

	private void updateFooter() {
		footerProgressBar.setVisibility(footerReady && pullLoading ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(footerReady ? View.VISIBLE : View.GONE);
		if (pullLoading) {
			footerHint.setText("正在加载...");
		} else if (pullLoadEnable) {
			footerHint.setText("查看更多");
		} else {
			footerHint.setText("没有更多数据了");
		}
	}

	public interface OnXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
