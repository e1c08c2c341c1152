/*
 * Binds NearbyGuard1 members into grid cells with a name, a head image, a resume link and a
 * selection mark. The mark shows whether the member's id appears in the local t_team SQLite table.
 * Each bind queries t_team through the DBHelper singleton, stores the result in isChice and shows
 * or hides ivSel to match. chiceState and chiceState1 change isChice and request a redraw. The
 * redraw reruns the query, so the table, not the toggle, decides the mark that is finally shown.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.L;
import com.garvovik.renrenann_android_sqlite.DBHelper;

import java.util.List;

// 将数据加入View
public class SelectedMemberAdapter extends BaseAdapter {
	private Context context;
	private List<NearbyGuard1> list;
	private HttpUtils http;
	private ProgressDialog dialog;
	/**
	 * Parallel to list by position and sized once in the constructor; getView overwrites the entry
	 * for each position it binds.
	 */
	private boolean[] isChice;
	private boolean first = true;
	private int firstPosition =0;
	private View temp;
	//显示图片
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnFail(R.drawable.wd_08)
	.cacheInMemory(true).cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * The list is kept by reference, and the flag array takes its length from the list at this
	 * moment.
	 */
	public SelectedMemberAdapter(Context context, List<NearbyGuard1> list) {// 构造函数
		this.context = context;
		this.list = list;
		http = new HttpUtils(10000);
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage("Loading");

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


		if (view == null) {
			h = new Helper();
			view = LayoutInflater.from(context).inflate(R.layout.grid_layout_item,
					null);
			h.ivHead = (ImageView) view.findViewById(R.id.imageView1);
			h.ivSel = (ImageView) view.findViewById(R.id.imageView2);
			h.tvName = (TextView) view.findViewById(R.id.textView1);
			h.chakanjianli = (TextView) view.findViewById(R.id.chakanjianli);
			view.setTag(h);
		} else
			h = (Helper) view.getTag();

		// A null or empty head path shows wd_08 directly; the image options also show wd_08 when a
		// remote load fails.
		if(list.get(position).getHead() == null || list.get(position).getHead().equals("")){
			h.ivHead.setImageResource(R.drawable.wd_08);
		}else{
          //加载图片
          ImageLoader.getInstance().displayImage(
          		   HttpUrl.getInstance().getAddressPic()
          		   + list.get(position).getHead(),
				   h.ivHead, options);
	     }



		h.tvName.setText(list.get(position).getTruename());


		// "nulll" marks that no row was found; it survives only when the cursor is empty.
		String selectName = "nulll";
		// Gets the cursor's row count inside the loop, or stays -1 with no rows; it is used only
		// in the log line below.
		int selectInt = -1;

		DBHelper dbHelper = DBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlP = "select  * from " + "t_team" +
				" where " + "tememberid" +
				" = ?";
		// The member id is passed as a bound query argument, not concatenated into the SQL text.
		Cursor cursor = db.rawQuery(sqlP,
				new String[] { String.valueOf(list.get(position).getMemberid()) });

		// With several matching rows the last one's tememberid is kept; any match at all counts as
		// selected.
		while (cursor.moveToNext()) {


			selectName = cursor.getString(cursor.getColumnIndex("tememberid"));
			/*获取主键id*/
			cursor.getInt(cursor.getColumnIndex("_id"));

			selectInt = cursor.getCount();

		}
		cursor.close();
		L.cavs("sql数据库查询name："+selectName+selectInt+list.get(position).getTruename());


		// If the matched row's tememberid is null, getString returns null, which also takes the
		// selected branch, so only an empty cursor clears the mark.
		if(selectName != null&& selectName.equals("nulll")){
			isChice[position] = false;
			h.ivSel.setVisibility(View.GONE);
		}else{
			isChice[position] = true;
			h.ivSel.setVisibility(View.VISIBLE);
		}

		if(isChice[position])
		   h.ivSel.setVisibility(View.VISIBLE);

		//查看简历
		h.chakanjianli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Opens MyResumeActivity for this member, passing its memberid as xbean and flag
				// "0".
				String xbean = list.get(position).getMemberid();
				String flag = "0";
				L.cavs("点击的位置："+xbean);
				Intent intent = new Intent(context,MyResumeActivity.class);
				intent.putExtra("xbean",xbean);
				intent.putExtra("flag",flag);
				context.startActivity(intent);
			}
		});
		

		return view;
	}
	
	public boolean chiceState(int post)
	{
		// Returns the toggled value at once; the redraw happens later, and that getView pass
		// overwrites isChice[post] with whatever t_team says for the member.
		isChice[post] = !isChice[post];
        notifyDataSetChanged();
        return isChice[post];
	}

	public void chiceState1(int post)
	{
		// As with chiceState, the next bind replaces this value with the t_team lookup result, so
		// it lasts on screen only if the table agrees.
		isChice[post] = true;
		notifyDataSetChanged();
	}
	
	
	
	class Helper {
		public ImageView ivHead;
		public ImageView ivSel;
		public TextView tvName;
		public TextView chakanjianli;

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
