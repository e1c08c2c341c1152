/*
 * Collects a guard-task posting form and hands it to a confirmation screen. The form covers the
 * task type, the minimum guard level, a duration stepped in 15-minute units, a reward stepped by
 * 5, start and destination addresses picked in a map activity, and an appointment time picked in a
 * dialog. Two GET requests fill the task and level radio labels from the server. Submitting sends
 * an async geocode query for the start address and validates the fields at once with onJudge,
 * which sets flag. When onGeocodeSearched gets coordinates, it stores them in the static mLat/mLon
 * and calls doConfirm, which forwards only if flag is true.
 */
package com.garvovik.solvorix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.ViewListAdapter;
import com.garvovik.solvorix.afterttomorrow.SelectLongTimeDialog;
import com.garvovik.solvorix.bean.MemberLevelBean;
import com.garvovik.solvorix.bean.PublicGuardNameBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicGuardActivity extends BaseNewActivity implements View.OnClickListener,AdapterView.OnItemClickListener,GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Task text from the launching intent's "task" extra; setupView copies it into textView[0]
	 * after the radio listeners are attached.
	 */
	private String mTask = "";
	/**
	 * Minimum guard level sent as "needlevel"; the mRg2 and mRg3 listeners set it to "1" through
	 * "5".
	 */
	private String mLevel = "1";
	/**
	 * Total duration in minutes, moved in steps of 15 with a floor of 15 and sent as "taketime";
	 * mNum3 and mNum4 hold its minute remainder and hour part for display.
	 */
	private int mNum1 = 15;
	/**
	 * Reward amount, moved in steps of 5 and never left below 0 by the minus button.
	 */
	private int mNum2 = 5;
	private int mNum3 = 0;
	private int mNum4 = 0;
	private ImageView pback;
	private Button submit;
	private InputMethodManager imm;
	private ImageView mIv1;
	private ImageView mIv2;
	private ImageView mIv3;
	private ImageView mIv4;
	private EditText mEtHour;
	private TextView mTvHour;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;

	private EditText mEtTask;
	/**
	 * Index 0 is the duration-minutes field, index 1 the reward field.
	 */
	private int[] editId = new int[] { R.id.home_publish_usetime,
			R.id.home_publish_reward, };

	private EditText[] editView = new EditText[editId.length];
	/**
	 * Index 0 is the task, 1 the start address, 2 the destination, 3 the appointment time; onJudge
	 * requires all four to be non-empty. Index 0 is the same view id that mEtTask binds.
	 */
	private int[] textId = new int[] { R.id.home_publish_job,
			R.id.home_publish_starting, R.id.home_publish_destination,
			R.id.home_publish_yuyuetime };

	private TextView[] textView = new TextView[textId.length];
	private List<MemberLevelBean> list;
	/**
	 * Rebuilt from tasks by taskList each time the task dropdown opens.
	 */
	private List<MemberLevelBean> list1;
	private RadioButton rbt1;
	private RadioButton rbt2;
	private RadioButton rbt3;
	private RadioButton rbt4;

	private TextView mTvLevelDescribe;
	private RadioGroup mRg1;
	private RadioGroup mRg2;
	private RadioGroup mRg3;
	/**
	 * The open dropdown, or null when none is showing; showMemberLevel toggles it and its dismiss
	 * listener resets it to null.
	 */
	private PopupWindow pw;
	private String[] tasks = new String[] { "陪跑", "陪行", "其他" };
	/**
	 * Records which dropdown is open, 1 for the level list and 2 for the task list, so onItemClick
	 * knows which field to fill.
	 */
	private int index = 0;
	/**
	 * Both label fetches write this field, so it holds whichever response was parsed last.
	 */
	protected PublicGuardNameBean guardBean;
	private int pwWidth;
	private String memberLevel;
	private GeocodeSearch geocoderSearch;
	private String addressName;
	/**
	 * Static, so the last geocoded coordinates are shared by every instance and outlive the
	 * activity; they stay empty strings until a geocode succeeds.
	 */
	private static String mLon = "";
	private static String mLat = "";
	/**
	 * Set by onJudge; doConfirm and onSubmit222 act only when it is true.
	 */
	private boolean flag = false;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_public_guard);
	}

	@Override
	public void setupView() {
		pback = (ImageView) this.findViewById(R.id.home_publish_back);
		submit = (Button) findViewById(R.id.home_publish_submitbtn);
		mTvLevelDescribe = (TextView) this.findViewById(R.id.level_describe);
		rbt1 = (RadioButton) this.findViewById(R.id.radioButton1);
		rbt2 = (RadioButton) this.findViewById(R.id.radioButton2);
		rbt3 = (RadioButton) this.findViewById(R.id.radioButton3);
		rbt4 = (RadioButton) this.findViewById(R.id.radioButton4);
		rb3 = (RadioButton) this.findViewById(R.id.radioButton31);
		rb2 = (RadioButton) this.findViewById(R.id.radioButton21);
		rb1 = (RadioButton) this.findViewById(R.id.radioButton11);
		mRg1 = (RadioGroup) this.findViewById(R.id.rbtngroup_navigation);
		mRg2 = (RadioGroup) this.findViewById(R.id.rbtngroup_navigation21);
		mRg3 = (RadioGroup) this.findViewById(R.id.rbtngroup_navigation1);
		mEtTask = (EditText) this.findViewById(R.id.home_publish_job);
		mIv1 = (ImageView) this.findViewById(R.id.imageView1);
		mIv2 = (ImageView) this.findViewById(R.id.imageView2);
		mIv3 = (ImageView) this.findViewById(R.id.imageView21);
		mIv4 = (ImageView) this.findViewById(R.id.imageView22);
		mEtHour = (EditText) this.findViewById(R.id.home_publish_usetimehour);
		mTvHour = (TextView) this.findViewById(R.id.textView_hour);
		getHuweiName();
		getTaskName();

		// textId has four entries and editId only two, so only the first two passes also bind an
		// EditText.
		for (int i = 0; i < textId.length; i++) {
			if (i < 2) {
				editView[i] = (EditText) findViewById(editId[i]);
			}
			textView[i] = (TextView) findViewById(textId[i]);
			textView[i].setOnClickListener(this);
		}
		// Writes the chosen task into the task field; the fourth button clears it so the user can
		// type their own.
		mRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton1:
					textView[0].setText("陪跑");
					break;
				case R.id.radioButton2:
					textView[0].setText("救助");
					break;
				case R.id.radioButton3:
					textView[0].setText("护送");
					break;
				case R.id.radioButton4:
					textView[0].setText("");
					mEtTask.setFocusable(true);
					break;
				}
			}
		});
		// mRg2 (levels 1–3) and mRg3 (levels 4–5) act as one exclusive group, each clearing the
		// other on a change. clearCheck calls the other listener with -1, which matches no case,
		// so mLevel keeps the value just set and the listeners do not bounce.
		mRg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton11:
					mLevel = "1";
					mTvLevelDescribe.setText("一级护卫：通过身份证、形象照、手机号认证的大众护卫为一级护卫。");
					mRg3.clearCheck();
					break;
				case R.id.radioButton21:
					mLevel = "2";
					mTvLevelDescribe.setText("二级护卫：通过身份证、形象照、手机号认证、安保知识测试的大众护卫为二级护卫。");
					rb2.setBackgroundResource(R.drawable.radio_group_selector);
					mRg3.clearCheck();
					break;
				case R.id.radioButton31:
					mLevel = "3";
					mTvLevelDescribe.setText("三级护卫：通过身份证、形象照、手机号认证、安保知识测试，具有武术、散打等防护技能的大众护卫或退伍军人为三级护卫。");
					mRg3.clearCheck();
					break;
				}
			}
		});
		mRg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton41:
					mRg2.clearCheck();
					mTvLevelDescribe
							.setText("明星护卫：每周每个城市服务好评前十或“众卫通”特殊嘉奖的大众护卫为明星护卫。");
					mLevel = "4";
					break;
				case R.id.radioButton51:
					mRg2.clearCheck();
					mLevel = "5";
					mTvLevelDescribe.setText("专业护卫：专门从事安保服务的职业保镖为专业护卫。");
					break;
				}
			}
		});
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		textView[0].setText(mTask);

	}

	/**
	 * GETs the task names with a 3000 ms connection timeout and, on status "0", labels rbt1..rbt4
	 * with the first four entries. The response must hold at least four tasks, or get() throws.
	 */
	private void getTaskName() {
		L.cavs("zhixingTaskName");
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		http.send(HttpRequest.HttpMethod.GET, HttpUrl.getInstance()
				.getTaskNameUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showLong(context, "网络连接失败，请检查网络");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("cavs", "ResponseInfo提交成功任务" + info.result);
				guardBean = GsonUtil.setJsonToBean(
						info.result, PublicGuardNameBean.class);
				if (guardBean != null && guardBean.getStatus().equals("0")) {
					rbt1.setText(guardBean.getData().getTask().get(0)
							.getTaskname());
					rbt2.setText(guardBean.getData().getTask().get(1)
							.getTaskname());
					rbt3.setText(guardBean.getData().getTask().get(2)
							.getTaskname());
					rbt4.setText(guardBean.getData().getTask().get(3)
							.getTaskname());
				}
			}
		});

	}

	/**
	 * Same pattern as getTaskName, labelling the level buttons rb1..rb3 with the first three guard
	 * names on status "0"; it needs at least three entries.
	 */
	private void getHuweiName() {

		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		http.send(HttpRequest.HttpMethod.GET, HttpUrl.getInstance()
				.getHuweiNameUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showLong(context, "网络连接失败，请检查网络");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("cavs", "ResponseInfo提交成功任务" + info.result);
				guardBean = GsonUtil.setJsonToBean(
						info.result, PublicGuardNameBean.class);
				if (guardBean != null && guardBean.getStatus().equals("0")) {
					rb1.setText(guardBean.getData().getGuard().get(0)
							.getGuardname());
					rb2.setText(guardBean.getData().getGuard().get(1)
							.getGuardname());
					rb3.setText(guardBean.getData().getGuard().get(2)
							.getGuardname());
				}
			}
		});

	}

	@Override
	public void setModel() {
		submit.setOnClickListener(this);
		pback.setOnClickListener(this);
		mIv1.setOnClickListener(this);
		mIv2.setOnClickListener(this);
		mIv3.setOnClickListener(this);
		mIv4.setOnClickListener(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean getIntentValue() {
		mTask = getIntent().getStringExtra("task");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			// Minus: 75 → 60 takes the >59 branch and shows 0 minutes and 1 hour; 60 → 45 hides
			// the hour fields and shows 45; 15 → 0 is reset to 15 with a toast.
			mNum1 = mNum1 - 15;
			if (mNum1 < 15) {
				mNum1 = 15;
				Toast.makeText(this, "最短时间为15分钟", Toast.LENGTH_SHORT).show();

			} else if (mNum1 > 59) {
				mNum3 = mNum1 % 60;
				editView[0].setText(String.valueOf(mNum3));
				mNum4 = mNum1 / 60;
				mEtHour.setText(String.valueOf(mNum4));
			} else {
				mEtHour.setVisibility(View.GONE);
				mTvHour.setVisibility(View.GONE);
				editView[0].setText(String.valueOf(mNum1));
			}
			break;

		case R.id.home_publish_back:
			finish();
			break;
		case R.id.imageView2:
			// Plus: 45 → 60 shows 0 minutes and 1 hour and reveals the hour fields; 30 → 45 only
			// updates the minutes field.
			mNum1 = mNum1 + 15;
			Log.i("cavs", "1kkkkkkkk" + mNum1);
			if (mNum1 > 59) {
				mNum3 = mNum1 % 60;
				editView[0].setText(String.valueOf(mNum3));
				Log.i("cavs", "1222kkkkkkkk" + mNum1);
				mNum4 = mNum1 / 60;
				Log.i("cavs", "2.5555555555kkkkkkkk" + mNum1);
				mEtHour.setText(String.valueOf(mNum4));
				mEtHour.setVisibility(View.VISIBLE);
				mTvHour.setVisibility(View.VISIBLE);
				Log.i("cavs", "33333333kkkkkkkk" + mNum1);
			} else {
				editView[0].setText(String.valueOf(mNum1));
			}

			break;
		case R.id.imageView21:
			// Going below 0 snaps back to 0 with a toast and leaves the field text as it was.
			mNum2 = mNum2 - 5;
			if (mNum2 < 0) {
				mNum2 = 0;
				Toast.makeText(this, "请输入一个大于0的数字", Toast.LENGTH_SHORT)
						.show();
			} else {
				editView[1].setText(String.valueOf(mNum2));
			}
			break;
		case R.id.imageView22:
			mNum2 = mNum2 + 5;
			editView[1].setText(String.valueOf(mNum2));
			break;
		// Request codes 1 and 2 tell onActivityResult to fill the start or the destination field.
		case R.id.home_publish_starting:
			Intent intentStart = new Intent();
			intentStart.setClass(this, LocationSource2Activity.class);
			intentStart.putExtra("map_title", "出发地");
			startActivityForResult(intentStart, 1);

			break;
		case R.id.home_publish_destination:
			Intent intentEnd = new Intent();
			intentEnd.putExtra("map_title", "目的地");
			intentEnd.setClass(this, LocationSource2Activity.class);
			startActivityForResult(intentEnd, 2);
			break;
		case R.id.home_publish_yuyuetime:
			selectTime();
			break;
		case R.id.home_publish_submitbtn:
			// The confirm step continues in onGeocodeSearched once the start address is resolved
			GeocodeQuery query = new GeocodeQuery(textView[1].getText()
					.toString(), "010");
			geocoderSearch.getFromLocationNameAsyn(query);
			// Runs right after the geocode query is queued and sets flag, which doConfirm checks
			// when the geocode result arrives; the query is sent whether or not validation passes.
			onJudge();

			break;
		case R.id.home_publish_level:
			// index is set after the call, and onItemClick later reads it to route the pick.
			showMemberLevel(v, list);
			index = 1;
			break;
		case R.id.businessmade_housenum_xiala:

			// Rebuilds list1 before showMemberLevel builds the adapter from it.
			taskList(editView[0]);
			showMemberLevel(v, list1);
			index = 2;
			break;
		default:
			break;
		}
	}

	/**
	 * Only the formatted timeStr from the dialog is used, and it goes into the appointment field.
	 */
	private void selectTime() {
		SelectLongTimeDialog dialog = new SelectLongTimeDialog(this);
		dialog.setListener(new SelectLongTimeDialog.LongTimeDialogClickListener() {

			@Override
			public void longTimeDialogSureClick(String timeStr, Date date,
					String chianTime, String hourTime) {
				textView[3].setText(timeStr);
			}
		});

		dialog.show();
	}

	/**
	 * Stops at the first empty field and marks its hint red. Example: task filled and start empty
	 * sets flag true at i=0, then false at i=1 and breaks, so flag ends false. It ends true only
	 * if all four fields have text.
	 */
	private void onJudge() {
		for (int i = 0; i < textId.length; i++) {
			if (TextUtils.isEmpty(textView[i].getText().toString())) {
				textView[i].setHintTextColor(Color.RED);
				flag = false;
				T.showLong(this, "请将内容填写完整");
				break;
			} else {
				flag = true;
			}
		}
	}

	/**
	 * taketime carries total minutes, not hours; 75 minutes is sent as "75" even though the screen
	 * shows 1 hour and 15.
	 */
	private void doConfirm() {
		if (flag) {
			Intent it = new Intent();
			it.setClass(this, PublishConfirmActivity.class);
			it.putExtra("time", textView[3].getText().toString());
			it.putExtra("money", editView[1].getText().toString());
			it.putExtra("task", textView[0].getText().toString());
			it.putExtra("taketime", String.valueOf(mNum1));
			it.putExtra("needlevel", mLevel);

			it.putExtra("start", textView[1].getText().toString());
			it.putExtra("end", textView[2].getText().toString());
			it.putExtra("mlon", mLon);
			it.putExtra("mlat", mLat);

			startActivity(it);
		}

	}

	/**
	 * Posts the form as body parameters. MinLevel is "11" when the appointment field text equals
	 * the literal compared here, otherwise mLevel. On success it disables submit, opens the
	 * success screen and finishes; failure does nothing.
	 */
	private void onSubmit222() {
		if (flag) {
			RequestParams param = new RequestParams();
			Log.d("cavs", mLon);
			Log.i("cavs", mLon);
			param.addBodyParameter("lng", mLon);
			param.addBodyParameter("lat", mLat);
			param.addBodyParameter("Description", textView[0].getText()
					.toString());
			param.addBodyParameter("StartTime", textView[3].getText()
					.toString());
			param.addBodyParameter("Fee", editView[1].getText().toString());
			param.addBodyParameter("StartingAddress", textView[1].getText()
					.toString());
			param.addBodyParameter("DestinationAddress", textView[2].getText()
					.toString());
			param.addBodyParameter("TakeHours", String.valueOf(mNum1));
			if (!textView[3].getText().toString().equals("一钱护卫")
					&& textView[3].getText().toString() != null) {
				param.addBodyParameter("MinLevel", mLevel);
			} else {
				param.addBodyParameter("MinLevel", "11");
			}
			Log.d("cavs", "baobiaodengji============" + memberLevel);
			postSend(HttpUrl.getInstance().getAddTaskUrl(), param,
					new HttpCallBack() {

						@Override
						public void ifailure() {
						}

						@Override
						public void isuccess(String info) {
							submit.setEnabled(false);

							Toast.makeText(PublicGuardActivity.this,
									"发布成功!", Toast.LENGTH_LONG).show();
							Intent it = new Intent();
							it.setClass(PublicGuardActivity.this,
									SucceActivity.class);
							startActivity(it);
							finish();

						}
					});
		}

	}

	/**
	 * Toggle: with no popup it inflates a list with a new adapter over the given list and shows it
	 * below the view; with a popup open it dismisses it. The adapter is rebuilt on each opening,
	 * so it always reflects the list as passed.
	 */
	private void showMemberLevel(View view, List<MemberLevelBean> list) {

		if (pw == null) {

			View contentView = LayoutInflater.from(this).inflate(
					R.layout.view_list, null);

			ListView lv = (ListView) contentView.findViewById(R.id.view_list);
			ViewListAdapter adapter = new ViewListAdapter(PublicGuardActivity.this, list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(this);

			pw = new PopupWindow(contentView, pwWidth, LayoutParams.WRAP_CONTENT);
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			// -1 as an ARGB int is opaque white.
			ColorDrawable dw = new ColorDrawable(-1);
			pw.setBackgroundDrawable(dw);
			// 弹出popwindow时显示的View
			pw.showAsDropDown(view, 0, view.getLayoutParams().height);

			// A touch outside the popup dismisses it and is consumed.
			pw.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pw.dismiss();
						return true;
					}
					return false;
				}
			});
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					pw = null;
				}
			});
		} else {
			pw.dismiss();
			pw = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (index == 1) {

			textView[3].setText(((MemberLevelBean) arg0
					.getItemAtPosition(arg2)).getName());

			memberLevel = list.get(arg2).getID();
		} else if (index == 2) {
			if (((MemberLevelBean) arg0.getItemAtPosition(arg2)).getName()
					.equals("其他")) {
				textView[0].setText("");
			} else {
				textView[0].setText(((MemberLevelBean) arg0
						.getItemAtPosition(arg2)).getName());
			}
		}

		pw.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == 1) {
			textView[1].setText(data.getExtras().getString("map_address"));
		} else {
			textView[2].setText(data.getExtras().getString("map_address"));
		}
	}

	/**
	 * Hides the keyboard if the input method is active, then refills list1 with one new bean per
	 * tasks entry. Clearing first keeps the list at three items; without it a second call would
	 * leave six.
	 */
	private void taskList(EditText edit) {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		if (list1 != null) {
			if (list1.size() > 0) {
				list1.clear();
			}
		} else {
			list1 = new ArrayList<MemberLevelBean>();
		}

		for (int i = 0; i < tasks.length; i++) {
			MemberLevelBean mlb = new MemberLevelBean();
			mlb.setName(tasks[i]);
			list1.add(mlb);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				// Kept only in addressName and not read elsewhere in this class.
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				if (address.getLatLonPoint() != null) {
					mLat = address.getLatLonPoint().getLatitude() + "";
					mLon = address.getLatLonPoint().getLongitude() + "";
					doConfirm();
				} else {
					submit.setEnabled(true);
					Toast.makeText(context, "获取任务位置失败，请重新选择出发地", Toast.LENGTH_LONG)
							.show();
				}
				Log.i("cavs", mLon);
			} else {
				Toast.makeText(this, "无结果", Toast.LENGTH_LONG).show();
			}

		} else if (rCode == 27) {
			Toast.makeText(this, "网络错误", Toast.LENGTH_LONG).show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key错误", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

	}
}
