/*
 * Shows the signed-in user's team. setContent binds the views and starts three independent POST
 * requests, for album photos, members and team details, each sending the stored "token" and "tid"
 * preferences. Each reply callback parses its JSON into a bean, keeps the lists in fields (ablum,
 * service, data2, data) and installs a new adapter. The photo and service grids read those same
 * lists and adapters when an item is tapped or long-pressed: a tap on a photo opens it full size,
 * while a long-press on a photo or a tap on a service opens a delete confirmation. On status "0"
 * the confirmation removes that position and refreshes the grid. The header buttons go back,
 * enlarge the team image, or move to the edit or invite screens.
 */
package com.garvovik.solvorix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.BlowUpActivity;
import com.garvovik.solvorix.EditMyTeamActivity;
import com.garvovik.solvorix.InviteTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.MyTeamMemberAdapter;
import com.garvovik.solvorix.adapter.TeamPhotoAdapter;
import com.garvovik.solvorix.adapter.TextViewAdapter;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.bean.BalanceBean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.bean.MyTeamMemberBean;
import com.garvovik.solvorix.bean.TeamPhotoBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.time.calendar.MyGridView;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.ImgOptions;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.solvorix.view.HorizontalListView;

import java.util.List;

/**
 * 类名:【MyTeaminfoActivity】
 * 功能:【我的团队信息】
 */
public class MyTeaminfoActivity extends BaseActivity implements OnClickListener {
	private ImageView back,teaminfo_teamimage;//返回
	private HorizontalListView listview;
	/**
	 * Parsed team-detail reply; data is its data object and stays null until a detail reply with
	 * data arrives, which onClick checks before enlarging the team image.
	 */
	private MyTeamInfoBean myteam;
	/**
	 * Package price entries from the detail reply, shown in teaminfo_price1 to teaminfo_price3.
	 */
	private List<MyTeamInfoBean.DataBean.GroupBean> group;
	/**
	 * Service list shared with adapter1; the service delete dialog removes entries from it by grid
	 * position.
	 */
	private List<MyTeamInfoBean.DataBean.ServiceBean> service;
	/**
	 * Album list shared with adapter; clicks index into it by grid position, and the photo delete
	 * dialog removes entries from it.
	 */
	private List<Ablum> ablum;
	private MyTeamInfoBean.DataBean data,data3;
	private List<MyTeamMemberBean.DataBean> data2;
	private String teamid;
	private TextView teaminfo_teamname,teaminfo_setuptime,teaminfo_guard,teaminfo_task;
	private TextView teaminfo_price1,zixuan,teaminfo_price2,teaminfo_price3;
	private TextView teaminfo_jianjie,teaminfo_qiyemingcheng;
	private TextView teaminfo_time,teaminfo_address;
	private TextView price1,price2,price3,price4,price5;//拼团的五种价格
	private MyGridView teaminfo_mygridviewserve,teaminfo_gridviewphoto;
	private TeamPhotoBean teambean;
	private TeamPhotoAdapter adapter;
	private TextViewAdapter adapter1;
	private TextView hear_decuct,personcount,duct_people;
	private DisplayImageOptions options;
	private MyTeamMemberAdapter adapter2;
	private TextView edit_myteaminfo,invitenewsecurity;
	private View btSub;
	private MyTeam customBean3;
	/**
	 * 接收数据的方法
	 */
	@Override
	public boolean getIntentValue() {
		// No extras are read; the team is identified by the "tid" preference in every request.
		return true;
	}
	/**
	 * 设置数据的方法
	 */
	@Override
	public void setModel() {
	}
	/**
	 * 控件的显示方法
	 */
	@Override
	public void setContent() {
		setContentView(R.layout.activity_myteaminfo);
		back=(ImageView) findViewById(R.id.teamdeatils_back); 
		teaminfo_teamimage = (ImageView) findViewById(R.id.teaminfo_teamimage);
		// The team image is clickable so it can be opened full size once details have loaded.
		teaminfo_teamimage.setOnClickListener(this);
		teaminfo_teamname = (TextView) findViewById(R.id.teaminfo_teamname);
		hear_decuct = (TextView) findViewById(R.id.hear_deduct);
		duct_people = (TextView) findViewById(R.id.duct_people);
		personcount = (TextView) findViewById(R.id.teaminfo_personcount);
		teaminfo_price1 = (TextView) findViewById(R.id.teaminfo_price1);
		teaminfo_price2 = (TextView) findViewById(R.id.teaminfo_price2);
		teaminfo_price3 = (TextView) findViewById(R.id.teaminfo_price3);
		teaminfo_setuptime = (TextView) findViewById(R.id.teaminfo_setuptime);
		teaminfo_jianjie = (TextView) findViewById(R.id.teaminfo_teamjianjie);
		teaminfo_mygridviewserve = (MyGridView) findViewById(R.id.myteaminfo_mygridviewserve);
        teaminfo_gridviewphoto = (MyGridView) findViewById(R.id.myteaminfo_mygridviewphoto);
        listview = (HorizontalListView) findViewById(R.id.myteaminfo_horizontallistview);
        teaminfo_time = (TextView) findViewById(R.id.teaminfo_time);
        teaminfo_address = (TextView) findViewById(R.id.teamin_address);
        teaminfo_guard = (TextView) findViewById(R.id.teaminfo_guard);
        teaminfo_task = (TextView) findViewById(R.id.teaminfo_task);
        teaminfo_qiyemingcheng = (TextView) findViewById(R.id.teaminfo_qiyemingcheng);
        price1 = (TextView) findViewById(R.id.team_price1);
        price2 = (TextView) findViewById(R.id.team_price2);
        price3 = (TextView) findViewById(R.id.team_price3);
        price4 = (TextView) findViewById(R.id.team_price4);
        price5 = (TextView) findViewById(R.id.team_price5);
        zixuan = (TextView) findViewById(R.id.optional_price);
        edit_myteaminfo = (TextView) findViewById(R.id.edit_myteaminfo);
		invitenewsecurity = (TextView) findViewById(R.id.invitenewsecurity);
		invitenewsecurity.setOnClickListener(this);
        edit_myteaminfo.setOnClickListener(this);
        back.setOnClickListener(this);
        // Options must be set before getDate runs, because its reply passes them to ImageLoader.
        options = ImgOptions.getOptions();
        // The three requests run independently, so their replies can fill the screen in any order.
        getPhoto();
        getTeamMember();
        getDate();
	}
	/**
	 * 控件的点击事件
	 */
	@Override
	public void setupView() {
		// Grid items only exist after the album reply has set the adapter, so ablum is populated
		// whenever this fires.
		teaminfo_gridviewphoto.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MyTeaminfoActivity.this,BlowUpActivity.class);
				// The album image path is appended to the general address, while the team image
				// uses the picture address.
				intent.putExtra("address", HttpUrl.getInstance().getAddress()+ablum.get(position).getImgurl());
				startActivity(intent);
			}
		});
		// A tap on a service asks to delete it, passing the position so the same entry can be
		// removed from service after the server agrees.
		teaminfo_mygridviewserve.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				Log.e("点击","走了吗");
				showDeleteServerDialog(service.get(position).getServiceid(),position);
			}
		});
		teaminfo_gridviewphoto.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// Long-pressing a photo asks to delete it, using the album entry id.
				showDialog(ablum.get(position).getId(),position);

				// Returning true consumes the long press, so the ordinary item click that opens
				// the photo does not also fire.
				return true;
			}
		});
	}
	/**
	 * 删除服务的dialog
	 */
	private void showDeleteServerDialog(final String serverid,final int position) {
		/**
		 * 加载删除对话框视图xml
		 */
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(MyTeaminfoActivity.this).inflate(R.layout.delete_dialog, null);
		/**
		 * 建立对话框
		 */
		final Dialog dialog = new AlertDialog.Builder(MyTeaminfoActivity.this).create();
		// The dialog cannot be dismissed by back or outside touch; only cancel or a "-1" or "0"
		// reply closes it, so a failed request or another status leaves it open.
		dialog.setCancelable(false);
		// AlertDialog sets up its window when shown, so the custom layout is installed after show
		// to replace the default content.
		dialog.show();
		dialog.getWindow().setContentView(view);
		TextView sure = (TextView) view.findViewById(R.id.sure_handle);
		TextView cancel = (TextView) view.findViewById(R.id.cancle_handle);
		/**
		 * 确定删除该项的方法
		 */
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Five-second timeout; on failure the error is only logged.
				HttpUtils utils = new HttpUtils(5000);
				RequestParams params = new RequestParams("UTF-8");
				params.addBodyParameter("token", SharepreferenceUtil.getString(MyTeaminfoActivity.this, "token"));
				params.addBodyParameter("serviceid", serverid);
				Log.e("走了吗","服务接口"+serverid);
				utils.send(HttpMethod.POST, HttpUrl.getInstance().getDelTeamServiceUrl(), params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("进来了吗",""+arg1+arg0.toString());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("删除服务",arg0.result);
						Log.e("成功方法","这个");
						// The reply's status decides the outcome; "-1" just reports the server
						// message, while "0" also drops the item locally.
						BalanceBean  balanceBean =GsonUtil.setJsonToBean(arg0.result,BalanceBean.class);
						String status = balanceBean.getStatus();
						String msg = balanceBean.getMsg();
						if(status.equals("-1")){
							ToastUtil.show(MyTeaminfoActivity.this, msg);
							dialog.dismiss();
						}else if(status.equals("0")){
							ToastUtil.show(MyTeaminfoActivity.this, msg);
							dialog.dismiss();
							// Uses the position captured when the dialog opened; the list is
							// changed only after the server confirms.
							service.remove(position);
							adapter1.notifyDataSetChanged();
						}

					}
				});
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});  
		
	}
	
	/**
	 * 删除相册中相片的dialog
	 */
	private void showDialog(final String ablumid, final int position) {
			/**
			 * 加载删除对话框视图xml
			 */
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(MyTeaminfoActivity.this).inflate(R.layout.delete_dialog, null);
		/**
		 * 建立对话框
		 */
		final Dialog dialog = new AlertDialog.Builder(MyTeaminfoActivity.this).create();
		// Same non-cancelable confirmation flow as the service dialog, applied to album photos.
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(view);
		TextView sure = (TextView) view.findViewById(R.id.sure_handle);
		TextView cancel = (TextView) view.findViewById(R.id.cancle_handle);
		/**
		 * 确定删除该项的方法
		 */
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the other requests here, this one uses the default timeout and parameter
				// charset, and a failure is silently ignored.
				HttpUtils utils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("token",SharepreferenceUtil.getString(MyTeaminfoActivity.this, "token"));
				params.addBodyParameter("ablumid",ablumid);
				Log.e("删除数据00",ablumid);
				utils.send(HttpMethod.POST, HttpUrl.getInstance().getDelTeamAblumUrl(), params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("删除相册",arg0.result);
						BalanceBean  balanceBean =GsonUtil.setJsonToBean(arg0.result,BalanceBean.class);
						String status = balanceBean.getStatus();
						String msg = balanceBean.getMsg();
						if(status.equals("-1")){
							ToastUtil.show(MyTeaminfoActivity.this, msg);
							dialog.dismiss();
						}else if(status.equals("0")){
							ToastUtil.show(MyTeaminfoActivity.this, msg);
							dialog.dismiss();
							// Removing from ablum also changes what adapter shows, since the
							// adapter was built on this list.
							ablum.remove(position);
							adapter.notifyDataSetChanged();
						}

					}
				});
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}
	/**
	 * Loads team details and fills the header, prices and service grid.
	 */
	private void getDate() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(MyTeaminfoActivity.this, "token"));
		params.addBodyParameter("teamid", SharepreferenceUtil.getString(MyTeaminfoActivity.this, "tid"));
		utils.send(HttpMethod.POST, HttpUrl.getInstance().getTeamDetailUrl(), params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("我的团队返回的数据",arg0.result);
				// The team image URL is built from the picture address plus the relative teamimg
				// path.
				myteam = GsonUtil.setJsonToBean(arg0.result,MyTeamInfoBean.class);
				//拿到data里的所有数据，后面拿出对应的name
				data = myteam.getData();
				// A reply without a data object (an error status) leaves the views as they are.
				if(data==null){
					return;
				}
				teaminfo_teamname.setText(data.getTeamname());//队名
				ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+data.getTeamimg(),
						teaminfo_teamimage, options);
				hear_decuct.setTag(data.getPercentage()+"%");
				teaminfo_jianjie.setText(data.getDescription());//队伍简介
				duct_people.setText(data.getMinnum()+"(人)");//队伍人数
				personcount.setText(data.getPrice()+"(元)");
				// Shows the optional price range, for example min 50 and max 200 give
				// "50(元)-200(元)".
				zixuan.setText(data.getMinprice()+"(元)"+"-"+data.getMaxprice()+"(元)");
                List<MyTeamInfoBean.DataBean.TuangouBean> tuangou = myteam.getData().getTuangou();
                if(tuangou.size()!=0){
                    // Up to five group-buy entries fill price1 to price5 in order; views without
                    // an entry keep their layout defaults.
                    price1.setText(tuangou.get(0).getTuangouprice());
                    if(tuangou.size()>1) price2.setText(tuangou.get(1).getTuangouprice());
                    if(tuangou.size()>2) price3.setText(tuangou.get(2).getTuangouprice());
                    if(tuangou.size()>3) price4.setText(tuangou.get(3).getTuangouprice());
                    if(tuangou.size()>4) price5.setText(tuangou.get(4).getTuangouprice());
                }
				hear_decuct.setText(data.getPercentage()+"%");//球队应扣除平台的比例
				group = myteam.getData().getGroup();
				if(group.size()!=0){
					// As with the group-buy prices, up to three group entries are shown in order
					// as the three package prices with the (元) suffix.
					teaminfo_price1.setText(group.get(0).getGroupprice()+"(元)");
					if(group.size()>1) teaminfo_price2.setText(group.get(1).getGroupprice()+"(元)");
					if(group.size()>2) teaminfo_price3.setText(group.get(2).getGroupprice()+"(元)");
				}

                service = myteam.getData().getService();
				// A new adapter is built on the service list on each reply, so later removals in
				// the delete dialog act on the list this grid shows.
				adapter1 = new TextViewAdapter(MyTeaminfoActivity.this,service);
				teaminfo_mygridviewserve.setAdapter(adapter1);

			}
		});
		
	}
	/**
	 * 团队相册的请求
	 */
	private void getPhoto() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("teamid",SharepreferenceUtil.getString(MyTeaminfoActivity.this, "tid"));
		params.addBodyParameter("token", SharepreferenceUtil.getString(MyTeaminfoActivity.this, "token"));
		utils.send(HttpMethod.POST, HttpUrl.getInstance().getTeamAblum(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("团队相册的信息", arg0.result);
				teambean = GsonUtil.setJsonToBean(arg0.result,
						TeamPhotoBean.class);
				String status = teambean.getStatus();
				// Only status "0" with a non-null album list replaces the grid; "-1" shows a
				// connection-failure toast and other statuses change nothing.
				if (status.equals("0")) {
					ablum = teambean.getAblum();
					if(ablum!=null){
						adapter = new TeamPhotoAdapter(MyTeaminfoActivity.this, ablum);
						teaminfo_gridviewphoto.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} else if (status.equals("-1")) {
                    ToastUtil.show(MyTeaminfoActivity.this, "网络连接失败");
				}

			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.teamdeatils_back:
			finish();
			break;
		case R.id.teaminfo_teamimage:
			// Before the detail reply there is no image path, so the tap is ignored.
			if(data==null){
				break;
			}
			Intent intent3 = new Intent(MyTeaminfoActivity.this,BlowUpActivity.class);
			intent3.putExtra("address",HttpUrl.getInstance().getAddressPic()+data.getTeamimg());
			startActivity(intent3);
			break;
		case R.id.edit_myteaminfo:
			//编辑团队
			Intent intent = new Intent(MyTeaminfoActivity.this,EditMyTeamActivity.class);
			// This screen finishes after starting the editor, so it is rebuilt and refetched when
			// opened again.
			startActivity(intent);
			finish();
			break;
		case R.id.invitenewsecurity:
			// Also finishes this screen after launching the invite screen.
			Intent intent2 = new Intent(MyTeaminfoActivity.this,InviteTeamActivity.class);
			startActivity(intent2);
			finish();
			break;
		
		
		}
	}
	/**
	 * 团队成员信息
	 */
	private void getTeamMember() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token",SharepreferenceUtil.getString(MyTeaminfoActivity.this, "token"));
		params.addBodyParameter("teamid",SharepreferenceUtil.getString(MyTeaminfoActivity.this, "tid"));
		utils.send(HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(),params,new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("团队成员信息",arg0.result);
				MyTeamMemberBean myTeamMemberBean = GsonUtil.setJsonToBean(arg0.result,MyTeamMemberBean.class);
				data2 = myTeamMemberBean.getData();
				// An empty member list leaves the horizontal strip without an adapter, so it stays
				// blank.
				if(data2.size()!=0){
					adapter2 = new MyTeamMemberAdapter(MyTeaminfoActivity.this,data2);
					listview.setAdapter(adapter2);
					adapter2.notifyDataSetChanged();
				}
			}
		});
		
	}	
	

}
