/*
 * Binds a list of nearby guards to rows that offer an invitation into the current team, and sends
 * that invitation to the server. getView fills each row from its NearbyGuard1 item: a masked name,
 * the invite state, sex and age, guard level, phone and a head image. Tapping the invite label
 * calls toInvite, which posts the team, member and leader ids. On a status of "0" it marks the
 * item invited and calls notifyDataSetChanged, so the row is redrawn grey and disabled. The
 * holder, bean1 and mName fields are overwritten on each bind or response.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.garvovik.solvorix.MyTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

public class TeamInviteAdapter extends BaseAdapter {
    private Context context;

    private List<NearbyGuard1> body_list;
    protected RequestParams params;
    protected Bean bean1;
    /**
     * Images are cached in memory and on disk so scrolled-back rows do not download again, and
     * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new Displayer(0))
            .build();
    private View view1;
    private String checkId;
    private ViewHolder holder;

    private String mName;
    /**
     * A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
     */
    public TeamInviteAdapter(Context context, List<NearbyGuard1> body_list) {
        this.body_list = body_list;
        this.context = context;
        if(this.body_list==null){
            this.body_list = new ArrayList<NearbyGuard1>();
        }

    }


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
        // The row position doubles as the id, so ids move whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A fresh holder is made on every call but is discarded for recycled rows in favour of the
        // tagged one. The shared field therefore points at whichever row was bound last.
        holder = new ViewHolder();

        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // lookups stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.team_invite, null);
            holder.nearbodyguard_image = (ImageView) convertView.findViewById(R.id.nearbodyguard_image);
            holder.nearbodyguard_details = (TextView) convertView.findViewById(R.id.nearbodyguard_details);
            holder.nearbodyguard_level = (TextView) convertView.findViewById(R.id.nearbodyguard_level);
            holder.nearbodyguard_name = (TextView) convertView.findViewById(R.id.nearbodyguard_name);
            holder.nearbodyguard_info= (TextView) convertView.findViewById(R.id.nearbodyguard_info);
            holder.llTeaminvite = (LinearLayout)convertView.findViewById(R.id.ll_teaminvite);
            holder.phone = (TextView)convertView.findViewById(R.id.phone);
            holder.gender = (TextView)convertView.findViewById(R.id.gender);
            convertView.setTag(holder);
            view1=convertView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mName=body_list.get(position).getTruename();
        // Only the first character is kept, so a name "Abc" shows as "A**". An empty or null name
        // shows "***" instead.
        if (mName!=null&&!mName.equals("")){
            holder.nearbodyguard_name.setText(String.valueOf(mName.substring(0,1)+"**"));
        }else{
            holder.nearbodyguard_name.setText("***");
        }

        // Both branches set the text, background and enabled state, because a recycled row still
        // carries the previous item's settings. Invited rows turn grey (200,200,200) and cannot be
        // clicked, and others are white and clickable.
        if (body_list.get(position).getInvite().equals("已被邀请")){
            holder.nearbodyguard_details.setText(body_list.get(position).getInvite());
            holder.llTeaminvite.setBackgroundColor(Color.rgb(200,200,200));
            holder.nearbodyguard_details.setEnabled(false);
        }else{
            holder.nearbodyguard_details.setText("邀请入团");
            holder.llTeaminvite.setBackgroundColor(Color.rgb(255, 255, 255));
            holder.nearbodyguard_details.setEnabled(true);
        }

        // Sex and age are joined by plain string concatenation with no separator.
        holder.nearbodyguard_info.setText(body_list.get(position).getSex()+body_list.get(position).getAge());
        holder.nearbodyguard_level.setText(body_list.get(position).getGuard());
        holder.phone.setText(body_list.get(position).getPhone());

        // A new listener replaces the old one on each bind. It captures the final position, so a
        // recycled row invites its current item.
        holder.nearbodyguard_details.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 toInvite(body_list.get(position).getMemberid(),holder.llTeaminvite,position);
             }

        });
        //设置图片
        if (body_list.get(position).getHead() != null && !body_list.get(position).getHead().equals("")) {
            // The full image URL is the server's picture base address followed by the item's head
            // path.
            ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+body_list.get(position).getHead(), holder.nearbodyguard_image, options);
        } else {
            holder.nearbodyguard_image.setImageResource(R.drawable.my_image);
        }

        return convertView;


    }

    /**
     * Sends the invite as a form POST with a 5000 ms timeout. The token and leader id come from
     * the static Contacts login state, and the team id from MyTeamActivity. These must be set
     * before any row is tapped.
     */
    protected void toInvite(String id,final LinearLayout view,final int position) {
        HttpUtils http=new HttpUtils(5000);
        RequestParams param=new RequestParams();
        param.addBodyParameter("token", Contacts.token);
        param.addBodyParameter("teamid", MyTeamActivity.teamId);
        param.addBodyParameter("memberid",id);
        param.addBodyParameter("leaderid", Contacts.loginBean.getId());
        L.cavs("邀请入团："+id+"id"+MyTeamActivity.teamId+"leaderid"+Contacts.loginBean.getId());
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getInviteTeam22(), param, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                L.i(msg);
                // A failed request only shows a short toast. The item keeps its current invite
                // state, so the user can tap again.
                T.showShort(context, "请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                bean1 = GsonUtil.setJsonToBean(info.result, Bean.class);
                // Only status "0" counts as success. The item's invite text is then set to the
                // invited label, so the next getView shows it grey and disabled. The server's
                // message is toasted in every case.
                if (bean1.getStatus().equals("0")){
                    body_list.get(position).setInvite("已被邀请");
                    notifyDataSetChanged();
                }
                T.showShort(context, bean1.getMsg());
            }
        });
    }

    /**
     * Holds the child views of one inflated row, so getView does not repeat findViewById each time
     * a row is rebound.
     */
    class  ViewHolder{
        private ImageView nearbodyguard_image;
        public   TextView nearbodyguard_level;
        public   TextView nearbodyguard_details;
        public   TextView nearbodyguard_price;
        public   TextView nearbodyguard_distance;
        public   TextView nearbodyguard_name;
        public   TextView nearbodyguard_info;
        public   TextView nearbodyguard_skill_sure;
        public   TextView nearbodyguard_height1;
        public TextView phone;
        public TextView gender;
        public LinearLayout llTeaminvite;


    }


}
