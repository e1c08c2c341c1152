/*
 * Lists guards who can be invited to a team and narrows them by keyword and by sex, age and height
 * filters. setupView first builds the lists and adapters in nearBodyAdapter, then loads the
 * unfiltered list with getAllHuwei. Each filter tab refills the shared option list through
 * updateSelect and opens a popup, and a pick there or the search button runs onHttpSelect. Both
 * requests post to the same invite URL and handle the reply the same way, replacing body_list in
 * place and refreshing fta.
 */
package com.garvovik.solvorix;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.BodySelectAdapter;
import com.garvovik.solvorix.adapter.TeamInviteAdapter;
import com.garvovik.solvorix.bean.BodySelectBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.YuyueSearchBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class InviteTeamActivity extends BaseActivity implements OnClickListener {

	private ImageView back;// 返回键
	private Button butSearch;// 搜索按钮
	private EditText editSearch;// 搜索输入框

	private ListView lv_select;
	private TextView neartask_price_tv,neartask_hosterinfo_tv,neartask_tasktime_tv;
	private MyListView lv;
	/**
	 * Options shown in the popup; bsa holds this same list object, so it is cleared and refilled
	 * rather than replaced.
	 */
	private List<BodySelectBean> list_select;
	private PopupWindow pw_select;

	private BodySelectAdapter bsa;
	private TeamInviteAdapter fta;
	
	/**
	 * Scratch reference reused by the add loops; each loop iteration assigns a new bean.
	 */
	private BodySelectBean bsb;

	/**
	 * Only ever set to 0, when a reply reports no data.
	 */
	protected int mIntRefresh;
	/**
	 * Last parsed reply, overwritten by whichever request finishes last.
	 */
	protected YuyueSearchBean nearbyGuard;

	/**
	 * Guards shown in lv; fta holds this same list, so replies clear and refill it instead of
	 * assigning a new one.
	 */
	private List<NearbyGuard1> body_list;
	

	@Override
	public void setContent() {
		setContentView(R.layout.activity_invite_team);
		butSearch = (Button) findViewById(R.id.img_search);
		editSearch = (EditText) findViewById(R.id.edit_search);
		neartask_price_tv = (TextView) findViewById(R.id.neartask_price_tv);
		neartask_hosterinfo_tv = (TextView) findViewById(R.id.neartask_hosterinfo_tv);
		neartask_tasktime_tv = (TextView) findViewById(R.id.neartask_tasktime_tv);
		
		lv =(MyListView) findViewById(R.id.listView1);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);// 返回监听
		butSearch.setOnClickListener(this);// 搜索监听
		neartask_tasktime_tv.setOnClickListener(this);
		neartask_hosterinfo_tv.setOnClickListener(this);
		neartask_price_tv.setOnClickListener(this);
	}

	/**
	 * Entry 0, "不限", means no filter and is never sent; age labels are sent as shown, height
	 * labels are cut to their number.
	 */
	private String[] sex = {"不限","男","女"};//性别
	private String[] age = {"不限","18-30","30-40","40-60"};//年龄
	private String[] height = {"不限","160cm以上","170cm以上","180cm以上"};//身高
	
	@Override
	public void setupView() {
		// nearBodyAdapter must run first, because getAllHuwei's reply fills body_list and notifies
		// fta.
		nearBodyAdapter();
		getAllHuwei();
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
	/**
	 * 更新筛选内容
	 */
	private void updateSelect(int index){
		if(list_select!=null){
			list_select.clear();
		}
		// Index 1 loads the 3 sex labels, 2 the 4 age labels and 3 the 4 height labels; any other
		// index leaves the list empty. The adds rely on nearBodyAdapter having created
		// list_select.
		switch (index) {
		case 1:
			addSex();
			break;
		case 2:
			addAge();
			break;
		case 3:
			addHeight();
			break;

		default:
			break;
		}
		// Refreshes the popup list if one is showing.
		bsa.notifyDataSetChanged();
	}
	/**
	 * Arguments map to the sex, age and height tabs in that order, whatever the view ids suggest.
	 */
	private void setSelectText(String a,String b,String c){
		neartask_price_tv.setText(a);
		neartask_hosterinfo_tv.setText(b);
		neartask_tasktime_tv.setText(c);
	}
	private void addSex(){
		for (int i = 0; i < sex.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(sex[i]);
			list_select.add(bsb);
		}
	}
	private void addAge(){
		for (int i = 0; i < age.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(age[i]);
			list_select.add(bsb);
		}
	}
	private void addHeight(){
		for (int i = 0; i < height.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(height[i]);
			list_select.add(bsb);
		}
	}

	@Override
	public void onClick(View v) {
		// The price tab filters sex (index 1), the hosterinfo tab age (2) and the tasktime tab
		// height (3).
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.img_search://搜索
			// A non-blank keyword alone passes onHttpSelect's filter check, so this branch always
			// sends a request.
			if (TextUtils.isEmpty(editSearch.getText().toString().trim())) {// 输入框为空
				T.showShort(context, "请输入关键字");
			} else {
				onHttpSelect();// 调用搜索方法
			}
			break;		
		case R.id.neartask_tasktime_tv:
			//身高筛选
			updateSelect(3);
			showPop(v, neartask_tasktime_tv);
			break;		
		case R.id.neartask_hosterinfo_tv:
			//年龄筛选
			updateSelect(2);
			showPop(v, neartask_hosterinfo_tv);
			break;		
		case R.id.neartask_price_tv:
			//性别筛选
			updateSelect(1);
			showPop(v, neartask_price_tv);
			break;
		}
	}
	/**
	 * Toggles: builds and shows a new popup when none exists, otherwise closes the open one.
	 * Because onDismiss clears pw_select, each opening builds a fresh popup, so its click listener
	 * writes to the tab that opened it.
	 */
	private void showPop(View v,final TextView textView) {
		if (pw_select == null) {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.view_list, null);
			
			lv_select = (ListView) contentView.findViewById(R.id.view_list);
			lv_select.setAdapter(bsa);
			lv_select.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The picked label becomes the tab text, which onHttpSelect reads back as the
					// filter value.
					textView.setText(((BodySelectBean)parent.getItemAtPosition(position)).getText());
					pw_select.dismiss();
					L.cavs("popwindow条目点击");
					onHttpSelect();
				}
			});
			
			// Width is 100 dp converted to pixels; height wraps the list.
			pw_select= new PopupWindow(contentView, DensityUtils.dp2px(context, 100), LayoutParams.WRAP_CONTENT);
			pw_select.setFocusable(true);
			pw_select.setOutsideTouchable(true);

			// 要为popWindow设置一个背景才有效
			ColorDrawable dw = new ColorDrawable(Color.WHITE);
			pw_select.setBackgroundDrawable(dw);
			// The 12 offset is in pixels, unlike the dp width above.
			pw_select.showAsDropDown(v,0,12);// 向下偏移12
			pw_select.setTouchInterceptor(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches outside close the popup and are consumed; all others pass through.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pw_select.dismiss();
						return true;
					}
					return false;
				}
			});
			
			 // 当popWindow消失的时候调用
					pw_select.setOnDismissListener(new PopupWindow.OnDismissListener() {
		
						@Override
						public void onDismiss() {
							// Clearing the reference makes the next tab tap build a new popup
							// instead of taking the close branch.
							pw_select = null;
						}
					});
		} else {
			// A tap while a popup is still referenced only closes it, after updateSelect has
			// already refilled the shared list.
			pw_select.dismiss();
			pw_select = null;
		}
	}
	private void nearBodyAdapter(){
		setSelectText("性别", "年龄", "身高");
		// Created once; later updates mutate this list so bsa keeps seeing it.
		list_select=new ArrayList<BodySelectBean>();
		bsa=new BodySelectAdapter(context, list_select);
		
		body_list=new ArrayList<NearbyGuard1>();
		fta=new TeamInviteAdapter(context, body_list);
		lv.setAdapter(fta);
		
	}
	/**
	 * 按筛选条件查询
	 */
	private void onHttpSelect(){
		// 5000 ms connection timeout. The token comes from shared preferences here, while
		// getAllHuwei uses Contacts.token.
		HttpUtils http=new HttpUtils(5000);
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		// The blank check trims, but the keyword is sent untrimmed.
		if (!TextUtils.isEmpty(editSearch.getText().toString().trim())) {
			params.addBodyParameter("keywords", editSearch.getText().toString());
		}
		// contains is true while a tab still shows its placeholder label (and also for empty
		// text). If all three are untouched and no keyword is given, no request is sent.
		if(TextUtils.isEmpty(editSearch.getText().toString().trim())&&"性别".contains(neartask_price_tv.getText().toString())&&"年龄".contains(neartask_hosterinfo_tv.getText().toString())&&"身高".contains(neartask_tasktime_tv.getText().toString())){
			T.showShort(context, "请选择筛选条件");
		}else{
			// A tab still showing its placeholder is relabelled "不限" first, so it adds no
			// parameter and afterwards shows as no filter.
			if("性别".contains(neartask_price_tv.getText().toString())){
				neartask_price_tv.setText("不限");
				if(neartask_price_tv.getText().toString().equals("不限")){
					
				}else{
					if(neartask_price_tv.getText().toString().equals("男")){
						params.addBodyParameter("sex", "男");
					}else if(neartask_price_tv.getText().toString().equals("女")){
						params.addBodyParameter("sex", "女");
						L.cavs("sex女");
					}
				}
			}else{
				if(neartask_price_tv.getText().toString().equals("不限")){
					
				}else{
					if(neartask_price_tv.getText().toString().equals("男")){
						params.addBodyParameter("sex", "男");
					}else if(neartask_price_tv.getText().toString().equals("女")){
						params.addBodyParameter("sex", "女");
						L.cavs("女");
					}
				}
			}
			// Age labels such as "18-30" are sent unchanged.
			if("年龄".contains(neartask_hosterinfo_tv.getText().toString())){
				neartask_hosterinfo_tv.setText("不限");
				if(neartask_hosterinfo_tv.getText().toString().equals("不限")){
					
				}else{
					params.addBodyParameter("age", neartask_hosterinfo_tv.getText().toString());
				}
			}else{
				if(neartask_hosterinfo_tv.getText().toString().equals("不限")){
					
				}else{
					params.addBodyParameter("age", neartask_hosterinfo_tv.getText().toString());
				}
			}
			if("身高".contains(neartask_tasktime_tv.getText().toString())){
				neartask_tasktime_tv.setText("不限");
				if(neartask_tasktime_tv.getText().toString().equals("不限")){
					
				}else{
					// The last 4 characters "cm以上" are dropped, so "170cm以上" (7 chars) sends
					// "170".
					params.addBodyParameter("height", neartask_tasktime_tv.getText().toString().substring(0,neartask_tasktime_tv.getText().toString().length()-4));
					L.cavs("身高："+neartask_tasktime_tv.getText().toString().substring(0,neartask_tasktime_tv.getText().toString().length()-4));
				}
			}else{
				if(neartask_tasktime_tv.getText().toString().equals("不限")){
					
				}else{
					params.addBodyParameter("height", neartask_tasktime_tv.getText().toString().substring(0,neartask_tasktime_tv.getText().toString().length()-4));
					L.cavs("身高："+neartask_tasktime_tv.getText().toString().substring(0,neartask_tasktime_tv.getText().toString().length()-4));
				}
			}
			// The callbacks match getAllHuwei's: dialog shown on start, dismissed on both failure
			// and success.
			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGuardInviteUrl(), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String msg) {
							Log.i("cavs", "获取保镖onFailure"+exception.getMessage()+msg);
							dialog.dismiss();
							T.showLong(context, "网络连接不可用");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							Log.i("cavs", "获取保镖成功onsuccess"+info.result);
							dialog.dismiss();
							// If parsing yields null, only the dialog is dismissed and the list
							// stays as it was.
							nearbyGuard = GsonUtil.setJsonToBean(info.result, YuyueSearchBean.class);
							if (nearbyGuard != null) {

								if (nearbyGuard.getStatus().equals("0")) {
									L.cavs("nearbyGuard成功");
									// An empty result hides the list and resets mIntRefresh
									// instead of clearing body_list; a later result shows it again.
									if (nearbyGuard.getMsg().equals("无查询数据")) {
										Toast.makeText(context, "无查询数据",
												Toast.LENGTH_LONG).show();
										lv.setVisibility(View.GONE);

										mIntRefresh = 0;

									} else {
										// Clear then addAll keeps the list object fta was given;
										// the visibility reset undoes a hide from an earlier empty
										// reply.
										body_list.clear();
										body_list.addAll(nearbyGuard.getData());
										if(body_list==null){
											body_list=new ArrayList<NearbyGuard1>();
										}
										lv.setVisibility(View.VISIBLE);
										fta.notifyDataSetChanged();
									}

								} else {
									L.cavs("无此条件护卫");
									body_list.clear();
									fta.notifyDataSetChanged();
								}

							}
						}

						@Override
						public void onStart() {
							Log.i("cavs", "1111111111111111111获取保镖onstart");
							// Runs before the request, so the dialog covers the whole call.
							dialog.show();
						}
					});
		}
	}
	/**
	 * 获取所有护卫
	 */
	private void getAllHuwei(){
		// Initial load sends only the token, with no keyword or filters, so the reply holds every
		// guard the server returns.
		HttpUtils http=new HttpUtils(5000);
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGuardInviteUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						Log.i("cavs", "获取保镖onFailure"+exception.getMessage()+msg);
						dialog.dismiss();
						T.showLong(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.i("cavs", "获取保镖成功onsuccess"+info.result);
						dialog.dismiss();
						nearbyGuard = GsonUtil.setJsonToBean(info.result, YuyueSearchBean.class);
						if (nearbyGuard != null) {

							if (nearbyGuard.getStatus().equals("0")) {
								L.cavs("nearbyGuard成功");
								// Same reply handling as onHttpSelect: an empty result hides lv,
								// data replaces body_list, another status clears it.
								if (nearbyGuard.getMsg().equals("无查询数据")) {
									Toast.makeText(context, "无查询数据",
											Toast.LENGTH_LONG).show();
									lv.setVisibility(View.GONE);

									mIntRefresh = 0;

								} else {
									body_list.clear();
									body_list.addAll(nearbyGuard.getData());
									if(body_list==null){
										body_list=new ArrayList<NearbyGuard1>();
									}
									lv.setVisibility(View.VISIBLE);
									fta.notifyDataSetChanged();
								}

							} else {
								L.cavs("无此条件护卫");
								body_list.clear();
								fta.notifyDataSetChanged();
							}

						}
					}

					@Override
					public void onStart() {
						Log.i("cavs", "1111111111111111111获取保镖onstart");
						dialog.show();
					}
				});
	}

}
