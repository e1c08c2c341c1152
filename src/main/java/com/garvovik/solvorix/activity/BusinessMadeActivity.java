/*
 * Shows a service-request form of nine text fields, five of which have dropdown icons. Tapping an
 * icon fills a shared list from a fixed option array and shows it in a popup under the matching
 * field. Picking an option writes it into that field. Submit checks that all nine fields are
 * non-empty, then posts their trimmed values plus type "1" through the inherited postSend. The
 * popup's width is taken from the first field once layout has run.
 */
package com.garvovik.solvorix.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.ViewListAdapter;
import com.garvovik.solvorix.bean.MemberLevelBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:(商家入驻) <br/>
 */
public class BusinessMadeActivity extends BaseNewActivity implements View.OnClickListener {
	private ImageView bback;
	private Button submit;
	/**
	 * The order fixes what each index means in onSubmit: 0 Property, 1 DoorRange, 2 ExtranceRange,
	 * 3 AreaRange, 4 BuildingCountRange, 5 Name, 6 the address detail, 7 Contact, 8 Phone.
	 */
	private int[] editId = new int[] {
			R.id.businessmade_address_style, R.id.businessmade_doornum, 
			R.id.businessmade_inout_num, R.id.businessmade_housearea, 
			R.id.businessmade_housenum, R.id.businessmade_housenum_ed,
			R.id.businessmade_linkaddress_ed, R.id.businessmade_linkman_ed,
			R.id.businessmade_linknum_ed
	};
	/**
	 * Filled in setupView, in parallel with editId.
	 */
	private EditText[] editView = new EditText[editId.length];
	/**
	 * Dropdown icons. onClick maps each one to a field index and an option array; the inout icon
	 * maps to field 2.
	 */
	private int[] imageId = new int[] {
			R.id.businessmade_housexiala, R.id.businessmade_doornum_xiala,
			R.id.businessmade_inout_xiala, R.id.businessmade_housearea_xiala,
			R.id.businessmade_housenum_xiala
	};
	private ImageView[] imageView = new ImageView[imageId.length];
	/**
	 * Property kinds, used by field 0 only.
	 */
	private String[] textGroup0 = new String[] {
			"不限", "写字楼", "别墅", "娱乐", "居民楼"
	};
	/**
	 * Count ranges shared by fields 1, 2 and 4.
	 */
	private String[] textGroup1 = new String[] {
			"不限", "1-5个", "5-10个", "10-15个", "15-20个", "20个以上"
	};
	/**
	 * Area ranges for field 3.
	 */
	private String[] textGroup2 = new String[] {
			"不限", "0-200平方米", "200-400平方米", "400-600平方米", "600-800平方米", "800-1000平方米",
			"1000平方米以上"
	};
	private TextView businessmade_linkaddress_shi1;
	private InputMethodManager inputMethodManager;
	/**
	 * Backing list for the popup adapter; it is cleared and refilled each time a popup is built.
	 */
	private List<MemberLevelBean> list;
	private PopupWindow popupWindow;
	/**
	 * Stays 0 until the first layout pass reports field 0's width, after which popups match that
	 * width.
	 */
	private int pwWidth;
	/**
	 * Set by onSubmit's validation loop: true only when every field has text.
	 */
	private boolean flag=false;
	
	@Override
	public void setupView() {
		bback = (ImageView) findViewById(R.id.businessmade_back);
		submit = (Button) findViewById(R.id.businessmade_submmit);
		businessmade_linkaddress_shi1 = (TextView) findViewById(R.id.businessmade_linkaddress_shi1);
		for (int i = 0; i < editId.length; i++) {
			editView[i] = (EditText) findViewById(editId[i]);
		}
		businessmade_linkaddress_shi1 = (TextView)findViewById(R.id.businessmade_linkaddress_shi1);
		for(int i = 0; i < imageId.length; i++) {
			imageView[i] = (ImageView) findViewById(imageId[i]);
			imageView[i].setOnClickListener(this);
		}
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_businessmade);
	}

	@Override
	public void setModel() {
		bback.setOnClickListener(this);
		submit.setOnClickListener(this);
		list = new ArrayList<MemberLevelBean>();
		ViewTreeObserver vto = editView[0].getViewTreeObserver();
		// The listener removes itself on its first call, so the width is read once, after layout
		// has given the field a real size.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				editView[0].getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				pwWidth = editView[0].getWidth();
			}
		});
		inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.businessmade_back:
			finish();
			break;
		case R.id.businessmade_housexiala:
			showMemberLevel(editView[0], textGroup0);
			break;
		case R.id.businessmade_doornum_xiala:
			showMemberLevel(editView[1], textGroup1);
			break;
		case R.id.businessmade_housearea_xiala:
			showMemberLevel(editView[3], textGroup2);
			break;
		case R.id.businessmade_housenum_xiala:
			showMemberLevel(editView[4], textGroup1);
			break;
		case R.id.businessmade_inout_xiala:
			showMemberLevel(editView[2], textGroup1);
			break;
		case R.id.businessmade_submmit:
			onSubmit();
			break;
		}
	}

	private void onSubmit() {
		for (int i = 0; i < editId.length; i++) {
			// Stops at the first empty field and shows the toast with flag false; flag stays true
			// only if all nine fields pass.
			if (TextUtils.isEmpty(editView[i].getText().toString())) {
				T.showShort(this, "请讲内容填写完整");
				flag = false;
				break;
			} else {
				flag = true;
			}
		}
		if (flag) {
			RequestParams paramSubmit = new RequestParams();
			paramSubmit
					.addBodyParameter("Property", editView[0].getText().toString().trim());
			paramSubmit
					.addBodyParameter("DoorRange", editView[1].getText().toString().trim());
			paramSubmit
					.addBodyParameter("ExtranceRange", editView[2].getText().toString().trim());
			paramSubmit
					.addBodyParameter("AreaRange", editView[3].getText().toString().trim());
			paramSubmit
					.addBodyParameter("BuildingCountRange", editView[4].getText().toString().trim());
			paramSubmit
					.addBodyParameter("Name", editView[5].getText().toString().trim());
			// The text from the city view is joined to the trimmed field-6 text with no separator,
			// e.g. "A市" + "B路" gives "A市B路".
			paramSubmit.addBodyParameter(
					"Address",
					businessmade_linkaddress_shi1.getText().toString()
							+ editView[6].getText().toString().trim());
			paramSubmit
					.addBodyParameter("Contact", editView[7].getText().toString().trim());
			paramSubmit
					.addBodyParameter("Phone", editView[8].getText().toString().trim());
			// A fixed type value of "1" is sent with every submission.
			paramSubmit
					.addBodyParameter("type", "1");
			postSend(HttpUrl.getInstance().getBusinessMadeUrl(), paramSubmit, new HttpCallBack() {
				
				@Override
				public void isuccess(String info) {
					L.i(info);
					// Success only shows a toast; unlike BusinessAlignActivity, the screen stays
					// open. Failure shows nothing.
					T.showShort(context, "提交成功");
				}
				
				@Override
				public void ifailure() {
					
				}
			});
		}
	}

	/**
	 * Works as a toggle. If no popup is open, it builds one for this field and group. If a popup
	 * is open, it only dismisses it, so a second icon tap closes the list rather than switching to
	 * another field.
	 */
	private void showMemberLevel(View view, String[] group) {
		// 隐藏输入框
		if (inputMethodManager.isActive()) {
			// Field 3's window token identifies the activity window, so the keyboard is hidden
			// whichever field has focus.
			inputMethodManager.hideSoftInputFromWindow(editView[3].getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Refilled before the adapter is built, so the popup shows exactly this group's options.
		if (list.size() > 0) {
			list.clear();
		}
		for (int i = 0; i < group.length; i++) {
			MemberLevelBean mlb = new MemberLevelBean();
			mlb.setName(group[i]);
			list.add(mlb);
		}
		// 显示Popupwindow
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.view_list, null);
			ListView lv = (ListView) contentView.findViewById(R.id.view_list);
			lv.setAdapter(new ViewListAdapter(this, list));
			lv.setOnItemClickListener(new ListItemClick((EditText) view));
			// The height is 200dp converted to pixels. The width is pwWidth, which is 0 if no
			// layout pass has run yet.
			popupWindow = new PopupWindow(contentView, pwWidth,
					DensityUtils.dp2px(context, 200.0F));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// -1 as an ARGB int is opaque white.
			ColorDrawable dw = new ColorDrawable(-1);
			popupWindow.setBackgroundDrawable(dw);
			// Shown below the anchor, shifted down by a further amount equal to the anchor's
			// layout-params height.
			popupWindow.showAsDropDown(view, 0, view.getLayoutParams().height);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches outside the popup dismiss it and are consumed.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Clearing the reference here lets the next showMemberLevel call build a fresh
					// popup bound to its own field.
					popupWindow = null;
				}
			});
		} else {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Holds the field that was passed in when the popup was built; picks are written only to that
	 * field.
	 */
	private class ListItemClick implements AdapterView.OnItemClickListener {
		private EditText edit;

		public ListItemClick(EditText edit) {
			this.edit = edit;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			edit.setText(((MemberLevelBean) parent.getItemAtPosition(position))
					.getName());
			// Dismissing fires onDismiss, which sets popupWindow back to null.
			popupWindow.dismiss();
		}
	}
}
