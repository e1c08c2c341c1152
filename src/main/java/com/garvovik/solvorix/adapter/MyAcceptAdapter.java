/*
 * Builds the list rows for tasks the user has accepted, one MyRecTaskBean per row, taking the
 * poster's details from the bean's Rinfo. getView inflates the myaccept layout only when it gets
 * no recycled view, and keeps the looked-up child views in a Helper stored as the view's tag. Each
 * bind fills the row's texts and image and sets fresh click listeners. The phone icon and the
 * order button each open a confirmation dialog that starts a call intent, and the detail text
 * opens MyResumeActivity. The label and enabled state of the order button depend on the bean's pay
 * status string.
 */
package com.garvovik.solvorix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.MyRecTaskBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;

import java.util.List;

/**
 * 我接受的任务adapter
 */
public class MyAcceptAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, build the AlertDialogs and start activities, so it has to be able to
     * show dialogs.
     */
    private Context context;
    private List<MyRecTaskBean> list;
    private int status;
    /**
     * xUtils client built with a 10000 ms timeout; only onHttpSubmit sends through it.
     */
    private HttpUtils http;
	/**
	 * One option set shared by all rows: images are cached in memory and on disk and decoded as
	 * RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new Displayer(0))
	.build();
    public MyAcceptAdapter(Context context, List<MyRecTaskBean> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so any change to it shows after
        // notifyDataSetChanged.
        this.list = list;
        this.http=new HttpUtils(10000);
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
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
    	final Helper h;
        if (view == null) {
        	h = new Helper();
            // Inflating with a null parent means the root layout params of myaccept are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.myaccept, null);
            h.mLlDetail =(LinearLayout) view.findViewById(R.id.after_accept);
            h.mHuweiLevel=(TextView) view.findViewById(R.id.hoster_level);
            h.mTvPhone =(TextView) view.findViewById(R.id.mypublish_phone);
            h.mTvNeedLevel=(TextView) view.findViewById(R.id.mypublish_needlevel);
    		h.mTvNeedTime =(TextView) view.findViewById(R.id.mypublish_needtime);
    		h.mTvDetail = (TextView) view.findViewById(R.id.mypublish_detail);
    		h.mIvPhone =(ImageView) view.findViewById(R.id.phone_my);
    		h.mPrice = (TextView) view.findViewById(R.id.get_price);
    		h.data = (TextView) view.findViewById(R.id.mypublishtask_data);
    		h.end = (TextView) view.findViewById(R.id.mypublishtask_end);
            h.mytaskimage = (ImageView) view.findViewById(R.id.mypublishtask_image);
            h.name =(TextView) view.findViewById(R.id.mypublishtask_name);
            h.start = (TextView) view.findViewById(R.id.mypublishtask_start);
            h.task_style= (TextView) view.findViewById(R.id.mypublishtask_task_style);
            h.tasktime_style =(TextView) view.findViewById(R.id.mypublishtask_tasktime_style);
            h.taskstyle = (TextView) view.findViewById(R.id.mypublishtask_taskstyle);
            h.mBt1 = (Button) view.findViewById(R.id.cancle_accept);
    		// The tag lets a recycled row hand back its Helper without repeating the findViewById
    		// lookups.
    		view.setTag(h);
        }else{
        	h=(Helper) view.getTag();
        }
        // A missing guard value falls back to a fixed default level text.
        if(list.get(position).getGuard()==null){
        	h.mTvNeedLevel.setText("一级护卫");
        }else{
        	h.mTvNeedLevel.setText(list.get(position).getGuard());
        }
        
        String strhour=  list.get(position).getTasktime();
        // The task time is a count of minutes in a string; null or non-numeric text makes parseInt
        // throw NumberFormatException.
        int takeMinutes =Integer.parseInt(strhour);
    	String time1 ;
    	// For values of 60 or more the minutes are split into hours and minutes, for example 135
    	// gives 135/60 = 2 hours and 135%60 = 15 minutes.
    	if(takeMinutes>59){
    			int takeHours1=takeMinutes/60;
    			takeMinutes = takeMinutes%60;
    			time1="："+takeHours1+"小时"+takeMinutes+"分钟";
    		}else{
    			// Below 60 the original string is shown unchanged, for example "45" shows as 45
    			// minutes.
    			time1="："+strhour+"分钟";
    		}
        h.mTvNeedTime.setText(time1);
        
        list.get(position).getRinfo();
        h.mHuweiLevel.setText(list.get(position).getRinfo().getGuard());
        h.mTvPhone.setText(list.get(position).getRinfo().getPhone());
        
        h.mIvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read when the icon is clicked, so it reflects the list at that
				// moment, not at bind time.
				final String connect = list.get(position).getRinfo().getPhone();
      			 AlertDialog.Builder dialog = new AlertDialog.Builder(context)
      			   .setTitle("提示")
      			   .setMessage("拨打对方电话")
      			   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
      		         @Override
      		         public void onClick(DialogInterface dialog, int which) {
      		        	Intent intent = new Intent();
     					// ACTION_CALL dials at once instead of opening the dialer, and Android
     					// needs the CALL_PHONE permission for it or startActivity throws
     					// SecurityException.
     					intent.setAction("android.intent.action.CALL");
     					intent.setData(Uri.parse("tel:"+connect));
     					context.startActivity(intent);
      		         }
      		       })
      		       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
      		         @Override
      		         public void onClick(DialogInterface dialog, int which) {
      		        	 
      		         }
      		       });
      			  dialog.show();

			}
		});
        // Rinfo must be non-null here. A null or empty head falls back to the bundled default
        // picture instead of requesting the bare base address.
        if(list.get(position).getRinfo().getHead()!=null && !list.get(position).getRinfo().getHead().equals("")){
	      	// The image URL is the picture base address followed by the head path.
	      	ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+list.get(position).getRinfo().getHead(), 
	      					    h.mytaskimage,options);
     	}else{
    		h.mytaskimage.setImageResource(R.drawable.my_image);
     	}
        // Everything from the first dot on is cut off, so "120.00" shows as 120 plus the currency
        // suffix; an amount without a dot makes indexOf return -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        h.mPrice.setText(list.get(position).getAmount().substring(0, list.get(position).getAmount().indexOf("."))+"元");
        h.data.setText(list.get(position).getCreated_at());
        h.end.setText(list.get(position).getDestination());
        h.name.setText(list.get(position).getRinfo().getTruename());
        h.start.setText(list.get(position).getGoplace());
        h.task_style.setText(list.get(position).getTaskname());
        h.tasktime_style.setText(list.get(position).getAppointmenttime());
        
        // Listeners are set again on every bind with the current position, so a recycled row opens
        // the item it now shows.
        h.mTvDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,MyResumeActivity.class);
				// The detail screen receives the member id under "xbean" and a "publish" marker
				// under "flag".
				intent.putExtra("xbean", list.get(position).getMemberid());
				intent.putExtra("flag","publish");
				context.startActivity(intent);
			}
		});
        
        h.mBt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The order button sends nothing to the server; confirming only places a call to
				 // the fixed number in the tel URI below.
				 AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				   .setTitle("提示")
				   .setMessage("取消该订单需要联系卫途客服")
				   .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
				         @Override
				         public void onClick(DialogInterface dialog, int which) {
				        	 Intent intent = new Intent();
			      					intent.setAction("android.intent.action.CALL");
			      					intent.setData(Uri.parse("tel:01000000000"));
			      					context.startActivity(intent);
				         }
				       })
				       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				         @Override
				         public void onClick(DialogInterface dialog, int which) {
				         }
				       });
				  dialog.show();
			}
		});
    // The button's text, enabled state and status line follow the pay status; an unknown status
    // changes nothing, so a recycled row keeps the settings of the row it showed before.
    switch(list.get(position).getPaystatus()){
    // Only this case sets the button visible; the other cases leave visibility as the recycled row
    // had it.
    case "未支付":
    	h.taskstyle.setText("您已接受任务,请尽快与雇主联系。");
    	h.mBt1.setText("取消订单");
    	h.mBt1.setEnabled(true);
    	h.mBt1.setVisibility(View.VISIBLE);
        break;
    // Once the task is paid the button is disabled, so it only shows the finished state.
    case "已支付":
    	h.taskstyle.setText("对方已付款");
    	h.mBt1.setText("订单完成");
    	h.mBt1.setEnabled(false);
    	break;
    case "已派单":
    	h.taskstyle.setText("您已接受任务,请尽快与雇主联系。");
    	h.mBt1.setText("取消订单");
    	h.mBt1.setEnabled(true);
    	break;
    // A completed task also disables the button, which now shows a waiting-for-payment label.
    case "已完成":
    	h.taskstyle.setText("任务已完成");
    	h.mBt1.setText("等待支付");
    	h.mBt1.setEnabled(false);
    	break;
    default:
    	break;
    }
    return view;
    }
    /**
     * Adds the shared session token and an AJAX-style header to the caller's params and posts them
     * to url; each callback is empty, so the response and any failure are ignored.
     */
    private void onHttpSubmit(String url,RequestParams param){
    	param.addBodyParameter("token",Contacts.token);
    	param.addHeader("X-Requested-With", "XMLHttpRequest");
    	http.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
    }
    
   /**
    * Holds the child views of one inflated row so a rebind can skip the lookups.
    */
   class Helper{
    	private LinearLayout llt;
    	private ImageView mytaskimage,mIvPhone;
        private TextView name,start,end,task_style,tasktime_style,data,taskstyle,mHuweiLevel;
        private TextView mTvNeedLevel,mTvNeedTime,mTvDetail,mPrice,mTvPhone;
        private Button mBt1,mBt200000;
        private LinearLayout mLlDetail;
   }
}
