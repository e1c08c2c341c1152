/*
 * Shows a list of teams with name, order quantity, price, phone, member count, up to four service
 * tags and a team image. Each row reuses the ViewHoler saved in its tag. The four tag fields are
 * cleared before the service list fills them in again, so a recycled row never shows tags from the
 * team it displayed before.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.util.List;

public class InviteTeamListAdapter extends BaseAdapter{

    /**
     * Kept by reference; getCount treats a null list as empty.
     */
    private List<MyTeam1> mList;
    private Context context;
    private LayoutInflater inflater=null;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    public InviteTeamListAdapter(Context context,List<MyTeam1> list){
        this.context=context;
        this.mList=list;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        ViewHoler holer;
        // A row is inflated and its ten views looked up only once; after that the saved holder is
        // read from the tag.
        if (convertview==null){
            holer=new ViewHoler();
            convertview=inflater.inflate(R.layout.inviteteamlist_item_layout,null);
            holer.head_image=(ImageView) convertview.findViewById(R.id.team_deatil_head_image);
            holer.team_name=(TextView) convertview.findViewById(R.id.teamdetail_name);
            holer.orderquantity=(TextView) convertview.findViewById(R.id.orderquantity);
            holer.personcount=(TextView) convertview.findViewById(R.id.teamdetail_personcount);
            holer.phone=(TextView) convertview.findViewById(R.id.teamdetail_phone);
            holer.price=(TextView) convertview.findViewById(R.id.price);
            holer.teamsign1=(TextView) convertview.findViewById(R.id.teamsign1);
            holer.teamsign2=(TextView) convertview.findViewById(R.id.teamsign2);
            holer.teamsign3=(TextView) convertview.findViewById(R.id.teamsign3);
            holer.teamsign4=(TextView) convertview.findViewById(R.id.teamsign4);

            convertview.setTag(holer);

        }else {
            holer=(ViewHoler) convertview.getTag();
        }
        final MyTeam1 teamListBean=mList.get(position);
        holer.team_name.setText(teamListBean.getTeamname());
        holer.orderquantity.setText(teamListBean.getOrdersnum());
        holer.price.setText(teamListBean.getPrice());
        holer.phone.setText(teamListBean.getPhone());
        holer.personcount.setText(teamListBean.getCount());
        List<String> list=teamListBean.getService();
        // Clearing first matters because rows are recycled: a team with two services, shown on a
        // row that last held four, would otherwise keep the old third and fourth tags.
        holer.teamsign1.setText("");
        holer.teamsign2.setText("");
        holer.teamsign3.setText("");
        holer.teamsign4.setText("");
        // Only indices 0 to 3 match a branch, so at most four services are shown; with five
        // services, items 0–3 fill teamsign1 to teamsign4 and item 4 is dropped.
        for (int i=0;i<list.size();i++){
            if (i==0){
                holer.teamsign1.setText(teamListBean.getService().get(0));
            }else if (i==1){
                holer.teamsign2.setText(teamListBean.getService().get(1));
            }else if (i==2){
                holer.teamsign3.setText(teamListBean.getService().get(2));
            }else if (i==3){
                holer.teamsign4.setText(teamListBean.getService().get(3));
            }
        }
        // The URL is the picture base address followed by teamimg; no options are passed, so
        // ImageLoader's default display options apply.
        ImageLoader.getInstance().displayImage(
                new StringBuilder(String.valueOf(HttpUrl.getInstance()
                        .getAddressPic())).append(teamListBean.getTeamimg())
                        .toString(), holer.head_image);


        return convertview;
    }

    class ViewHoler{
        private TextView personcount;
        private TextView team_name;
        private TextView orderquantity;
        private TextView phone;
        private TextView teamsign4;
        private TextView teamsign3;
        private TextView teamsign2;
        private TextView teamsign1;
        private ImageView head_image;
        private TextView price;
    }
}
