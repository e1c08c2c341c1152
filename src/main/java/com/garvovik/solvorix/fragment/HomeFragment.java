/*
 * Shows the home screen: it inflates the layout, fetches banner images from the server into the
 * slide show, and routes taps on the service entries to other activities. onActivityCreated starts
 * the banner request before initview wires the views. The request's callback looks the slide show
 * up again itself, so the two steps do not depend on each other's order. Most entries open
 * PublicGuardActivity or ProfessionalActivity with a "task" extra naming the service, or an empty
 * string for a general entry. The guard entry first asks the server for the user's role and picks
 * the screen from the reply.
 */
package com.garvovik.solvorix.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.ActiveSecurityActivity;
import com.garvovik.solvorix.EmployerHomeActivity;
import com.garvovik.solvorix.Myimageview;
import com.garvovik.solvorix.PublicGuardActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamHomeActivity;
import com.garvovik.solvorix.YuyueActivity;
import com.garvovik.solvorix.activity.ChildrenWatchActivity;
import com.garvovik.solvorix.activity.ProfessionalActivity;
import com.garvovik.solvorix.activity.XiaoAnActivity;
import com.garvovik.solvorix.bean.HomePhoto1;
import com.garvovik.solvorix.bean.HomePhotosBean;
import com.garvovik.solvorix.bean.StringBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.SlideShowView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个包含的是首页轮播图和其他东西，
 *
 */

public class HomeFragment extends Fragment implements View.OnClickListener{

	/**
	 * Slide show holding the banners; it is set by initview and set again by the banner callback
	 * when the response arrives.
	 */
	private SlideShowView mSlideShowView;
	private LinearLayout activeSecurity;
	private View view;
	private LinearLayout findbodyguard;
	private LinearLayout helplookhome;
	private LinearLayout safety;
	private LinearLayout businessmade;
	private LinearLayout businessalign;
	private LinearLayout myWallet;
	private LinearLayout huwei;
	private LinearLayout actSafty;
	private LinearLayout kidsSafty;
	private TextView mTvpeipao;
	private TextView mTvjiuzhu;
	private TextView mTvhusong;
	private TextView mTvqita;
	private TextView mTvshangwu;
	private TextView mTvertong;
	private TextView mTvwuliu;
	private TextView mTvhuodong;
	private Button yuyin;
	private Button yuyue;
	private Button xin;
	private EditText edit;
	private LinearLayout identity;
	ImageView iv1;
	ImageView iv2;
	Myimageview iv3;
	Myimageview iv4;
	Myimageview iv5;
	Myimageview iv6;
	Myimageview iv7;
	Myimageview iv8;
	ImageView iv9;
	/**
	 * Client for the banner request; getPic000 replaces it with a new one on each call.
	 */
	private HttpUtils http;
	protected String t;
	int ivn=0;
	private LinearLayout children_watch;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because initview looks up every child through it rather than through
		// getView().
		view=inflater.inflate(R.layout.fragment_home, null);

		// Called with the host activity each time the view is created; any result it returns is
		// not used here.
		NearbyFragment.isNetWork(getActivity());
		return view;
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// The request is asynchronous, so starting it before initview is fine: its callback runs
		// later and finds the slide show on its own.
		getPic000();
		
		initview();
	}
	
	
	/**
	 * Requests the banner list with GET and a timeout of 10000, then turns up to three image paths
	 * into full URLs for the slide show. An empty body leaves the slide show as it is, and a
	 * failure only shows a short toast.
	 */
	public void getPic000(){
		http = new HttpUtils(10000);
		http.send(HttpRequest.HttpMethod.GET, HttpUrl.getInstance().getHomePhotoUrl(), new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
				L.i(arg0.result);
				
				if( !TextUtils.isEmpty(arg0.result) ){
					Log.i("cavs", "json:"+arg0.result);
					// Up to three banner entries are shown; any entries past the third are ignored.
					HomePhotosBean homephotos = GsonUtil.setJsonToBean(arg0.result, HomePhotosBean.class);
					// The body is expected to parse into a bean whose data holds a banner list;
					// only an empty body is screened out above.
					List<HomePhoto1> banner = homephotos.getData().getBanner();
					List<String> imageUrisStr = new ArrayList<String>();
					for (int i = 0; i < banner.size() && i < 3; i++) {
						// Each URL is getAddressPic() followed by the entry's imgurl; for five
						// entries with paths a, b, c, d, e the list becomes base+a, base+b,
						// base+c.
						imageUrisStr.add(HttpUrl.getInstance().getAddressPic() + banner.get(i).getImgurl());
					}

					// getView() is read only when the response arrives, and is null if the
					// fragment no longer has its view at that time.
					if (getView() == null) {
						return;
					}
					mSlideShowView = (SlideShowView)getView().findViewById(R.id.slideshowView);

					// The slide show receives between zero and three URLs, in the order the server
					// sent them.
					mSlideShowView.setImageUris(imageUrisStr);//传入图片list实现轮播图动态化
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Failure covers network errors and timeouts from the client; nothing is retried.
				T.showShort(getActivity(), "获取失败");

			}
		});
	};
	
	/**
	 * Looks up the views in the inflated layout and registers this fragment as their click
	 * listener; it needs view to be set, so it must run after onCreateView.
	 */
	private void initview() {
		activeSecurity = (LinearLayout) view.findViewById(R.id.active_security);
		activeSecurity.setOnClickListener(this);
		mSlideShowView = (SlideShowView)view.findViewById(R.id.slideshowView);

		mSlideShowView.setOnClickListener(this);

		mTvpeipao = (TextView) view.findViewById(R.id.textView1);
		mTvjiuzhu = (TextView) view.findViewById(R.id.textView3);
		mTvhusong = (TextView) view.findViewById(R.id.textView2);
		mTvqita = (TextView) view.findViewById(R.id.textView4);
		mTvshangwu = (TextView) view.findViewById(R.id.textView5);
		mTvertong = (TextView) view.findViewById(R.id.textView7);
		mTvwuliu = (TextView) view.findViewById(R.id.textView6);
		mTvhuodong = (TextView) view.findViewById(R.id.textView8);
		huwei = (LinearLayout)view.findViewById(R.id.huwei);
		findbodyguard = (LinearLayout)view.findViewById(R.id.home_findbodyguard);	
		helplookhome = (LinearLayout)view.findViewById(R.id.home_helplookhome);	
		safety = (LinearLayout)view.findViewById(R.id.home_safety);	
		businessmade = (LinearLayout)view.findViewById(R.id.home_businessmade);	
		businessalign = (LinearLayout)view.findViewById(R.id.home_businessalign);	
		myWallet = (LinearLayout)view.findViewById(R.id.home_mywallet);
		actSafty = (LinearLayout)view.findViewById(R.id.home_act_safty);
		kidsSafty = (LinearLayout)view.findViewById(R.id.home_kids_safty);
		children_watch = (LinearLayout) view.findViewById(R.id.children_watch);

		iv1 =(ImageView) view.findViewById(R.id.iv1);
		iv2 =(ImageView) view.findViewById(R.id.iv2);
		iv3 =(Myimageview) view.findViewById(R.id.iv3);
		iv4 =(Myimageview) view.findViewById(R.id.iv4);
		iv5 =(Myimageview) view.findViewById(R.id.iv5);
		iv6 =(Myimageview) view.findViewById(R.id.iv6);
		iv7 =(Myimageview) view.findViewById(R.id.iv7);
		iv8 =(Myimageview) view.findViewById(R.id.iv8);
		iv9 =(ImageView) view.findViewById(R.id.iv9);
		identity = (LinearLayout) view.findViewById(R.id.home_identity);

		yuyin = (Button) view.findViewById(R.id.home_yuyin_btn);
		yuyue = (Button) view.findViewById(R.id.home_yuyue_btn);
		xin = (Button) view.findViewById(R.id.home_xin_btn);
		edit = (EditText)view.findViewById(R.id.home_search_ed);
		// Drops focus from the search field once it has been looked up.
		edit.clearFocus();
		
		
		huwei.setOnClickListener(this);
		mTvpeipao.setOnClickListener(this);
		mTvhusong.setOnClickListener(this);
		mTvjiuzhu.setOnClickListener(this);
		mTvertong.setOnClickListener(this);
		mTvqita.setOnClickListener(this);
		mTvshangwu.setOnClickListener(this);
		mTvwuliu.setOnClickListener(this);
		safety.setOnClickListener(this);
		// This entry is looked up only to attach the listener; no field keeps it.
		view.findViewById(R.id.active_combo).setOnClickListener(this);
		
		findbodyguard.setOnClickListener(this);
		yuyin.setOnClickListener(this);
		yuyue.setOnClickListener(this);
		xin.setOnClickListener(this);

		myWallet.setOnClickListener(this);
		children_watch.setOnClickListener(this);
	}
	
	private Bitmap compressImageFromFile(int id) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		InputStream is = getActivity().getResources().openRawResource(id);


		Bitmap bitmap = null;
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置采样率

		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

		bitmap = BitmapFactory.decodeStream(is, null, newOpts);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each case starts one activity or one request.
		switch (v.getId()) {
		case R.id.huwei:
			// The guard entry needs the server's answer first, so it goes through toJudge instead
			// of starting an activity directly.
			toJudge();
			break;
            
		case R.id.home_yuyue_btn://预约
			onHttpYuyue();
			break;
		   
		case R.id.active_security://主动安防
			Intent fintent = new Intent(getActivity(), PublicGuardActivity.class);
			// An empty task is passed for the general entries here and under textView4; every
			// PublicGuardActivity case uses the same "task" key.
			fintent.putExtra("task", "");
			startActivity(fintent);
			break;
		case R.id.textView1://陪跑
			Intent fintent1 = new Intent(getActivity(), PublicGuardActivity.class);
			fintent1.putExtra("task", "陪跑");
			startActivity(fintent1);
			break;
		case R.id.textView3://救助
			Intent fintent2 = new Intent(getActivity(), PublicGuardActivity.class);
			fintent2.putExtra("task", "救助");
			startActivity(fintent2);
			break;
		case R.id.textView2://护送
			Intent fintent3 = new Intent(getActivity(), PublicGuardActivity.class);
			fintent3.putExtra("task", "护送");
			startActivity(fintent3);
			break;
		case R.id.textView4://其他
			Intent fintent4 = new Intent(getActivity(), PublicGuardActivity.class);
			fintent4.putExtra("task", "");
			startActivity(fintent4);
			break;
		case R.id.textView5://商务礼仪
			// ProfessionalActivity gets the service name in the same "task" extra that
			// PublicGuardActivity receives.
			Intent sintent5 = new Intent(getActivity(), ProfessionalActivity.class);
			sintent5.putExtra("task", "商务礼仪");
			startActivity(sintent5);
			break;
		case R.id.children_watch:
			// XiaoAnActivity here and ChildrenWatchActivity below are started with no extras.
			Intent sintent11 = new Intent(getActivity(), XiaoAnActivity.class);
			startActivity(sintent11);
			break;
		case R.id.textView6://物流仓储
			Intent sintent6 = new Intent(getActivity(), ProfessionalActivity.class);
			sintent6.putExtra("task", "物流仓储");
			startActivity(sintent6);
			break;
		case R.id.textView7://儿童接送
			Intent sintent7 = new Intent(getActivity(), PublicGuardActivity.class);
			sintent7.putExtra("task", "儿童接送");
			startActivity(sintent7);
			break;
		case R.id.home_findbodyguard://子女曰孝
			Intent sintent9 = new Intent(getActivity(), ChildrenWatchActivity.class);
			startActivity(sintent9);
			break;
		case R.id.home_safety://专业安防
			Intent sintent = new Intent(getActivity(), ProfessionalActivity.class);
			sintent.putExtra("task", "");
			startActivity(sintent);
			break;
		case R.id.active_combo://套餐服务
			Intent sintent1 = new Intent(getActivity(), ActiveSecurityActivity.class);
			sintent1.putExtra("task", "");
			startActivity(sintent1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Last role reply parsed by toJudge; every response overwrites it.
	 */
	private StringBean customBean3;
	/**
	 * Posts the stored token to the type URL with a timeout of 5000 and opens a home screen based
	 * on the role string in the reply's data. The value 普通用户 opens EmployerHomeActivity; every
	 * other non-null value, including 护卫 and 队员, opens TeamHomeActivity.
	 */
	private void toJudge() {
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		// The token is read from shared preferences under the key "token" at the moment of the
		// tap.
		param.addBodyParameter("token", SharepreferenceUtil.getString(getActivity(), "token"));
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGetTypeUrl(), param, new RequestCallBack<String>(){

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				L.cavs("tojude"+arg0.result);
				customBean3 = GsonUtil.setJsonToBean(arg0.result, StringBean.class);
				// A null bean or null data opens nothing, since equals is called on the data.
				if (customBean3 == null || customBean3.getData() == null) {
					return;
				}
				// Equality is exact, so a value with extra spaces or any other spelling takes the
				// TeamHomeActivity path.
				if(customBean3.getData().equals("普通用户")){
					Intent it=new Intent(getActivity(), EmployerHomeActivity.class);
					startActivity(it);
				}else{
					if(customBean3.getData().equals("护卫")){
						Intent it=new Intent(getActivity(),TeamHomeActivity.class);
						startActivity(it);
					}else if(customBean3.getData().equals("队员")){
						Intent it=new Intent(getActivity(), TeamHomeActivity.class);
						startActivity(it);
					}else{
						Intent it=new Intent(getActivity(), TeamHomeActivity.class);
						startActivity(it);
					}
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Only a toast is shown; no screen is opened when the request fails.
				T.showShort(getActivity(), "网络连接不可用");
			}
			
		});
		
	}

	/**
	 * Opens YuyueActivity with the trimmed search text as searchContent, or shows a toast when the
	 * trimmed text is empty; for the input "  guard  " the extra is "guard", while "   " counts as
	 * empty.
	 */
	private void onHttpYuyue() {
		if(!TextUtils.isEmpty(edit.getText().toString().trim())){
			Intent intent = new Intent();
			intent.setClass(getActivity(), YuyueActivity.class);
			intent.putExtra("searchContent", edit.getText().toString().trim());
			getActivity().startActivity(intent);
		}else{
			T.showShort(getActivity(), "请输入预约信息");
		}
	}
	
}
