/*
 * Runs the "me" profile tab: it inflates the profile layout, wires every entry row to this
 * fragment as click listener, fills in name, phone number, auth text and head image, and asks the
 * server for the user's member type. Each network call goes out as a POST carrying the stored
 * token, and the result arrives in a callback. The member type is kept in the shared field data,
 * is pushed through the handler to hide the rows that do not apply, and is passed on as the
 * "memberType" extra to later screens. Clicks either open an activity directly or fire a request
 * whose status and list size pick the activity to open. Logout clears local tables, nearby-search
 * user info, stored credentials and two services, then finishes the host activity.
 */
package com.garvovik.solvorix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.nearby.NearbySearch;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garvovik.solvorix.EditMyTeamActivity;
import com.garvovik.solvorix.HuweiTeamActivity;
import com.garvovik.solvorix.JoinTeamActivity;
import com.garvovik.solvorix.MyCollectEndActivity;
import com.garvovik.solvorix.MyPublishActivity;
import com.garvovik.solvorix.MyRecActivity;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.NoOrdersActivity;
import com.garvovik.solvorix.OrdersActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamOutNoticeActivity;
import com.garvovik.solvorix.activity.CreatMyTeamActivity;
import com.garvovik.solvorix.activity.HavaNoWatchActivity;
import com.garvovik.solvorix.activity.IdentityActivity;
import com.garvovik.solvorix.activity.InviteTeamListActivity;
import com.garvovik.solvorix.activity.MyChoosePwdActivity;
import com.garvovik.solvorix.activity.MyCollectActivity;
import com.garvovik.solvorix.activity.MyHosterEndActivity;
import com.garvovik.solvorix.activity.MyMoneyActivity;
import com.garvovik.solvorix.activity.MyWatchActivity;
import com.garvovik.solvorix.activity.StartActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.CustomOrder;
import com.garvovik.solvorix.bean.CustomOrdersListBean;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.bean.MyCollectBean;
import com.garvovik.solvorix.bean.MyEmployerBean;
import com.garvovik.solvorix.bean.MyInfoBean;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.garvovik.solvorix.bean.MyRecTaskBean;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.bean.ProPublishBean;
import com.garvovik.solvorix.bean.PublishBean;
import com.garvovik.solvorix.bean.PublishHttpBean;
import com.garvovik.solvorix.bean.PublishProBean;
import com.garvovik.solvorix.bean.Rinfo;
import com.garvovik.solvorix.bean.StringBean;
import com.garvovik.solvorix.bean.WatchOrderStatusBean;
import com.garvovik.solvorix.bean.WatchOrderStatusDataBean;
import com.garvovik.solvorix.iservice.Hearbeat;
import com.garvovik.solvorix.iservice.PushService;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.update.Update;
import com.garvovik.solvorix.util.AppVersion;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.renrenann_android_sqlite.DBHelper;

import java.io.Serializable;
import java.util.List;

public class MeFragment extends Fragment implements View.OnClickListener{
	private LinearLayout mymoney;
	private LinearLayout creat_myteam;
	private LinearLayout persondata;
	private LinearLayout llUpdate;
	private LinearLayout idcard;
	private LinearLayout watch;
	private LinearLayout security;
	private LinearLayout lookhouse;
	private LinearLayout lookhome;
	private LinearLayout my_exit;
	private LinearLayout MyWatch;
	private LinearLayout mGettask;
	private LinearLayout mChoosepwd;
	private LinearLayout mProfession;
	private LinearLayout mTotask;
	private LinearLayout mAboutus;
	private LinearLayout llMyOrders,llCoupon,llCustomProve;
	private LinearLayout llHuweiTeam;
	private TextView mTversion;
	private LinearLayout teamguardtask;
	private LinearLayout team_sendtask;
	private LinearLayout myemploy;
	private LinearLayout mynotice;
	private LinearLayout mytask;
	private LinearLayout searchguard;
	public static int hosters=0;
	private ImageView neartask_hosterimage;
	private DisplayImageOptions options2;
	private RequestQueue mQueue;
	private NetworkImageView mNetworkImageView;
	private TextView my_namem;
	private TextView my_num,mTv1;
	private LinearLayout mMycollect;
	private LinearLayout myteammember;
	private ImageView query_plan;
	private LinearLayout myteam;
	protected RequestParams params;
	/**
	 * Shared by getMyRecTask and getMyPublishTask, which parse into the same bean type; each
	 * response overwrites it.
	 */
	protected MyPubTaskBean customBean1;
	/**
	 * One client field reassigned by checkSubmit, myCollect, iHoster, getMyRecTask and
	 * getMyPublishTask; getHeadImg, toJudge and getData use their own local client instead.
	 */
	private HttpUtils http;
	protected HttpBean bean;
	private List<CustomOrder> orders;
	protected CustomOrdersListBean customBean;
	private View view;
	private LinearLayout mMyhoster;
	private PublishHttpBean phBean;
	private List<PublishBean> publishList;
	private ProPublishBean proBean;
	private List<PublishProBean> propublishList;
	protected MyInfoBean resumeBean;
	private WatchOrderStatusBean watchBean;
	private List<WatchOrderStatusDataBean> watchlist;
	protected Bean customBean3;
	private StringBean memberType;
	/**
	 * Member type string from the type request; null until toJudge succeeds, and also null when
	 * the server sends no type (guest). onClick, tojudge1 and getData branch on it, and several
	 * intents forward it as "memberType".
	 */
	private String data;
	private MyTeamInfoBean customBean5;
	private String t;
	private String sex = "";
	private ProgressDialog dialog;
	private long time = 2;

	public void result(Intent intent) {
	}

	/**
	 * Order matters: the view must be inflated before initview looks up its rows, and toJudge runs
	 * after initview because the handler it later triggers calls setVisibility on those rows.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("cavs", "onCreateView+**---------------");
		view = inflater.inflate(R.layout.fragment_me2, null);
		NearbyFragment.isNetWork(getActivity());
		initview();
		toJudge();
		return view;


	}


	// 根据用户类型隐藏不相关的入口
	private Handler handler = new Handler() {


		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// What code 1 is the only message toJudge posts; obj carries the same type string
			// already written to data.
			case 1:
				data = (String) msg.obj;
				if (data == null) {// 未登录（游客）没有类型
					break;
				}
				Log.e("上面的数据", data);
				// Each known type hides its own subset of rows, and a type matching none of the
				// four strings leaves every row visible. For example, "护卫" hides the team page,
				// collection and published-task rows but keeps create-team, while "队长" and "队员"
				// hide the same three rows as each other.
				if (data.equals("普通用户")) {
					myemploy.setVisibility(View.GONE);//雇主
					creat_myteam.setVisibility(View.GONE);
					llHuweiTeam.setVisibility(View.GONE);
					teamguardtask.setVisibility(View.GONE);//接受的任务
				} else if (data.equals("护卫")) {
					llHuweiTeam.setVisibility(View.GONE);
					mMycollect.setVisibility(View.GONE);
					team_sendtask.setVisibility(View.GONE);
				} else if (data.equals("队长")) {
					creat_myteam.setVisibility(View.GONE);
					mMycollect.setVisibility(View.GONE);
					team_sendtask.setVisibility(View.GONE);

				} else if (data.equals("队员")) {
					creat_myteam.setVisibility(View.GONE);
					mMycollect.setVisibility(View.GONE);
					team_sendtask.setVisibility(View.GONE);
				}


				break;

			}

		};

	};

	// 控件初始化
	private void initview() {
		// idcard and llCustomProve both resolve my_xiaoanidcard_tv, so that one row is bound to
		// this listener twice, which has the same effect as binding it once.
		mTversion = (TextView) view.findViewById(R.id.my_checkupdata_tv1);
		llCustomProve=(LinearLayout)view.findViewById(R.id.my_xiaoanidcard_tv);
		llHuweiTeam=(LinearLayout)view.findViewById(R.id.huwei_team);
		llUpdate=(LinearLayout)view.findViewById(R.id.check_update);
		llUpdate.setOnClickListener(this);
		llCustomProve.setOnClickListener(this);
		llMyOrders = (LinearLayout) view.findViewById(R.id.my_orders);
		myemploy=(LinearLayout)view.findViewById(R.id.team_myemploy);
		myemploy.setOnClickListener(this);
		team_sendtask=(LinearLayout)view.findViewById(R.id.team_sendtask);
		team_sendtask.setOnClickListener(this);
		mynotice=(LinearLayout)view.findViewById(R.id.team_mynotice);
		mynotice.setOnClickListener(this);
		teamguardtask=(LinearLayout)view.findViewById(R.id.team_guardtask);
		teamguardtask.setOnClickListener(this);
		creat_myteam=(LinearLayout)view.findViewById(R.id.team_creatmyteam);
		creat_myteam.setOnClickListener(this);
		llMyOrders.setOnClickListener(this);
		mymoney = (LinearLayout) view.findViewById(R.id.my_mymoney_num);
		mTv1 = (TextView) view.findViewById(R.id.textView1);

		idcard = (LinearLayout) view.findViewById(R.id.my_xiaoanidcard_tv);
		mMycollect = (LinearLayout) view.findViewById(R.id.my_mycollect_tv);
		mChoosepwd = (LinearLayout) view.findViewById(R.id.my_choosepwd_tv);
		neartask_hosterimage = (ImageView) view.findViewById(R.id.neartask_hosterimage);

		my_namem = (TextView) view.findViewById(R.id.my_name);
		my_num = (TextView) view.findViewById(R.id.my_num);
		// The name and number are prefilled only when cached resume data has a data object;
		// otherwise they keep the layout text until getHeadImg's response arrives.
		if (Contacts.resumeData != null && Contacts.resumeData.getData()!=null){
			my_namem.setText(Contacts.resumeData.getData().getMemberinfo().getTruename());
			my_num.setText((String) SPUtil.get(getActivity(), Contacts.USER_NUM, ""));
		}

		my_exit = (LinearLayout) view.findViewById(R.id.my_exit);
		query_plan = (ImageView) view.findViewById(R.id.query_plan);

		// The version label is the "版本" prefix followed by the app's version name.
		mTversion.setText("版本"+new AppVersion(getActivity()).getVersionName());
		llHuweiTeam.setOnClickListener(this);
		query_plan.setOnClickListener(this);
		mymoney.setOnClickListener(this);
		idcard.setOnClickListener(this);
		mMycollect.setOnClickListener(this);//我的收藏
		mChoosepwd.setOnClickListener(this);
		my_exit.setOnClickListener(this);
		persondata = (LinearLayout) view.findViewById(R.id.person_data);
		persondata.setOnClickListener(this);
		// The profile request is sent only when a token is stored, so a guest without a token sees
		// just the cached or layout values.
		if (SharepreferenceUtil.getString(getActivity() , "token")!=null){
			getHeadImg();
		}



	}

	/**
	 * Fetches the basic profile with a 5000 ms timeout. Phone, name and auth text are each
	 * overwritten only when the response field is non-null, so a missing field keeps the value set
	 * in initview. The head image is loaded only for a non-empty path.
	 */
	private void getHeadImg() {
		HttpUtils http = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));
		http.send(HttpMethod.POST, HttpUrl.getInstance().getPersonBasicDataUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				L.cavs("请求借口异常："+error+"字符:"+msg);
				T.showShort(getActivity(), "网络请求失败");

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("fanhui数据："+info.result);
				// The parsed bean can be null, which the next check handles, so a body that does
				// not parse leaves all views untouched.
				resumeBean = GsonUtil.setJsonToBean(info.result, MyInfoBean.class);
				if (resumeBean!=null && resumeBean.getData()!=null){
                    if (resumeBean.getData().getPhone() != null) {
                        my_num.setText(resumeBean.getData().getPhone());
                    }
                    if (resumeBean.getData().getName() != null) {
                        my_namem.setText(resumeBean.getData().getName());
                    }
                    if (resumeBean.getData().getIs_auth() != null) {
                        mTv1.setText(resumeBean.getData().getIs_auth());
                    }
                    // TextUtils.isEmpty treats both null and "" as empty, so neither starts an
                    // image load.
                    if (!TextUtils.isEmpty(resumeBean.getData().getHeadimg())){
                        L.cavs(resumeBean.getData().getHeadimg());
                        options2 = new DisplayImageOptions.Builder()
                                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new RoundedBitmapDisplayer(20))
                                .build();

                        // The image URL is the picture base address followed by the relative
                        // headimg path from the response.
                        ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+resumeBean.getData().getHeadimg(),neartask_hosterimage);
                    }
                }


				}

		});
		
	}


	@Override
	public void onClick(View v) {
		// Rows that open a screen directly are disabled first to stop a double tap from launching
		// twice; onStart re-enables persondata, mymoney and mMycollect when the fragment becomes
		// visible again.
		switch (v.getId()) {
		case R.id.person_data://个人资料
			persondata.setEnabled(false);
			Intent personintent = new Intent(getActivity(), MyResumeActivity.class);
			startActivity(personintent);
			break;
			case R.id.query_plan://更新头像

				// Tapping the head-image button repeats the profile request, which also reloads
				// the image.
				getHeadImg();
			break;
		case R.id.my_xiaoanidcard_tv://护微证
			// The identity row does not open a screen directly; checkSubmit asks the server first
			// and picks from its status.
			checkSubmit();
			break;
		case R.id.my_mymoney_num://我的钱包
			mymoney.setEnabled(false);
			Intent mintent = new Intent(getActivity(), MyMoneyActivity.class);
				// data may still be null here if the type request has not answered yet, and then
				// the extra is null.
				mintent.putExtra("memberType",data);
			startActivity(mintent);
			break;
		case R.id.my_orders://我的订单
			getOrders();
			break;
		case R.id.my_mycollect_tv://我的收藏
			mMycollect.setEnabled(false);
			myCollect();
			break;
			case R.id.check_update://检查更新
				new Update(getActivity(),new Handler()).onUpdate();
			break;
		case R.id.my_choosepwd_tv://修改密码
			Intent pintent = new Intent(getActivity(), MyChoosePwdActivity.class);
			startActivity(pintent);
			break;
		case R.id.my_exit://退出登录
			my_exit.setEnabled(false);
			appExit();
			break;
			case R.id.team_myemploy://我的雇主
				iHoster();//我的雇主
				break;
			case R.id.team_guardtask://我接受的任务
				getMyRecTask();
				break;
			case R.id.team_sendtask://我发布的任务队长看发布的任务
				getMyPublishTask();
				break;
			case R.id.team_creatmyteam://创建我的团队
                Intent intent = new Intent(getActivity(), CreatMyTeamActivity.class);
                startActivity(intent);

				break;
			case R.id.huwei_team://点击团队组件
				// A captain goes through getData, which checks whether the team has any group
				// members before choosing a screen; every other type, including null, opens the
				// team page directly.
				if ("队长".equals(data)){
                    getData();
                }else{
                    Intent team = new Intent(getActivity(), HuweiTeamActivity.class);
                    team.putExtra("memberType",data);
                    startActivity(team);
                }
				break;
			case R.id.team_mynotice://点击通知判断是否加入团队
				// A null type (not yet loaded, or a guest) and an ordinary user get a toast and no
				// navigation; only the remaining types reach tojudge1.
				if (data == null || data.equals("普通用户")){
					ToastUtil.show(getActivity(), "您暂时还没有通知");
				}else{
					tojudge1();
				}
				break;
		default:
			break;
		}
	}
	/**
	 * Requests the member type with a 5000 ms timeout. A failure shows a toast and leaves data
	 * null, so the handler never runs and every row stays visible.
	 */
	private void toJudge() {
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));
		http.send(HttpMethod.POST, HttpUrl.getInstance().getGetTypeUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showShort(getActivity(), "网络连接不可用");

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.e("类型", info.result);
				memberType = GsonUtil.setJsonToBean(info.result, StringBean.class);
				// data is assigned here as well as in the handler, so a click that lands before
				// the message is handled already sees the new type.
				data = memberType.getData();
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = data;
				handler.sendMessage(msg);
			}

		});
	}
	// 是否提交护卫微身份
		private void checkSubmit() {
			// This shorter 3000 ms timeout is used for the request-then-navigate actions, compared
			// with 5000 ms for the type and profile calls.
			http = new HttpUtils(3000);
			RequestParams param = new RequestParams();
			param.addBodyParameter("token",
					SharepreferenceUtil.getString(getActivity(), "token"));

			http.send(HttpMethod.POST, HttpUrl.getInstance().getCheckSubmiUrl(),
					param, new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							T.showShort(getActivity(), "网络连接不可用");
							
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> info) {
							L.cavs("详情：？" + info.result);
							customBean3 = GsonUtil.setJsonToBean(info.result, Bean.class);
							if (customBean3 == null) {
								return;
							}
							// Status "0" opens the identity activity, and any other status shows
							// the server's msg as a long toast instead.
							if (customBean3.getStatus().equals("0")) {

							Intent itca = new Intent(getActivity(), IdentityActivity.class);
								startActivity(itca);

							} else {
								T.showLong(getActivity(), customBean3.getMsg());
							}

						}

					});
		}
	/**
	 * Opens the orders screen without a request, forwarding the current member type.
	 */
	private void getOrders() {//订单
		Intent hasdataintent = new Intent();
		hasdataintent.setClass(getActivity(), OrdersActivity.class);
		hasdataintent.putExtra("memberType",data);

		getActivity().startActivity(hasdataintent);
	}

	/*
	 * 我的关注
	 */
	public void MemberWatch() {
		// Unlike most calls here, this one reads the token from Contacts and uses the client's
		// default timeout.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		httpUtils.send(HttpMethod.POST, HttpUrl.getInstance().getWatchOrder222(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("tag","-----response  00000InfoMefragment-----"+responseInfo.result);
						watchBean = GsonUtil.setJsonToBean(responseInfo.result,
								WatchOrderStatusBean.class);
						if (watchBean != null) {
							watchlist = watchBean.getData();
							Log.i("tag","----watchlist----"+String.valueOf(watchlist));
							// A non-empty list is passed whole as the "watchDetail" extra, and an
							// empty list opens the empty-state screen instead.
							if (watchlist.size() != 0) {
								Intent intenthava = new Intent();
								intenthava.setClass(getActivity(), MyWatchActivity.class);
								intenthava.putExtra("watchDetail", (Serializable) watchlist);
								startActivity(intenthava);
							} else {
								Intent intentno = new Intent();
								intentno.setClass(getActivity(), HavaNoWatchActivity.class);
								startActivity(intentno);
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getActivity(), "网络连接不可用", Toast.LENGTH_SHORT).show();
					}

				});
	}

	/*
	 * 我的收藏
	 */
	private void myCollect() {
		// Three outcomes are possible: status "0" with msg "无查询数据" opens the empty collection
		// screen, status "0" with any other msg opens the list screen with the rows, and a parse
		// failure or any other status also opens the empty screen.
		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpMethod.POST, HttpUrl.getInstance().getMyCollectUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(getActivity(), "网络连接不可用");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("详情：？" + info.result);
				MyCollectBean mfh = GsonUtil.setJsonToBean(info.result, MyCollectBean.class);
				if (mfh!=null&&mfh.getStatus().equals("0")) {
					if (mfh.getMsg().equals("无查询数据")){
						Intent cintent = new Intent(getActivity(), MyCollectActivity.class);
						startActivity(cintent);
					} else {
						List<Rinfo> rows = mfh.getData().getCollectinfo();
						Intent hasdataintent = new Intent();
						hasdataintent.setClass(getActivity(), MyCollectEndActivity.class);
						// The rows travel as the "iFavorite" extra, cast to Serializable for
						// putExtra.
						hasdataintent.putExtra("iFavorite",
								(Serializable) rows);
						getActivity().startActivity(hasdataintent);
					}
				} else {
					Intent cintent = new Intent(getActivity(), MyCollectActivity.class);
					startActivity(cintent);
				}

			}

		});

	}


	/**
	 * The server exit call is best effort: both success and failure run toLoginActivity, so the
	 * local logout happens even when the server cannot be reached.
	 */
	private void appExit() {
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		HttpUtils hu = new HttpUtils(3000);
		hu.send(HttpMethod.POST, HttpUrl.getInstance().getExitUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				toLoginActivity();

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				toLoginActivity();
				Log.i("tag","--success--");
			}
		});

	}

	/**
	 * Loads employers with type "D". A null bean or status "-1" gives a toast; status "0" opens
	 * the list screen, or for an empty list gives a toast plus the empty screen. Any other status
	 * does nothing visible.
	 */
	private void iHoster() {
		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));
		param.addBodyParameter("type", "D");
		http.send(HttpMethod.POST, HttpUrl.getInstance().getMyEmployerUrl(), param, new RequestCallBack<String>() {
			private MyEmployerBean employerBean;
			private List<DetailsPub> ordersPub;

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(getActivity(), "网络连接不可用");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("我的雇主信息" + info.result);
				employerBean = GsonUtil.setJsonToBean(info.result, MyEmployerBean.class);
				if (employerBean == null || employerBean.getStatus().equals("-1")){

						T.showLong(getActivity(),"您暂时没有雇主");

				}else if (employerBean.getStatus().equals("0")) {

					// For example, status "0" with an empty employ list shows "您还没有雇主" and opens
					// NoOrdersActivity with words "您暂时没有雇主".
					ordersPub = employerBean.getData().getEmploy();
					if (ordersPub.size() != 0) {
						Intent hasdataintent = new Intent();
						hasdataintent
								.setClass(getActivity(), MyHosterEndActivity.class);
						hasdataintent.putExtra("iHoster",
								(Serializable) ordersPub);

						startActivity(hasdataintent);

					} else {
						T.showLong(getActivity(),"您还没有雇主");
						Intent hintent = new Intent(getActivity(),
								NoOrdersActivity.class);
						hintent.putExtra("words", "您暂时没有雇主");
						startActivity(hintent);
					}


				}
			}

		});
	}

	/**
	 * Tears down the local session in a fixed order: clears two local tables and the join cart,
	 * resets nearby-search user info, opens StartActivity, removes stored credentials, clears the
	 * "flag" preference, stops the heartbeat and push services, then finishes the host activity.
	 */
	private void toLoginActivity() {
		DBHelper helper = DBHelper.getInstance(getActivity());
		SQLiteDatabase db = helper.getWritableDatabase();
		// Passing null for the where clause and its arguments deletes every row of the table.
		db.delete("t_team",
				null,
				null);
		db.delete("team_price", null, null);
		db.close();

		JoinTeamActivity.listCart.clear();
		// Nearby search is destroyed before and after the clear call, so clearing runs on a
		// freshly created instance and none is left behind.
		NearbySearch.destroy();

		// The nearby user id is "M_" plus the login id; for example, id 42 gives "M_42", which the
		// next call then clears asynchronously.
		NearbySearch.getInstance(getActivity()).setUserID("M_" + Contacts.loginBean.getId());
		NearbySearch.getInstance(getActivity()).clearUserInfoAsyn();
		NearbySearch.destroy();

		Intent intent = new Intent();
		intent.setClass(getActivity(), StartActivity.class);

		getActivity().startActivity(intent);

		// Number and password are removed only when a non-empty value is stored, using "" as the
		// default when reading.
		if (!TextUtils.isEmpty((String) SPUtil.get(getActivity(), Contacts.USER_NUM, ""))) {
			SPUtil.remove(getActivity(), Contacts.USER_NUM);
		}
		if (!TextUtils.isEmpty((String) SPUtil.get(getActivity(), Contacts.USER_PASSWORD, ""))) {
			SPUtil.remove(getActivity(), Contacts.USER_PASSWORD);
		}
		// Stored token and saved login rows aside, this boolean is set false so other code that
		// reads "flag" sees the user as logged out.
		SharepreferenceUtil.setBoolean(getActivity(), "flag", false);

		Intent stopHeartBeat = new Intent();
		stopHeartBeat.setClass(getActivity(), Hearbeat.class);
		getActivity().stopService(stopHeartBeat);

		Intent stopPush = new Intent();
		stopPush.setClass(getActivity(), PushService.class);
		getActivity().stopService(stopPush);
		Log.i("cavs","停止推送？？？？"+Contacts.loginBean.getId());

		getActivity().finish();
	}

	@Override
	public void onResume() {
		Log.i("cavs", "onresumen+****************");

		super.onResume();

	}

	@Override
	public void onStart() {
		Log.i("cavs", "onStart+****************on");
		my_namem = (TextView) view.findViewById(R.id.my_name);
		my_num = (TextView) view.findViewById(R.id.my_num);
		my_exit = (LinearLayout) view.findViewById(R.id.my_exit);
		mymoney.setEnabled(true);
		mMycollect.setEnabled(true);
		persondata.setEnabled(true);
		super.onStart();
	}
	/**
	 * Chooses the notice screen by type: "护卫" and "队员" open the invite list, "队長" aside, "队长"
	 * opens the team-out notices. The switch on a String compares with equals, and onClick only
	 * calls this once data is known to be non-null.
	 */
	private void tojudge1() {
		Intent intent=null;
		switch (data) {
			case "护卫":
				intent = new Intent(getActivity(),InviteTeamListActivity.class);
				break;
			case "队员":
				intent = new Intent(getActivity(),InviteTeamListActivity.class);
				break;
			case "队长":
				intent = new Intent(getActivity(),TeamOutNoticeActivity.class);
				break;
		}
		startActivity(intent);

	}

	/**
	 * Loads received tasks by posting type "R" to the same URL that getMyPublishTask posts "D" to;
	 * the shared bean holds both, and this path reads its receive list.
	 */
	private void getMyRecTask() {
		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));
		param.addBodyParameter("type", "R");
		http.send(HttpMethod.POST, HttpUrl.getInstance().getMyPTUrl(), param, new RequestCallBack<String>() {
			private List<MyRecTaskBean> ordersRec;

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(getActivity(), "网络连接不可用");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("详情：？" + info.result);
				customBean1 = GsonUtil.setJsonToBean(info.result, MyPubTaskBean.class);
				if (customBean1 == null) {
					T.showLong(getActivity(), "解析失败");
				} else {
					// A status other than "0" shows nothing, so the tap has no visible result.
					if (customBean1.getStatus().equals("0")) {
						ordersRec = customBean1.getData().getReceive();
						// A non-empty list goes to MyRecActivity as "acceptTask"; an empty one
						// shows a toast and opens NoOrdersActivity with "您暂时没有接受任务".
						if (ordersRec.size() != 0) {
							Intent hasdataintent = new Intent();
							hasdataintent
									.setClass(getActivity(), MyRecActivity.class);
							hasdataintent.putExtra("acceptTask",
									(Serializable) ordersRec);

							startActivity(hasdataintent);

						} else {
							T.showLong(getActivity(),"您还没有订单");
							Intent sintent = new Intent(getActivity(),
									NoOrdersActivity.class);
							sintent.putExtra("words", "您暂时没有接受任务");
							startActivity(sintent);
						}
					}
				}
			}

		});
	}
	/**
	 * Reached only for a captain. It fetches the team with a 5000 ms timeout: an empty group list
	 * opens the team editor and stores the team id under "tid", while a non-empty list opens the
	 * team page with the member type.
	 */
	private void getData() {//团队信息

		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams("UTF-8");//创建请求参数对象，并设置参数的编码
		param.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));


		http.send(HttpMethod.POST, HttpUrl.getInstance().getGetTeamUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showShort(getActivity(), "网络连接不可用");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("返回数据" + info.result);
				customBean5 = GsonUtil.setJsonToBean(info.result, MyTeamInfoBean.class);

				List<MyTeamInfoBean.DataBean.GroupBean> group = customBean5.getData().getGroup();
				if (group.size() == 0) {
					Intent intent = new Intent(getActivity(), EditMyTeamActivity.class);
					startActivity(intent);

					// The team id is written to preferences right after the editor is started.
					SharepreferenceUtil.setString(getActivity(),"tid",customBean5.getData().getTeamid());
				} else {
					Intent team = new Intent(getActivity(), HuweiTeamActivity.class);
					team.putExtra("memberType",data);
					startActivity(team);
				}
			}

		});
	}

	/**
	 * Loads published tasks with type "D" on the shared task URL and reads the task list. Status
	 * "0" with items opens MyPublishActivity with "releaseTask", an empty list opens
	 * NoOrdersActivity with "您暂时没有发布任务", and other statuses show nothing.
	 */
	private void getMyPublishTask() {
		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));
		param.addBodyParameter("type", "D");
		http.send(HttpMethod.POST, HttpUrl.getInstance().getMyPTUrl(), param, new RequestCallBack<String>() {
			private List<DetailsPub> ordersPub;

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(getActivity(), "网络连接不可用");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("详情：？" + info.result);
				customBean1 = GsonUtil.setJsonToBean(info.result, MyPubTaskBean.class);
				if (customBean1 == null) {
					T.showLong(getActivity(), "解析失败");
				} else {
					if (customBean1.getStatus().equals("0")) {
						ordersPub = customBean1.getData().getTask();
						if (ordersPub.size() != 0) {
							Intent hasdataintent = new Intent();
							hasdataintent
									.setClass(getActivity(), MyPublishActivity.class);
							hasdataintent.putExtra("releaseTask",
									(Serializable) ordersPub);

							startActivity(hasdataintent);

						} else {
							T.showLong(getActivity(),"您还没有订单");
							Intent sintent = new Intent(getActivity(),
									NoOrdersActivity.class);
							sintent.putExtra("words", "您暂时没有发布任务");
							startActivity(sintent);
						}
					}
				}
			}

		});
	}

	interface IResult {
		void result(String value);
	}

}
