/*
 * Lists people with pending requests and lets the user agree to or refuse each one; a successful
 * answer removes that row. The inOut value given at construction decides which server call both
 * buttons make. With "out", the entry's outid and teamid go through toInvites; any other value
 * sends its applyid through toInvite. Both calls post the stored token and the isagree code, parse
 * the JSON reply into IsAgressBean and show its message, and on status "0" they drop the item and
 * refresh the list.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.IsAgressBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

public class ApplysAdapter extends BaseAdapter {

	private List<NearbyGuard1> body_list;
	private Context context;
	private View view1;
	/**
	 * Answer code last chosen, "1" for agree and "2" for refuse, set by a button listener right
	 * before a request is sent.
	 */
	protected String isAgree;
	protected IsAgressBean bean1;
	protected RequestParams params;
	/**
	 * url1 holds the address of the request most recently sent. inOut must be non-null, because
	 * every click calls equals on it.
	 */
	private String url1,checkId,mName,inOut;

	private ViewHolder holder;
	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new Displayer(0))
	    .build();

	public ApplysAdapter(Context context,
			List<NearbyGuard1> body_list,String inOut) {
		this.inOut=inOut;
		this.body_list=body_list;
		this.context = context;
		if (this.body_list == null) {
			this.body_list = new ArrayList<NearbyGuard1>();
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder=new ViewHolder();
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.applys, null);

			holder.nearbodyguard_image = (ImageView) convertView
					.findViewById(R.id.nearbodyguard_image);
			holder.nearbodyguard_level = (TextView) convertView
					.findViewById(R.id.nearbodyguard_level);
			holder.nearbodyguard_name = (TextView) convertView
					.findViewById(R.id.nearbodyguard_name);
			holder.nearbodyguard_info = (TextView) convertView
					.findViewById(R.id.nearbodyguard_info);
			holder.nearbodyguard_details = (TextView) convertView
					.findViewById(R.id.refuse);// 拒绝
			holder.agree = (TextView) convertView
					.findViewById(R.id.agree);// 同意
			holder.llTeaminvite = (LinearLayout) convertView
					.findViewById(R.id.ll_teaminvite);
			
			holder.phone = (TextView) convertView
					.findViewById(R.id.phone);
			holder.gender = (TextView) convertView
					.findViewById(R.id.gender);
			
			
			convertView.setTag(holder);
			view1 = convertView;

		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		mName = body_list.get(position).getTruename();
		// Only the first character of the true name is kept, followed by two asterisks; for
		// example Alice shows as A**. A null or empty name shows three asterisks.
		if (mName != null && !mName.equals("")) {
			holder.nearbodyguard_name.setText(mName.substring(0, 1) + "**");
		} else {
			holder.nearbodyguard_name.setText("***");
		}
		// Sex and age are joined with no separator.
		holder.nearbodyguard_info.setText(body_list.get(position).getSex()+body_list.get(position).getAge());
		holder.nearbodyguard_level.setText(body_list.get(position).getGuard());

		holder.phone.setText(body_list.get(position).getPhone());
			
		// Listeners are set again on every bind, so a recycled row's buttons act on the position
		// now shown rather than the one the row was first built for.
		holder.nearbodyguard_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isAgree = "2"; 
				if (inOut.equals("out")) {
					toInvites(body_list.get(position).getOutid(),body_list.get(position).getTeamid(), isAgree,position);
				}else{
					toInvite(body_list.get(position).getApplyid(), isAgree,position);
				}
			}
		});
		holder.agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isAgree = "1";
				if (inOut.equals("out")) {
					toInvites(body_list.get(position).getOutid(),body_list.get(position).getTeamid(), isAgree,position);
				}else{
					toInvite(body_list.get(position).getApplyid(), isAgree,position);
				}

			}
		});
		
		// The head path is appended to the picture base address; a null or empty path falls back
		// to the bundled my_image drawable.
		if (body_list.get(position).getHead()!=null&&!body_list.get(position).getHead().equals("")) {
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+body_list.get(position).getHead(), holder.nearbodyguard_image,options);
		}else {
			holder.nearbodyguard_image.setImageResource(R.drawable.my_image);
		}
		
		return convertView;
	}
	
	/**
	 * Answers an application by its applyid. The item is captured before sending, so the object
	 * removed when the reply arrives is the one clicked, even if earlier removals have shifted
	 * positions. A failed request does nothing visible, and a reply with any status other than "0"
	 * only shows the server message.
	 */
	protected void toInvite(String id, String isagree,final int position) {
		final NearbyGuard1 item = body_list.get(position);
		// Connection timeout of 5 * 1000 = 5000 ms.
		HttpUtils http = new HttpUtils(5 * 1000);
		final RequestParams param = new RequestParams();
		param.addBodyParameter("token",SharepreferenceUtil.getString(context, "token"));
		param.addBodyParameter("isagree", isagree);
		url1=HttpUrl.getInstance().getAnswersUrl();
		param.addBodyParameter("applyid", id);
		L.cavs("applyid："+id+"is："+isagree);
		http.send(HttpRequest.HttpMethod.POST, url1, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.e("请求成功", info.result);
				bean1 = GsonUtil.setJsonToBean(info.result,IsAgressBean.class);
				// Status "0" marks success: the row is removed and notifyDataSetChanged redraws
				// the list without it.
				if (bean1.getStatus().equals("0")) {
					T.showShort(context, bean1.getMsg());
					body_list.remove(item);
					notifyDataSetChanged();
				} else {
					T.showShort(context, bean1.getMsg());
				}
			}
		});

	}
	/**
	 * Answers a request to leave a team by sending the entry's id as id and its team id as teamid
	 * to the leave-approval address. On failure the error text is logged and a short failure toast
	 * is shown. On a reply it behaves like toInvite and removes the captured item only for status
	 * "0".
	 */
	protected void toInvites(String id,String tid, String isagree,final int position) {
		final NearbyGuard1 item = body_list.get(position);
		HttpUtils http = new HttpUtils(5 * 1000);
		final RequestParams param = new RequestParams();
		param.addBodyParameter("token",SharepreferenceUtil.getString(context, "token"));
		param.addBodyParameter("isagree", isagree);
		url1=HttpUrl.getInstance().getIsAgreeOutUrl();
		param.addBodyParameter("id", id);
		param.addBodyParameter("teamid", tid);
		L.cavs("applyid："+id+"is："+isagree);
		http.send(HttpRequest.HttpMethod.POST, url1, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				L.i(arg1);
				T.showShort(context, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.e("队长是否是同意队员退出", info.result);
				bean1 = GsonUtil.setJsonToBean(info.result,IsAgressBean.class);
				if (bean1.getStatus().equals("0")) {
					T.showShort(context, bean1.getMsg());
					body_list.remove(item);
					notifyDataSetChanged();
				} else {
					T.showShort(context, bean1.getMsg());
				}
			}
		});

	}
	class ViewHolder {
		public LinearLayout llTeaminvite;
		public TextView nearbodyguard_details;
		public TextView nearbodyguard_distance;
		public TextView nearbodyguard_level;
		public TextView nearbodyguard_name;
		public TextView nearbodyguard_height1;
		public TextView nearbodyguard_price;
		public TextView nearbodyguard_info;
		public TextView nearbodyguard_skill_sure;
		public TextView phone;
		public TextView gender;
		public TextView agree;
		private ImageView nearbodyguard_image;
	}
}
