/*
 * Shows one row per team detail with its image, name, hired member count and a total price. Each
 * row has an appoint button that opens CaptainAppointAcitivity for the order number given to the
 * constructor.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.CaptainAppointAcitivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Taskmember;
import com.garvovik.solvorix.bean.Teamdetail;

import java.util.List;

public class TeamTaskDetailAdapter extends BaseAdapter {
	private List<Teamdetail> list;
	private Context context;
    /**
     * Reused by every getView call as scratch text for the current row's member count.
     */
    private String count;
    private String ordernum;
	
	public TeamTaskDetailAdapter(List<Teamdetail> list, Context context,String ordered) {
		super();
		this.list = list;
		this.context = context;
		this.ordernum=ordered;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is stored only when a view is inflated; the tag read just after serves both
		// new and recycled views.
		if(convertView == null){
			ViewHolder vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_teamtask_detail, null);
		    vh.head = (ImageView) convertView.findViewById(R.id.head);
		    vh.name = (TextView) convertView.findViewById(R.id.teamname);
		    vh.count = (TextView) convertView.findViewById(R.id.peoplenum);
		    vh.tatolprice = (TextView) convertView.findViewById(R.id.allmoney);
		    vh.appoint = (TextView) convertView.findViewById(R.id.appoint);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		// A null team image sets a fallback background, but displayImage is still called with the
		// null value.
		if (list.get(position).getTeaming() ==null) {
			vh.head.setBackgroundResource(R.drawable.btn_nav_drag_down_pressed);
		}
		ImageLoader.getInstance().displayImage(list.get(position).getTeaming(), vh.head);
		vh.name.setText(list.get(position).getTeamname());
		count = String.valueOf(list.get(position).getTaskmember().size());
		vh.count.setText("雇佣人数:"+count);
		// Each pass overwrites the text, so the row ends with the last member's total: with three
		// members it shows the third member's getTotelprice. With no members the text is left
		// unchanged.
		for (int i = 0; i < list.get(position).getTaskmember().size(); i++) {
			vh.tatolprice.setText("总费用:"+((Taskmember) list.get(position).getTaskmember().get(i)).getTotelprice());
		}
		vh.appoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, CaptainAppointAcitivity.class);
				// memberNum is the member count as a string, read when the button is clicked;
				// three members give "3".
				it.putExtra("orderNum", ordernum);
				it.putExtra("memberNum", String.valueOf(list.get(position).getTaskmember().size()));
				context.startActivity(it);
			}
		});
		
		return convertView;
	}
	class ViewHolder{
		ImageView head;
		TextView name;
		TextView count;
		TextView tatolprice;
		TextView appoint;
		
	}

}
