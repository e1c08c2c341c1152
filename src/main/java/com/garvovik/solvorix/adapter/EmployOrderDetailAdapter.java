/*
 * Renders the teams of one employment order as employorder_item rows: a price or an unassigned
 * label, team name, hired headcount, team image, and a horizontal strip of members fed by its own
 * ImageviewItemAdapter. Tapping the row's ll_huwei area opens FiresActivity with the team's member
 * list passed as a serializable extra. Tapping the evaluate text opens MyEvaluateActivity for the
 * team id. Views are cached in a holder kept in each row's tag and reused when a row is recycled.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.FiresActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.MyEvaluateActivity;
import com.garvovik.solvorix.bean.EmployOrderDetailBean.DataBean.TeamBean;
import com.garvovik.solvorix.bean.EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.ImgOptions;
import com.garvovik.solvorix.view.HorizontalListView;

import java.io.Serializable;
import java.util.List;

public class EmployOrderDetailAdapter extends BaseAdapter {
	private Context context;
	private List<TeamBean> mlist;
	private LayoutInflater Inflater;
	private DisplayImageOptions options;

	public EmployOrderDetailAdapter(Context context, List<TeamBean> list) {
		this.context = context;
		this.mlist = list;
		Inflater = LayoutInflater.from(context);

		options = ImgOptions.getOptions();
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return mlist != null ? mlist.size() : 0;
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
	public View getView(int position, View conventview, ViewGroup parent) {
		ViewHolder holder = null;
		if (conventview == null) {
			holder = new ViewHolder();
			conventview = Inflater.inflate(R.layout.employorder_item, null);
			holder.llHuwei = (LinearLayout) conventview
					.findViewById(R.id.ll_huwei);
			holder.tvprice = (TextView) conventview.findViewById(R.id.allmoney);
			holder.headimage = (ImageView) conventview.findViewById(R.id.head);
			holder.peoplenum = (TextView) conventview
					.findViewById(R.id.peoplenum);
			holder.teamname = (TextView) conventview
					.findViewById(R.id.teamname);
			holder.lv = (HorizontalListView) conventview
					.findViewById(R.id.employorderlistview);
			holder.lijipingjia = (TextView) conventview.findViewById(R.id.lijipingjia);
			conventview.setTag(holder);
		} else {
			holder = (ViewHolder) conventview.getTag();
		}
		final TeamBean teamBean = mlist.get(position);
		
		String zhipaitype = teamBean.getZhipaitype();
		// A zhipaitype of "1" shows the unassigned label (未指派) in place of a price; the null check
		// sends a missing type down the price path.
		if (zhipaitype != null && zhipaitype.equals("1")) {
			holder.tvprice.setText("未指派");
		} else {
			// A total price of "0" hides the price view, though its text is still set, e.g. "
			// 价钱：0"; the price must be non-null on this path.
			if (teamBean.getTotelprice().equals("0")) {
				holder.tvprice.setVisibility(View.GONE);
			}
			holder.tvprice.setText(" 价钱：" + teamBean.getTotelprice());
		}
		final List<TaskmemberBean> taskmember = teamBean.getTaskmember();
		// A new member adapter is built on each bind, so a recycled row does not keep the previous
		// team's members.
		ImageviewItemAdapter adapter = new ImageviewItemAdapter(context,taskmember);
		holder.lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		holder.teamname.setText(teamBean.getTeamname());
		holder.peoplenum.setText("雇佣人数：" + teamBean.getMemnum());
		// The image URI is the server picture base address with the team's image path appended.
		ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+ teamBean.getTeamimg(), holder.headimage,
				options);

		holder.llHuwei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent it = new Intent(
						context,
						FiresActivity.class);
	            Bundle bundle = new Bundle();
	            
	            // The cast requires the member list object itself to implement Serializable, as
	            // ArrayList does, or it throws ClassCastException; the members must also be
	            // serializable when the Intent is sent.
	            bundle.putSerializable("list_huwei",(Serializable) taskmember);
	            it.putExtras(bundle);
	            
				context.startActivity(it);

			}
		});
		
		holder.lijipingjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyEvaluateActivity.class);
				intent.putExtra("teamid", teamBean.getTeamid());
				context.startActivity(intent);
			}
		});

		return conventview;
	}

	class ViewHolder {
		private TextView lijipingjia;
		private TextView tvprice;
		private TextView teamname;
		private TextView peoplenum;
		private ImageView headimage;
		public LinearLayout llHuwei;
		private ImageView pingjia;
		private HorizontalListView lv;

	}

}
