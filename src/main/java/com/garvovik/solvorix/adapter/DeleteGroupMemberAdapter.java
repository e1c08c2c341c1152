/*
 * Shows a team's members as rows with a masked name, sex and age, grade, phone and avatar, each
 * with a button that removes the member from the team. Pressing the button posts the team and
 * member IDs with the stored token. When the server reply has status "0", that member is removed
 * from the shared list and the list is refreshed.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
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
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.bean.MyTeamMemberBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.ImgOptions;
import com.garvovik.solvorix.util.SharepreferenceUtil;

import java.util.List;

public class DeleteGroupMemberAdapter extends BaseAdapter {
    private List<MyTeamMemberBean.DataBean> mlsit;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions options = ImgOptions.getOptions();
    private String mName;

    public DeleteGroupMemberAdapter(Context context, List<MyTeamMemberBean.DataBean> list) {
        this.context = context;
        // The list is kept by reference, so a confirmed removal also shrinks the caller's list.
        this.mlsit = list;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for an index in
        // that case.
        return (mlsit != null ? mlsit.size() : 0);
    }


    public Object getItem(int position) {
        return mlsit.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.team_invite, null);
            holder.age = (TextView) convertView.findViewById(R.id.nearbodyguard_info);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.level = (TextView) convertView.findViewById(R.id.nearbodyguard_level);
            holder.deteal = (TextView) convertView.findViewById(R.id.nearbodyguard_yuyue);
            holder.tvname = (TextView) convertView.findViewById(R.id.nearbodyguard_name);
            holder.ivhead = (ImageView) convertView.findViewById(R.id.nearbodyguard_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row's bean is captured here so the click callback removes this exact object, even if
        // other removals have shifted positions by the time the reply arrives.
        MyTeamMemberBean.DataBean model = mlsit.get(position);

        mName = mlsit.get(position).getTruename();
        // Only the first character is kept: "Ab" shows as "A**", and a null or empty name shows as
        // "***".
        if (mName != null && !mName.equals("")) {
            holder.tvname.setText(mName.substring(0, 1)
                    + "**");
        } else {
            holder.tvname.setText("***");
        }
        // Sex and age are joined with no separator, so values "1" and "25" display as "125".
        holder.age.setText(String.valueOf(mlsit.get(position).getSex()) + mlsit.get(position).getAge());

        holder.level.setText(mlsit.get(position).getAuth_grade());
        holder.phone.setText(mlsit.get(position).getPhone());
        //设置头像
        ImageLoader.getInstance().displayImage(
                HttpUrl.getInstance().getAddressPic()
                        + mlsit.get(position).getHead(), holder.ivhead, options);
        holder.deteal.setText("移除成员");
        holder.deteal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds its own HttpUtils. The token is read from shared preferences,
                // and groupid is always sent as "0".
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("token", SharepreferenceUtil.getString(context, "token"));
                params.addBodyParameter("teamid", mlsit.get(position).getTeamid());
                params.addBodyParameter("groupid", "0");
                params.addBodyParameter("memberid", mlsit.get(position).getMemberid());
                httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDeleGroupMemberUrl(), params,
                        new RequestCallBack<String>() {
                            // A removal the server confirms takes the member's row out of the list.
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                Log.e("删除队员0", responseInfo.result);
                                HttpBean bean = GsonUtil.setJsonToBean(responseInfo.result, HttpBean.class);
                                // The null check covers a reply that cannot be parsed. Any status
                                // other than "0", and any network failure (onFailure is empty),
                                // leaves the row in place with no message.
                                if (bean != null && "0".equals(bean.getStatus())) {
                                    mlsit.remove(model);
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {

                            }
                        });
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView ivhead;
        private TextView tvname, phone, age, level;
        private TextView  deteal;
    }
}
