/*
 * Shows the user's collected entries as list rows, one Rinfo per row, each with a details link and
 * a remove button. Pressing remove posts the row's collect id to the remove-collect URL. On
 * response code "0" the row is dropped from the shared list and the list is redrawn; otherwise the
 * server message is shown as a toast. One ProgressDialog, created in the constructor, is shown
 * during each request and dismissed on both success and failure.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.Rinfo;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class MyCollectEndAdapter extends BaseAdapter {
	private List<Rinfo> rows;
	private Context context;
	/**
	 * One field reused by every getView call, so it holds the holder of the row bound most
	 * recently.
	 */
	private ViewHolder holder;
	private HttpUtils http;
	private ProgressDialog dialog;
	public MyCollectEndAdapter(Context context,List<Rinfo> rows) {
		this.context=context;
		this.rows=rows;
		this.http=new HttpUtils(10000);
		// A non-cancelable dialog stops the user from dismissing it while a removal request is
		// still running.
		dialog=new ProgressDialog(this.context);
		dialog.setCancelable(false);
		dialog.setMessage("Loading");
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView,
						ViewGroup parent) {
		holder = new ViewHolder();
		if (convertView == null) {
			convertView =LayoutInflater.from(context).inflate(R.layout.mycollect_adapter, null);
			holder.nearbodyguard_image = (ImageView) convertView.findViewById(R.id.nearbodyguard_image);
			holder.nearbodyguard_details = (TextView) convertView.findViewById(R.id.nearbodyguard_details);
			holder.nearbodyguard_height1 = (TextView) convertView.findViewById(R.id.school_company);
			holder.nearbodyguard_info = (TextView) convertView.findViewById(R.id.nearbodyguard_info);
			holder.nearbodyguard_level = (TextView) convertView.findViewById(R.id.nearbodyguard_level);
			holder.nearbodyguard_name = (TextView) convertView.findViewById(R.id.nearbodyguard_name);
			holder.nearbodyguard_price = (TextView) convertView.findViewById(R.id.nearbodyguard_price);
			holder.nearbodyguard_skill_sure = (TextView) convertView.findViewById(R.id.nearbodyguard_skill_sure);
			holder.nearbodyguard_yuyue = (TextView) convertView.findViewById(R.id.nearbodyguard_yuyue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	//设置数据
		holder.nearbodyguard_name.setText(rows.get(position).getTruename());
		// Sex and age are joined with no separator, for example "M" and 25 give "M25";
		// StringBuilder writes a null value as the text "null".
		holder.nearbodyguard_info.setText(new StringBuilder().append(rows.get(position).getSex()).append(rows.get(position).getAge()).toString());
		// For example a height of 180 is shown as "180cm".
		holder.nearbodyguard_height1.setText(new StringBuilder().append(rows.get(position).getHeight()).append("cm").toString());
		holder.nearbodyguard_level.setText(rows.get(position).getGuard());
		holder.nearbodyguard_yuyue.setText("取消收藏");
		holder.nearbodyguard_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, MyResumeActivity.class);
				// The details screen receives the collect id under "xbean".
				intent.putExtra("xbean", rows.get(position).getCollectid());
				context.startActivity(intent);
			}
		});
		holder.nearbodyguard_yuyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is captured at bind time and later tells the success path which row
				// to remove.
				onHttpSubmit(rows.get(position).getCollectid(),position);
			}
		});
		// The display options are rebuilt on every bind with the same settings each time.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new Displayer(0))
				.build();
         // The head path is not checked, so a null head makes the URL end in "null".
         ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+rows.get(position).getHead(), holder.nearbodyguard_image,options);
		return convertView;
	}
	private void onHttpSubmit(String id,final int position){
		RequestParams param=new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		// The server identifies the entry to remove by this id.
		param.addBodyParameter("id", id);
		Log.i("cavs", "d*********"+id);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getRemoveCollectUrl(), param, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Shown from onStart so the user cannot act again until a response or a failure
				// dismisses it.
				dialog.show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dialog.dismiss();
				L.i(info.result);
				IBean ib=GsonUtil.setJsonToBean(info.result,IBean.class);
				// Only code "0" counts as success; any other code leaves the list unchanged.
				if(ib.getCode().equals("0")){
					// The row is removed by the index it had when it was bound, and
					// notifyDataSetChanged then rebinds every visible row with its new position.
					rows.remove(position);
					notifyDataSetChanged();
				}else{
					T.showShort(context, ib.getMsg());
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// The dialog is dismissed here as well, or it would stay on screen after a network
				// error.
				dialog.dismiss();
				L.i(error.toString());
				T.showShort(context, "请求失败");
			}
		});
	}
	class ViewHolder {
		public ImageView nearbodyguard_image;
		public TextView nearbodyguard_name, nearbodyguard_info, nearbodyguard_level;
		public TextView nearbodyguard_skill_sure, nearbodyguard_price,nearbodyguard_height1;
		public TextView nearbodyguard_yuyue,nearbodyguard_details;
	}
}
