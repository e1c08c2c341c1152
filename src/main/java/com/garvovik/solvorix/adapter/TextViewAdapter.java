/*
 * Shows the name of each service entry as a text label in a checkbox_item_layout row, reusing
 * inflated rows through a Viewholder kept as the view's tag.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.MyTeamInfoBean;

import java.util.List;

//服务类型多选框TextView标签显示适配器
public class TextViewAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<MyTeamInfoBean.DataBean.ServiceBean> mlist;
	private Context context;
	
	public TextViewAdapter(Context context,List<MyTeamInfoBean.DataBean.ServiceBean> service){
		this.context = context;
		this.mlist = service;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is built from it.
		return mlist != null ? mlist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Viewholder holder = null;
		// Only a freshly inflated row looks up its label; a recycled one reuses the holder from
		// its tag.
		if(convertview == null){
			holder = new Viewholder();
			convertview = inflater.inflate(R.layout.checkbox_item_layout, null);
			holder.check = (TextView) convertview.findViewById(R.id.check_tag);
			convertview.setTag(holder);
		}else{
			holder = (Viewholder) convertview.getTag();
		}
		String string = mlist.get(position).getServicename();
		holder.check.setText(string);
		return convertview;
	}
	class Viewholder{
		TextView check; //文本标签
	}
	
}
