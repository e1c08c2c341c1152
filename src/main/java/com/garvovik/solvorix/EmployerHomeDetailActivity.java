/*
 * Shows one team's detail page on the employer side. It reads a team id from the launching intent,
 * then sends four independent POST requests, each carrying the stored token. One reply uses the
 * account's role string to decide which of the hire and apply buttons is visible. The other three
 * fill the header, prices and service grid, the photo grid, and the member strip. The detail reply
 * is kept in fields that the click handlers read later, so until it arrives, evaluation and apply
 * return early and hire shows a warning.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.adapter.MyTeamMemberAdapter;
import com.garvovik.solvorix.adapter.TeamPhotoAdapter;
import com.garvovik.solvorix.adapter.TextViewAdapter;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.EmData;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.bean.MyTeamMemberBean;
import com.garvovik.solvorix.bean.StringBean;
import com.garvovik.solvorix.bean.TeamGroupBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 雇主端首页  显示团队详情  
 */
public class EmployerHomeDetailActivity extends Activity implements android.view.View.OnClickListener {
	// 团队id
	private String teamid;
	// 团队详情的返回对象
	private MyTeamInfoBean emdetail;
	// 返回按钮
	private ImageView back_img;
	// 团队名称
	private TextView teamname;
	// 团队头像
	private ImageView head_img;
	// 团队人员
	private TextView teamcount;
	// 团队价格
	private TextView teamprice;
	// 团队图片
	private MyGridView gridview;
	//团队成员
	private HorizontalListView listview;
	//邀请新保安
	private TextView more;
	// 团队服务项目
	private MyGridView gridservice;
	// 存放服务的集合
	private List<MyTeamInfoBean.DataBean.ServiceBean> strlist;
	// 创建时间
	private TextView createtime;
	// 定制服务
	private TextView zixuan;
	// 常规服务
	private TextView frist;
	/**
	 * Four more regular-service labels; together with frist they take the first five group-buy
	 * prices in list order.
	 */
	private TextView second;
	private TextView thrid;
	private TextView four;
	private TextView fif;
	// 团队介绍
	private TextView teamjianjie;
	// 服务时间
	private TextView teamtime;
	// 团队地址
	private TextView teamaddress;
	// 团队护卫
	private TextView teamguard;
	// 团队任务
	private TextView teamtask;
	//团队公司名称
	private TextView teamgongsi;
	//评价详情布局
	private RelativeLayout relative;
	//存放团队保安个数的集合
	private List<MyTeamInfoBean.DataBean.GroupBean> group;
	// 存放团队服务项目的适配器
	private TextViewAdapter gridAdapter;
	// 价格一
	private TextView teamprice1;
	// 价格二
	private TextView teamprice2;
	// 价格三
	private TextView teamprice3;
	//存放团购价格的集合
	private List<MyTeamInfoBean.DataBean.TuangouBean> tuangou;
	// 团队成员头像适配器
	private MyTeamMemberAdapter adapter2;
	// 团队成员数据
	private List<MyTeamMemberBean.DataBean> data;
	// 团队成员的名字
	private TextView personname;
	// 团队介绍的返回对象
	TeamGroupBean teamGroupBean;
	/**
	 * Parsed photo-album reply; the album list it yields replaces ablum, which the photo-tap
	 * handler indexes.
	 */
	private TeamPhotoBean teambean;
    //雇佣
	private TextView guyong;
	//申请
	private TextView shenqing;
	/**
	 * Parsed role reply from toJudge; its data string selects which action button is shown.
	 */
	private StringBean customBean3;
	//适配器
	private TeamPhotoAdapter adapter;
	//存放团队相册的集合
	private List<Ablum> ablum = new  ArrayList<Ablum>();
	private Ablum[] newAblum;
	//存放团队成员信息的集合
	private List<EmData> list = new  ArrayList<EmData>();
	/**
	 * The two action buttons are looked up before toJudge starts, because its reply sets their
	 * visibility. teamid must be read before init, since the three requests that init sends all
	 * post it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employer_home_detail);
		
		guyong=(TextView) findViewById(R.id.emdetail_ok);
		guyong.setOnClickListener(this);
		shenqing=(TextView) findViewById(R.id.emdetail_ok1);
		shenqing.setOnClickListener(this);
		toJudge();
		teamid = getIntent().getStringExtra("teamid");
		init();
		
	}
   //判断账户的身份
	private void toJudge() {
		// Each request here uses a fresh HttpUtils with a 5000 ms timeout. Only the token is sent,
		// so this call does not depend on teamid having been read yet.
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		http.send(HttpMethod.POST, HttpUrl.getInstance().getGetTypeUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showShort(getApplicationContext(), "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						L.cavs("tojude" + info.result);
						customBean3 = GsonUtil.setJsonToBean(info.result,
								StringBean.class);
						// A reply without a role string hides both buttons.
						if (customBean3 == null || customBean3.getData() == null) {
							guyong.setVisibility(View.GONE);
							shenqing.setVisibility(View.GONE);
						} else if (customBean3.getData().equals("普通用户")) {
							guyong.setVisibility(View.VISIBLE);
							shenqing.setVisibility(View.GONE);
						} else if(customBean3.getData().equals("护卫")){
							guyong.setVisibility(View.GONE);
							shenqing.setVisibility(View.VISIBLE);
						}else if(customBean3.getData().equals("队员")){
							guyong.setVisibility(View.GONE);
							shenqing.setVisibility(View.GONE);
						}else{
							guyong.setVisibility(View.GONE);
							shenqing.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Binds every view before issuing the requests, so the callbacks find non-null fields. The
	 * three requests are independent and their replies may complete in any order.
	 */
	private void init() {
		//评价详情
		relative=(RelativeLayout) findViewById(R.id.emdetail_mpingjiadetail);
		relative.setOnClickListener(this);
		//团队成员的名字
		personname=(TextView) findViewById(R.id.person_name);
		//定制服务
		 zixuan=(TextView) findViewById(R.id.emdetail_zixuan);
		// 常规
		 frist=(TextView) findViewById(R.id.emdetail_frist);
		 second=(TextView) findViewById(R.id.emdetail_second);
		 thrid=(TextView) findViewById(R.id.emdetail_thrid);
		 four=(TextView) findViewById(R.id.emdetail_four);
		 fif=(TextView) findViewById(R.id.emdetail_fif);
		// 返回按钮
		back_img = (ImageView) findViewById(R.id.emdetail_back);
		back_img.setOnClickListener(this);
		// 团队头像
		head_img = (ImageView) findViewById(R.id.emdetail_teamimage);
		// 团队名称
		teamname = (TextView) findViewById(R.id.emdetail_teamname);
		// 团队人数
		teamcount = (TextView) findViewById(R.id.emdetail_people);
		// 团队价格
		teamprice = (TextView) findViewById(R.id.emdetail_price);
		// 团队保安工资
		// 价格一
	    teamprice1 = (TextView) findViewById(R.id.emdetail_price1);
		// 价格二
		teamprice2 = (TextView) findViewById(R.id.emdetail_price2);
		// 价格三
		teamprice3 = (TextView) findViewById(R.id.emdetail_price3);
		// 团队相片
		gridview = (MyGridView) findViewById(R.id.emdetail_mygridviewphoto);
		//团队成员
		listview=(HorizontalListView) findViewById(R.id.emdetail_horizontallistview);
		//邀请新保安
		 more=(TextView) findViewById(R.id.emdetail_invitenewsecurity);
		 more.setOnClickListener(this);
		// 团队服务项目
		gridservice = (MyGridView) findViewById(R.id.emdetail_mygridviewserve);
		// 创建时间
		createtime = (TextView) findViewById(R.id.emdetail_setuptime);
		// 团队介绍
		teamjianjie = (TextView) findViewById(R.id.emdetail_teamjianjie);
		// 团队时间
		teamtime = (TextView) findViewById(R.id.emdetail_time);
		// 团队地址
		teamaddress = (TextView) findViewById(R.id.emdetail_address);
		// 团队护卫
		teamguard = (TextView) findViewById(R.id.emdetail_guard);
		// 团队任务
		teamtask = (TextView) findViewById(R.id.emdetail_task);
		//团队公司名称
		teamgongsi=(TextView) findViewById(R.id.emdetail_qiyemingcheng);
		gethttp();
		getPhoto();
		getTeamMember();
		//团队相册的点击事件
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(EmployerHomeDetailActivity.this, BlowUpActivity.class);
				// The tapped position indexes ablum, the same list the photo adapter was built
				// from. The full image URL is the server address followed by the item's relative
				// path.
				intent.putExtra("address", HttpUrl.getInstance().getAddress() + ablum.get(position).getImgurl());
				startActivity(intent);
			}
		});
	}

	/**
	 * Fetches the team profile; on a usable reply it fills the text views, builds the service
	 * grid, and stores emdetail, group and tuangou for the click handlers.
	 */
	private void gethttp() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		params.addBodyParameter("teamid", teamid);
		utils.send(HttpMethod.POST, HttpUrl.getInstance().getGetOtherTeamUrl(),
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("EmployerHomeDetailActivity", "网络请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// The header price is built as min元~max元, so a minprice of 80 and a
						// maxprice of 150 render as 80元~150元, and a minnum of 6 renders as 6人.
						emdetail = GsonUtil.setJsonToBean(response.result,
								MyTeamInfoBean.class);
						Log.e("emdetail", response.result);
						// A body that parses to null, or a reply without a data object, leaves every
						// view at its layout default.
						if (emdetail != null && emdetail.getData() != null) {
							//头像为空时设置默认背景
							if(emdetail.getData().getTeamimg() == null){
								// A missing image path sets a default background; displayImage is
								// still called afterwards with the concatenated address.
								head_img.setBackgroundResource(R.drawable.wd_08);
							}
							// 团队头像
							ImageLoader.getInstance().displayImage(
									HttpUrl.getInstance().getAddressPic()
											+ emdetail.getData().getTeamimg(),
									head_img);
							// 团队名称
							teamname.setText(emdetail.getData().getTeamname());
							// 团队保安工资
							teamprice.setText(emdetail.getData().getMinprice() + "元~"
									+ emdetail.getData().getMaxprice() + "元");
							// 团队人数
							teamcount.setText(emdetail.getData().getMinnum() + "人");
							// 团队简介
							teamjianjie.setText(emdetail.getData()
									.getDescription());
							//团队的服务
							strlist = emdetail.getData().getService();
							//填充服务框的数据
							gridAdapter = new TextViewAdapter(EmployerHomeDetailActivity.this, strlist);
							//将数据源设置给view
							gridservice.setAdapter(gridAdapter);

							// Worked example: with two groups, teamprice1 and teamprice2 get their
							// prices and teamprice3 keeps its layout text. Entries beyond the
							// third are stored but not shown.
							group = emdetail.getData().getGroup();
							// When non-empty, up to three wage groups are shown, one per price
							// label.
							if(group.size() != 0){
								// 设置团队的工资类型
								teamprice1.setText(group.get(0).getGroupprice() + "元");	
								if(group.size() > 1) teamprice2.setText(group.get(1).getGroupprice() + "元");	
								if(group.size() > 2) teamprice3.setText(group.get(2).getGroupprice() + "元");	
							}
							
							// Group-buy prices are set without the 元 suffix that the wage labels
							// get. Entries beyond the fifth appear only in the stored list that
							// hire forwards.
							tuangou = emdetail.getData().getTuangou();
							// Likewise, a non-empty group-buy list fills up to five prices, one
							// for each of the five regular-service labels.
							if(tuangou.size() !=0){
								//设置常规里面的价格
								frist.setText(tuangou.get(0).getTuangouprice());
								if(tuangou.size() > 1) second.setText(tuangou.get(1).getTuangouprice());
								if(tuangou.size() > 2) thrid.setText(tuangou.get(2).getTuangouprice());
								if(tuangou.size() > 3) four.setText(tuangou.get(3).getTuangouprice());
								if(tuangou.size() > 4) fif.setText(tuangou.get(4).getTuangouprice());
								
							}

						}
					}
				});

	}
	/**
	 * Loads the team album. Status 0 replaces ablum with the returned list and attaches a new
	 * adapter, and status -1 shows a network toast. Any other status, or a transport failure,
	 * leaves the grid unchanged.
	 */
	private void getPhoto() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("teamid", teamid);
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		utils.send(HttpMethod.POST, HttpUrl.getInstance().getTeamAblum(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
					Log.e("团队相册的信息", arg0.result);
					teambean = GsonUtil.setJsonToBean(arg0.result, TeamPhotoBean.class);
					String  status = teambean.getStatus();
					if(status.equals("0")){
						ablum = teambean.getAblum();
						if(ablum != null){
							adapter = new TeamPhotoAdapter(EmployerHomeDetailActivity.this, ablum);
							gridview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}else if(status.equals("-1")){
						ToastUtil.show(EmployerHomeDetailActivity.this, "网络连接失败");
					}
					
			}
		});
	}
	/**
	 * Loads member entries into the horizontal strip by handing the reply's data list to a new
	 * MyTeamMemberAdapter.
	 */
	private void getTeamMember() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(getApplicationContext(), "token"));
		params.addBodyParameter("teamid", teamid);
		utils.send(HttpMethod.POST,
				HttpUrl.getInstance().getTeamMemberUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("团队成员信息", arg0.result);
						MyTeamMemberBean myTeamMemberBean = GsonUtil
								.setJsonToBean(arg0.result,
										MyTeamMemberBean.class);
						data = myTeamMemberBean.getData();

						adapter2 = new MyTeamMemberAdapter(EmployerHomeDetailActivity.this,data);
						listview.setAdapter(adapter2);
						adapter2.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emdetail_back:
			finish();
			break;
        //跳转到其他团队内的评价
		case R.id.emdetail_mpingjiadetail:
			// Opening evaluations needs the detail reply, because the team id it sends comes from
			// that reply's data rather than from the launching intent.
			if (emdetail == null || emdetail.getData() == null) break;
			Intent itt=new Intent(getApplicationContext(), PingjiaDetailActivity.class);
			itt.putExtra("teamid", emdetail.getData().getTid());
			Log.e("teamid", emdetail.getData().getTid());
			startActivity(itt);
			break;
			case R.id.emdetail_ok:
				// group is assigned only inside the detail reply's checked branch, so a non-empty
				// group also guarantees that emdetail and its data exist for the tid read below.
				if(group == null || group.size() == 0){
					Toast.makeText(EmployerHomeDetailActivity.this, "团队信息不完整，请选择别的团队", Toast.LENGTH_SHORT).show();
				}else{
					// 雇佣
					Intent it=new Intent(getApplicationContext(), SelectTeamGuardActivity.class);
					it.putExtra("teamid", emdetail.getData().getTid());
					Bundle bundle=new Bundle();
					// Both lists are cast to Serializable to travel in the bundle, so the list
					// objects produced by the parser must be serializable at runtime.
					bundle.putSerializable("group", (Serializable) group);
					bundle.putSerializable("tuangou", (Serializable) tuangou);
					it.putExtras(bundle);
					startActivity(it);
				}
			break;
			case R.id.emdetail_ok1:
				// After toApplyJoin returns, control falls into default, which only breaks.
				toApplyJoin();
		default:
			break;
		}
	}

	/**
	 * Sends a join request for this team with the logged-in member id from Contacts.loginBean.
	 * Status 0 shows the server message and closes the page; any other status shows the message
	 * and stays.
	 */
	private void toApplyJoin() {
		// Without the detail reply there is no team id to send, so nothing is posted.
		if (emdetail == null || emdetail.getData() == null) {
			return;
		}
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		//teamid
		param.addBodyParameter("teamid", emdetail.getData().getTid());
		//memberid
		param.addBodyParameter("memberid", Contacts.loginBean.getId());
		http.send(HttpMethod.POST, HttpUrl.getInstance().getGetJoinTeamUrl(),
				param, new RequestCallBack<String>() {
					private Bean customBean4;

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						L.cavs("详情：？" + info.result);
						customBean4 = GsonUtil.setJsonToBean(info.result,
								Bean.class);
						if (customBean4.getStatus().equals("0")) {
							T.showShort(
									EmployerHomeDetailActivity.this,
									customBean4.getMsg());
							finish();
						} else {
							T.showShort(
									EmployerHomeDetailActivity.this,
									customBean4.getMsg());
						}
					}
				});
	}
}
