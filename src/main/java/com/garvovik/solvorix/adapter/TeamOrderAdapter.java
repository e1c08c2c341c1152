/*
 * Backs an Android list of the user's orders, filling each row from a shared List<TeamOrder> with
 * price, order number, appointment time, pay status and an action label that depends on the
 * order's status. getView wires three actions per row: a delete icon, an action button that can
 * open Select_PayActivity, and a details button. The details target, like the row layout, follows
 * ComboCustomActivity.orderType. Deleting posts through the one xUtils HttpUtils instance; an
 * order that is not yet cancelled is cancelled first, and is deleted only once the cancel response
 * reports status "0". After a successful delete the order leaves the list and the adapter
 * refreshes. Two private submit helpers report success to the owning screen by sending message 1
 * to the handler passed in.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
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
import com.garvovik.solvorix.ComboCustomActivity;
import com.garvovik.solvorix.ComboDetailsActivity;
import com.garvovik.solvorix.OrderDetailActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.bean.TeamOrder;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

/**
 * 个人订单适配器
 */
public class TeamOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list object is kept, not copied, so removing an order here also removes it from
     * the list the owning screen holds.
     */
    private List<TeamOrder> publishList;
    /**
     * Shared across calls: getView reassigns it for each row it binds, so it refers to the most
     * recently bound row.
     */
    private ViewHolder holder;
    public static int mIntHide = 0;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private int status;
    /**
     * One client carries every request this adapter sends, whether delete, cancel or either submit
     * helper.
     */
    private HttpUtils http;
    /**
     * Set from the last response parsed by either submit helper, then read for its message and its
     * result code or status.
     */
    private HttpBean bean;
    /**
     * Overwritten by each cancel or delete response before its status is checked, so every
     * callback shares this field instead of using a local.
     */
    private Bean beanCancel;

    /**
     * Shown when a request starts and dismissed on success or failure, but only by the two submit
     * helpers; the delete-icon requests run without it.
     */
    private ProgressDialog dialog;
    /**
     * The owning screen's handler; the submit helpers send it empty message 1 when the server
     * reports success.
     */
    private Handler handler;


    /**
     * Builds the HTTP client and the progress dialog up front, so the passed context must be able
     * to host a dialog.
     */
    public TeamOrderAdapter(Context context, List<TeamOrder> publishList, Handler handler) {
        this.context = context;
        this.publishList = publishList;
        this.handler = handler;
        // 5 * 1000 gives the shared client a 5000 ms timeout.
        http = new HttpUtils(5 * 1000);
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading");
    }

    public int getCount() {
        // Read straight from the shared list, so the count drops by one as soon as a delete
        // callback removes an order.
        return publishList.size();
    }

    public Object getItem(int position) {
        return publishList.get(position);
    }

    public long getItemId(int position) {
        // Row ids are positions, so after a removal they shift instead of staying tied to one
        // order.
        return position;
    }

    /**
     * Every click handler captures position; the delete callbacks keep the order read at click
     * time, so a removal and refresh before they return does not change the order they remove.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh holder is made on every call, but for a recycled view it is replaced at once by
        // the holder stored in that view's tag.
        holder = new ViewHolder();
        if (view == null) {
            // The layout is chosen only when a row is first inflated; a recycled view keeps the
            // layout it was built with, even if orderType has changed since.
            if (ComboCustomActivity.orderType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.combo_orders_adapter, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.activity_employ, null);
            }
            // Views are looked up by id in whichever layout was inflated, so both layouts must
            // define del, price, date, number, statue, cancle and custom_details.
            holder.mIvDelete = (ImageView) view.findViewById(R.id.del);

            holder.mPrice = (TextView) view.findViewById(R.id.price);
            holder.mTvNeedTime = (TextView) view.findViewById(R.id.date);
            holder.mTvDetail = (TextView) view.findViewById(R.id.number);


            // R.id.statue is a TextView that shows the pay status; R.id.cancle becomes the action
            // button and R.id.custom_details the details button.
            holder.myouttaskend_gotopay_btn = (TextView) view.findViewById(R.id.statue);

            holder.myouttaskend_gotopay_btn1 = (Button) view.findViewById(R.id.cancle);
            holder.myouttaskend_cancle_btn = (Button) view.findViewById(R.id.custom_details);

            // Tagging the holder lets later calls that receive this view skip the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // A pay price of 120 makes the row read "价格：120元". The appointment time is joined with "",
        // so any value type is shown through its string form.
        holder.mPrice.setText("价格：" + publishList.get(position).getPayprice() + "元");
        holder.mTvDetail.setText("订单号：" + publishList.get(position).getOrdersn());
        holder.mTvNeedTime.setText(publishList.get(position).getAppointmenttime() + "");

        // A cancelled order greys the action button (rgb 198,198,198) and disables it. Any other
        // status restores black text and re-enables it, which a recycled row needs after it has
        // shown a cancelled order.
        if (publishList.get(position).getStatus().equals("已取消订单")) {
            holder.myouttaskend_gotopay_btn1.setTextColor(Color.rgb(198, 198, 198));
            holder.myouttaskend_gotopay_btn1.setEnabled(false);
        } else {
            holder.myouttaskend_gotopay_btn1.setTextColor(Color.rgb(0, 0, 0));
            holder.myouttaskend_gotopay_btn1.setEnabled(true);
        }
        // This text view shows the pay status, not the order status.
        holder.myouttaskend_gotopay_btn.setText(publishList.get(position).getPaystatus());

        String statusStr = publishList.get(position).getStatus();
        L.cavs(statusStr);
        // Only four statuses set a label: "已派单" gives "确认完成", and both "已确认" and "完成订单" give
        // "订单完成". Any other status sets no text here.
        switch (statusStr){
            case "已下单":
                holder.myouttaskend_gotopay_btn1.setText("确认支付");
                break;
            case "已派单":
                holder.myouttaskend_gotopay_btn1.setText("确认完成");
                break;
            case "已确认":
                holder.myouttaskend_gotopay_btn1.setText("订单完成");
                break;
            case "完成订单":
                holder.myouttaskend_gotopay_btn1.setText("订单完成");
                break;
        }
        //删除
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            // The order is read once, at click time. A cancelled order ("已取消订单") is deleted
            // directly; any other order goes through a cancel and then a delete.
            public void onClick(View v) {
                final TeamOrder order = publishList.get(position);
                if (publishList.get(position).getStatus().equals("已取消订单")) {
                    RequestParams param = new RequestParams();
                    // Both endpoints take the session token from Contacts and the order number as
                    // POST body fields.
                    param.addBodyParameter("token", Contacts.token);
                    param.addBodyParameter("ordersn", publishList.get(position).getOrdersn());
                    L.cavs("order:" + publishList.get(position).getOrdersn());
                    http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleteOrderUrl2(), param, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network failure is only logged; the row stays and no message is
                            // shown.
                            Log.i("cavs", "请求失败。。。。" + s + e.getCause() + e.getMessage() + e);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.cavs("删除订单；" + responseInfo.result);
                            beanCancel = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
                            // The raw response is parsed into a Bean. Status "0" means success;
                            // any other status shows the server's message.
                            if (beanCancel.getStatus().equals("0")) {
                                T.showLong(context, "删除成功");

                                // The order was captured when the row was clicked, so the same
                                // order is removed even if the list has changed since then.
                                publishList.remove(order);
                                notifyDataSetChanged();
                            } else {
                                T.showLong(context, beanCancel.getMsg());
                            }
                        }
                    });
                } else {
                    // Not yet cancelled: the order is cancelled first, using the same token and
                    // order number.
                    RequestParams param = new RequestParams();
                    param.addBodyParameter("token", Contacts.token);
                    param.addBodyParameter("ordersn", publishList.get(position).getOrdersn());
                    L.cavs("订单号：" + publishList.get(position).getOrdersn());
                    http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCancelOrderUrl2(), param, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Log.i("cavs", "请求失败。。。。" + s + e.getCause() + e.getMessage() + e);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.cavs("取消订单；" + responseInfo.result);
                            beanCancel = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
                            // Only a cancel status of "0" moves on to the delete request; any
                            // other result ends the flow here with no message shown.
                            if (beanCancel.getStatus().equals("0")) {
                                doDelete();

                            }
                        }

                        // Second step of the chain: posts the captured order's number to the
                        // delete endpoint. On status "0" it removes that same order and refreshes;
                        // otherwise it shows the server message.
                        private void doDelete() {
                            RequestParams param = new RequestParams();
                            param.addBodyParameter("token", Contacts.token);
                            param.addBodyParameter("ordersn", order.getOrdersn());
                            L.cavs("order:" + order.getOrdersn());
                            http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleteOrderUrl2(), param, new RequestCallBack<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Log.i("cavs", "请求失败。。。。" + s + e.getCause() + e.getMessage() + e);
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    L.cavs("删除订单；" + responseInfo.result);
                                    beanCancel = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
                                    if (beanCancel.getStatus().equals("0")) {
                                        T.showLong(context, "删除成功");
                                        publishList.remove(order);
                                        notifyDataSetChanged();

                                    } else {
                                        T.showLong(context, beanCancel.getMsg());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        //支付
        holder.myouttaskend_gotopay_btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The action button acts only on an order in "已下单" whose pay status is "未支付". The
                // other status branches are empty and do nothing.
                if (!publishList.get(position).getStatus().equals("4")) {
                    if (publishList.get(position).getStatus().equals("已下单")) {
                        if (publishList.get(position).getPaystatus().equals("未支付")) {
                            L.cavs("zhifu");
                            Intent intent = new Intent();
                            intent.setClass(context, Select_PayActivity.class);
                            intent.putExtra("BusinessID", publishList.get(position).getOrdersn());
                            // The payment screen receives the order number as BusinessID, type
                            // "8", and the total price as a string, while the row itself shows the
                            // pay price.
                            intent.putExtra("BusinessType", "8");
                            intent.putExtra("price", publishList.get(position).getTotalprice() + "");
                            context.startActivity(intent);
                        }
                    } else if (publishList.get(position).getStatus().equals("已下单") ||
                            publishList.get(position).getStatus().equals("已下单") ||
                            publishList.get(position).getStatus().equals("已接单") ||
                            publishList.get(position).getStatus().equals("已派单") ||
                            publishList.get(position).getStatus().equals("已取消")
                            ) {

                    } else if (publishList.get(position).getStatus().equals("已完成")) {

                    }
                }
            }
        });

        //订单详情
        holder.myouttaskend_cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderNumber", publishList.get(position).getOrdersn());
                // Same orderType test as the layout choice: 0 opens ComboDetailsActivity and
                // anything else opens OrderDetailActivity, each given the order number as
                // "orderNumber".
                if (ComboCustomActivity.orderType == 0) {
                    intent.setClass(context, ComboDetailsActivity.class);
                } else {
                    intent.setClass(context, OrderDetailActivity.class);
                }
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Holds the row views found at inflation: the delete icon, price, time, order number,
     * pay-status text and the two buttons. Its other fields are not assigned in getView.
     */
    class ViewHolder {
        public TextView mTvPhone, mPrice, mTvNeedTime, mTvDetail, shuxian, mHuwei1, mHuweiLevel, mTvTishi;
        public LinearLayout mLlDetail;
        public Button myouttaskend_cancle_btn, myouttaskend_gotopay_btn1;
        public TextView myhosterend_data, myouttaskend_end,
                myouttaskend_start, myouttaskend_task, myouttaskend_tasktime_style,
                myouttaskend_tvname, myouttaskend_gotopay_btn;
        public ImageView mIvHead, mIvPhone, mIvDelete;
        public TextView mTvNeedLevel;
    }

    /**
     * Posts to url with the session token and an "X-Requested-With: XMLHttpRequest" header,
     * showing the dialog while the request runs. On success it rebinds NearbySearch to the user id
     * "T_" plus id (id 42 gives "T_42") and clears that user's info asynchronously. It then shows
     * the server message and sends handler message 1 when the HttpBean code is "0". On failure it
     * only dismisses the dialog and shows "请求失败".
     */
    private void onHttpSubmit(String url, RequestParams param, final String id) {

        param.addBodyParameter("token", Contacts.token);
        param.addHeader("X-Requested-With", "XMLHttpRequest");
        http.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dialog.dismiss();
                T.showShort(context, "请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                //取消订单
                NearbySearch.destroy();
                NearbySearch.getInstance(context).setUserID("T_" + id);
                L.cavs("取消订单，清除高德任务ID：" + id);
                NearbySearch.getInstance(context).clearUserInfoAsyn();

                dialog.dismiss();
                L.i(info.result);
                bean = GsonUtil.setJsonToBean(info.result, HttpBean.class);
                T.showShort(context, bean.getMsg());
                // Success here is read from getCode, while onHttpSubmit2 checks getStatus.
                if (bean.getCode().equals("0")) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    interface Success {
        public void onSuccess(String register);
    }


    /**
     * Posts param exactly as given, without the token or header that onHttpSubmit adds. When the
     * parsed status is "0" it sends handler message 1 and opens the payment screen for the order
     * at position, with BusinessType "1" and the pay price.
     */
    private void onHttpSubmit2(String url, RequestParams param, String id2, final int position) {

        http.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                dialog.show();

            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dialog.dismiss();
                T.showShort(context, "请求失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                L.cavs(info.result);
                dialog.dismiss();
                bean = GsonUtil.setJsonToBean(info.result, HttpBean.class);
                T.showShort(context, bean.getMsg());
                if (bean.getStatus().equals("0")) {
                    handler.sendEmptyMessage(1);
                    Intent intent = new Intent();
                    intent.setClass(context, Select_PayActivity.class);
                    // position is read when the response arrives, so the list must still hold the
                    // intended order at that index by then.
                    intent.putExtra("BusinessID", publishList.get(position).getOrdersn());
                    intent.putExtra("BusinessType", "1");
                    intent.putExtra("price", publishList.get(position).getPayprice() + "");
                    context.startActivity(intent);
                }
            }
        });
    }


}
