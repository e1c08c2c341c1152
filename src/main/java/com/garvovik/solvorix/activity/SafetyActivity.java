/*
 * Collects an order form. It has four text boxes kept in editView by index, a start-time picker,
 * start and destination fields filled from a map search screen through onActivityResult, a radio
 * group for the car choice, and a drop-down list of tasks. onSubmit first checks that every box
 * and the start time are filled. It then adds the values to the inherited params and posts them
 * with postSend; success opens GrabActivity and closes this screen. The drop-down takes its width
 * from editView[0], measured once by a layout listener set up in setModel. A TextWatcher on the
 * phone box cuts its text back to 11 characters.
 */
package com.garvovik.solvorix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.ViewListAdapter;
import com.garvovik.solvorix.bean.MemberLevelBean;
import com.garvovik.solvorix.map.PoiKeywordSearchActivity;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.time.DatePickerPopWindow;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.T;
import com.lidroid.xutils.http.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SafetyActivity extends BaseNewActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	private ImageView sback;// 返回
	private Button noworder; // 立刻预定
	/**
	 * Index order matters: 0 is sent as PersonCount; 1 is sent as Target and filled from the
	 * drop-down; 2 is sent as Contact; 3 is sent as Phone and has the length watcher.
	 */
	private int[] editId = { R.id.businessmade_doornum,// 陪同人数
			R.id.businessmade_housenum, // 陪同目标
			R.id.businessmade_linkman_ed,// 联系人
			R.id.businessmade_linknum_ed };// 联系电话
	/**
	 * Filled in setupView in the same order as editId, so both arrays share their indexes.
	 */
	private EditText editView[] = new EditText[editId.length];// 编辑框数组
	private TextView businessmade_address_style; // 开始时间选择
	private TextView businessmade_housenum_ed; // 出发地
	private TextView businessmade_linkaddress_ed; // 目的地
	private ImageView businessmade_housenum_xiala;// 陪同目标下拉
	private InputMethodManager imm;
	/**
	 * Labels for the drop-down; setModel wraps each one in a MemberLevelBean.
	 */
	private String[] tasks = { "儿童接送", "商务礼仪", "安保活动", "其他" };
	private List<MemberLevelBean> list;
	/**
	 * Non-null only while the drop-down is showing, because its dismiss listener sets it back to
	 * null.
	 */
	private PopupWindow pw;
	/**
	 * Stays 0 until the first layout pass reports the width of editView[0].
	 */
	private int pwWidth;
	/**
	 * Sent as the NeedCar value; onCheckedChanged switches it between the two labels.
	 */
	private String isNeedCar = "是";

	@Override
	public void setupView() {
		sback = (ImageView) this.findViewById(R.id.safety_back);
		noworder = (Button) this.findViewById(R.id.safety_nowoder_btn);
		for (int i = 0; i < editId.length; i++) {
			editView[i] = (EditText) this.findViewById(editId[i]);
		}
		businessmade_address_style = (TextView) this
				.findViewById(R.id.businessmade_address_style);
		businessmade_housenum_ed = (TextView) this
				.findViewById(R.id.businessmade_housenum_ed);
		businessmade_linkaddress_ed = (TextView) this
				.findViewById(R.id.businessmade_linkaddress_ed);
		businessmade_housenum_xiala = (ImageView) this
				.findViewById(R.id.businessmade_housenum_xiala);
		// Only the phone box gets the length watcher.
		editView[3].addTextChangedListener(textWatcher); // 限制长度
	}

	@Override
	public void setContent() {
		ScrollView sc = new ScrollView(this); // 化解遮挡问题
		sc.setVerticalScrollBarEnabled(false);
		sc.addView(LayoutInflater.from(SafetyActivity.this).inflate(
				R.layout.safetyactivity, null));
		// Adds 30 dp of bottom padding, converted to pixels for the screen density.
		sc.setPadding(0, 0, 0, DensityUtils.dp2px(SafetyActivity.this, 30));// 底部加长
		setContentView(sc);

	}

	@Override
	public void setModel() {
		sback.setOnClickListener(this);
		noworder.setOnClickListener(this);
		businessmade_address_style.setOnClickListener(this);
		businessmade_housenum_xiala.setOnClickListener(this);
		businessmade_housenum_ed.setOnClickListener(this);
		businessmade_linkaddress_ed.setOnClickListener(this);
		((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(this);
		list = new ArrayList<MemberLevelBean>();
		for (int i = 0; i < tasks.length; i++) {
			MemberLevelBean mlb = new MemberLevelBean();
			mlb.setName(tasks[i]);
			list.add(mlb);
		}
		// 取得编辑框宽度
		ViewTreeObserver vto = editView[0].getViewTreeObserver();
		// The listener removes itself on its first call, so the width is read once and later size
		// changes do not update pwWidth.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				editView[0].getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				pwWidth = editView[0].getWidth();
			}
		});

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.safety_nowoder_btn:
			onSubmit();
			break;
		case R.id.businessmade_address_style:
			getTimeNow(v);
			break;
		case R.id.businessmade_housenum_ed:
			Intent intentStart = new Intent();
			intentStart.setClass(SafetyActivity.this,
					PoiKeywordSearchActivity.class);
			intentStart.putExtra("map_title", "出发地");
			// Request code 1 marks the start point; onActivityResult uses it to pick the field
			// that receives the address.
			startActivityForResult(intentStart, 1);
			break;
		case R.id.businessmade_linkaddress_ed:
			Intent intentEnd = new Intent();
			intentEnd.setClass(SafetyActivity.this,
					PoiKeywordSearchActivity.class);
			intentEnd.putExtra("map_title", "目的地");
			// onActivityResult treats any request code other than 1 as the destination.
			startActivityForResult(intentEnd, 2);
			break;
		case R.id.businessmade_housenum_xiala:
			// 隐藏键盘
			if (imm.isActive()) {
				// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden before the
				// drop-down opens under the target box.
				imm.hideSoftInputFromWindow(editView[1].getWindowToken(), 2);
			}
			showMemberLevel(editView[1]);
			break;
		case R.id.safety_back:
			SafetyActivity.this.finish();
			break;
		default:
			break;
		}
	}

	private void onSubmit() {
		// flag ends true only if the loop finishes without meeting an empty box; the first empty
		// box shows the message and stops the loop.
		for (int i = 0; i < editId.length; i++) {
			// 判断编辑框是否为空
			if (TextUtils.isEmpty(editView[i].getText().toString())) {
				T.showShort(SafetyActivity.this, "请将内容填写完整");
				flag = false;
				break;
			} else {
				flag = true;
			}
		}
		if (flag) {
			// The start time is checked on its own because it is a TextView outside editView.
			if (TextUtils
					.isEmpty(businessmade_address_style.getText().toString())) {
				T.showShort(SafetyActivity.this, "请将内容填写完整");
			} else {
				// The button is disabled before posting to block double submission. ifailure
				// re-enables it so the form can be sent again after a failure.
				noworder.setEnabled(false);
				// params comes from BaseNewActivity and is added to on each submit. ifailure
				// replaces it, so parameters from a failed attempt are not sent again.
				params.addBodyParameter("StartTime",
						businessmade_address_style.getText().toString().trim());// 开始时间
				params.addBodyParameter("PersonCount", editView[0].getText()
						.toString().trim());// 陪同人数
				params.addBodyParameter("NeedCar", isNeedCar);// 是否需要配备车辆
																// 是/否
				params.addBodyParameter("Target", editView[1].getText()
						.toString().trim());// 陪同目标
				params.addBodyParameter(
						"StartingAddress",
						businessmade_housenum_ed.getText().toString().trim());// 出发地
				params.addBodyParameter("DestinationAddress",
						businessmade_linkaddress_ed.getText().toString().trim());// 目的地
				params.addBodyParameter("Contact", editView[2].getText()
						.toString().trim());// 联系人
				params.addBodyParameter("Phone", editView[3].getText()
						.toString().trim());// 联系电话
				params.addBodyParameter("WorkFor", "为谁");
				params.addBodyParameter("Address", "地址");
				postSend(HttpUrl.getInstance().getSafeOutUrl(), params,
						new HttpCallBack() {
							@Override
							public void isuccess(String info) {
								// Success closes the screen, so the disabled button is never
								// turned back on here.
								Intent nintent = new Intent(
										SafetyActivity.this,
										GrabActivity.class);
								startActivity(nintent);
								finish();
							}

							@Override
							public void ifailure() {
								T.showShort(SafetyActivity.this, "提交失败");
								params = new RequestParams();
								noworder.setEnabled(true);
							}
						});
			}
		}
	}

	/**
	 * 获取当前时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void getTimeNow(View view) {
		// The current time is formatted as a 14-digit yyyyMMddHHmmss string and handed to the
		// picker along with the start-time view.
		Date date = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		DatePickerPopWindow popWindow = new DatePickerPopWindow(
				SafetyActivity.this, df.format(date),
				businessmade_address_style);
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// Dims the whole window to half opacity while the picker is open; the dismiss listener
		// brings it back to full opacity.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private void showMemberLevel(View view) {
		// Works as a toggle: a tap while the list is open closes it instead of opening a second
		// one.
		if (pw == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.view_list, null);
			ListView lv = (ListView) contentView.findViewById(R.id.view_list);
			lv.setAdapter(new ViewListAdapter(this, list));
			lv.setOnItemClickListener(this);
			// The width matches the first edit box as measured in setModel; the height is fixed at
			// 200 dp.
			pw = new PopupWindow(contentView, pwWidth,
					DensityUtils.dp2px(context, 200));
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			// -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
			ColorDrawable dw = new ColorDrawable(-1);
			pw.setBackgroundDrawable(dw);
			// Shows the list below the anchor, moved down by the anchor's layout height.
			pw.showAsDropDown(view, 0, view.getLayoutParams().height);
			pw.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches outside the popup close it and are consumed; all other touches pass
					// through to the list.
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
					// Clearing pw lets the next tap build a fresh popup.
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
		// Copies the tapped task name into the target box; the dismiss that follows clears pw
		// through the dismiss listener.
		editView[1]
				.setText(((MemberLevelBean) arg0.getItemAtPosition(arg2))
						.getName());
		pw.dismiss();
	}

	/**
	 * isNeedCar stays "是" unless another choice is checked in the need-car group.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves isNeedCar as it was.
		switch (checkedId) {
		case R.id.safety_radio1:
			isNeedCar = "是";
			break;
		case R.id.safety_radio2:
			isNeedCar = "否";
			break;
		}

	}

	// 出发地目的地
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without RESULT_OK or without data are ignored and leave both fields unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == 1) {// 判断等于1的情况：
				businessmade_housenum_ed.setText(data.getExtras().getString(
						"map_address"));
			} else {
				businessmade_linkaddress_ed.setText(data.getExtras().getString(
						"map_address"));
			}
		}
	}

	/**
	 * 监听器
	 */
	// 编辑框变化监听
	TextWatcher textWatcher = new TextWatcher() {
		// Holds the last text passed to onTextChanged, which afterTextChanged reads to check the
		// length.
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		// 编辑框的内容发生改变之前的回调方法
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// 编辑框的内容发生改变之后的回调方法
		@Override
		public void afterTextChanged(Editable s) {
			// If the text is longer than 11 characters, the span from one before the cursor to the
			// end of the selection is deleted. For example, typing a 12th digit at the end removes
			// that digit. setText then runs this watcher again, and the text, now 11 characters
			// long, is left alone.
			editStart = editView[3].getSelectionStart();
			editEnd = editView[3].getSelectionEnd();
			if (temp.length() > 11) {
				Toast.makeText(SafetyActivity.this, "请输入正确的手机号！",
						Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				editView[3].setText(s);
				editView[3].setSelection(tempSelection);
			}
		}
	};
	/**
	 * Every onSubmit call writes this before reading it, so the starting value is never used.
	 */
	private boolean flag = false;
}
