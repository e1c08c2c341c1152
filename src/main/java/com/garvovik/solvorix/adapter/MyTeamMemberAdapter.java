/*
 * Shows team members as rows of image_item, each with a text view and a head image loaded from the
 * server address plus the member's head path. Tapping the image opens BlowUpActivity with the same
 * full image URL. Tapping the text opens MyResumeActivity for that member, with flag "0". getView
 * reuses the ViewHolder kept in the view tag.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.BlowUpActivity;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.MyTeamMemberBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.ImgOptions;
import com.garvovik.solvorix.util.L;

import java.util.List;

/**
 * 类名   MyTeamMemberAdapter
 */

public class MyTeamMemberAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * May be null; getCount then reports 0, so the list asks for no rows.
     */
    private List<MyTeamMemberBean.DataBean> mlsit;

    public MyTeamMemberAdapter(Context context, List<MyTeamMemberBean.DataBean> mlsit) {
        this.context = context;
        this.mlsit = mlsit;
        this.inflater = LayoutInflater.from(context);
        // Display options come from ImgOptions once and are shared by every row's image load.
        options = ImgOptions.getOptions();
    }



    @Override
    public int getCount() {
        return mlsit != null ? mlsit.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mlsit.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.image_item,null);
            holder.iv = (ImageView) convertView.findViewById(R.id.imageview);
            holder.tv = (TextView) convertView.findViewById(R.id.teaminfo_jianli);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // dataBean is final so the image click handler can capture the member bound to this row.
        final MyTeamMemberBean.DataBean dataBean = mlsit.get(position);
        // The URL is HttpUrl's address with the head path appended directly; no slash is inserted,
        // so one of the two must supply it.
        ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddress() + dataBean.getHead(),holder.iv,options);
        // Listeners are set on each bind so a recycled row opens the member it now shows.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,BlowUpActivity.class);
                intent.putExtra("address",HttpUrl.getInstance().getAddress()+ dataBean.getHead());
                context.startActivity(intent);
           }
        });
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the list again at click time, so it uses whatever member sits at this
                // position when the text is tapped.
                String xbean = mlsit.get(position).getMemberid();
                L.cavs("点击的位置："+xbean);
                String flag = "0";
                // The resume screen gets the member id under xbean and the flag "0".
                Intent intent = new Intent(context, MyResumeActivity.class);
                intent.putExtra("xbean", xbean);
                intent.putExtra("flag", flag);
                context.startActivity(intent);
            }
        });
        return convertView;
    }




    class ViewHolder{
        private ImageView iv;
        private TextView tv;
    }
}
