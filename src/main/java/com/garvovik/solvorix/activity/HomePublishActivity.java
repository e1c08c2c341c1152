/*
 * Builds and submits a form that publishes a task. The form has two typed fields and five tapped
 * fields, filled from a drop-down popup, a map picker screen or a date picker. The member levels
 * come from the server into list, while taskList fills list1 from the fixed tasks array. One popup
 * shows either list, and index records which one is open. onSubmit checks every field, posts the
 * task, then opens SucceActivity and finishes on success.
 */
package com.garvovik.solvorix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.LocationSource2Activity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.SucceActivity;
import com.garvovik.solvorix.adapter.ViewListAdapter;
import com.garvovik.solvorix.bean.MemberLevelBean;
import com.garvovik.solvorix.bean.MemberLevelHttpBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.time.DatePickerPopWindow;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomePublishActivity extends BaseNewActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Ids of the two typed fields; editView holds their views at the same positions, and onSubmit
	 * sends editView[0] as Fee and editView[1] as TakeHours.
	 */
	private int[] editId = { R.id.home_publish_reward, R.id.home_publish_usetime };
	private EditText[] editView = new EditText[editId.length];
	/**
	 * Ids of the five tapped fields; textView[i] holds the view for textId[i], and onSubmit reads
	 * them by position as description, start, destination, level and start time.
	 */
	private int[] textId = { R.id.home_publish_job, R.id.home_publish_starting, R.id.home_publish_destination,
			R.id.home_publish_level, R.id.home_publish_yuyuetime };
	private TextView[] textView = new TextView[textId.length];
	private Button submit;
	private ImageView pback;
	private ImageView task1;
	private InputMethodManager imm;
	private PopupWindow pw;
	/**
	 * Popup width, copied from the reward field's width after its first layout; it stays 0 until
	 * then.
	 */
	private int pwWidth;
	/**
	 * Member levels from the server, null until getMemberLevel succeeds; onItemClick reads ids
	 * from it by the clicked position.
	 */
	private List<MemberLevelBean> list;
	private List<MemberLevelBean> list1;
	private String[] tasks = { "陪跑", "陪行", "其他" };
	/**
	 * Which list the popup shows: 1 for member levels, 2 for task types, and 0 before either is
	 * opened.
	 */
	private int index = 0;
	private String memberLevel;
	/**
	 * Result of onSubmit's check: true only when every field passed.
	 */
	private boolean flag = false;

	@Override
	public void setupView() {
		pback = (ImageView) findViewById(R.id.home_publish_back);
		submit = (Button) findViewById(R.id.home_publish_submitbtn);
		task1 = (ImageView) findViewById(R.id.businessmade_housenum_xiala);
		// Loops over the five text ids; the i < 2 guard keeps editId, which has only two entries,
		// within bounds.
		for (int i = 0; i < textId.length; i++) {
			if (i < 2) {
				editView[i] = (EditText) findViewById(editId[i]);
			}
			textView[i] = (TextView) findViewById(textId[i]);
			textView[i].setOnClickListener(this);
		}
	}

	@Override
	public void setContent() {
		setContentView(R.layout.home_publish);
	}

	@Override
	public void setModel() {
		submit.setOnClickListener(this);
		pback.setOnClickListener(this);
		task1.setOnClickListener(this);
		getMemberLevel();
		// The drop-down popup takes the width of the reward field once it is laid out
		ViewTreeObserver vto = editView[0].getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				editView[0].getViewTreeObserver().removeGlobalOnLayoutListener(this);
				pwWidth = editView[0].getWidth();
			}
		});
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_publish_back:
			finish();
			break;
		case R.id.businessmade_housenum_xiala:
			taskList(editView[0]);
			showMemberLevel(v, list1);
			index = 2;
			break;
		case R.id.home_publish_starting:
			Intent intentStart = new Intent();
			intentStart.setClass(this, LocationSource2Activity.class);
			intentStart.putExtra("map_title", "出发地");
			// Request codes 1 and 2 tell onActivityResult which address field to fill.
			startActivityForResult(intentStart, 1);
			break;
		case R.id.home_publish_destination:
			Intent intentEnd = new Intent();
			intentEnd.putExtra("map_title", "目的地");
			intentEnd.setClass(this, LocationSource2Activity.class);
			startActivityForResult(intentEnd, 2);
			break;
		case R.id.home_publish_yuyuetime:
			selectTime(v);
			break;
		case R.id.home_publish_submitbtn:
			onSubmit();

			break;
		case R.id.home_publish_level:
			showMemberLevel(v, list);
			index = 1;
			break;

		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void selectTime(View v) {
		Date date = new Date();
		// The current time is handed to the picker as a yyyyMMddHHmmss string, year to second with
		// no separators.
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		DatePickerPopWindow popWindow = new DatePickerPopWindow(this, df.format(date), textView[4]);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to half opacity while the picker is open; the dismiss listener
		// sets it back to fully opaque.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private void onSubmit() {
		for (int i = 0; i < textId.length; i++) {
			// For i < 2 both the typed field and the tapped field at i are checked; the first
			// empty one shows a toast and stops the loop, e.g. a filled reward with an empty time
			// used fails at i = 1.
			if (i < 2 && TextUtils.isEmpty(editView[i].getText().toString())) {
				com.garvovik.solvorix.util.T.showLong(this, "请将内容填写完整");
				flag = false;
				break;
			} else if (TextUtils.isEmpty(textView[i].getText().toString())) {
				com.garvovik.solvorix.util.T.showLong(this, "请将内容填写完整");
				flag = false;
				break;
			} else {
				flag = true;
			}
		}
		if (flag) {
			RequestParams param = new RequestParams();
			param.addBodyParameter("Description", textView[0].getText().toString());
			param.addBodyParameter("StartTime", textView[4].getText().toString());
			param.addBodyParameter("Fee", editView[0].getText().toString());
			param.addBodyParameter("StartingAddress", textView[1].getText().toString());
			param.addBodyParameter("DestinationAddress", textView[2].getText().toString());
			param.addBodyParameter("TakeHours", editView[1].getText().toString());

			// A level text equal to this label sends MinLevel "11"; any other level sends the id
			// stored when a level was picked.
			if (textView[3].getText().toString().equals("一钱护卫")
					|| textView[3].getText().toString() == null) {
				param.addBodyParameter("MinLevel", "11");
			} else {
				param.addBodyParameter("MinLevel", memberLevel);
			}

			Log.d("cavs", "baobiaodengji============" + memberLevel);
			postSend(HttpUrl.getInstance().getAddTaskUrl(), param, new HttpCallBack() {

				@Override
				public void isuccess(String info) {
					Intent it = new Intent();
					it.setClass(HomePublishActivity.this, SucceActivity.class);
					startActivity(it);
					finish();
				}

				@Override
				public void ifailure() {

				}
			});
		}
	}

	private void getMemberLevel() {
		// xUtils HttpUtils with a 10000 ms connection timeout; the POST carries no body
		// parameters.
		HttpUtils http = new HttpUtils(10000);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMemberLevelUrl(),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						MemberLevelHttpBean bean = GsonUtil.setJsonToBean(info.result, MemberLevelHttpBean.class);
						// Replaces list with the parsed data; a later level popup is built over
						// this list.
						list = bean.getData();
					}

					@Override
					public void onFailure(HttpException exception, String message) {
						com.garvovik.solvorix.util.T.showLong(HomePublishActivity.this, "保镖等级获取失败");

					}
				});
	}

	private void showMemberLevel(View view, List<MemberLevelBean> items) {
		// The popup toggles: a call while one is shown dismisses it instead, and the dismiss
		// listener clears pw so the next call builds a fresh popup over whichever items it is
		// given.
		if (pw == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.view_list, null);
			ListView lv = (ListView) contentView.findViewById(R.id.view_list);
			lv.setAdapter(new ViewListAdapter(HomePublishActivity.this, items));
			lv.setOnItemClickListener(this);
			pw = new PopupWindow(contentView, pwWidth, WindowManager.LayoutParams.WRAP_CONTENT);
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(-0x1);
			pw.setBackgroundDrawable(dw);
			pw.showAsDropDown(view, 0, view.getLayoutParams().height);
			pw.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag = false;
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pw.dismiss();
						flag = true;
					}
					return flag;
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (index == 1) {
			textView[3].setText(((MemberLevelBean) parent.getItemAtPosition(position)).getName());
			// Positions match list because the level popup's adapter is built over list, so the
			// clicked row's id comes from the same index.
			memberLevel = list.get(position).getID();
		} else if (index == 2) {
			// Picking the last task type clears the description field instead of copying its name.
			if (((MemberLevelBean) parent.getItemAtPosition(position)).getName().equals("其他")) {
				textView[0].setText("");
			} else {
				textView[0].setText(((MemberLevelBean) parent.getItemAtPosition(position)).getName());
			}
		}
		// Dismissing also runs the dismiss listener, which sets pw to null for the next open.
		pw.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			// Code 1 fills the start field; any other code, here only 2, fills the destination.
			if (requestCode == 1) {
				textView[1].setText(data.getExtras().getString("map_address"));
			} else {
				textView[2].setText(data.getExtras().getString("map_address"));
			}
		}
	}

	private void taskList(EditText edit) {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 2);
		}
		// list1 is reused and cleared first; without the clear, a second open would show six
		// entries instead of three.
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

}
