/*
 * Binds a list of nearby tasks (NearbyGuardT) to rows of the findbodyguard_neartask_item layout
 * and lets the user grab one. getView fills each row from the item at its position, masks the
 * publisher's name and turns the task's minutes into hours and minutes. The grab button calls
 * onAcceptTask, which posts the order id with the static login token and user id. On status "0" it
 * removes the row from the list and refreshes the list. Tapping the avatar opens
 * TaskDetailActivity for the publisher. The constructor keeps the caller's list object, so
 * removals made here also change that list.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TaskDetailActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
import com.garvovik.solvorix.bean.NearbyGuardT;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢任务adapter
 */
public class FindBodyguardAdapter extends BaseAdapter {

    /**
     * Backing list, never null after construction; onAcceptTask removes entries from it, so the
     * positions of later rows shift after a successful grab.
     */
    private List<NearbyGuardT> list;
    private Context context;

    public FindBodyguardAdapter(Context context, List<NearbyGuardT> list) {
        this.context = context;
        this.list = list;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.list == null) {
            this.list = new ArrayList<NearbyGuardT>();
        }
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
        // The row id is just the position, so ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Helper helper;
        // View recycling: a new row is inflated and its child views are cached in a Helper stored
        // as the tag, while a recycled row reuses that Helper. Every field below must therefore be
        // set on each call, or the row keeps the previous item's values.
        if (convertView == null) {
            helper = new Helper();
            convertView = LayoutInflater.from(context).inflate(R.layout.findbodyguard_neartask_item, null);
            helper.date = (TextView) convertView.findViewById(R.id.neartask_data_tv);
            helper.grab_btn = (TextView) convertView.findViewById(R.id.neartask_grab_btn);
            helper.hosterimage = (ImageView) convertView.findViewById(R.id.neartask_hosterimage);
            helper.hostername = (TextView) convertView.findViewById(R.id.neartask_hostername);
            helper.level = (TextView) convertView.findViewById(R.id.neartask_level_tv);


            helper.money = (TextView) convertView.findViewById(R.id.neartask_money_tv);
            helper.task = (TextView) convertView.findViewById(R.id.neartask_task_tv);
            helper.time = (TextView) convertView.findViewById(R.id.neartask_time_tv);
            helper.distance = (TextView) convertView.findViewById(R.id.textView2);
            helper.startposition = (TextView) convertView.findViewById(R.id.textView4);
            helper.endposition = (TextView) convertView.findViewById(R.id.textView6);
            convertView.setTag(helper);
        } else {
            helper = (Helper) convertView.getTag();
        }

        // Only a null head uses the default picture. Any other value, including an empty string,
        // is appended to the picture base address and loaded with the rounded, cached options.
        if (list.get(position).getHead() != null) {
            ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + list.get(position).getHead(), helper.hosterimage, options);


        } else {
            helper.hosterimage.setImageResource(R.drawable.my_image);

        }
        // The distance is shown as received, followed by the metre unit.
        helper.distance.setText(list.get(position).getDistance() + "米");//距离
        helper.startposition.setText(list.get(position).getGoplace());//出发地点
        helper.endposition.setText(list.get(position).getDestination());//目的地
        helper.date.setText(list.get(position).getAppointmenttime());
        // getTruename must not be null, because length() is called on it. Names longer than two
        // characters keep only their first character, so "Zhang" gives "Z**", while names of one
        // or two characters show only "**".
        if(list.get(position).getTruename().length()>2){
            helper.hostername.setText(list.get(position).getTruename().subSequence(0,1) + "**");
        }else{
            helper.hostername.setText("**");
        }
        helper.task.setText("任务：" + list.get(position).getTaskname());
        Log.i("cavs", "FindBodyGuardAdapter.java用时"+list.get(position).getTasktime() );
        // tasktime holds a count of minutes as a string. A non-numeric value makes parseInt throw
        // NumberFormatException while the row is bound.
        int takeMinutes = Integer.parseInt(list.get(position).getTasktime());
        // Sixty minutes or more are split into hours and the remaining minutes, so 135 gives 2
        // hours 15 minutes and 60 gives 1 hour 0 minutes. Fifty-nine or less prints the raw string
        // with the minute unit.
        if(takeMinutes>59) {
            int takeHours = takeMinutes/60;
            takeMinutes = takeMinutes % 60;
            helper.time.setText("周期："+takeHours+"小时"+takeMinutes+"分钟");
        }else {
            helper.time.setText("周期："+list.get(position).getTasktime() + "分钟");
        }

        helper.money.setText("赏金：" + list.get(position).getAmount() + "元");
        // A null or empty guard level is shown as unrestricted.
        if(TextUtils.isEmpty(list.get(position).getGuard()))
            helper.level.setText("保镖等级：不限");
        else
            helper.level.setText("保镖等级：" + list.get(position).getGuard());

        // The listener captures this call's position and is replaced each time the row is rebound.
        helper.grab_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAcceptTask(list.get(position).getId(), position);


            }
        });
        helper.hosterimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the publisher's member id and guard level go into the bean handed to
                // TaskDetailActivity under the key "xbean".
                NearBodyguardRowsBean nbr = new NearBodyguardRowsBean();
                nbr.setID(list.get(position).getMemberid());
                nbr.setLevelName(list.get(position).getGuard());
                Intent intent = new Intent();
                intent.setClass(context, TaskDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("xbean", nbr);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    class Helper {
        private ImageView hosterimage;
        private TextView hostername;
        private TextView task;
        private TextView date;
        private TextView level;
        private TextView distance;//距离
        private TextView startposition;//出发地
        private TextView endposition;//目的地

        private TextView time;
        private TextView money;

        private TextView grab_btn;
    }

    /**
     * Image options shared by all rows: memory and disk caching, RGB_565 bitmaps to use less
     * memory than ARGB_8888, and corners rounded with a radius of 10 pixels.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();

    /**
     * 接受任务
     *
     * @param orderid
     * @param position
     */
    private void onAcceptTask(String orderid, final int position) {
        // The HttpUtils client gets a 5000 ms timeout.
        HttpUtils http = new HttpUtils(5000);
        final ProgressDialog dialog = new ProgressDialog(context);
        // The dialog cannot be cancelled by the user. Both callbacks dismiss it, so it blocks
        // further taps until the request ends.
        dialog.setCancelable(false);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", Contacts.token);
        param.addBodyParameter("orderid", orderid);
        // Contacts.loginBean must be set before a grab, because its id is read here and in the log
        // line below.
        param.addBodyParameter("receiveid", Contacts.loginBean.getId());
        final String order = orderid;
        L.cavs("orderid"+orderid+"receiveid"+Contacts.loginBean.getId());
        dialog.show();
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAcceptTask(), param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                L.i(s);
                T.showShort(context, "请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.cavs(responseInfo.result);
                dialog.dismiss();
                // The response is parsed into a Bean, and its status must be non-null for equals
                // to run. Only "0" counts as accepted.
                Bean bean = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
                if (bean.getStatus().equals("0")) {
                    // Removes the item at the position captured when the row was bound.
                    // notifyDataSetChanged then rebinds the remaining rows, so their listeners
                    // capture the new positions.
                    list.remove(position);
                    notifyDataSetChanged();


                    // Sets the AMap nearby-search user id to "T_" plus the order id, so order 123
                    // gives "T_123". It then asks for the info stored under that id to be cleared
                    // asynchronously and releases the NearbySearch instance.
                    NearbySearch.getInstance(context).setUserID("T_"+order);
                    L.cavs("T“"+order);
                    NearbySearch.getInstance(context).clearUserInfoAsyn();
                    NearbySearch.destroy();

                }
                // The server message is shown whether the status was accepted or not.
                T.showShort(context, bean.getMsg());
            }
        });
    }

}
