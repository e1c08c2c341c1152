/*
 * Lists the members of a task team (TaskmemberBean entries) in rows of the fire_adapter layout.
 * Each row shows the member's full name, sex and age, grade name, phone number and avatar. The
 * details view on a row opens FireReasonActivity with the member, team and order identifiers and
 * then finishes the hosting activity. The context given to the constructor must therefore be an
 * Activity. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garvovik.solvorix.FireReasonActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.EmployOrderDetailBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务成员列表adapter，可进入解雇原因页面
 */
public class FireAdapter extends BaseAdapter {
    protected Bean bean1;
    private String checkId;
    private ViewHolder holder;
    private Context context;
    protected RequestParams params;
    private View view1;

    public FireAdapter(Context context, List<EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean>body_list) {
        super();
        this.body_list = body_list;
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.body_list == null) {
            this.body_list = new ArrayList<EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean>();
        }
    }

    /**
     * Avatar options: memory and disk caching, RGB_565 bitmaps and corners rounded with a radius
     * of 10 pixels. getView passes them when it loads a member's head image.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(10))
            .build();
    private List<EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean> body_list;
    private String mName;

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
        // the holder stored in the tag, so every field below must be set again to clear the
        // previous member's values.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fire_adapter, null);
            holder.nearbodyguard_image = (ImageView) convertView.findViewById(R.id.nearbodyguard_image);
            holder.nearbodyguard_details = (TextView) convertView.findViewById(R.id.nearbodyguard_details);
            holder.nearbodyguard_level = (TextView) convertView.findViewById(R.id.nearbodyguard_level);
            holder.nearbodyguard_name = (TextView) convertView.findViewById(R.id.nearbodyguard_name);
            holder.nearbodyguard_info = (TextView) convertView.findViewById(R.id.nearbodyguard_info);
            holder.llTeaminvite=(LinearLayout) convertView.findViewById(R.id.ll_teaminvite);
            holder.phone=(TextView)convertView.findViewById(R.id.phone);
            holder.gender=(TextView)convertView.findViewById(R.id.gender);
            convertView.setTag(holder);
            view1=convertView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mName is a field that is overwritten for every row. A non-empty name is shown in full; a
        // null or empty name shows "***".
        mName =  body_list.get(position).getTruename();
        if (mName!= null && !mName.equals("")){
            holder.nearbodyguard_name.setText(mName);
        }else {
            holder.nearbodyguard_name.setText("***");
        }
        // Sex and age are joined with no separator, so "女" and "30" give "女30".
        holder.nearbodyguard_info.setText(body_list.get(position).getSex()
                + body_list.get(position).getAge());
        holder.nearbodyguard_level.setText(body_list.get(position).getGradename());
        holder.phone.setText(body_list.get(position).getPhone());
        // The listener captures this call's position. It passes the member id as "id", the team id
        // as "teamId" and the task order as "ordersn".
        holder.nearbodyguard_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, FireReasonActivity.class);
                it.putExtra("id", body_list.get(position).getMemberid());
                it.putExtra("teamId", body_list.get(position).getTeamid());
                it.putExtra("ordersn", body_list.get(position).getTaskorder());
                // The host activity is finished right after the start, so going back does not
                // return to this list. The cast throws ClassCastException if the adapter was built
                // with a context that is not an Activity.
                context.startActivity(it);
                ((Activity) context).finish();
            }
        });
        // A null or empty head string uses the default picture.
        if (body_list.get(position).getHead() != null && !body_list.get(position).getHead().equals("")) {
            // The head path is appended to the picture base address and loaded with the shared
            // rounded, cached options.
            ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + body_list.get(position).getHead(), holder.nearbodyguard_image, options);
        } else {
            holder.nearbodyguard_image.setImageResource(R.drawable.my_image);
        }

        return convertView;
    }




    class ViewHolder {
        private ImageView nearbodyguard_image;
        public TextView gender;
        public TextView nearbodyguard_info;
        public TextView nearbodyguard_name;
        public TextView nearbodyguard_level;
        public TextView nearbodyguard_height1;
        public LinearLayout llTeaminvite;
        public TextView nearbodyguard_skill_sure;
        public TextView nearbodyguard_price;
        public TextView nearbodyguard_details;
        public TextView phone;
        public TextView nearbodyguard_distance;
    }
}
