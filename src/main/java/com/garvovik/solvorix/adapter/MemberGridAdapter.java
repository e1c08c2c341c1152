/*
 * Fills a grid of team members, with each cell showing an avatar and the member's true name. A
 * cell with no head shows the add_member drawable. Each cell has a link that opens
 * MyResumeActivity for that member.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.L;

import java.util.List;

public class MemberGridAdapter extends BaseAdapter {
    private Context context;
    private List<NearbyGuard1> list;
    private HttpUtils http;
    private ProgressDialog dialog;
    /**
     * Images are cached in memory and on disk and decoded as RGB_565 to halve bitmap memory
     * compared with ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Creates an HttpUtils with a 10000 ms timeout and a progress dialog showing "Loading" that
     * the user cannot cancel.
     */
    public MemberGridAdapter(Context context, List<NearbyGuard1> list) {
        this.context = context;
        this.list = list;
        http = new HttpUtils(10000);
        dialog = new ProgressDialog(this.context);
        dialog.setCancelable(false);
        dialog.setMessage("Loading");
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A Helper is built only for a newly inflated cell; a recycled cell reuses the one in its tag,
     * and its avatar, name and click listener are all set again for the current position.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        Helper h = null;
        if (view == null) {
            h = new Helper();
            view = LayoutInflater.from(context).inflate(R.layout.grid_layout,
                    null);
            h.ivHead = (ImageView) view.findViewById(R.id.imageView1);
            h.tvName = (TextView) view.findViewById(R.id.textView1);
            h.chakanjianli= (TextView) view.findViewById(R.id.jianli);
            view.setTag(h);
        } else {
            h = (Helper) view.getTag();
        }
        // A null or empty head shows add_member; otherwise the head path is appended to the
        // picture base address.
        if(list.get(position).getHead() == null || list.get(position).getHead().equals("")){
            h.ivHead.setImageResource(R.drawable.add_member);
        }else{
            ImageLoader.getInstance().displayImage(
                    new StringBuilder(
                            String.valueOf(HttpUrl.getInstance().getAddressPic()))
                            .append(list.get(position).getHead()).toString(), h.ivHead,
                    options);
        }
        h.tvName.setText(list.get(position).getTruename());
        // The listener captures position and reads the member from the list only when the link is
        // clicked.
        h.chakanjianli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The resume screen receives the member's id under the key "xbean" together with
                // the flag "0".
                String flag="0";
                String memberid=list.get(position).getMemberid();
                L.cavs("点击的位置："+memberid);
                Intent intent=new Intent(context,MyResumeActivity.class);
                intent.putExtra("xbean",memberid);
                intent.putExtra("flag",flag);
                context.startActivity(intent);
            }
        });

        return view;
    }

    class Helper {

        private TextView name;
        private TextView data;
        public TextView tvName;
        public ImageView ivHead;
        private ImageView mytaskimage;
        private TextView chakanjianli;
        private TextView start;
        private TextView end;
        private Button cancletask_btn;
        private TextView task_style;
        private TextView tasktime_style;
        private TextView mReservePay;
        private TextView mReserveTake;
        private Button taskstyle;
    }

}
