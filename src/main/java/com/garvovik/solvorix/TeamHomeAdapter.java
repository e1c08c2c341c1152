/*
 * Binds a list of MyTeam1 records to rows of adapter_teamd_home for TeamHomeActivity's list. The
 * adapter keeps the caller's list reference rather than a copy, so rows reflect that list's
 * current contents on each getView. Rows are recycled through a ViewHolder stored in the view tag.
 * Each row's image URL is the server address with the record's image path appended.
 */
package com.garvovik.solvorix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.ImgOptions;

import java.util.List;

public class TeamHomeAdapter extends BaseAdapter{
	private Context context;
	private List<MyTeam1> body_list ;
	private DisplayImageOptions options;
	/**
	 * Image display options are fetched once per adapter and reused for every row.
	 */
	public TeamHomeAdapter(Context context,List<MyTeam1> body_list){
		this.context=context;
		this.body_list=body_list;
		options =ImgOptions.getOptions();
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
		
		// The row position doubles as the item id; no record field is used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder =null;
	    // Only a fresh row is inflated and has its nine views looked up; a recycled row gets its
	    // cached holder back from the tag.
	    if(convertView==null){
	    	viewHolder= new ViewHolder();
	    	convertView=LayoutInflater.from(context).inflate(R.layout.adapter_teamd_home, null);
	    	viewHolder.img=(ImageView) convertView.findViewById(R.id.adapter_team_home1_img);
	    	viewHolder.name=(TextView) convertView.findViewById(R.id.adapter_team_home1_teamname);
	    	viewHolder.speak=(TextView) convertView.findViewById(R.id.adapter_team_home1_des);
	    	viewHolder.least=(TextView) convertView.findViewById(R.id.adapter_team_home1_least);
	    	viewHolder.teamcount=(TextView) convertView.findViewById(R.id.adapter_team_home1_teamcount);
	    	viewHolder.order=(TextView) convertView.findViewById(R.id.adapter_team_home1_teamnum);
	    	viewHolder.zixuan=(TextView) convertView.findViewById(R.id.adapter_team_home1_xixuan);
	    	viewHolder.baotuan=(TextView) convertView.findViewById(R.id.adapter_team_home1_baotuan);
	    	viewHolder.ticheng=(TextView) convertView.findViewById(R.id.adapter_team_home1_ticheng);
	    	convertView.setTag(viewHolder);
	    }else{
	    	viewHolder=(ViewHolder) convertView.getTag();
	    }
	        // The URL is built by plain concatenation of the address and getTeamimg(), so the
	        // image path must be relative to that address.
	        ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddress()+body_list.get(position).getTeamimg(), viewHolder.img, options);
		viewHolder.speak.setText(body_list.get(position).getDescription());
		viewHolder.name.setText(body_list.get(position).getTeamname());
		// Units are appended as literal text; for example, a count of 12 displays as "12人".
		viewHolder.teamcount.setText(body_list.get(position).getCount()+"人");
		viewHolder.order.setText(body_list.get(position).getOrdersnum());
		viewHolder.baotuan.setText(body_list.get(position).getPrice()+"元");
		// Shows the range as "min元~max元"; with minprice 100 and maxprice 200 this reads
		// "100元~200元".
		viewHolder.zixuan.setText(body_list.get(position).getMinprice()+"元~"+body_list.get(position).getMaxprice()+"元");
		viewHolder.least.setText(body_list.get(position).getMinnum()+"人");
		viewHolder.ticheng.setText(body_list.get(position).getPercentage()+"%");
		
	    	return convertView;
   }
	
	 /**
	  * Caches a row's nine child views so recycled rows skip findViewById.
	  */
	 class ViewHolder {   
	        ImageView img;   
	        TextView speak;   
	        TextView name;   
	        TextView least;   
	        TextView teamcount; 
	        TextView order;
	        TextView zixuan;
	    	TextView baotuan;
	    	TextView ticheng;
	    }   

}
