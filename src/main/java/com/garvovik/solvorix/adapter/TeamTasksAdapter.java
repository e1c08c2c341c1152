/*
 * Binds a list of TT2 entries to team_tasks rows, each showing a team image, start and end times
 * and an order serial, and recycles rows through a Helper kept as the view's tag. The list is held
 * by reference, so the caller and the adapter see the same entries. A private POST routine sends
 * the static token plus an id and a flag to the host task URL through one HttpUtils built in the
 * constructor. When the parsed reply has code "0" it removes the entry at the given position and
 * refreshes the list, and on every successful reply it toasts the reply's message.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.TT2;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class TeamTasksAdapter extends BaseAdapter {

	private List<TT2> list;
	private Context context;
	
	private  HttpUtils http;
	public TeamTasksAdapter(Context context , List<TT2> list){
		this.context = context;
		this.list = list;
		// One client is built per adapter with 5000 as its timeout and is reused for every submit.
		http = new HttpUtils(5000);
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
		// The id is just the position, so it shifts when an entry is removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Helper h;
		// Views are looked up only when a row is first inflated; a recycled row gets its Helper
		// back from the tag.
		if(view == null){
			h = new Helper();
			view = LayoutInflater.from(context).inflate(R.layout.team_tasks, null);
			
			h.end = (TextView) view.findViewById(R.id.end_time);
			h.mytaskimage = (ImageView) view.findViewById(R.id.headimg);
			h.start = (TextView) view.findViewById(R.id.start_time);
			h.ordernumber = (TextView) view.findViewById(R.id.order_number);
			
			view.setTag(h);
		}else{
			h = (Helper) view.getTag();
		}
		// The image is requested only for a non-null, non-empty name, which is appended to the
		// picture base address.
		if(list.get(position).getTeamimg() != null && !list.get(position).getTeamimg().equals("")){
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+list.get(position).getTeamimg(), h.mytaskimage);
		}
			h.end.setText(list.get(position).getOrderovertime());
			h.start.setText(list.get(position).getAppointmenttime());
			h.ordernumber.setText(list.get(position).getOrdersn());
		
		return view;
	}
	
	
	/**
	 *  http提交服务
	 */
	private void onHttpSubmit(String id , final String flag,final int position) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		param.addBodyParameter("id", id);
		param.addBodyParameter("flag", flag);
		
		
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getHosterTaskUrl(), param, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFailure(HttpException exception, String arg1) {
				T.showShort(context, "请求失败");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.i(info.result);
				
				IBean ib = GsonUtil.setJsonToBean(info.result, IBean.class);
				
				// Only code "0" removes the row. Removing index 2 of 5 entries leaves 4, the
				// former index 3 becomes 2, and notifyDataSetChanged rebinds them.
				if(ib.getCode().equals("0")){
					list.remove(position);
					notifyDataSetChanged();
				}
				
				// Appending an empty string turns a null message into the text "null".
				T.showShort(context, ib.getMsg()+"");
				
			}
		});
		
	}
	
	class Helper{
		private TextView end; //预约结束时间
		private Button taskstyle; //接受/取消状态
		private ImageView mytaskimage; //右方头像
		private Button cancletask_btn; //取消任务按钮
		private TextView mReservePay; //预付金金额
		private TextView mReserveTake; //服务费用
		private TextView data; //预约时间
		private TextView start; //开始时间
		private TextView name; //服务名称
		private TextView task_style; //任务状态
		private TextView tasktime_style; //预约时状态
		public TextView ordernumber; //订单号
	}

}
