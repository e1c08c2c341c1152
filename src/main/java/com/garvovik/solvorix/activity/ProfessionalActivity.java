/*
 * Collects a professional-service order (service type, headcount, car count, start time, start and
 * destination addresses, contact name and phone) and posts it to the server. setupView binds the
 * views and the radio group, which fills the service field and its description. setModel wires the
 * click handlers, builds the dropdown task list and measures the popup width once the layout is
 * ready. Clicks step the person and car counters, open a time dialog, launch a map picker whose
 * answer returns through onActivityResult, toggle the task popup or submit. onSubmit checks the
 * required fields in order, then sends the shared params and on success moves on to GrabActivity.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.LocationSource2Activity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.ViewListAdapter;
import com.garvovik.solvorix.afterttomorrow.SelectLongTimeDialog;
import com.garvovik.solvorix.bean.MemberLevelBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 专业定制
 */
public class ProfessionalActivity extends BaseNewActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		android.widget.RadioGroup.OnCheckedChangeListener {
	private EditText mCarNumber;
	private ImageView mIv1, mIv2, mIv3, mIv4;
	private String mTask = "";

	private RadioGroup mRg1;
	/**
	 * mNum1 is the person count shown in editView[0] and never drops below 1. mNum2 is the car
	 * count shown in mCarNumber and never drops below 0.
	 */
	private int mNum1 = 1, mNum2 = 0, mNum3 = 0, mNum4 = 0;
	private TextView mTaskDescribe;
	/**
	 * The order matters because other methods address the fields by index: 0 is the person count,
	 * 1 the service type, 2 the contact name and 3 the phone.
	 */
	private int[] editId = { R.id.businessmade_doornum,
			R.id.businessmade_housenum, R.id.businessmade_linkman_ed,
			R.id.businessmade_linknum_ed };
	private EditText[] editView = new EditText[editId.length];
	public Button noworder;
	private ImageView sback;
	/**
	 * These are the rows of the dropdown popup opened from the arrow beside the service field;
	 * picking one copies its name into editView[1].
	 */
	private String[] tasks = { "儿童接送", "商务礼仪", "活动安保", "其他" };
	private List<MemberLevelBean> list;
	private TextView businessmade_address_style;
	private TextView businessmade_housenum_ed;
	private PopupWindow pw;
	private TextView businessmade_linkaddress_ed;
	/**
	 * Caps the phone field at 11 characters. onTextChanged keeps the latest text in temp, so
	 * afterTextChanged judges the length after the edit. When it exceeds 11, the watcher shows a
	 * toast, deletes the character just before the cursor and writes the text back.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = editView[3].getSelectionStart();
			editEnd = editView[3].getSelectionEnd();
			if (temp.length() > 11) {
				Toast.makeText(ProfessionalActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT)
						.show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// setText fires this watcher again, but by then the text is back to 11 characters,
				// so this branch is not entered a second time.
				editView[3].setText(s);
				editView[3].setSelection(tempSelection);
			}
		}
	};
	/**
	 * Holds the width of editView[0], read once after its first layout and used as the popup
	 * width; it stays 0 until that layout pass has run.
	 */
	private int pwWidth;
	private InputMethodManager imm;
	/**
	 * Set to true once every required field passes the checks in onSubmit; it is cleared again
	 * only when the request fails.
	 */
	boolean flag = false;
	@Override
	public void setupView() {
		// Keeps the keyboard hidden when the screen opens, even though the form starts with
		// editable fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		sback = (ImageView) findViewById(R.id.safety_back);
		noworder = (Button) findViewById(R.id.safety_nowoder_btn);
		for (int i = 0; i < editId.length; i++) {
			editView[i] = (EditText) findViewById(editId[i]);
		}

		businessmade_address_style = (TextView) findViewById(R.id.businessmade_address_style);
		businessmade_housenum_ed = (TextView) findViewById(R.id.businessmade_housenum_ed);
		businessmade_linkaddress_ed = (TextView) findViewById(R.id.businessmade_linkaddress_ed);
		mTaskDescribe = (TextView) findViewById(R.id.level_describe);
		mCarNumber = (EditText) findViewById(R.id.car_number);
		mRg1 = (RadioGroup) findViewById(R.id.rbtngroup_navigation);
		mIv1 = (ImageView) findViewById(R.id.imageView1);
		mIv2 = (ImageView) findViewById(R.id.imageView2);
		mIv3 = (ImageView) findViewById(R.id.imageView21);
		mIv4 = (ImageView) findViewById(R.id.imageView22);

		// Only the phone field gets the length watcher.
		editView[3].addTextChangedListener(textWatcher);
		// Each radio button writes its service name into the service field and its explanation
		// into mTaskDescribe; any other id leaves both unchanged.
		mRg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.radioButton1:
					editView[1].setText("商务礼仪");
					mTaskDescribe
							.setText("商务礼仪：需要接车接机、随行护卫、助手管家等服务的场合。");
					break;
				case R.id.radioButton2:
					editView[1].setText("活动安保");
					mTaskDescribe
							.setText("活动安保：需要安全检查、秩序维持的大型公众活动场合，如发布会、演唱会、展览会等。");
					break;
				case R.id.radioButton3:
					editView[1].setText("儿童接送");
					mTaskDescribe.setText("儿童接送：需要对儿童接送过程提供保护的场合，需有家人陪同。");
					break;
				case R.id.radioButton4:
					editView[1].setText("物流仓储");
					mTaskDescribe
							.setText("物流仓储：需要押送押运、仓储看护、巡逻巡检服务的场合。");
					break;
				default:
					break;
				}
			}
		});
		// mTask comes from the "task" extra read in getIntentValue, so that method must already
		// have run.
		editView[1].setText(mTask);
	}

	@Override
	public void setContent() {
		// The inflated form is wrapped in a ScrollView without a scrollbar so the long form can
		// scroll; the 30dp bottom padding is converted to pixels first.
		ScrollView scrollView = new ScrollView(this);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(LayoutInflater.from(this).inflate(
				R.layout.activity_professional, null));
		scrollView.setPadding(0, 0, 0, DensityUtils.dp2px(this, 30));
		setContentView(scrollView);
	}

	@Override
	public void setModel() {
		// All views used here are looked up in setupView, so setupView must run before setModel.
		mIv1.setOnClickListener(this);
		mIv2.setOnClickListener(this);
		mIv3.setOnClickListener(this);
		mIv4.setOnClickListener(this);
		sback.setOnClickListener(this);
		noworder.setOnClickListener(this);
		businessmade_address_style.setOnClickListener(this);
		businessmade_housenum_ed.setOnClickListener(this);
		businessmade_linkaddress_ed.setOnClickListener(this);
		findViewById(R.id.businessmade_housenum_xiala).setOnClickListener(this);
		list = new ArrayList<MemberLevelBean>();
		for (int i = 0; i < tasks.length; i++) {
			MemberLevelBean mlb = new MemberLevelBean();
			mlb.setName(tasks[i]);
			list.add(mlb);
		}
		// getWidth returns 0 before layout, so the width is read in the first global-layout
		// callback. The listener then removes itself so later layouts do not run it again.
		ViewTreeObserver observer = editView[0].getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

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
		mTask = getIntent().getStringExtra("task");
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageView1:

			// The decrement is clamped: at 1, a press gives 0, which is reset to 1.
			mNum1--;
			if (mNum1 < 1) {
				mNum1 = 1;
			}
			editView[0].setText(String.valueOf(mNum1));
			break;

		case R.id.businessmade_address_style:
			getTimeNow();
			break;
		case R.id.businessmade_housenum_ed:
			Intent intentStart = new Intent();
			intentStart.setClass(this, LocationSource2Activity.class);
			intentStart.putExtra("map_title", "出发地");
			startActivityForResult(intentStart, 1);
			break;
		case R.id.businessmade_linkaddress_ed:
			Intent intentEnd = new Intent();
			intentEnd.setClass(this, LocationSource2Activity.class);
			intentEnd.putExtra("map_title", "目的地");
			startActivityForResult(intentEnd, 2);
			break;
		case R.id.businessmade_housenum_xiala:
			// Hides the keyboard first so it does not cover the dropdown.
			if(imm.isActive()) {
	        	imm.hideSoftInputFromWindow(editView[1].getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
	        }
			showMemberLevel(editView[1]);
			break;
		case R.id.imageView2:
			mNum1++;
			editView[0].setText(String.valueOf(mNum1));
			break;
		case R.id.safety_back:
			finish();
			break;
		case R.id.imageView21:
			mNum2--;
			if (mNum2 < 0) {
				mNum2 = 0;
			}
			mCarNumber.setText(String.valueOf(mNum2));
			break;
		case R.id.imageView22:
			// Neither counter has an upper limit.
			mNum2++;
			mCarNumber.setText(String.valueOf(mNum2));
			break;
		case R.id.safety_nowoder_btn:
			onSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the fields in a fixed order: service, start address, destination, time, contact,
	 * phone. The first empty field turns its hint red, shows a toast and breaks out, so later
	 * fields are not checked. The loop runs exactly once and is there only so break can end the
	 * chain.
	 */
	private void onSubmit() {
		for (int i = 0; i < 1; i++) {
			if(TextUtils.isEmpty(editView[1].getText().toString())) {
				editView[1].setHintTextColor(Color.RED);
				T.showShort(this, "请将内容填写完整");
				break; 
			} else if(TextUtils.isEmpty(businessmade_housenum_ed.getText().toString())) {
				businessmade_housenum_ed.setHintTextColor(Color.RED);
				T.showShort(this, "请将内容填写完整");
				break; 
			} else if(TextUtils.isEmpty(businessmade_linkaddress_ed.getText().toString())) {
				businessmade_linkaddress_ed.setHintTextColor(Color.RED);
				T.showShort(this, "请将内容填写完整");
				break; 
			} else if(TextUtils.isEmpty(businessmade_address_style.getText().toString())) {
				businessmade_address_style.setHintTextColor(Color.RED);
				T.showShort(this, "请将内容填写完整");
				break; 
			}else if(TextUtils.isEmpty(editView[2].getText().toString())) {
				editView[2].setHintTextColor(Color.RED);
				T.showShort(this, "请将内容填写完整");
				break; 
			} else if(TextUtils.isEmpty(editView[3].getText().toString())) {
				editView[3].setHintTextColor(Color.RED);
				T.showShort(this, "请将内容填写完整");
				break; 
			} else {
				flag = true;
			}
		}
		if(flag) {
			if(TextUtils.isEmpty(businessmade_address_style.getText().toString())) {
				businessmade_address_style.setHintTextColor(Color.RED);
				T.showShort(this, "请选择时间");
			} else {
				
				// Fields go into the params object shared across the activity. On failure it is
				// replaced by a new RequestParams, so a retry starts from an empty set.
				params.addBodyParameter("StartTime", businessmade_address_style
						.getText().toString().trim());
				params.addBodyParameter("PersonCount", editView[0].getText()
						.toString().trim());
				// NeedCar is derived from the car count text. "0" gives NeedCar false; "2" gives
				// NeedCar true and CarCount 2.
				if (mCarNumber.getText().toString().equals("0")) {
					params.addBodyParameter("NeedCar", "false");
				} else {
					params.addBodyParameter("NeedCar", "true");
				}
				params.addBodyParameter("CarCount", mCarNumber.getText()
						.toString());
				params.addBodyParameter("Target", editView[1].getText()
						.toString().trim());
				params.addBodyParameter("StartingAddress",
						businessmade_housenum_ed.getText().toString().trim());
				params.addBodyParameter("DestinationAddress",
						businessmade_linkaddress_ed.getText().toString().trim());
				params.addBodyParameter("Contact", editView[2].getText().toString()
						.trim());
				params.addBodyParameter("Phone", editView[3].getText().toString()
						.trim());
				Log.i("cavs", "z%%%%%%%%%%%%%%%。。。。" + params
						+ businessmade_address_style.getText().toString().trim());
				// WorkFor and Address are always sent as fixed strings.
				params.addBodyParameter("WorkFor", "为谁");
				params.addBodyParameter("Address", "地址");
				// The button is disabled while the request is pending so repeated taps cannot send
				// duplicate orders. Only ifailure enables it again, because success leaves the
				// screen.
				noworder.setEnabled(false);
				postSend(HttpUrl.getInstance().getSafeOutUrl(), params,
						new HttpCallBack() {
	
							@Override
							public void isuccess(String info) {
								// On success the order flow continues in GrabActivity, and this
								// screen closes so Back does not return to the filled form.
								Intent nintent = new Intent(
										ProfessionalActivity.this,
										GrabActivity.class);
								startActivity(nintent);
								finish();
							}
	
							@Override
							public void ifailure() {
								flag = false;
								params = new RequestParams();
								noworder.setEnabled(true);
	
							}
						});
			}
		}
	}

	/**
	 * Opens the time picker. Confirming writes timeStr into the time field, which onSubmit later
	 * sends as StartTime; the other callback values are ignored.
	 */
	private void getTimeNow() {
		SelectLongTimeDialog dialog = new SelectLongTimeDialog(
				ProfessionalActivity.this);
		dialog.setListener(new SelectLongTimeDialog.LongTimeDialogClickListener() {

			@Override
			public void longTimeDialogSureClick(String timeStr, Date date,
					String chianTime, String hourTime) {
				businessmade_address_style.setText(timeStr);
			}
		});
		dialog.show();
	}

	/**
	 * Toggles the service popup. The first call builds it under the anchor, using the width
	 * measured in setModel and a height of 200dp. A call while it is open dismisses it instead. pw
	 * is non-null only while the popup is shown, because the dismiss listener nulls it on every
	 * close.
	 */
	private void showMemberLevel(View view) {
		if (pw == null) {
			View contentView = LayoutInflater.from(ProfessionalActivity.this)
					.inflate(R.layout.view_list, null);
			ListView listView = (ListView) contentView
					.findViewById(R.id.view_list);
			listView.setAdapter(new ViewListAdapter(ProfessionalActivity.this,
					list));
			listView.setOnItemClickListener(this);
			pw = new PopupWindow(contentView, pwWidth,
					DensityUtils.dp2px(context, 200));
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			ColorDrawable background = new ColorDrawable(Color.WHITE);
			pw.setBackgroundDrawable(background);
			pw.showAsDropDown(view, 0, view.getLayoutParams().height);
			pw.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch outside the popup closes it and consumes the event.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Copies the chosen name into the service field; dismissing then clears pw through the
		// dismiss listener.
		editView[1].setText(((MemberLevelBean) parent
				.getItemAtPosition(position)).getName());
		pw.dismiss();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.radioButton1:

			break;
		case R.id.radioButton2:

			break;
		case R.id.radioButton3:

			break;
		case R.id.radioButton4:

			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs RESULT_OK and non-null data, with the address in the "map_address" extra. Request
		// code 1 fills the start address; any other code fills the destination.
		if(resultCode == RESULT_OK) {
			if(data != null) {
				if(requestCode == 1) {
					businessmade_housenum_ed.setText(data.getExtras().getString("map_address"));
				} else {
					businessmade_linkaddress_ed.setText(data.getExtras().getString("map_address"));
				}
			}
		}
		
	}

}
