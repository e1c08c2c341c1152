/*
 * Binds a list of CustomOrder records to rows that show price, order number, appointment time and
 * pay status, and wires each row's three controls to network or navigation actions. The static
 * ComboCustomActivity.orderType picks both the row layout and the detail screen a row opens. The
 * delete icon posts straight to the delete URL for an order whose status is "已取消订单". Any other
 * order is cancelled first and deleted only after the cancel reply has status "0". A confirmed
 * delete removes the order from publishList and refreshes. All requests share one HttpUtils, and
 * replies are parsed into the shared bean and beanCancel fields.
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
import com.garvovik.solvorix.bean.CustomOrder;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class CustomOrdersAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder holder;
    private HttpUtils http;
    private HttpBean bean;
    private List<CustomOrder> publishList;
    private ProgressDialog dialog;
    private int status;
    private Handler handler;
    /**
     * Holds the most recently parsed cancel or delete reply; every callback in getView overwrites
     * it, so its value is only meaningful inside the callback that just assigned it.
     */
    private Bean beanCancel;

    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    public static int mIntHide = 0;

    public CustomOrdersAdapter(Context context, List<CustomOrder> publishList, Handler handler) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so a successful delete below removes
        // the order from the caller's own list too.
        this.publishList = publishList;
        // Receives an empty message with what = 1 after a submit through onHttpSubmit or
        // onHttpSubmit2 reports success.
        this.handler = handler;
        // One client with a 1000 * 5 = 5000 ms timeout serves every row's requests.
        http = new HttpUtils(1000 * 5);
        // Built once and reused; only the two submit helpers show it in onStart and dismiss it in
        // their callbacks, while the delete flows in getView never touch it.
        dialog = new ProgressDialog(this.context);
        dialog.setMessage("Loading");
    }

    @Override
    public int getCount() {
        return publishList.size();
    }

    @Override
    public Object getItem(int position) {
        return publishList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        holder = new ViewHolder();
        // The layout is chosen only when a row is first inflated; a recycled view keeps the layout
        // it was inflated with, even if orderType has changed since.
        if (view == null) {
            if (ComboCustomActivity.orderType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.combo_orders_adapter, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.custom_orders, null);
            }
            holder.mIvDelete = (ImageView) view.findViewById(R.id.delet);
            holder.mPrice = (TextView) view.findViewById(R.id.order_price);
            holder.mTvNeedTime = (TextView) view.findViewById(R.id.public_time);
            holder.mTvDetail = (TextView) view.findViewById(R.id.order_number);
            holder.myouttaskend_gotopay_btn = (TextView) view.findViewById(R.id.order_statue);
            holder.myouttaskend_gotopay_btn1 = (Button) view.findViewById(R.id.btn_order_cancel);
            holder.myouttaskend_cancle_btn = (Button) view.findViewById(R.id.custom_details);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        L.cavs("payprice:" + publishList.get(position).getPayprice());
        holder.mPrice.setText("价格：" + publishList.get(position).getPayprice() + "元");
        holder.mTvDetail.setText("订单号：" + publishList.get(position).getOrdersn());
        // Concatenating with an empty string turns whatever getAppointmenttime returns into text;
        // a null reference would show as "null".
        holder.mTvNeedTime.setText(publishList.get(position).getAppointmenttime() + "");

        // getStatus must not be null here, because both this equals call and the string switch
        // below dereference it. The else branch re-enables the button, which matters because a
        // recycled row may still be greyed out from a cancelled order.
        if (publishList.get(position).getStatus().equals("已取消订单")) {
            holder.myouttaskend_gotopay_btn1.setTextColor(Color.rgb(198, 198, 198));
            holder.myouttaskend_gotopay_btn1.setEnabled(false);
        } else {
            holder.myouttaskend_gotopay_btn1.setTextColor(Color.rgb(0, 0, 0));
            holder.myouttaskend_gotopay_btn1.setEnabled(true);
        }

        // This view is bound to R.id.order_statue and shows the pay status, while the action
        // button's label follows the order status.
        holder.myouttaskend_gotopay_btn.setText(publishList.get(position).getPaystatus());
        String statusStr = publishList.get(position).getStatus();
        L.cavs(statusStr);
        // Maps order status to the action button's label: "已派单" gives "确认完成", while "已确认" and
        // "完成订单" both give "订单完成". Any unlisted status leaves the label as the layout or the
        // previous binding set it.
        switch (statusStr) {
        case ("已下单"):
            holder.myouttaskend_gotopay_btn1.setText("确认支付");
            break;
        case ("已派单"):
            holder.myouttaskend_gotopay_btn1.setText("确认完成");

            break;
        case ("已确认"):
            holder.myouttaskend_gotopay_btn1.setText("订单完成");
            break;
        case ("完成订单"):
            holder.myouttaskend_gotopay_btn1.setText("订单完成");
            break;

        default:
            break;
        }

        // The listeners capture the position at bind time. The delete callbacks use the order read
        // at click time, so a shift in the list while a request is pending does not change the row.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final CustomOrder order = publishList.get(position);
                // Cancelled orders are deleted directly; others are cancelled first, then deleted
                if (publishList.get(position).getStatus().equals("已取消订单")) {
                    RequestParams head = new RequestParams();
                    head.addBodyParameter("token", Contacts.token);
                    head.addBodyParameter("ordersn", publishList.get(position).getOrdersn());
                    L.cavs("order:" + publishList.get(position).getOrdersn());
                    http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleteOrderUrl2(), head,
                            new RequestCallBack<String>() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // A failed delete is only logged; the row stays in the list
                                    // and the user sees no message.
                                    Log.i("cavs", "请求失败。。。。" + msg + error.getCause() + error.getMessage() + error);
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> response) {
                                    L.cavs("删除订单；" + response.result);
                                    beanCancel = GsonUtil.setJsonToBean(response.result, Bean.class);
                                    // The server signals success with status "0"; any other value
                                    // shows the server's msg as a toast, and the list is left
                                    // unchanged.
                                    if (beanCancel.getStatus().equals("0")) {

                                        T.showLong(context, "删除成功");
                                        // Removal is by the order read at click time, followed by
                                        // notifyDataSetChanged() to rebind every row with its new
                                        // position.
                                        publishList.remove(order);
                                        notifyDataSetChanged();
                                    } else {
                                        T.showLong(context, beanCancel.getMsg());
                                    }
                                }

                            });
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("token", Contacts.token);
                    params.addBodyParameter("ordersn", publishList.get(position).getOrdersn());

                    L.cavs("订单号：" + publishList.get(position).getOrdersn());

                    // For an order that is not yet cancelled, this request cancels it; the delete
                    // is chained inside the success callback, so it is never sent unless the
                    // cancel is confirmed.
                    http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCancelOrderUrl2(), params,
                            new RequestCallBack<String>() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    Log.i("cavs", "请求失败。。。。" + msg + error.getCause() + error.getMessage() + error);

                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> response) {
                                    L.cavs("取消订单；" + response.result);
                                    beanCancel = GsonUtil.setJsonToBean(response.result, Bean.class);
                                    // If the cancel reply is not "0", nothing further happens and
                                    // no message is shown, so the order stays listed in its
                                    // current state.
                                    if (beanCancel.getStatus().equals("0")) {
                                        doDelete();
                                    }
                                }

                                private void doDelete() {
                                    RequestParams head = new RequestParams();
                                    head.addBodyParameter("token", Contacts.token);
                                    head.addBodyParameter("ordersn", order.getOrdersn());
                                    L.cavs("order:" + order.getOrdersn());
                                    http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleteOrderUrl2(), head,
                                            new RequestCallBack<String>() {

                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onFailure(HttpException error, String msg) {
                                                    Log.i("cavs", "请求失败。。。。" + msg + error.getCause() + error.getMessage() + error);

                                                }

                                                @Override
                                                public void onSuccess(ResponseInfo<String> response) {
                                                    L.cavs("删除订单；" + response.result);
                                                    beanCancel = GsonUtil.setJsonToBean(response.result, Bean.class);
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

        holder.myouttaskend_gotopay_btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!publishList.get(position).getStatus().equals("4")) {

                    // Only an order with status "已下单" whose paystatus is "未支付" starts payment. The
                    // screen receives the order number as BusinessID, BusinessType "8", and the
                    // total price rather than the pay price shown in the row.
                    if (publishList.get(position).getStatus().equals("已下单")) {
                        if (publishList.get(position).getPaystatus().equals("未支付")) {
                            L.cavs("zhifu");
                            Intent intent = new Intent();
                            intent.setClass(context, Select_PayActivity.class);
                            intent.putExtra("BusinessID", publishList.get(position).getOrdersn());
                            intent.putExtra("BusinessType", "8");
                            intent.putExtra("price", publishList.get(position).getTotalprice() + "");
                            context.startActivity(intent);
                        }
                    } else if (publishList.get(position).getStatus().equals("已下单")) {
                    } else if (publishList.get(position).getStatus().equals("已接单")) {
                    } else if (publishList.get(position).getStatus().equals("已取消")) {

                    } else if (publishList.get(position).getStatus().equals("已完成")) {

                    } else if (publishList.get(position).getStatus().equals("已派单")) {
                    }
                }
            }
        });

        holder.myouttaskend_cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderNumber", publishList.get(position).getOrdersn());
                // Uses the same orderType switch as the layout choice, so combo rows open
                // ComboDetailsActivity and all others open OrderDetailActivity, each keyed by the
                // "orderNumber" extra.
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

    interface Success {
        void onSuccess(String result);
    }

    /**
     * getView assigns only seven of these fields; the rest stay null. myouttaskend_gotopay_btn is
     * the pay-status text, myouttaskend_gotopay_btn1 is the status action button, and
     * myouttaskend_cancle_btn opens the detail screen.
     */
    class ViewHolder {
        public TextView myouttaskend_tvname, myouttaskend_task,
                myouttaskend_tasktime_style, myouttaskend_gotopay_btn;

        public Button myouttaskend_gotopay_btn1, myouttaskend_cancle_btn;

        public TextView mHuwei1;

        public TextView myhosterend_data, myouttaskend_start, myouttaskend_end,
                mHuweiLevel, mTvNeedLevel, mTvNeedTime, mTvPhone, mTvDetail, mTvTishi;

        public ImageView mIvHead, mIvPhone, mIvDelete;

        public TextView shuxian;

        public LinearLayout mLlDetail;
        public TextView mPrice;
    }

    /**
     * 网络请求，订单
     * 
     * @param url
     * @param head
     * @param publicGuid
     */
    private void onHttpSubmit(String url, RequestParams head, final String publicGuid) {
        // This helper adds the token itself and marks the request with the X-Requested-With
        // header; the caller supplies only the remaining order parameters.
        head.addBodyParameter("token", Contacts.token);
        head.addHeader("X-Requested-With", "XMLHttpRequest");
        http.send(HttpRequest.HttpMethod.POST, url, head, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                T.showShort(context, "请求失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // The shared NearbySearch instance is destroyed and fetched again, so the user ID
                // is set on a fresh instance before its stored info is cleared. For example, a
                // publicGuid of "42" clears the entry for user "T_42". This runs before the reply
                // is parsed, so it happens whatever the reply's code.
                NearbySearch.destroy();
                NearbySearch instance = NearbySearch.getInstance(context);
                instance.setUserID("T_" + publicGuid);
                L.cavs("取消订单，清除高德任务ID："+publicGuid);
                NearbySearch.getInstance(context).clearUserInfoAsyn();
                dialog.dismiss();
                L.i(response.result);
                bean = GsonUtil.setJsonToBean(response.result, HttpBean.class);
                T.showShort(context, bean.getMsg());
                // Success here is judged by the reply's code field; onHttpSubmit2 checks status
                // instead. The toast with bean.getMsg() is shown in either case.
                if (bean.getCode().equals("0")) {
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
     * 网络请求，订单
     * 
     * @param url
     * @param head
     * @param publicGuid
     */
    private void onHttpSubmit2(String url, RequestParams head, final String publicGuid,
            final int position) {
        // Unlike onHttpSubmit, nothing is added to head, so the caller must already have put the
        // token in it.
        http.send(HttpRequest.HttpMethod.POST, url, head, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                T.showShort(context, "请求失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                L.cavs(response.result);
                dialog.dismiss();

                bean = GsonUtil.setJsonToBean(response.result, HttpBean.class);
                T.showShort(context, bean.getMsg());
                // On status "0", the handler is notified and payment opens with BusinessType "1"
                // and the pay price. The order is read by position when the reply arrives, so the
                // caller's position must still point at the same order then.
                if (bean.getStatus().equals("0")) {
                    handler.sendEmptyMessage(1);
                    Intent intent = new Intent();
                    intent.setClass(context, Select_PayActivity.class);
                    intent.putExtra("BusinessID", publishList.get(position).getOrdersn());
                    intent.putExtra("BusinessType", "1");
                    intent.putExtra("price", publishList.get(position).getPayprice() + "");
                    context.startActivity(intent);

                }
            }

            @Override
            public void onStart() {
                dialog.show();

            }

        });

    }
}
