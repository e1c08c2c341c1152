/*
 * Shows the details of the team whose id is saved under "tid" in shared preferences, and lets the
 * user send a request to leave that team. setContent binds every view and then starts three
 * separate POST requests for the album, the members and the details. Each request carries the
 * saved token and team id. Their replies can arrive in any order, and each callback fills only its
 * own views. The album callback stores the list that the photo grid's click handler reads later.
 * The leave request is sent only once a reason has been typed, and a reply with status "0" closes
 * the screen.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.BlowUpActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.MyTeamMemberAdapter;
import com.garvovik.solvorix.adapter.TeamPhotoAdapter;
import com.garvovik.solvorix.adapter.TextViewAdapter;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.bean.MyTeamMemberBean;
import com.garvovik.solvorix.bean.TeamPhotoBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.time.calendar.MyGridView;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.solvorix.view.HorizontalListView;

import java.util.List;

/**
 *   我的团队详情
 */

public class TeamInfoActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;//返回
	private ImageView teaminfo_teamimage;//队伍图片
	private TextView teaminfo_teamname;//队伍的名字
	private TextView teaminfo_jianjie;//队伍的简介
	private TextView teaminfo_setuptime;//成立时间
	private TextView duct_people;//抽佣人数
	private TextView personcount;//价格
	private TextView hear_decuct;//抽佣的百分比
	private TextView zixuan;//自选价
	//一口价的
	private TextView price1;
	private TextView price2;
	private TextView price3;
	private TextView price4;
	private TextView price5;
	private HorizontalListView listview;
	private MyGridView teaminfo_mygridviewserve;//可服务项
	private MyGridView teaminfo_gridviewphoto;//相册
	private TextView teaminfo_time;//时间
	private TextView teaminfo_address;//地址
	private  TextView teaminfo_guard;//保护期
	private  TextView teaminfo_task;//任务分钟
	private  TextView teaminfo_qiyemingcheng;//企业名称
	private  TextView teaminfo_price1;//三价格
	private  TextView teaminfo_price2;
	private  TextView teaminfo_price3;
	private EditText resonse;//退出原因
	private Button submit;//提交按钮
	private Bean bean;//退出团队请求返回的bean类
	/**
	 * Parsed team-detail reply, assigned in getDate's callback; teamData is its data part, read
	 * for every detail view.
	 */
	private MyTeamInfoBean teamInfo;
	private MyTeamInfoBean.DataBean teamData;
	private List<MyTeamInfoBean.DataBean.GroupBean> group;
	private List<MyTeamInfoBean.DataBean.ServiceBean> service;
	//团队成员的用户
	private List<MyTeamMemberBean.DataBean> members;
	private MyTeamMemberAdapter memberAdapter;
	private TextViewAdapter serviceAdapter;    //可服务项
	private TeamPhotoAdapter photoAdapter;
	private TeamPhotoBean photoBean;
	/**
	 * Album entries shown in the photo grid, trimmed to at most six; null until an album reply
	 * with status "0" arrives, and indexed by the grid's click handler.
	 */
	private List<Ablum> ablum;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_teaminfo);
		this.back = (ImageView) findViewById(R.id.teamdeatils_back);
		this.teaminfo_teamimage = (ImageView) findViewById(R.id.teaminfo_teamimage);
		this.teaminfo_teamname = (TextView) findViewById(R.id.teaminfo_teamname);
		this.hear_decuct = (TextView) findViewById(R.id.hear_deduct);
		this.duct_people = (TextView) findViewById(R.id.duct_people);
		this.resonse = (EditText) findViewById(R.id.reason_out);
		this.submit = (Button) findViewById(R.id.bt_submit);
		this.submit.setOnClickListener(this);
		this.personcount = (TextView) findViewById(R.id.teaminfo_personcount);
		this.teaminfo_price1 = (TextView) findViewById(R.id.teaminfo_price1);
		this.teaminfo_price2 = (TextView) findViewById(R.id.teaminfo_price2);
		this.teaminfo_price3 = (TextView) findViewById(R.id.teaminfo_price3);
		this.teaminfo_setuptime = (TextView) findViewById(R.id.teaminfo_setuptime);
		this.teaminfo_jianjie = (TextView) findViewById(R.id.teaminfo_teamjianjie);
		this.teaminfo_mygridviewserve = (MyGridView) findViewById(R.id.teaminfo_mygridviewserve);
		this.teaminfo_gridviewphoto = (MyGridView) findViewById(R.id.mygridviewphotos);
		this.listview = (HorizontalListView) findViewById(R.id.teaminfo_horizontallistview);
		this.teaminfo_time = (TextView) findViewById(R.id.teaminfo_time);
		this.teaminfo_address = (TextView) findViewById(R.id.teamin_address);
		this.teaminfo_guard = (TextView) findViewById(R.id.teaminfo_guard);
		this.teaminfo_task = (TextView) findViewById(R.id.teaminfo_task);
		this.teaminfo_qiyemingcheng = (TextView) findViewById(R.id.teaminfo_qiyemingcheng);
		//一口价的
		this.price1 = (TextView) findViewById(R.id.team_price1);
		this.price2 = (TextView) findViewById(R.id.team_price2);
		this.price3 = (TextView) findViewById(R.id.team_price3);
		this.price4 = (TextView) findViewById(R.id.team_price4);
		this.price5 = (TextView) findViewById(R.id.team_price5);
		this.back.setOnClickListener(this);
		this.zixuan = (TextView) findViewById(R.id.optional_price);
		this.submit.setOnClickListener(this);
		
		
		
		// The requests start only after all views are bound, because their callbacks write to
		// those views; the order of these calls does not decide the order of the replies.
		getPhoto();
		//获取团队成员
		getTeamMember();
		//请求数据
		getDate();
		
	}

	@Override
	public void setupView() {
		
		         
		//相册的点击事件
		teaminfo_gridviewphoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(TeamInfoActivity.this,BlowUpActivity.class);
				// position indexes ablum directly because the grid's adapter is built from the
				// same trimmed list; the full address is the server address followed by the
				// entry's relative imgurl.
				intent.putExtra("address", HttpUrl.getInstance().getAddress() + ablum.get(position).getImgurl());
				startActivity(intent);
				
			}
		});
	}

	@Override
	public void setModel() {

	}

	//dianji
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.teamdeatils_back://返回
			finish();
			break;
		case R.id.bt_submit://提交
			// TextUtils.isEmpty checks only for null or zero length, so a reason made only of
			// spaces still passes and is sent.
			if (TextUtils.isEmpty(resonse.getText().toString())){
				T.showShort(context, "请输入退出原因");
			}else{
				toSub();
			}
			
			break;
		}
		
	}

	@Override
	public boolean getIntentValue() {

		return true;
	}

	//提交
	private void toSub() {
		// xUtils takes 5000 here as the connection timeout in milliseconds; the other requests in
		// this class use the same value.
		HttpUtils http = new HttpUtils(5000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		// applyid is the id of the logged-in user held in Contacts.loginBean, while teamid is the
		// same saved "tid" the detail requests use.
		params.addBodyParameter("applyid",Contacts.loginBean.getId());
		params.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));//团队id
		params.addBodyParameter("reason",resonse.getText().toString());//退出原因
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getApplyOutTeamUrl(),params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Any transport failure only shows a toast, and the screen stays open so the
				// reason can be submitted again.
				T.showShort(context, "网络连接不可用");
			
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				L.cavs("详情：？" + arg0.result);
				// A reply that cannot be parsed gives a null bean, and the method then ends
				// without any message.
				bean = GsonUtil.setJsonToBean(arg0.result, Bean.class);
				if (bean == null) {
					return;
				}
				// Status "0" means the request was accepted: the server's message is shown and the
				// screen closes. Any other status shows the message and keeps the screen open.
				if(bean.getStatus().equals("0")){
					T.showShort(context, bean.getMsg());
					finish();
				}else{
					T.showShort(context, bean.getMsg());
				}
				
			}
		});
		
	}

	/**
	 *   请求团队详情
	 */
	private void getDate() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		params.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));
		
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamDetailUrl(), params,new RequestCallBack<String>() {

			// On failure nothing is reported, and every detail view keeps its layout default.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("我的团队返回的数据", arg0.result);
				// teamInfo must parse to a non-null bean before getData is called on it.
				teamInfo = GsonUtil.setJsonToBean(arg0.result, MyTeamInfoBean.class);
				// A response without a data object leaves teamData null, and nothing is shown.
				teamData = teamInfo.getData();
				if (teamData == null) {
					return;
				}
				//队伍的名字
				teaminfo_teamname.setText(teamData.getTeamname());
				//队伍的图标
				ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + teamData.getTeamimg(), teaminfo_teamimage);	

				//抽佣百分比
				hear_decuct.setText(teamData.getPercentage() +"%");
				//团队简介
				teaminfo_jianjie.setText(teamData.getDescription());	
				//抽佣人数
				duct_people.setText(teamData.getMinnum()+"(人)");
				//价格
				personcount.setText(teamData.getPrice()+"(元)");
				//自选价
				zixuan.setText(teamData.getMinprice()+" - "+teamData.getMaxprice());
				//一口价格
				List<MyTeamInfoBean.DataBean.TuangouBean> tuangou = teamInfo.getData().getTuangou();
				// Up to five fixed-price entries are shown; views without an entry keep their
				// layout defaults.
				if(tuangou.size()!=0){
					price1.setText(tuangou.get(0).getTuangouprice()+"");
					if(tuangou.size()>1) price2.setText(tuangou.get(1).getTuangouprice()+"");
					if(tuangou.size()>2) price3.setText(tuangou.get(2).getTuangouprice()+"");
					if(tuangou.size()>3) price4.setText(tuangou.get(3).getTuangouprice()+"");
					if(tuangou.size()>4) price5.setText(tuangou.get(4).getTuangouprice()+"");
				}
				
				
				//设置抽佣百分比
				hear_decuct.setText(teamData.getPercentage() + "%");
				//三个价格的几
				group = teamInfo.getData().getGroup();
				// Likewise, up to three group prices are shown.
				if(group.size()!=0){
					// For example, a group list of two prices, 30 and 45, shows "30(元)" and
					// "45(元)", and the third view keeps its layout default.
					teaminfo_price1.setText(group.get(0).getGroupprice()+ "(元)");
					if(group.size()>1) teaminfo_price2.setText(group.get(1).getGroupprice()+ "(元)");
					if(group.size()>2) teaminfo_price3.setText(group.get(2).getGroupprice()+ "(元)");
				}
                //设置可服务项
				service = teamInfo.getData().getService();
				// A new adapter is built from each reply's service list and replaces whatever the
				// grid held before.
				serviceAdapter = new TextViewAdapter(TeamInfoActivity.this, service);
				teaminfo_mygridviewserve.setAdapter(serviceAdapter);
			}
		});
		
		
	}
	//请求成员
	private void getTeamMember(){
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(context, "token"));
		params.addBodyParameter("teamid", SharepreferenceUtil.getString(context, "tid"));
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(), params, new RequestCallBack<String>() {

			// On failure, and on a reply whose data is null, the horizontal list keeps no adapter
			// and shows no members.
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				Log.e("团队成员信息", arg0.result);
				MyTeamMemberBean myTeamMemberBean = GsonUtil.setJsonToBean(arg0.result, MyTeamMemberBean.class);
				members = myTeamMemberBean.getData();
				if (members != null) {
					memberAdapter = new MyTeamMemberAdapter(context, members);
					listview.setAdapter(memberAdapter);
					memberAdapter.notifyDataSetChanged();
				}

			}
		});

	}
	
	/**
	 * 获取相册
	 * 
	 */
	private void getPhoto() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams parmas = new RequestParams("UTF-8");
		parmas.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));
		parmas.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamAblum(),parmas,new RequestCallBack<String>() {

			// A failed request leaves the photo grid empty, and clicks on it never reach ablum.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("团队相册的信息", arg0.result);
				photoBean = GsonUtil.setJsonToBean(arg0.result, TeamPhotoBean.class);
				// Only "0" and "-1" are handled; any other status leaves the grid unchanged.
				String status = photoBean.getStatus();
				if (status.equals("0")) {
					ablum = photoBean.getAblum();
					if (ablum!=null) {
						// For example, nine album entries are cut to the first six; subList
						// returns a view backed by the parsed list.
						if (ablum.size() > 6) {
							ablum = ablum.subList(0, 6);
						}
						photoAdapter = new TeamPhotoAdapter(TeamInfoActivity.this, ablum);
						teaminfo_gridviewphoto.setAdapter(photoAdapter);
						photoAdapter.notifyDataSetChanged();
					}
				}else if(status.equals("-1")){
					// Status "-1" reports a network failure to the user instead of filling the
					// grid.
					ToastUtil.show(TeamInfoActivity.this, "网络连接失败");
				}
			}
		});
	}
}
