/*
 * Shows a list of NearbyGuard1 entries as adapter_emphome rows, each filled with the entry's head
 * image and true name. A holder of the row's views is built once when a row is inflated and stored
 * in its tag. Every call, for new and recycled rows alike, reads the holder back from the tag
 * before binding. The list is kept as given and must not be null, since getCount and getItem index
 * it without a check.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.NearbyGuard1;

import java.util.List;

public class EmhomeAdapter extends BaseAdapter
{

	private Context context;

	List<NearbyGuard1> body_list;

	public EmhomeAdapter(Context context, List<NearbyGuard1> body_list)
	{
		this.context = context;
		this.body_list = body_list;
	}

	@Override
	public int getCount()
	{
		return body_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return body_list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			ViewHolder vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_emphome, null);
			vh.img = (ImageView) convertView.findViewById(R.id.adapter_team_home_img);
			vh.name = (TextView) convertView.findViewById(R.id.adapter_team_home_teamname);
			vh.speak = (TextView) convertView.findViewById(R.id.adapter_team_home_des);
			vh.least = (TextView) convertView.findViewById(R.id.adapter_team_home_least);
			vh.teamcount = (TextView) convertView.findViewById(R.id.adapter_team_home_teamcount);
			vh.order = (TextView) convertView.findViewById(R.id.adapter_team_home_teamnum);
			vh.zixuan = (TextView) convertView.findViewById(R.id.adapter_team_home_xixuan);
			vh.baotuan = (TextView) convertView.findViewById(R.id.adapter_team_home_baotuan);
			vh.ticheng = (TextView) convertView.findViewById(R.id.adapter_team_home_ticheng);
			
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		// The head image string is passed to Universal Image Loader as the image URI with its
		// default display options; the load runs asynchronously and fills the ImageView when it
		// finishes.
		ImageLoader.getInstance().displayImage(body_list.get(position).getHeadimg(), vh.img);
		vh.name.setText(body_list.get(position).getTruename());
		return convertView;
	}

	class ViewHolder
	{
		ImageView img;
		TextView name;
		TextView order;
		TextView speak;
		TextView least;
		TextView teamcount;
		TextView zixuan;
		TextView ticheng;
		TextView baotuan;


	}
}
