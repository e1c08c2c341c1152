package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.vo.MyNewsEntity;

import java.util.List;

/**
 * News rows (title, author, date, comment count) in the row layout given; callers change
 * listItems directly and then call notifyDataSetChanged.
 */
public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private int itemViewResource;
	public List<MyNewsEntity> listItems;

	public NewsListAdapter(Context context, List<MyNewsEntity> data, int resource) {
		this.context = context;
		this.listItems = data;
		this.itemViewResource = resource;
	}

	@Override
	public int getCount() {
		return listItems != null ? listItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(itemViewResource, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.author = (TextView) convertView.findViewById(R.id.news_author);
			holder.date = (TextView) convertView.findViewById(R.id.news_pubdate);
			holder.count = (TextView) convertView.findViewById(R.id.news_commentcount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyNewsEntity news = listItems.get(position);
		holder.title.setText(news.getTitle());
		holder.author.setText(news.getAuthor());
		holder.date.setText(news.getPubDate());
		holder.count.setText(news.getCommentCount() + "");
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView author;
		TextView date;
		TextView count;
	}
}
