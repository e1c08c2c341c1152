/*
 * Binds a list of nearby guards (NearbyGuard1) to rows of the nearby_guard2 layout. Each row shows
 * a masked name, sex and age, height, guard level, hourly price, distance and avatar. The details
 * link opens MyResumeActivity and the hire button opens OrdeRemployActivity, and both pass the
 * guard's id string under the "xbean" extra. Rows are recycled through a ViewHolder stored as the
 * view tag, and the holder of the row being bound is also kept in a field. onCheck20 is a separate
 * POST to the accept-task address that opens OrdeRemployActivity when it succeeds.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.OrdeRemployActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 找任务adapter
 */
public class FindTaskAdapter extends BaseAdapter {

    /**
     * Holds the holder of the row currently being bound. getView reassigns it on every call, so it
     * only means something during that call.
     */
    private ViewHolder holder;
    private Context context;
    private String mName;
    /**
     * Request parameters field, which no shown method reads; onCheck20 builds its own
     * RequestParams.
     */
    protected RequestParams params;

    public FindTaskAdapter(Context context, List<NearbyGuard1> body_list) {
        super();
        this.body_list = body_list;
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.body_list == null) {
            this.body_list = new ArrayList<NearbyGuard1>();
        }
    }

    /**
     * Rounded, cached RGB_565 image options. The avatar load in getView does not pass them.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();
    private List<NearbyGuard1> body_list;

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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh ViewHolder is made on each call. For a recycled row it is replaced at once by
        // the holder stored in the tag, so it is only kept when a new row is inflated.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_guard2, null);
            holder.nearbodyguard_image = (ImageView) convertView.findViewById(R.id.nearbodyguard_image);
            holder.mTvSchool = (TextView) convertView.findViewById(R.id.school_company);
            holder.nearbodyguard_details = (TextView) convertView.findViewById(R.id.nearbodyguard_details);
            holder.nearbodyguard_height1 = (TextView) convertView.findViewById(R.id.nearbodyguard_height1);
            holder.nearbodyguard_info = (TextView) convertView.findViewById(R.id.nearbodyguard_info);
            holder.nearbodyguard_level = (TextView) convertView.findViewById(R.id.nearbodyguard_level);
            holder.nearbodyguard_name = (TextView) convertView.findViewById(R.id.nearbodyguard_name);

            holder.nearbodyguard_price = (TextView) convertView.findViewById(R.id.nearbodyguard_price);
            holder.nearbodyguard_skill_sure = (TextView) convertView.findViewById(R.id.nearbodyguard_skill_sure);
            holder.nearbodyguard_yuyue = (TextView) convertView.findViewById(R.id.hire_guard);
            holder.nearbodyguard_distance = (TextView) convertView.findViewById(R.id.nearbodyguard_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mName is also a field and is overwritten for each row. A non-empty name keeps its first
        // character, so "Li Na" gives "L**"; a null or empty name shows "***".
        mName =  body_list.get(position).getTruename();
        if (mName!= null && !mName.equals("")){
            Log.e("jiage====",mName);
            holder.nearbodyguard_name.setText(mName.substring(0,1)+"**");

        }else {
            holder.nearbodyguard_name.setText("***");
        }
        // Sex and age are joined with no separator, so "男" and "25" give "男25".
        holder.nearbodyguard_info.setText(body_list.get(position).getSex()
                + body_list.get(position).getAge());

        holder.nearbodyguard_height1.setText("身高：" + body_list.get(position).getHeight() + "cm");

        holder.nearbodyguard_level.setText("护卫等级："+body_list.get(position).getGuard());

        holder.nearbodyguard_price.setText("价格:1小时" + body_list.get(position).getPrice()+ "元");

        // The distance string is parsed as a double, and a null or non-numeric value throws here.
        // The cast truncates toward zero, so "-1" and "-1.9" both become -1 and show as unknown.
        // "350.7" becomes 350 for the check, but the original "350.7" is the text displayed.
        double d=Double.valueOf(body_list.get(position).getDistance());
        int i=(int)d;
        if (i==-1){
            holder.nearbodyguard_distance.setText("距您：未知m");
        }else {
            holder.nearbodyguard_distance.setText("距您：" + body_list.get(position).getDistance() + "m");
        }


        // Each listener captures this call's position and is replaced whenever the row is rebound.
        holder.nearbodyguard_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyResumeActivity.class);
                intent.putExtra("xbean", body_list.get(position).getId());
                context.startActivity(intent);
            }
        });
        holder.nearbodyguard_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setClass(context, OrdeRemployActivity.class);


                intent.putExtra("xbean", body_list.get(position).getId());
                context.startActivity(intent);



            }
        });
        // A null or empty headimg falls back to the default picture. This image load passes no
        // DisplayImageOptions, so the options field is not applied.
        if (body_list.get(position).getHeadimg() != null && !body_list.get(position).getHeadimg().equals("")) {
            ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + body_list.get(position).getHeadimg(), holder.nearbodyguard_image);
        } else {
            holder.nearbodyguard_image.setImageResource(R.drawable.my_image);
        }

        return convertView;
    }

    private String checkId;

    /**
     * Posts the AcceptID form field with an X-Requested-With: XMLHttpRequest header to the
     * accept-task address, behind a progress dialog the user cannot cancel. On any successful HTTP
     * response it opens OrdeRemployActivity with an empty bundle, without reading the body. On
     * failure it dismisses the dialog and shows a short toast.
     */
    protected void onCheck20() {

        HttpUtils http = new HttpUtils(5000);
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        RequestParams param = new RequestParams();
        param.addBodyParameter("AcceptID", checkId);
        param.addHeader("X-Requested-With", "XMLHttpRequest");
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

                Intent intent = new Intent();
                intent.setClass(context, OrdeRemployActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    class ViewHolder {
        private ImageView nearbodyguard_image;
        public TextView nearbodyguard_info;
        public TextView nearbodyguard_name;
        public TextView nearbodyguard_level;
        public TextView nearbodyguard_height1;
        public TextView mTvSchool;
        public TextView nearbodyguard_skill_sure;
        public TextView nearbodyguard_price;
        public TextView nearbodyguard_details;
        public TextView nearbodyguard_yuyue;
        public TextView nearbodyguard_distance;
    }
}
