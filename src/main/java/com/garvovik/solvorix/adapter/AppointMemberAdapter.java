/*
 * Shows a team's members with name, sex and age, level, phone and head image, plus a selection
 * mark the caller controls. Each position has a flag in isChice. chiceState flips that flag and
 * chiceState1 only sets it, and both redraw the list so getView can show or hide the ivSel image.
 * Rows are inflated once and reuse a Helper kept in the view tag.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.util.List;

/**
 * 队长指派队员adapter
 *
 */
public class AppointMemberAdapter extends BaseAdapter {

	private List<NearbyGuard1> list;
	private Context context;
	private String mName;
	/**
	 * Selection flags indexed by list position, all false at start. The array length is set from
	 * the list size at construction, so positions passed in must stay below that size.
	 */
	private boolean[] isChice;
	private ProgressDialog dialog;
	private HttpUtils http;
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * list must not be null, since its size is read here to size the flags.
	 */
	public AppointMemberAdapter(Context context,
			List<NearbyGuard1> list){
		this.context = context;
		this.list = list;
		http = new HttpUtils(10000);
		dialog = new ProgressDialog(this.context);
		dialog.setCancelable(false);
		dialog.setMessage("Loading");
		isChice = new boolean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			isChice[i]=false;
		}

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
	public View getView(int position, View view, ViewGroup group) {

		Helper h;
		if (view == null) {
			h = new Helper();
			view = LayoutInflater.from(context).inflate(
					R.layout.captain_appoint, null);// 加载页面
			h.ivHead = (ImageView) view.findViewById(R.id.nearbodyguard_image);
			h.ivSel = (ImageView) view.findViewById(R.id.imageView2);
			h.nearbodyguard_level = (TextView) view
					.findViewById(R.id.nearbodyguard_level);// 等级
			h.nearbodyguard_name = (TextView) view
					.findViewById(R.id.nearbodyguard_name);// 昵称
			h.nearbodyguard_info = (TextView) view
					.findViewById(R.id.nearbodyguard_info);// 性别、年龄

			h.llTeaminvite = (LinearLayout) view
					.findViewById(R.id.ll_teaminvite);
			h.phone = (TextView) view.findViewById(R.id.phone);
			h.gender = (TextView) view.findViewById(R.id.gender);

			view.setTag(h);
		} else {
			h = (Helper) view.getTag();
		}

		mName = list.get(position).getTruename();
		// The full name is shown unmasked; a null or empty name shows three asterisks.
		if (mName != null && !mName.equals("")) {
			h.nearbodyguard_name.setText(mName);
		} else {
			h.nearbodyguard_name.setText("***");
		}

		h.nearbodyguard_info.setText(list.get(position).getSex() + list.get(position).getAge());
		h.nearbodyguard_level.setText(list.get(position).getGuard());

		h.phone.setText(list.get(position).getPhone());

		// A missing head path shows the bundled wd_08 drawable. Otherwise the image is loaded from
		// the picture base address using the caching options above.
		if (list.get(position).getHead() == null || list.get(position).getHead().equals("")) {
			h.ivHead.setImageResource(R.drawable.wd_08);
		} else {
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + list.get(position).getHead(),
					h.ivHead, options);
		}
		// GONE rather than INVISIBLE, so an unselected row leaves no space for the mark. Both
		// branches are needed because a recycled view keeps the last visibility set on it.
		if (isChice[position]==true) {
			h.ivSel.setVisibility(View.VISIBLE);
		}else {
			h.ivSel.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 切换选中状态
	 * @param post
	 */
	public void chiceState(int post) {
		isChice[post] = !isChice[post];
		notifyDataSetChanged();
	}
	
	/**
	 * 选中
	 * @param post
	 */
	public void chiceState1(int post) {
		// Calling this on an already selected position leaves it selected, so repeated calls
		// change nothing, whereas a second call to chiceState would undo the selection.
		isChice[post] = true;
		notifyDataSetChanged();
	}

	class Helper {
		public LinearLayout llTeaminvite;
		public TextView nearbodyguard_level;
		public TextView nearbodyguard_name;
		private TextView mReserveTake, mReservePay;
		private TextView task_style, data, tasktime_style;
		private Button taskstyle, cancletask_btn;
		private TextView start, end, name;
		public TextView nearbodyguard_info;
		public ImageView ivHead;
		public TextView phone;
		public TextView gender;
		public ImageView ivSel;

		private ImageView mytaskimage;
	}
}
