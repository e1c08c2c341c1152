/*
 * Displays MyTeam1 teams as adapter_employer_home1 cards with team image, name, member count,
 * minimum headcount, order count and three prices. Views are found once per inflated row and kept
 * in a holder stored as the row's tag. Every getView call, for new and recycled rows alike, takes
 * the holder from the tag and rebinds all fields from the item at that position. The list is used
 * as given and must be non-null.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.util.ImgOptions;

import java.util.List;

public class EmployerHomeAdapter extends BaseAdapter {

	private Context context;

	private List<MyTeam1> body_list;
	private DisplayImageOptions options; // UIL的配置项

	public EmployerHomeAdapter(Context context, List<MyTeam1> body_list) {
		this.context = context;
		this.body_list = body_list;
		// Image display options come from the shared ImgOptions helper and are used for every team
		// image.
		options = ImgOptions.getOptions();
	}

	@Override
	public int getCount() {
		return body_list.size();
	}

	@Override
	public Object getItem(int position) {
		return body_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_employer_home1, null);
			vh.img = (ImageView) convertView
					.findViewById(R.id.adapter_employer_home1_img);
			vh.speak = (TextView) convertView
					.findViewById(R.id.adapter_employer_home1_text);
			vh.count = (TextView) convertView
					.findViewById(R.id.adapter_employer_home1_num);
			vh.teamcount = (TextView) convertView
					.findViewById(R.id.adapter_employer_home1_count);
			vh.order = (TextView) convertView
					.findViewById(R.id.adapter_employer_home1_order_count);
			vh.price1 = (TextView) convertView
					.findViewById(R.id.adapter_employer_home1_price1);
			vh.price2 = (TextView) convertView
					.findViewById(R.id.adapter_employer_home1_price2);
			vh.price3 = (TextView) convertView
					.findViewById(R.id.adapter_employer_home1_price3);
			convertView.setTag(vh);
		}

		ViewHolder vh = (ViewHolder) convertView.getTag();
		// The team image string is given to Universal Image Loader as the URI and loaded
		// asynchronously with those options.
		ImageLoader.getInstance().displayImage(body_list.get(position).getTeamimg(), vh.img,
				options);
		
		vh.speak.setText(body_list.get(position).getTeamname());
		// Counts get the 人 (people) suffix, so a count of 5 shows as 5人.
		vh.teamcount.setText(body_list.get(position).getCount() + "人");
		vh.count.setText(body_list.get(position).getMinnum() + "人");
		vh.order.setText(body_list.get(position).getOrdersnum());
		// Prices get the 元 suffix; the minimum, standard and maximum price fill price1 to price3
		// in that order, e.g. 100元.
		vh.price1.setText(body_list.get(position).getMinprice() + "元");
		vh.price2.setText(body_list.get(position).getPrice()+ "元");
		vh.price3.setText(body_list.get(position).getMaxprice()+ "元");
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView name;
		TextView order;
		TextView speak;
		TextView count;
		TextView teamcount;
		TextView price1;
		TextView price2;
		TextView price3;
	}
}
