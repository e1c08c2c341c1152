/*
 * Binds a list of PublishProBean records to rows of the mypublishprofession layout. Each row shows
 * the publish code, car and person counts, contact, insert date, target and start time, plus a
 * status label. getView reuses the row's ViewHolder through the view tag and turns the numeric
 * status string into one of five labels. onHttpSubmit posts form parameters with the shared token
 * and shows the progress dialog while the request runs. When the reply's code is "0", it sends
 * message 1 to the handler given to the constructor.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.bean.PublishProBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

/**
 * 功能描述：我的发布-专业列表数据
 */
public class MyPublishProfessionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holder for the row being bound; getView replaces it on every call, so it only refers to the
     * current row within one getView call.
     */
    private ViewHolder holder;
    private List<PublishProBean> publishList;

    private HttpUtils http;
    private ProgressDialog dialog;
    private HttpBean bean;

    /**
     * Parsed status of the row last bound; it is shared across getView calls and only means
     * something inside one call.
     */
    private int status;

    public static int mIntHide = 0;

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Receives an empty message with what = 1 from onHttpSubmit when the server answers with code
     * "0".
     */
    private Handler handler;

    public MyPublishProfessionAdapter(Activity activity, Context context, List<PublishProBean> pub, Handler han) {
        this.context = context;
        this.publishList = pub;
        this.handler = han;

        // Every request from this adapter uses a 10000 ms (10 s) connection timeout.
        http = new HttpUtils(10000);
        // One progress dialog serves the whole adapter: onStart shows it, and success or failure
        // dismisses it, so overlapping requests share the same dialog.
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

    static interface Success {
        void onSuccess(String s);
    }


    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // A fresh holder is made up front; for a recycled view it is replaced by the one stored in
        // the tag, which already holds that row's TextViews.
        holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.mypublishprofession, null);
            // Field names do not always match the view ids: pro_name reads
            // myouttaskend_tasktime_style and myouttaskend_tasktime_style reads profession_time,
            // so go by the id when changing the layout.
            holder.pro_statue =  (TextView) view.findViewById(R.id.profession_state);
            holder.pro_phone = (TextView) view.findViewById(R.id.mypublish_phone);
            holder.pro_car = (TextView) view.findViewById(R.id.car_number);
            holder.pro_name = (TextView) view.findViewById(R.id.myouttaskend_tasktime_style);
            holder.pro_huwei = (TextView) view.findViewById(R.id.huwei_number);
            holder.myhosterend_data = (TextView) view.findViewById(R.id.myhosterend_data);
            holder.myouttaskend_task = (TextView) view.findViewById(R.id.myouttaskend_task);
            holder.myouttaskend_tasktime_style = (TextView) view.findViewById(R.id.profession_time);
            // Storing the holder as the tag lets later binds of this view skip every findViewById
            // lookup.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.pro_phone.setText(publishList.get(position).getPublishCode());
        // Counts are joined to fixed text, e.g. a car count of 3 renders as 3辆车 and a person count
        // of 5 as 需要5人.
        holder.pro_car.setText(publishList.get(position).getCarCount() + "辆车");
        holder.pro_name.setText(publishList.get(position).getContact());
        holder.pro_huwei.setText("需要" + publishList.get(position).getPersonCount() + "人");
        holder.myhosterend_data.setText(publishList.get(position).getInsertDate());
        // Concatenating with "" turns the target into text whatever its type.
        holder.myouttaskend_task.setText(publishList.get(position).getTarget() + "");
        holder.myouttaskend_tasktime_style.setText(publishList.get(position).getStartTime());
        // getStatus is a string; a null or non-numeric value makes Integer.parseInt throw
        // NumberFormatException, so getView fails for that row.
        status = Integer.parseInt(publishList.get(position).getStatus());
        // Status 0 to 4 map to submitted, processed, completed, paid and cancelled; other values
        // set no label text.
        switch (status){
            case 0:
                holder.pro_statue.setText("已提交");
                break;
            case 1:
                holder.pro_statue.setText("已处理");
                break;
            case 2:
                holder.pro_statue.setText("已完成");
                break;
            case 3:
                holder.pro_statue.setText("已支付");
                break;
            case 4:
                holder.pro_statue.setText("已取消");
                break;

        }
        return view;
    }

    private void onHttpSubmit(String url, RequestParams params) {
        // Every request carries Contacts.token as a body field, and the X-Requested-With header
        // marks it as an XMLHttpRequest-style call.
        params.addBodyParameter("token", Contacts.token);
        params.addHeader("X-Requested-With", "XMLHttpRequest");
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        T.showShort(context, "请求失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dialog.dismiss();
                        L.i(arg0.result);
                        // The response body is parsed into HttpBean, and its message goes to
                        // T.showShort whatever the code is.
                        bean = GsonUtil.setJsonToBean(arg0.result,
                                HttpBean.class);
                        T.showShort(context, bean.getMsg());
                        // Only code "0" counts as success, and only then is the handler notified.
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
     * Caches a row's TextViews so each inflated view is searched with findViewById only once.
     */
    class ViewHolder {
        public TextView pro_statue;// 状态
        public TextView pro_phone; // 发布编号
        public TextView pro_car;// 车辆
        public TextView pro_name;// 联系人
        public TextView myhosterend_data;// 时间
        public TextView myouttaskend_task;// 目标
        public TextView myouttaskend_tasktime_style;// 开始时间
        public TextView pro_huwei;// 人数

    }
}
