/*
 * Lists the user's employment orders (TaskBean), one activity_employ row each, showing task name,
 * order number, amount, appointment time and status, plus actions chosen by status and pay status.
 * Cancelled orders, and accepted orders already paid, get a delete icon that posts the stored
 * token and order number to the delete-order URL; a response status of "0" removes that order from
 * mList and refreshes the list. Accepted but unpaid orders hide the delete icon and turn the
 * action text into a pay button that opens Select_PayActivity and closes the host activity. Every
 * row's detail text opens EmployOrderDetailActivity for its order.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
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
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.activity.EmployOrderDetailActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.EmployOrder.DataBean.TaskBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;

import java.util.List;

public class EmployOrderAdapter extends BaseAdapter
{
	private Context context;
	private ViewHolder holder;
	private List<TaskBean> mList;
	private HttpUtils http;
	public static int mIntHide = 0;
	private LayoutInflater inflater;
	private Bean bean;
	private Handler handler;
	private ProgressDialog dialog;
	private int status;
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)// 設置模式緩存到內存中
			.cacheOnDisk(true)// 設置存儲到本地磁盤
			.bitmapConfig(Bitmap.Config.RGB_565)// 設置此顯示器配置
			.build();

	public EmployOrderAdapter(Context context, List<TaskBean> list, Handler handler)
	{
		this.context = context;
		mList = list;
		this.handler = handler;
		// Shared client with a 5000 ms timeout, used by the delete request for paid orders.
		http = new HttpUtils(5000);
		dialog = new ProgressDialog(this.context);
		dialog.setMessage("Loading");
		inflater = LayoutInflater.from(context);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		 String result = data.getExtras().getString("result");  
	     Log.i("TAG", result);  
	}

	@Override
	public int getCount()
	{
		// A null list gives an empty list view instead of an exception.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent)
	{
		ViewHolder holder;
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = inflater.inflate(R.layout.activity_employ, null);
			holder.employteam = (TextView) contentView.findViewById(R.id.employteam);
			holder.delete = (ImageView) contentView.findViewById(R.id.del);
			holder.orderagain = (TextView) contentView.findViewById(R.id.employ_cancle);
			holder.ordernum = (TextView) contentView.findViewById(R.id.number);
			holder.orderdate = (TextView) contentView.findViewById(R.id.date);
			holder.orderstatu = (TextView) contentView.findViewById(R.id.statue);
			holder.orderprice = (TextView) contentView.findViewById(R.id.order_price);
			holder.orderdetail = (TextView) contentView.findViewById(R.id.detail);
			contentView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) contentView.getTag();
		}
		// Final so the click and network callbacks below keep this exact order object for removal.
		final TaskBean taskBean = mList.get(position);
		holder.employteam.setText(taskBean.getTaskname());
		holder.ordernum.setText("订单号:" + taskBean.getOrdersn());
		holder.orderprice.setText("支付金额:" + taskBean.getAmount());
		holder.orderdate.setText(taskBean.getAppointmenttime());

		String paystatus = taskBean.getPaystatus();
		String status = taskBean.getStatus();
		// Recycled rows keep the listeners, visibility, enabled state and text of the order they
		// last showed, so all four are reset here before the status branches set them again; an
		// order matching neither branch ends with a visible delete icon that does nothing and an
		// empty action text.
		holder.delete.setOnClickListener(null);
		holder.delete.setVisibility(View.VISIBLE);
		holder.orderagain.setOnClickListener(null);
		holder.orderagain.setEnabled(true);
		holder.orderagain.setText("");
		// The status must be non-null here, and the pay status too when the status is accepted
		// (已接单), because equals is called on them.
		if (status.equals("已取消"))
		{
			// The action text ends up disabled and shows the unpaid label (未支付); on a cancelled
			// order only the delete icon acts.
			holder.orderagain.setText(status);
			holder.orderagain.setEnabled(false);
			holder.orderagain.setText("未支付");
			holder.delete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					L.cavs("这边走了吗");
					 // This request builds its own client and sets UTF-8 for the body parameters,
					 // while the paid-order branch reuses the shared client.
					 HttpUtils utils = new HttpUtils(5000);
					    RequestParams params = new RequestParams("UTF-8");
					    params.addBodyParameter("token", SharepreferenceUtil.getString(context, "token"));
					    // The order number is read through the position captured when this row was
					    // bound.
					    params.addBodyParameter("ordersn", mList.get(position).getOrdersn());
					    Log.e("删除订单号",mList.get(position).getOrdersn()+"");
					    utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleteOrderUrl2(), params,
					    		new RequestCallBack<String>()
					    {

					          // A network failure is ignored: no message is shown and the row
					          // stays.
					          @Override
					          public void onFailure(HttpException arg0, String arg1)
					          {

					          }

					          @Override
					          public void onSuccess(ResponseInfo<String> arg0)
					          {
					        	Log.e("删除订单", arg0.result);
					        	// The reply is parsed into the shared bean field; status "0"
					        	// counts as success, and any other status shows the server's msg
					        	// text.
					        	bean = GsonUtil.setJsonToBean(arg0.result, Bean.class);
							    if (bean.getStatus().equals("0"))
							    {
								  ToastUtil.show(context, "删除成功");
								  // the order bound to this row is removed, wherever it now sits
								  // in the list.
								  mList.remove(taskBean);
							      notifyDataSetChanged();//刷新适配器
								 }else {
									  ToastUtil.show(context, bean.getMsg());
									}
					          }
					      });
					
				}
			});
		}
		else if (status.equals("已接单"))
		{
			if (paystatus.equals("已支付"))
			{
				holder.orderagain.setText(taskBean.getPaystatus());
				holder.delete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						L.cavs("这边走了吗");
						RequestParams params = new RequestParams();
						params.addBodyParameter("token",SharepreferenceUtil.getString(context, "token"));
						params.addBodyParameter("ordersn", mList.get(position).getOrdersn());
						http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleteOrderUrl2(),params,
								new RequestCallBack<String>()
								{
									@Override
									public void onSuccess(ResponseInfo<String> arg0) {
										bean = GsonUtil.setJsonToBean(arg0.result, Bean.class);
										if (bean.getStatus().equals("0")) {
											  ToastUtil.show(context, "删除成功");
											  mList.remove(taskBean);
										      notifyDataSetChanged();//刷新适配器
										      }else {
											  ToastUtil.show(context, bean.getMsg());
											}
									}
									@Override
									public void onFailure(HttpException arg0, String arg1) 
									{	
									}
								});
					}
				});
			}
			else if (paystatus.equals("未支付"))
			{
				// Unpaid accepted orders cannot be deleted from here; the action text becomes the
				// pay button (去支付).
				holder.orderagain.setEnabled(true);
				holder.delete.setVisibility(View.GONE);
				holder.orderagain.setText("去支付");
				holder.orderagain.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = new Intent();
						intent.setClass(context, Select_PayActivity.class);

						// The payment screen receives the order number as BusinessID, business
						// type "8", and the amount converted to a string as price.
						intent.putExtra("BusinessID", mList.get(position).getOrdersn());
						intent.putExtra("BusinessType","8");
						intent.putExtra("price", mList.get(position).getAmount()+"");
						L.cavs("teamOrderPrice："+mList.get(position).getAmount());

						// The host is finished right after the payment screen starts, so the
						// context must be an Activity or the cast throws ClassCastException.
						context.startActivity(intent);

						((Activity) context).finish();
					}
				});
			}
		}

		// The status label is set for every row, whichever branch ran above.
		holder.orderstatu.setText(taskBean.getStatus());
		// Rebound on each getView, so a recycled row opens details for the order at its current
		// position.
		holder.orderdetail.setOnClickListener(new View.OnClickListener()
		{					
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(context, EmployOrderDetailActivity.class);
				intent.putExtra("ordersn", mList.get(position).getOrdersn());
				L.cavs("订单列表页"+mList.get(position).getOrdersn());
				context.startActivity(intent);
				

			}
		});
		return contentView;
	}

	protected void startActivityForResult(Intent intent, int requestCode)
	{
	}

	/**
	 * Caches the row's views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder
	{
		private ImageView delete;
		private TextView employteam;
		private TextView orderagain;
		private TextView ordernum;
		private TextView orderdate;
		private TextView orderstatu;
		private TextView orderprice;
		private TextView orderdetail;

	}

}
