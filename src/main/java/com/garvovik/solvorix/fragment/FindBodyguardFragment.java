/*
 * Shows one list that switches, by radio button, between nearby bodyguards and nearby tasks, each
 * loaded by a POST of page 1, 100 rows and the stored token. When the view is created, both lists
 * are requested at once. The task response replaces the task adapter, while bodyguard rows go into
 * body_list behind a single adapter that is notified in place. In bodyguard mode three labels act
 * as gender, age and height filters: tapping one loads its options into a shared list and opens a
 * popup that writes the chosen option back into that label. The search button turns the labels
 * into request parameters and, when all three are chosen, replaces body_list with the filtered
 * result.
 */
package com.garvovik.solvorix.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.BodySelectAdapter;
import com.garvovik.solvorix.adapter.FindBodyguardAdapter;
import com.garvovik.solvorix.adapter.FindTaskAdapter;
import com.garvovik.solvorix.bean.BodySelectBean;
import com.garvovik.solvorix.bean.MyAcceptaaskEndArrayBean;
import com.garvovik.solvorix.bean.MyAcceptaaskEndBean;
import com.garvovik.solvorix.bean.NearBodyguardBean;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.NearbyGuardT;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests share http and the one non-cancelable dialog; lv holds either fta (bodyguards) or
 * adapter (tasks), chosen by the checked radio button at each switch or response.
 */
public class FindBodyguardFragment extends Fragment implements
		OnCheckedChangeListener, OnClickListener {
	private ListView lv, lv_select;
	/**
	 * Backing list of fta; the callbacks clear and append to this same instance, so fta sees the
	 * data after notifyDataSetChanged.
	 */
	private List<NearbyGuard1> body_list;

	private NearBodyguardBean nbb;
	private FindBodyguardAdapter adapter;
	/**
	 * Task rows; getTaskData swaps in the parsed list and builds a new adapter around it, so
	 * adapter always wraps the latest list.
	 */
	private List<NearbyGuardT> list;
	private ProgressDialog dialog;
	private HttpUtils http;
	private RelativeLayout select_layout;
	private View view;
	/**
	 * Non-null only while a filter popup is open; showPop uses it as the open/closed flag, and the
	 * dismiss listener resets it.
	 */
	private PopupWindow pw_select;
	private TextView task_type, neartask_price_tv, neartask_hosterinfo_tv,
			neartask_tasktime_tv;

	private FindTaskAdapter fta;

	private BodySelectAdapter bsa;
	private BodySelectBean bsb;
	/**
	 * Shared option list behind bsa, refilled for each filter label before its popup opens.
	 */
	private List<BodySelectBean> list_select;
	private Button btn_select;
	/**
	 * Index 0 sends no gender; "男" is sent as 1 and "女" as 0.
	 */
	private String[] sex = { "不限", "男", "女" };
	/**
	 * Each age label is cut at its "岁" before sending, e.g. "18-25岁" is sent as "18-25" and
	 * "50岁以上" as "50".
	 */
	private String[] age = { "不限", "18-25岁", "25-30岁", "30-35岁", "35-40岁",
			"40-45岁", "45-50岁", "50岁以上" };
	/**
	 * Each label loses its last four characters, "cm以上", before sending, so "160cm以上" (seven
	 * characters) becomes "160".
	 */
	private String[] height = { "不限", "160cm以上", "165cm以上", "170cm以上",
			"175cm以上", "180cm以上", "185cm以上", "190cm以上" };
	private RadioButton find_radio1, find_radio2;
	private RadioGroup find_radiogroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view is kept because showPop later reads its layout params for the popup offset.
		view = inflater.inflate(R.layout.fragment_findbodyguard_neartask, null);
		onInitView();
		return view;
	}

	private void onInitView() {
		// 10 * 1000 ms connection timeout; this one client serves all three requests.
		http = new HttpUtils(10 * 1000);
		dialog = new ProgressDialog(getActivity());
		// Not cancelable, so only the request callbacks close it.
		dialog.setCancelable(false);
		select_layout = (RelativeLayout) view.findViewById(R.id.select_layout);
		neartask_price_tv = (TextView) view
				.findViewById(R.id.neartask_price_tv);
		neartask_hosterinfo_tv = (TextView) view
				.findViewById(R.id.neartask_hosterinfo_tv);
		neartask_tasktime_tv = (TextView) view
				.findViewById(R.id.neartask_tasktime_tv);
		task_type = (TextView) view.findViewById(R.id.task_type);

		btn_select = (Button) view.findViewById(R.id.btn_select);

		neartask_hosterinfo_tv.setOnClickListener(this);
		neartask_price_tv.setOnClickListener(this);
		neartask_tasktime_tv.setOnClickListener(this);
		task_type.setOnClickListener(this);
		btn_select.setOnClickListener(this);
		find_radio1 = (RadioButton) view.findViewById(R.id.find_radio1);
		find_radio2 = (RadioButton) view.findViewById(R.id.find_radio2);
		find_radiogroup = (RadioGroup) view.findViewById(R.id.find_radiogroup);
		find_radiogroup.setOnCheckedChangeListener(this);
		lv = (ListView) view.findViewById(R.id.neartask_listView);
		// Both requests start from here and may finish in either order.
		nearTaskAdapter();
		nearBodyAdapter();
	}

	private void nearTaskAdapter() {
		list = new ArrayList<NearbyGuardT>();
		adapter = new FindBodyguardAdapter(getActivity(), list);
		getTaskData();
	}

	private void nearBodyAdapter() {
		// The placeholder labels set here are what onHttpSelect checks to decide whether the
		// filters were chosen.
		setSelectText("性别", "年龄", "身高");
		list_select = new ArrayList<BodySelectBean>();
		bsa = new BodySelectAdapter(getActivity(), list_select);
		// Only starts the request; its callbacks run later on the UI thread, by which time
		// body_list and fta below exist.
		onHttpData();
		body_list = new ArrayList<NearbyGuard1>();
		fta = new FindTaskAdapter(getActivity(), body_list);
		// Attach fta now only if the bodyguard tab is checked; otherwise nearBodyClick attaches it
		// when the tab is switched.
		if (find_radio1.isChecked()) {
			lv.setAdapter(fta);
		}
	}

	private void getTaskData() {
		RequestParams param = new RequestParams();
		param.addBodyParameter("page", "1");
		param.addBodyParameter("rows", "100");
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getNearTask(), param, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.i(info.result);
				// An empty body leaves the current task list untouched and shows no message.
				if (!TextUtils.isEmpty(info.result)) {
					MyAcceptaaskEndBean meb = GsonUtil.setJsonToBean(
							info.result, MyAcceptaaskEndBean.class);
					if (meb != null) {
						// Replaces both list and adapter; the new adapter is shown at once only in
						// task mode, otherwise nearTaskClick picks it up later.
						list = meb.getRows();
						adapter = new FindBodyguardAdapter(getActivity(), list);
						if (find_radio2.isChecked()) {
							lv.setAdapter(adapter);
						}
					} else {
						T.showShort(getActivity(), "出错啦>_<");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(getActivity(), "任务获取失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.neartask_price_tv:
			updateSelect(1);
			showPop(v, neartask_price_tv);
			break;
		case R.id.neartask_hosterinfo_tv:
			updateSelect(2);
			showPop(v, neartask_hosterinfo_tv);
			break;
		case R.id.neartask_tasktime_tv:
			updateSelect(3);
			showPop(v, neartask_tasktime_tv);
			break;
		// Opens the popup without refilling the options, so it shows whichever filter's options
		// were loaded last.
		case R.id.task_type:
			showPop(v, task_type);
			break;
		case R.id.btn_select:
			onHttpSelect();
			break;

		default:
			break;
		}

	}

	/**
	 * Types 1, 2 and 3 load the gender, age and height options; any other value leaves the list
	 * empty, and notifyDataSetChanged lets an open list redraw.
	 */
	private void updateSelect(int type) {
		if (list_select != null) {
			list_select.clear();
		}
		switch (type) {
		case 1:
			addSex();
			break;
		case 2:
			addAge();
			break;
		case 3:
			addHeight();
			break;
		}
		bsa.notifyDataSetChanged();
	}

	/**
	 * 显示或关闭筛选条件弹窗，选中项写入 text
	 */
	@SuppressWarnings("deprecation")
	private void showPop(View v, final TextView text) {
		// Toggle: with no popup open, builds a new one whose item click writes the choice into the
		// label passed in; with one open, just closes it. Example: tapping the age label loads
		// eight options and opens the popup, and picking "25-30岁" sets that label's text to it.
		if (pw_select == null) {
			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_list, null);
			lv_select = (ListView) contentView.findViewById(R.id.view_list);
			lv_select.setAdapter(bsa);
			lv_select.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					text.setText(((BodySelectBean) parent
							.getItemAtPosition(position)).getText());
					pw_select.dismiss();
				}
			});

			// 100 dp wide; the height wraps the option list.
			pw_select = new PopupWindow(contentView,
					DensityUtils.dp2px(getActivity(), 100),
					LayoutParams.WRAP_CONTENT);
			pw_select.setFocusable(true);
			pw_select.setOutsideTouchable(true);
			// 这里必须要为popuwindow设置背景，否则不会出现popuwindow的窗口
			ColorDrawable dw = new ColorDrawable(-1);
			pw_select.setBackgroundDrawable(dw);
			// Drops down under the tapped label, shifted vertically by the fragment root's
			// layout-params height.
			pw_select.showAsDropDown(v, 0, view.getLayoutParams().height);

			// 设置popuwindow外窗口可触发
			pw_select.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch outside the popup closes it and is consumed; other touches pass on
					// to the popup.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pw_select.dismiss();
						return true;
					}
					return false;
				}
			});

			pw_select.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					// Clearing the reference here makes the next tap build a fresh popup bound to
					// the newly tapped label.
					pw_select = null;
				}
			});
		} else {
			// Tapping any label while a popup is open only closes it; a second tap is needed to
			// open the next one.
			pw_select.dismiss();
			pw_select = null;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.find_radio1:
			nearBodyClick();// 点击查找附近保镖
			break;
		case R.id.find_radio2:
			nearTaskClick();// 点击查找附近任务
			break;

		default:
			break;
		}
	}

	private void nearTaskClick() {
		// 附近任务显示列表
		if (select_layout.getVisibility() == View.VISIBLE) {
			select_layout.setVisibility(View.GONE);
		}
		// Shows whichever task adapter getTaskData last built, or the empty initial one if no
		// response has arrived yet.
		lv.setAdapter(adapter);
	}

	private void nearBodyClick() {
		if (select_layout.getVisibility() == View.GONE) {
			select_layout.setVisibility(View.VISIBLE);
		}
		// Resets the filter labels, so any choice made before switching tabs must be made again
		// before searching.
		setSelectText("性别", "年龄", "身高");
		lv.setAdapter(fta);
	}

	private void taskTypeIsShow() {
		// INVISIBLE counts as hidden here and becomes VISIBLE.
		if (task_type.getVisibility() == View.VISIBLE) {
			task_type.setVisibility(View.GONE);
		} else {
			task_type.setVisibility(View.VISIBLE);
		}
	}

	private void setSelectText(String text1, String text2, String text3) {
		neartask_price_tv.setText(text1);
		neartask_hosterinfo_tv.setText(text2);
		neartask_tasktime_tv.setText(text3);
	}

	private void addSex() {
		// Appends one option per label in array order; updateSelect clears the list first, so
		// options do not pile up across taps.
		for (int i = 0; i < sex.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(sex[i]);
			list_select.add(bsb);
		}
	}

	private void addAge() {
		for (int i = 0; i < age.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(age[i]);
			list_select.add(bsb);
		}
	}

	private void addHeight() {
		for (int i = 0; i < height.length; i++) {
			bsb = new BodySelectBean();
			bsb.setText(height[i]);
			list_select.add(bsb);
		}
	}

	private void onHttpSelect() {
		RequestParams params = new RequestParams();
		params.addHeader("X-Requested-With", "XMLHttpRequest");
		params.addBodyParameter("page", "1");
		params.addBodyParameter("rows", "100");
		params.addBodyParameter("token", Contacts.token);
		params.addBodyParameter("hasSkill", "0");

		// Searches only if all three labels differ from their placeholders; String.contains is
		// also true when a label is part of its placeholder. Choosing "不限" counts as a choice but
		// adds no parameter.
		if (!("性别".contains(neartask_price_tv.getText().toString()))
				&& !("年龄".contains(neartask_hosterinfo_tv.getText().toString()))
				&& !("身高".contains(neartask_tasktime_tv.getText().toString()))) {

			if (!(neartask_price_tv.getText().toString().equals("不限"))) {
				if (neartask_price_tv.getText().toString().equals("男")) {
					params.addBodyParameter("gender", "1");
				} else if (neartask_price_tv.getText().toString().equals("女")) {
					params.addBodyParameter("gender", "0");
				}

			}

			if (!(neartask_hosterinfo_tv.getText().toString().equals("不限"))) {

				params.addBodyParameter("age", neartask_hosterinfo_tv.getText()
						.toString()
						.substring(0,
								neartask_hosterinfo_tv.getText().toString()
										.indexOf("岁")));
			}

			if (!(neartask_tasktime_tv.getText().toString().equals("不限"))) {
				params.addBodyParameter("height", neartask_tasktime_tv.getText()
						.toString()
						.substring(0,
								neartask_tasktime_tv.getText().toString()
										.length() - 4));
			}

			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
					.getSelectBodyguardUrl(), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							dialog.dismiss();
							T.showShort(getActivity(), "请求失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							// The dialog closes before the body is checked, so an empty response
							// still closes it.
							dialog.dismiss();
							L.i(info.result);
							if (!TextUtils.isEmpty(info.result)) {
								nbb = GsonUtil.setJsonToBean(info.result,
										NearBodyguardBean.class);
								Log.d("cavs",
										"头像" + String.valueOf(nbb));
								// Clears before adding, so a response without rows leaves the list
								// empty.
								body_list.clear();
								if (nbb != null && nbb.getRows() != null) {
									body_list.addAll(nbb.getRows());
								}
								if (body_list == null) {
									body_list = new ArrayList<NearbyGuard1>();
								}
								fta.notifyDataSetChanged();
							}
						}

						@Override
						public void onStart() {
							dialog.show();
						}

					});
		} else {
			// No request is sent, and the dialog stays closed.
			T.showShort(getActivity(), "请选择筛选条件");
		}
	}

	/**
	 * Unfiltered bodyguard fetch on the same URL, sent without hasSkill or filters; it runs once
	 * during setup.
	 */
	private void onHttpData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", "1");
		params.addBodyParameter("rows", "100");
		params.addBodyParameter("token", Contacts.token);
		params.addHeader("X-Requested-With", "XMLHttpRequest");
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getSelectBodyguardUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						T.showLong(getActivity(), "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						dialog.dismiss();
						nbb = GsonUtil.setJsonToBean(info.result,
								NearBodyguardBean.class);
						Log.d("cavs",
								"ture头像。。。。。。。"
										+ String.valueOf(nbb) + info.result);
						// Rows are appended only when the response code string is "0"; appending
						// relies on body_list still being empty, as it is right after creation.
						if (nbb != null && nbb.getRows() != null
								&& nbb.getCode().equals("0")) {
							body_list.addAll(nbb.getRows());
							fta.notifyDataSetChanged();
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}

				});
	}
	
	@Override
	public void onResume() {
		// Nothing is reloaded on resume; data is fetched only when the view is created.
		super.onResume();
	}
}
