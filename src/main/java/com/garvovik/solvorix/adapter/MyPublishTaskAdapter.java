/*
 * Shows the user's PublishBean tasks in rows of mypublishtask_item, with price, date, route,
 * publisher name and avatar, description, start time and a status text. Each bind also wires three
 * actions. The employer area opens MeOthersDetail for the accepting party, the delete button posts
 * the task id through onHttpSubmit, and the cancel button opens a dialog that offers a phone call.
 * The status number decides which of the two buttons is visible. When the server reports status
 * "0", onHttpSubmit removes the deleted item from the shared list and refreshes the rows.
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
import com.garvovik.solvorix.MeOthersDetail;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.bean.PublishBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

import java.util.List;

/**
 * 我的发布 - ADAPTER
 */
public class MyPublishTaskAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the removals onHttpSubmit makes also change the list object the caller
     * passed in.
     */
    private List<PublishBean> list;
    private HttpUtils http;

    /**
     * Status of the row last bound; it is shared across getView calls and only meaningful inside
     * one call.
     */
    private int status;

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public MyPublishTaskAdapter(Context context, List<PublishBean> list) {
        this.context = context;
        this.list = list;

        // Every request from this adapter uses a 10000 ms (10 s) connection timeout.
        http = new HttpUtils(10000);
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Helper helper;

        // Views are inflated and looked up only when there is no recycled view; the Helper stored
        // as the tag serves every later bind of that view.
        if (view == null) {
            helper = new Helper();
            view = LayoutInflater.from(context).inflate(
                    R.layout.mypublishtask_item, null);
            helper.mPrice = (TextView) view.findViewById(R.id.get_price);//价格
            helper.data = (TextView) view
                    .findViewById(R.id.mypublishtask_data);//时间
            helper.end = (TextView) view
                    .findViewById(R.id.mypublishtask_end);//结束地点
            helper.mytaskimage = (ImageView) view
                    .findViewById(R.id.mypublishtask_image);//头像
            helper.name = (TextView) view
                    .findViewById(R.id.mypublishtask_name);//姓名
            helper.start = (TextView) view
                    .findViewById(R.id.mypublishtask_start);//起始地点
            helper.task_style = (TextView) view
                    .findViewById(R.id.mypublishtask_task_style);//任务描述
            helper.tasktime_style = (TextView) view
                    .findViewById(R.id.mypublishtask_tasktime_style);//任务时间
            helper.taskstyle = (TextView) view
                    .findViewById(R.id.mypublishtask_taskstyle);//状态
            helper.llt = (LinearLayout) view.findViewById(R.id.employer_data);
            helper.mBt1 = (Button) view.findViewById(R.id.cancle_accept);
            helper.mBt2 = (Button) view.findViewById(R.id.delect_accept);

            view.setTag(helper);
        } else {
            helper = (Helper) view.getTag();
        }

        // The avatar is loaded only when getAcceptIcon is not "0", and the URL is built from
        // getPublishIcon. Width and height are both 90 dp converted to pixels, and ?circle=1 is
        // appended to the photo URL.
        if (!list.get(position).getAcceptIcon().equals("0")) {
            ImageLoader
                    .getInstance()
                    .displayImage(
                            HttpUrl.getInstance().getPhotoUrl(
                                    list.get(position).getPublishIcon() + "",
                                    DensityUtils.dp2px(context, 90),
                                    DensityUtils.dp2px(context, 90))
                                    + "?circle=1",//圆形头像
                            helper.mytaskimage, options);
        } else {
            // Without an icon the row shows the bundled my_image drawable, which also replaces any
            // image left by a recycled row.
            helper.mytaskimage.setImageResource(R.drawable.my_image);
        }

        // Appending "" turns the fee into text whatever its numeric type.
        helper.mPrice.setText(list.get(position).getFee() + "");//价格
        helper.data.setText(list.get(position).getInsertDate());//时间
        // Province, city and address are joined with no separator, e.g. province P, city C and
        // address A render as PCA.
        helper.end.setText(list.get(position).getDestinationProvince()
                + list.get(position).getDestinationCity()
                + list.get(position).getDestinationAddress());//结束地点
        helper.name.setText(list.get(position).getPublishName());//姓名
        helper.start.setText(list.get(position).getStartingProvince()
                + list.get(position).getStartingCity()
                + list.get(position).getStartingAddress());//起始地点
        helper.task_style.setText(list.get(position).getDescription());//任务描述
        helper.tasktime_style.setText(list.get(position).getStartTime());//任务时间

        // Listeners are set on every bind, not only on inflation, so a recycled row's clicks refer
        // to the position it now shows.
        helper.llt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(context, MeOthersDetail.class);
                // The detail screen receives the accepting party's id under xbeanOut and the
                // marker publish under the key 1.
                intent.putExtra("xbeanOut", list.get(position).getAcceptID());
                intent.putExtra("1", "publish");
                context.startActivity(intent);
            }
        });

        helper.mBt2.setOnClickListener(new View.OnClickListener() {//点击删除按钮

            @Override
            public void onClick(View v) {
                // onHttpSubmit removes the row only when the server reports status "0".
                RequestParams params = new RequestParams();
                // The server identifies the task to delete by the item's ID.
                params.addBodyParameter("id", list.get(position).getID());
                // The item itself is passed, so the row is later removed by object and not by a
                // position that may have shifted before the reply arrives.
                onHttpSubmit(HttpUrl.getInstance().getDeleteTaskUrl(), params, list.get(position));
            }
        });

        helper.mBt1.setOnClickListener(new View.OnClickListener() {//点击取消订单按钮
            @Override
            public void onClick(View v) {
                // Cancelling sends nothing to the server here; the dialog only says that customer
                // service must be contacted.
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("取消该订单需要联系星桥客服")
                        .setPositiveButton("联系客服",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent();
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, and Android requires the CALL_PHONE
                                        // permission for it.
                                        intent.setAction(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:01000000000"));  //拨打客服电话
                                        context.startActivity(intent);
                                    }

                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    // The negative button does nothing beyond the dialog closing
                                    // itself.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
            }
        });

        // A null or non-numeric status makes Integer.parseInt throw NumberFormatException, so
        // getView fails for that row.
        status = Integer.parseInt(list.get(position).getStatus());

        // Both buttons are hidden first so a recycled row does not keep a button that does not
        // fit its current status; -1 and 1 offer delete, 0 and 2 offer cancel.
        helper.mBt1.setVisibility(View.GONE);
        helper.mBt2.setVisibility(View.GONE);
        // The labels are: -1 cancelled, 0 processing, 1 expired, 2 waiting for the other party, 3
        // completed, 4 paid, 5 rated. Values outside -1 to 5 set no label and leave both buttons
        // hidden.
        switch (status) {
            case -1:
                helper.taskstyle.setText("订单已取消");
                helper.mBt2.setVisibility(View.VISIBLE);
                break;
            case 0:
                helper.taskstyle.setText("订单处理中...");
                helper.mBt1.setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.taskstyle.setText("订单已失效");
                helper.mBt2.setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.taskstyle.setText("等待完成任务,请联系对方");
                helper.mBt1.setVisibility(View.VISIBLE);
                break;
            case 3:
                helper.taskstyle.setText("订单已完成");
                break;
            case 4:
                helper.taskstyle.setText("订单已支付");
                break;
            case 5:
                helper.taskstyle.setText("订单已评价");
                break;
        }


        return view;
    }

    /**
     * Posts the parameters with the token added and reports the server's message through
     * T.showShort. On success it removes item from the shared list and calls notifyDataSetChanged
     * so the ListView redraws without it.
     */
    private void onHttpSubmit(String url, RequestParams params, final PublishBean item) {
        params.addBodyParameter("token", Contacts.token);
        params.addHeader("X-Requested-With", "XMLHttpRequest");
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        T.showShort(context, "请求失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        // A null parse result is treated as a failed request, and the row stays in
                        // the list.
                        HttpBean bean = GsonUtil.setJsonToBean(result.result, HttpBean.class);
                        if (bean == null) {
                            T.showShort(context, "请求失败");
                            return;
                        }
                        T.showShort(context, bean.getMsg());
                        // Success is judged by getStatus here. A reply with status "0" removes the
                        // item, so a list of 5 redraws as 4 rows; any other status leaves the list
                        // as it is.
                        if (bean.getStatus().equals("0")) {
                            list.remove(item);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Holds a row's views so they are looked up once per inflated view; mBt1 is the cancel-order
     * button and mBt2 the delete button.
     */
    class Helper {
        private ImageView mytaskimage;
        private TextView mPrice, data, end, start, name, task_style, tasktime_style, taskstyle;
        private LinearLayout llt;
        private Button mBt1, mBt2;
    }
}
