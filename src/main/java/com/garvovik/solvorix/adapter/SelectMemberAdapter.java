/*
 * Binds NearbyGuard1 members into grid cells that show a name, a head image loaded from the server
 * and a selection mark. The mark is driven by a boolean array parallel to the list. Callers change
 * marks through chiceState or chiceState1, which call notifyDataSetChanged so getView redraws each
 * cell from the array.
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
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.util.List;

// 将数据加入View
public class SelectMemberAdapter extends BaseAdapter {
	private Context context;
	private List<NearbyGuard1> list;
	private HttpUtils http;
	private ProgressDialog dialog;
	/**
	 * One flag per list position, sized from the list at construction; the list must not grow
	 * afterwards, or getView will index past the end of this array.
	 */
	private boolean[] isChice;
	//显示图片
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();

	public SelectMemberAdapter(Context context, List<NearbyGuard1> list) {// 构造函数
		this.context = context;
		this.list = list;
		http = new HttpUtils(10000);
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage("Loading");

		// A new boolean array already holds false in every slot, so the loop only restates the
		// starting state: nothing selected.
		isChice = new boolean[list.size()];
		for (int i = 0; i < list.size(); i++)
			isChice[i] = false;

	}
	@Override
	public int getCount() {// ListView集合个数
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {// 加入item视图
		Helper h;
		// Views are inflated and searched only once; recycled cells reuse the Helper stored in
		// their tag.
		if (view == null) {
			h = new Helper();
			view = LayoutInflater.from(context).inflate(R.layout.grid_layout,
					null);
			h.ivHead = (ImageView) view.findViewById(R.id.imageView1);
			h.ivSel = (ImageView) view.findViewById(R.id.imageView2);
			h.tvName = (TextView) view.findViewById(R.id.textView1);
			view.setTag(h);
		} else
			h = (Helper) view.getTag();

		h.tvName.setText(list.get(position).getTruename());
		// A null or empty head path falls back to the bundled wd_08 drawable. Otherwise the path
		// is appended to the picture base address from HttpUrl and loaded by ImageLoader with
		// memory and disk caching and RGB_565 bitmaps.
		if(list.get(position).getHead() == null || list.get(position).getHead().equals("")){
			h.ivHead.setImageResource(R.drawable.wd_08);
		}else{
			//加载图片
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddressPic()
							+ list.get(position).getHead(),
					h.ivHead, options);
		}

		// The mark is set both ways on every bind, so a recycled cell never keeps another member's
		// selection.
		if(isChice[position])
		h.ivSel.setVisibility(View.VISIBLE);
		else
			h.ivSel.setVisibility(View.GONE);

		return view;
	}
	
	public void chiceState(int post)
	{
		// Toggles the flag, so two calls for the same position restore its earlier state.
		isChice[post] = !isChice[post];
        notifyDataSetChanged();
	}

	public void chiceState1(int post)
	{
		// Only sets the flag and never clears it, so repeated calls for the same position change
		// nothing further.
		isChice[post] = true;
        notifyDataSetChanged();
	}
	
	
	
	class Helper {
		public ImageView ivHead;
		public ImageView ivSel;
		public TextView tvName;

		private ImageView mytaskimage;
		private TextView name, task_style;
		private TextView data;
		private TextView start;
		private TextView end;
		private TextView tasktime_style;
		private TextView mReserveTake;
		private TextView mReservePay;
		private Button taskstyle;
		private Button cancletask_btn;
	}

}
