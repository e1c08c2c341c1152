/*
 * Feeds a list of orders the user has published, binding each DetailsPub to one mypublish row that
 * shows the assignee's avatar, name, level and phone, plus the price, duration, time and route.
 * Each row's status string sets its hint text and which of its two buttons show, with what labels.
 * The second button's click handler branches on the same status strings to cancel, delete, confirm
 * completion or open payment. Requests share one HttpUtils with a 10-second timeout and one
 * ProgressDialog that is shown on start and dismissed on completion. A parsed HttpBean status of
 * "0" counts as success: the adapter then edits the list itself or posts message 1 to the host's
 * handler.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.nearby.NearbySearch;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.MyTaskOrderDetailActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class MyPublishAdapter extends BaseAdapter{
   private Context context;
   private List<DetailsPub> publishList;
   /**
    * Set to 1 just before the resume or order-detail screen is opened; nothing in this class reads
    * it back, and being static it is shared by every adapter instance.
    */
   public static int mIntHide = 0;
   /**
    * Handler supplied by the host; receives empty message 1 after a successful cancel or
    * confirm-finish request.
    */
   private Handler handler;
   private int status;
   private Activity activity;
   private HttpUtils http;
   /**
    * Overwritten by each response that is parsed, so it only holds the most recent server reply.
    */
   private HttpBean bean;
   /**
    * Built on the constructor's context, so that context must be able to host a dialog (an
    * Activity).
    */
   private ProgressDialog dialog;
   // 加载网络图片
   DisplayImageOptions options = new DisplayImageOptions.Builder()
         .cacheInMemory(true).cacheOnDisk(true)
         .bitmapConfig(Bitmap.Config.RGB_565)
         .displayer(new Displayer(0)).build();
   /**
    * Reassigned on every getView call; the click listeners do not read it, they capture position
    * and look the item up in publishList instead.
    */
   private ViewHolder holder;
   /**
    * The activity is only used to finish the screen after a confirm-finish request succeeds;
    * context is used for inflating, dialogs, toasts and starting activities.
    */
   public MyPublishAdapter(Activity activity, Context context,List<DetailsPub> publishList,Handler handler){
      this.context = context;
      this.publishList = publishList;
      this.handler = handler;
      this.activity = activity;
      // The HttpUtils constructor argument is the timeout in milliseconds: 10 * 1000 gives 10
      // seconds.
      http = new HttpUtils(10* 1000);
      dialog = new ProgressDialog(this.context);
      dialog.setMessage("Loading");
   }
   @Override
   public int getCount() {
      // Counts the live list, so rows removed by the request callbacks disappear once the adapter
      // is refreshed.
      return publishList.size();
   }

   @Override
   public Object getItem(int position) {
      return publishList.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The id is just the position, so it changes whenever earlier rows are removed.
      return position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      holder = new ViewHolder();
      // A fresh row is inflated and its child views looked up once, then cached as the view's tag;
      // a recycled row gets its holder back from that tag.
      if(convertView == null){
         convertView = LayoutInflater.from(context).inflate(R.layout.mypublish, null);
         holder.mLlDetail =  (LinearLayout) convertView.findViewById(R.id.nearbodyguard_rl);
         holder.llOrdDeatails = (LinearLayout) convertView.findViewById(R.id.order_details);
         holder.mPrice =  (TextView) convertView.findViewById(R.id.out_price);
         holder.shuxian = (TextView) convertView.findViewById(R.id.textView1);
         holder.mTvTishi = (TextView) convertView.findViewById(R.id.mypublish_tishi);
         holder.mHuweiLevel =  (TextView) convertView.findViewById(R.id.hoster_level);
         holder.mHuwei1 =  (TextView) convertView.findViewById(R.id.mypublishhuwei_name);
         holder.mTvPhone =  (TextView) convertView.findViewById(R.id.mypublish_phone);
         holder.mTvNeedLevel =   (TextView) convertView.findViewById(R.id.mypublish_needlevel);
         holder.mTvNeedTime =  (TextView) convertView.findViewById(R.id.mypublish_needtime);
         holder.mTvDetail =(TextView) convertView.findViewById(R.id.mypublish_detail);
         holder.mIvHead =(ImageView) convertView.findViewById(R.id.nearbodyguard_image);
         holder.mIvPhone =(ImageView) convertView.findViewById(R.id.phone_my);
         holder.myhosterend_data = (TextView) convertView.findViewById(R.id.myhosterend_data);
         holder.myouttaskend_task = (TextView) convertView.findViewById(R.id.myouttaskend_task);
         holder.myouttaskend_tasktime_style = (TextView) convertView.findViewById(R.id.myouttaskend_tasktime_style);
         holder.myouttaskend_start = (TextView) convertView.findViewById(R.id.myouttaskend_start);
         holder.myouttaskend_end = (TextView) convertView.findViewById(R.id.myouttaskend_end);
         holder.myouttaskend_gotopay_btn = (Button) convertView.findViewById(R.id.myouttaskend_gotopay_btn);
         holder.myouttaskend_cancle_btn = (Button) convertView.findViewById(R.id.myouttaskend_cancle_btn);
         convertView.setTag(holder);
      }else{
         holder = (ViewHolder) convertView.getTag();
      }
      // A missing rinfo, or a null or empty head, falls back to the default avatar.
      if(publishList.get(position).getRinfo()!=null && publishList.get(position).getRinfo().getHead()!=null
            && !publishList.get(position).getRinfo().getHead().equals("")){
         // The full image URL is the picture base address followed by the head path returned by
         // the server.
         ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+publishList.get(position).getRinfo().getHead(), holder.mIvHead, options);
      }else{
         holder.mIvHead.setImageResource(R.drawable.my_image);
      }
      String pric = publishList.get(position).getAmount();
      // Assumes the amount ends in three characters such as ".00": "150.00" becomes "150元"; an
      // amount shorter than three characters would make substring throw.
      holder.mPrice.setText(pric.substring(0,pric.length()-3)+"元");
      holder.mTvNeedLevel.setText(publishList.get(position).getGuard());
      String strhour = publishList.get(position).getTasktime();
      // tasktime is a count of minutes and must be an integer string, otherwise parseInt throws
      // NumberFormatException.
      int mintus = Integer.parseInt(strhour);
      String time = "";
      // 135 becomes 2小时15分钟 and 60 becomes 1小时0分钟, while 45 is shown as "45分钟" using the original
      // string.
      if (mintus > 59) {// 大于一小时
         int hour = mintus / 60; // 获取小时
         int min = mintus % 60;
         time = hour + "小时" + min + "分钟";
      } else {
         time = strhour + "分钟";
      }
      holder.mTvNeedTime.setText(time);
      // Name, level and phone are filled only when rinfo exists; a missing or empty level is shown
      // as 未认证护卫.
      if (publishList.get(position).getRinfo() != null) {
         holder.mHuwei1.setText(publishList.get(position).getRinfo().getTruename());
         if (publishList.get(position).getRinfo().getGuard() != null
               && !publishList.get(position).getRinfo().getGuard().equals("")) {
            holder.mHuweiLevel.setText(publishList.get(position).getRinfo().getGuard());
         } else {
            holder.mHuweiLevel.setText("未认证护卫");
         }
         holder.mTvPhone.setText(publishList.get(position).getRinfo().getPhone());
      }
      holder.myhosterend_data.setText(publishList.get(position).getCreated_at());
      holder.myouttaskend_task.setText(publishList.get(position).getTaskname() + ":");
      // The assignee block is shown only once the order has a non-empty receiveid.
      if(publishList.get(position).getReceiveid()!=null&&!publishList.get(position).getReceiveid().equals("")){
         holder.mLlDetail.setVisibility(View.VISIBLE);
      }else{
         holder.mLlDetail.setVisibility(View.GONE);
      }
      // The phone is read when the icon is clicked, not when the row is bound. After confirmation,
      // ACTION_CALL dials straight away and needs the CALL_PHONE permission.
      holder.mIvPhone.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            final  String  connect =  publishList.get(position).getRinfo().getPhone();
            new AlertDialog.Builder(context).setTitle("提示").setMessage("拨打对方电话").setPositiveButton("确定", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface arg0, int arg1) {
                  Intent intent=new Intent();
                  intent.setAction(Intent.ACTION_CALL);
                  intent.setData(Uri.parse("tel:"+connect));
                  context.startActivity(intent);

               }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface arg0, int arg1) {

               }
            }).show();

         }
      });
      // Opens the assignee's resume and passes receiveid under the key "xbean".
      holder.mTvDetail.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View arg0) {
            mIntHide = 1;
            Intent intent = new Intent();
            intent.setClass(context, MyResumeActivity.class);
            intent.putExtra("xbean", publishList.get(position).getReceiveid());
            context.startActivity(intent);
         }

      });
      // The whole DetailsPub goes into the intent under "xbeanOut", which the putExtra overload
      // allows only for a Serializable or Parcelable type. The extra "1" = "publish" travels with
      // it.
      holder.llOrdDeatails.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            mIntHide = 1;
            Intent intent = new Intent();
            intent.setClass(context, MyTaskOrderDetailActivity.class);
            intent.putExtra("xbeanOut", publishList.get(position));
            intent.putExtra("1", "publish");
            context.startActivity(intent);
         }
      });
      holder.myouttaskend_tasktime_style.setText(publishList.get(position).getAppointmenttime());
      holder.myouttaskend_start.setText(publishList.get(position).getGoplace());
      holder.myouttaskend_end.setText(publishList.get(position).getDestination());
      // A switch on a String throws NullPointerException when the value is null, so every order
      // needs a non-null status.
      final String statusStr = publishList.get(position).getStatus() ;
      final String payStatusStr = publishList.get(position).getPaystatus();
      //此部分为处理不同订单状态的显示形式,注意需要在下面的点击事件中进行处理。
      switch (statusStr){
         case "ddd":
            holder.mTvTishi.setText("订单已失效。");
            holder.myouttaskend_gotopay_btn.setVisibility(View.GONE);
            holder.shuxian.setVisibility(View.GONE);
            holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
            holder.myouttaskend_cancle_btn.setText("删除订单");
            break;
         case "已下单" :
            // isinvite "已拒绝" marks an invitation the assignee turned down; the order is otherwise
            // still waiting, and the cancel button still sends a cancel request.
            if (publishList.get(position).getIsinvite().equals("已拒绝")) {
               holder.mTvTishi.setText("任务邀请已被拒绝");
            }else{
               holder.mTvTishi.setText("任务已发布，等待接受。");
            }
            holder.myouttaskend_gotopay_btn.setText("任务发布中");
            holder.myouttaskend_gotopay_btn.setVisibility(View.GONE);
            holder.myouttaskend_cancle_btn.setText("取消订单");
            holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
            break;
         case "已取消" :
            holder.myouttaskend_gotopay_btn.setText("已取消");
            holder.myouttaskend_gotopay_btn.setVisibility(View.GONE);
            holder.mTvTishi.setText("订单已取消。");
            holder.shuxian.setVisibility(View.GONE);
            holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
            holder.myouttaskend_cancle_btn.setText("删除订单");
            break;
         case "已完成" :
            holder.myouttaskend_gotopay_btn.setText("已完成");
            holder.myouttaskend_gotopay_btn.setVisibility(View.GONE);
            holder.shuxian.setVisibility(View.GONE);
            holder.mTvTishi.setText("已完成，"+payStatusStr);
            L.cavs("已完成中的payStausStr"+payStatusStr);
            // An unpaid order offers payment and a paid one offers deletion; any other paystatus
            // leaves the button's previous label.
            switch (payStatusStr){
               case "未支付":
                  holder.myouttaskend_cancle_btn.setText("付款");
                  break;
               case "已支付":
                  holder.myouttaskend_cancle_btn.setText("删除订单");
                  break;
            }
            holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
            break;
         case "已接单" :
            holder.myouttaskend_gotopay_btn.setText("取消订单");
            holder.myouttaskend_gotopay_btn.setVisibility(View.VISIBLE);
            holder.mTvTishi.setText("订单已被接受，等待完成任务。");
            holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
            // When unpaid, the second button confirms completion. When paid, the first button is
            // hidden and the second is relabelled for deletion.
            switch (payStatusStr){
               case "未支付":
                  holder.myouttaskend_cancle_btn.setText("确认完成");
                  break;
               case "已支付":
                  holder.myouttaskend_gotopay_btn.setVisibility(View.GONE);
                  holder.myouttaskend_cancle_btn.setText("删除订单");
                  break;
            }
            break;
         // Same display as an unpaid 已接单 order, whatever the pay status is.
         case "已派单" :
            holder.myouttaskend_gotopay_btn.setText("取消订单");
            holder.myouttaskend_gotopay_btn.setVisibility(View.VISIBLE);

            holder.mTvTishi.setText("订单已被接受，等待完成任务。");
            holder.myouttaskend_cancle_btn.setText("确认完成");
            holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
            break;
      }
      // This button sends no request: it only offers to call customer service on a fixed number,
      // using ACTION_CALL after confirmation.
      holder.myouttaskend_gotopay_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("取消该订单需要联系人人安客服").setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface arg0, int arg1) {
                  Intent intent = new Intent();
                  intent.setAction(Intent.ACTION_CALL);
                  intent.setData(Uri.parse("tel:4000000000"));
                  context.startActivity(intent);
               }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface arg0, int arg1) {
               }
            }).show();
         }
      });
      // Dispatches on the status read at click time. 已下单 cancels the order. 已完成 opens payment if
      // unpaid, otherwise deletes. 已接单 and 已派单 confirm completion, and 已取消 deletes. For any other
      // status the click does nothing.
      holder.myouttaskend_cancle_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (publishList.get(position).getStatus().equals("已下单")) {
               RequestParams params = new RequestParams();
               params.addBodyParameter("token",  Contacts.token);
               params.addBodyParameter("orderid", publishList.get(position).getId());
               onHttpSubmit(HttpUrl.getInstance().getChangeOrderStatusUrl(), params, publishList.get(position).getId(),position);
            } else if (publishList.get(position).getStatus().equals("已完成")) {
               if (publishList.get(position).getPaystatus().equals("未支付")) {
                  Intent intent = new Intent();
                  intent.setClass(context, Select_PayActivity.class);
                  // The payment screen gets the order serial number, business type "1" and the
                  // amount as a string.
                  intent.putExtra("BusinessID", publishList.get(position).getOrdersn());
                  intent.putExtra("BusinessType", "1");
                  intent.putExtra("price",publishList.get(position).getAmount()+"");
                  context.startActivity(intent);
               }else {
                  RequestParams params = new RequestParams();
                  params.addBodyParameter("taskid", publishList.get(position).getId());
                  params.addBodyParameter("token", Contacts.token);
                  L.cavs("删除我的任务");
                  onHttpSubmit1(HttpUrl.getInstance().getDeleteTaskUrl(), params, publishList.get(position).getId(), position);
               }

            }else if(publishList.get(position).getStatus().equals("已接单")||publishList.get(position).getStatus().equals("已派单")){
               RequestParams params = new RequestParams();
               params.addBodyParameter("orderid", publishList.get(position).getId());
               params.addBodyParameter("token", Contacts.token);
               L.cavs("确认完成id:"+publishList.get(position).getId());
               onHttpSubmit2(HttpUrl.getInstance().getCheckFinishUrl(),params,publishList.get(position).getId(),position);
            } else if(publishList.get(position).getStatus().equals("已取消")){
               {// 删除订单
                  RequestParams params = new RequestParams();
                  params.addBodyParameter("taskid", publishList.get(position).getId());
                  params.addBodyParameter("token", Contacts.token);
                  L.cavs("删除我的任务");
                  onHttpSubmit1(HttpUrl.getInstance().getDeleteTaskUrl(), params, publishList.get(position).getId(), position);
               }
            }
         }
      });

      return convertView;

   }

   interface Success {
      void onSuccess(String result);
   }
//仅适用于订单删除
   private void onHttpSubmit1(String url, RequestParams param, final String id, final int position) {
      final DetailsPub item = publishList.get(position);
      http.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
         @Override
         public void onFailure(HttpException arg0, String arg1) {
            // Failure only dismisses the dialog and shows a toast; the list is left unchanged.
            dialog.dismiss();
            T.showShort(context, "请求失败");
         }
         @Override
         public void onSuccess(ResponseInfo<String> info) {
            L.cavs(info.result);
            // The row is removed only when the server reports status "0".
            dialog.dismiss();
            bean = GsonUtil.setJsonToBean(info.result, HttpBean.class);
            T.showShort(context, bean.getMsg());
            // On success the row is removed locally and the list redrawn, without asking the host
            // to reload.
            if (bean.getStatus().equals("0")) {
               publishList.remove(item);
               notifyDataSetChanged();
            }
         }
         @Override
         public void onStart() {
            dialog.show();
         }
      });
   }

   // 取消订单时调用
   private void onHttpSubmit(String url, RequestParams param, final String id, final int position) {
      // The token is added to the body here on top of whatever the caller already put in params.
      final DetailsPub item = publishList.get(position);
      param.addBodyParameter("token",  Contacts.token);
      http.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
         @Override
         public void onFailure(HttpException arg0, String arg1) {
            dialog.dismiss();
            T.showShort(context, "请求失败");
         }
         @Override
         public void onSuccess(ResponseInfo<String> info) {
            L.cavs(info.result);
            // Runs on every HTTP success, before the server status is checked. It rebuilds the
            // NearbySearch singleton, sets its user ID to "T_" plus the order id, and clears that
            // user's published info asynchronously.
            NearbySearch.destroy();
            NearbySearch.getInstance(context).
                  setUserID("T_"+id);
            L.cavs("取消订单，清除高德任务ID：" + id);
            NearbySearch.getInstance(context).clearUserInfoAsyn();
            dialog.dismiss();
            bean = GsonUtil.setJsonToBean(info.result, HttpBean.class);
            T.showShort(context, bean.getMsg());
            // On success the whole list is emptied, not just the cancelled item, and message 1
            // tells the host to act on it; until then the adapter has no rows.
            if (bean.getStatus().equals("0")) {
               publishList.remove(item);
               publishList.clear();
               handler.sendEmptyMessage(1);
            }
         }
         @Override
         public void onStart() {
            dialog.show();
         }
      });
   }

   /**
    * Confirms that the order is finished and then moves straight to payment.
    */
   private void onHttpSubmit2(String url, RequestParams param, final String id, final int position) {
      http.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
         @Override
         public void onFailure(HttpException arg0, String arg1) {
            dialog.dismiss();
            T.showShort(context, "请求失败");
         }
         @Override
         public void onSuccess(ResponseInfo<String> info) {
            L.cavs(info.result);
            dialog.dismiss();
            bean = GsonUtil.setJsonToBean(info.result, HttpBean.class);
            T.showShort(context, bean.getMsg());
            // Only when the server reports "0" are message 1 posted, the payment screen opened
            // with the same extras as the unpaid-completed branch, and the host activity finished.
            // The order is looked up by position when the response arrives.
            if (bean.getStatus().equals("0")) {
               handler.sendEmptyMessage(1);
               Intent intent = new Intent();
               intent.setClass(context, Select_PayActivity.class);
               intent.putExtra("BusinessID", publishList.get(position).getOrdersn());
               intent.putExtra("BusinessType", "1");
               intent.putExtra("price", publishList.get(position).getAmount() + "");
               context.startActivity(intent);
               activity.finish();
            }
         }
         @Override
         public void onStart() {
            dialog.show();
         }
      });
   }
   /**
    * Caches one row's child views so that recycled rows skip findViewById; it is stored as the row
    * view's tag.
    */
   class ViewHolder{
      public LinearLayout mLlDetail;
      public LinearLayout llOrdDeatails;
      public TextView mTvTishi;
      public TextView mTvNeedLevel;
      public TextView mTvNeedTime;
      public TextView mPrice;
      public TextView mHuweiLevel;
      public TextView mTvPhone;
      public TextView mHuwei1;
      public TextView mTvDetail;
      public ImageView mIvHead;
      public ImageView mIvPhone;
      public TextView myhosterend_data;
      public TextView myouttaskend_task;
      public TextView myouttaskend_tvname;
      public TextView myouttaskend_tasktime_style;
      public TextView myouttaskend_start;
      public TextView myouttaskend_end;
      public Button myouttaskend_gotopay_btn;
      public TextView shuxian;
      public Button myouttaskend_cancle_btn;
   }
}
