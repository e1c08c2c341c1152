/*
 * Shows a filterable list of teams fetched from the server and sends a tapped team either to its
 * detail screen or to an apply screen, depending on the "hire" extra. setContent binds the views
 * and click handlers. setupView builds both adapters and issues the first request, and setModel
 * resets the three filter labels. Each filter label opens a shared dropdown whose rows are
 * refilled from one of three fixed option arrays; picking a row writes it into that label and
 * sends a new request. The request turns the search text and label texts into POST parameters, and
 * the response refills the team list behind the list adapter.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.garvovik.solvorix.activity.TeamDetailActivity;
import com.garvovik.solvorix.adapter.ApplyJoinAdapter;
import com.garvovik.solvorix.adapter.BodySelectAdapter;
import com.garvovik.solvorix.bean.BodySelectBean;
import com.garvovik.solvorix.bean.HuweiCart;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.bean.TeamListBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class JoinTeamActivity extends BaseActivity implements View.OnClickListener {
	private MyListView lv;

	private BodySelectBean bsb;

	private BodySelectAdapter bsa;//搜索状态adapter
	private ApplyJoinAdapter fta;

	private EditText editSearch;
	private Button butSearch;

	private TextView neartask_price_tv;
	private TextView neartask_hosterinfo_tv;
	private TextView neartask_tasktime_tv;

	/**
	 * Non-null only while a dropdown exists; the dismiss listener sets it back to null.
	 */
	private PopupWindow pw_select;//下拉列表

	private ListView lv_select;

	/**
	 * Data source shared with bsa; updateSelect clears and refills this same object rather than
	 * replacing it.
	 */
	private List<BodySelectBean> list_select;

	/**
	 * Price dropdown rows; the first entry means no filter, and other entries are posted as their
	 * range text.
	 */
	private String[] sex = { "不限", "0-50", "50-100", "100-1000" };// 团队价格数据源
	private String[] age = { "不限", "0-30", "30-50", "50-100" };// 团队人数数据源
	private String[] height = { "不限", "0-100", "100-500", "500以上" };// 团队接单量数据源
	public static int Memnum = 0;
	public static List<HuweiCart> listCart = new ArrayList<HuweiCart>();
	protected int mIntRefresh;
	protected TeamListBean nearbyGuard;//团队列表
	private List<MyTeam1> body_list;//声明list集合，保存数据
	private ImageView back;//返回按钮

	public static int huweiNumber = 0;
	/**
	 * "0" makes a tapped team open its detail screen, "1" opens the apply screen, and any other
	 * value ignores taps.
	 */
	private String hire = "1";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回按钮监听
			finish();
			break;
		case R.id.img_search://搜索按钮监听
			// A blank keyword only shows a hint; the request itself also re-reads all three filter
			// labels.
			if (!TextUtils.isEmpty(editSearch.getText().toString().trim())) {
				onHttpSelect();
			} else {
				T.showShort(context, "请输入关键字");
			}

			break;
		case R.id.neartask_tasktime_tv://团队接单量按钮监听
			// updateSelect runs before showPop so the dropdown holds this filter's options;
			// because showPop toggles, tapping again while it is open just closes it.
			updateSelect(3);
			showPop(v, neartask_tasktime_tv);
			break;
		case R.id.neartask_hosterinfo_tv://团队人数按钮监听
			updateSelect(2);
			showPop(v, neartask_hosterinfo_tv);
			break;
		case R.id.neartask_price_tv://团队价格按钮监听
			updateSelect(1);
			showPop(v, neartask_price_tv);
			break;
		default:
			break;
		}
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_join_team);
		mActivityList.add(this);
		L.cavs("进来了吗");
		butSearch = (Button) findViewById(R.id.img_search);//搜索按钮
		editSearch = (EditText) findViewById(R.id.edit_search);//搜索栏
		neartask_price_tv = (TextView) findViewById(R.id.neartask_price_tv);//价格
		neartask_hosterinfo_tv = (TextView) findViewById(R.id.neartask_hosterinfo_tv);
		neartask_tasktime_tv = (TextView) findViewById(R.id.neartask_tasktime_tv);

		lv = (MyListView) findViewById(R.id.listView1);//listView
		back = (ImageView) findViewById(R.id.back);//返回
		back.setOnClickListener(this);

		butSearch.setOnClickListener(this);

		neartask_tasktime_tv.setOnClickListener(this);
		neartask_hosterinfo_tv.setOnClickListener(this);
		neartask_price_tv.setOnClickListener(this);
	}

	@Override
	public void setupView() {
		nearBodyAdapter();
		L.cavs("点击监听");
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
									int position, long arg3) {
				L.cavs("hire:"+hire);
				if(hire.equals("0")){
					Intent it = new Intent(context, TeamDetailActivity.class);
					// The tapped position is shifted down by one before indexing body_list, so
					// position 1 maps to the first team.
					it.putExtra("teamId", body_list.get(position-1).getTid());
					startActivity(it);
				}else if(hire.equals("1")){

					toJoin(body_list.get(position-1).getTid());

				}
			}
		});
	}

	protected void toJoin(String id) {
		Intent it = new Intent(context,ApplyJoinActivity.class);
		it.putExtra("id", id);
		context.startActivity(it);
	}

	@Override
	public void setModel() {
		// 筛选栏标题
		setSelectText("团队价格", "团队人数", "团队接单量");

	}

	@Override
	public boolean getIntentValue() {
		// getIntentValue replaces the default "1" with the intent extra, and keeps the default
		// when the caller sends no "hire".
		String extraHire = getIntent().getStringExtra("hire");
		if (extraHire != null) {
			hire = extraHire;
		}
		L.cavs("接收的："+hire);
		return true;
	}

	/**
	 * 更新视图 类型选择
	 *
	 * @param type
	 */
	private void updateSelect(int type) {
		// Clearing in place keeps the list bsa was built with, so notifyDataSetChanged shows the
		// new rows.
		if (list_select != null) {
			list_select.clear();
		}
		switch (type) {
			case 1: // 价格
				addSex();
				break;
			case 2: // 团队人数
				addAge();
				break;
			case 3: // 团队接单量
				addHeight();
				break;

			default:
				break;
		}
		bsa.notifyDataSetChanged();
	}

	/**
	 * 选择文本
	 */
	private void setSelectText(String text1, String text2, String text3) {
		neartask_price_tv.setText(text1);
		neartask_hosterinfo_tv.setText(text2);
		neartask_tasktime_tv.setText(text3);
	}

	/**
	 * list add 一组数据 团队价格
	 */
	private void addSex() {
		// Each option becomes a new BodySelectBean appended to list_select, giving four rows.
		for (int i = 0; i < sex.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(sex[i]);
			list_select.add(bsb);
		}
	}

	/**
	 * list add 一组数据 团队人数
	 */
	private void addAge() {
		for (int i = 0; i < age.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(age[i]);
			list_select.add(bsb);

		}
	}

	/**
	 * list add 一组数据 团队接单量
	 */
	private void addHeight() {
		for (int i = 0; i < height.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(height[i]);
			list_select.add(bsb);

		}
	}

	/**
	 * 弹出筛选 view
	 *
	 * @param v
	 */
	private void showPop(View v, final TextView text) {
		// Acts as a toggle: builds and shows a popup when none exists, otherwise dismisses the
		// current one.
		if (pw_select == null) {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.view_list, null);
			lv_select = (ListView) contentView.findViewById(R.id.view_list);
			lv_select.setAdapter(bsa);
			lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// text is the label passed to the call that built this popup; since the popup
					// is discarded on dismiss, each new popup binds the label it was opened for.
					text.setText(((BodySelectBean) parent
							.getItemAtPosition(position)).getText());
					pw_select.dismiss();
					L.cavs("popwindow条目点击");
					onHttpSelect();
				}
			});
			// Width is 100 dp converted to pixels; height wraps the rows.
			pw_select = new PopupWindow(contentView, DensityUtils.dp2px(
					context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
			pw_select.setFocusable(true);
			pw_select.setOutsideTouchable(true);

			ColorDrawable dw = new ColorDrawable(Color.WHITE);
			pw_select.setBackgroundDrawable(dw);
			// Drops down 12 pixels below the tapped label.
			pw_select.showAsDropDown(v, 0,12);
			pw_select.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch outside the popup closes it and consumes the event.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) { // 点击范围之外，消失
						pw_select.dismiss();
						return true;
					}
					return false;
				}
			});
			pw_select.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Clearing the field here lets the next showPop call build a fresh popup.
					pw_select = null;
				}
			});
		} else {
			pw_select.dismiss();
			pw_select = null;
		}
	}

	/**
	 * 初始化筛选与团队列表适配器，并请求数据
	 */
	private void nearBodyAdapter() {
		L.cavs("搜索栏");
		setSelectText("团队价格", "团队人数", "团队接单量");

		// These lists and adapters are created once; later refreshes change the lists in place so
		// the adapters keep seeing them.
		list_select = new ArrayList<BodySelectBean>();
		bsa = new BodySelectAdapter(context, list_select);

		body_list = new ArrayList<MyTeam1>();

		fta = new ApplyJoinAdapter(context, body_list);
		lv.setAdapter(fta);

		// First request, sent with no keyword and with labels still showing their titles.
		onHttpSelect();
	}

	/**
	 * 刷新数据，请求服务端
	 */
	private void onHttpSelect() {
		// Each request gets its own client, built with a 5000 ms timeout.
		HttpUtils http = new HttpUtils(5000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		if (!TextUtils.isEmpty(editSearch.getText().toString().trim())) {
			params.addBodyParameter("keywords", editSearch.getText().toString());
		}
		// A label whose text is contained in its title is reset to "不限" and sends nothing, as does
		// "不限" itself; "500以上" is posted as "500", and any other choice verbatim, e.g. picking
		// "0-50" posts price=0-50.
		if ("团队价格".contains(neartask_price_tv.getText().toString())) {
			neartask_price_tv.setText("不限");
		} else if (!neartask_price_tv.getText().toString().equals("不限")) {
			if (neartask_price_tv.getText().toString().equals("500以上")) {
				params.addBodyParameter("price", "500");
			} else {
				params.addBodyParameter("price", neartask_price_tv
						.getText().toString());
				L.cavs("女");
			}
		}
		// Same rules for team size, posted as teamcount.
		if ("团队人数".contains(neartask_hosterinfo_tv.getText().toString())) {
			neartask_hosterinfo_tv.setText("不限");
		} else if (!neartask_hosterinfo_tv.getText().toString().equals("不限")) {
			if (neartask_hosterinfo_tv.getText().toString().equals("500以上")) {
				params.addBodyParameter("teamcount", "500");
			} else {
				params.addBodyParameter("teamcount", neartask_hosterinfo_tv
						.getText().toString());
			}
		}
		// Same rules for order count, posted as ordersnum.
		if ("团队接单量".contains(neartask_tasktime_tv.getText().toString())) {
			neartask_tasktime_tv.setText("不限");
		} else if (!neartask_tasktime_tv.getText().toString().equals("不限")) {
			if (neartask_tasktime_tv.getText().toString().equals("500以上")) {
				params.addBodyParameter("ordersnum", "500");
			} else {
				params.addBodyParameter("ordersnum", neartask_tasktime_tv
						.getText().toString());
			}
			L.cavs("团队接单量" + neartask_tasktime_tv.getText().toString());
		}

		// onStart shows the shared progress dialog; onSuccess and onFailure both dismiss it.
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
						.getApplyUrl(), params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("cavs", "获取保镖onFailure" + arg0.getMessage()
								+ arg1);
						dialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("cavs", "获取保镖成功onsuccess" + arg0.result);
						dialog.dismiss();
						// A null parse result leaves the current list and its visibility
						// unchanged.
						nearbyGuard = GsonUtil.setJsonToBean(arg0.result,
								TeamListBean.class);
						if (nearbyGuard != null) {
							if (nearbyGuard.getStatus().equals("0")) {
								L.cavs("nearbyGuard成功");
								// On status "0", this message hides the list; any other message
								// replaces body_list with the returned teams and shows the list.
								if (nearbyGuard.getMsg().equals("无查询数据")) {
									Toast.makeText(context, "无查询数据",
											Toast.LENGTH_LONG).show();
									lv.setVisibility(View.GONE);
									mIntRefresh = 0;
								} else {
									body_list.clear();
									body_list.addAll(nearbyGuard.getData());
									if (body_list == null) {
										body_list = new ArrayList<MyTeam1>();
									}
									lv.setVisibility(View.VISIBLE);
									fta.notifyDataSetChanged();
								}

							} else {
								// A status other than "0" empties the list but does not change its
								// visibility.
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
