/*
 * Main screen holding four bottom tabs, each a layout, icon and label grouped into a TabItem, with
 * four fragments shown one at a time in R.id.fragments. Tapping a tab calls setSelectTab with the
 * index stored as that tab's tag. setSelectTab highlights that tab, greys the rest, adds the
 * fragment on first use and swaps visibility, after which mTab records the new index. The back key
 * goes through AppExit, which needs a second press within two seconds; that press wipes two local
 * database tables and the team cart, finishes all activities and moves the task to the background.
 * Several fields are static, so other classes can read the current tab, redPoint and the
 * mTvHosters view.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.HeadImgBean;
import com.garvovik.solvorix.bean.ResumeBean;
import com.garvovik.solvorix.bean.TabItem;
import com.garvovik.solvorix.fragment.HomeFragment;
import com.garvovik.solvorix.fragment.MeFragment;
import com.garvovik.solvorix.fragment.NearbyFragment;
import com.garvovik.solvorix.util.MyApplication;
import com.garvovik.renrenann_android_sqlite.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class GuardHomeActivity extends FragmentActivity implements
View.OnClickListener {

	/**
	 * 底部四个TAB的布局
	 */
	private LinearLayout[] lls = new LinearLayout[4];
	/**
	 * 底部显示的图标
	 */
	private ImageView[] imgs = new ImageView[4];
	/**
	 * 底部显示的字
	 */
	private TextView[] texts = new TextView[4];
	public static TextView mTvHosters;
	private List<TabItem> tabItems;
	/**
	 * Indexes match the tab arrays; slots 0 and 2 hold separate HomeFragment instances.
	 */
	private Fragment[] fragments = new Fragment[4];
	private FragmentManager fragmentM;
	public static boolean gps = false;

	protected double longitude;
	private String value = "1";

	private Intent service;
	private Context mContext = this;
    private boolean isAppExit = false;

	/**
	 * Used as the message what code in AppExit; it stays 0, which is the only case the handler
	 * reacts to.
	 */
	private int i = 0;
	/**
	 * 当前显示的fragment的索引
	 */
	public static int mTab = 0;

	/**
	 * Set to 3 the first time tab 3's fragment is added; it is static so other classes can read
	 * it.
	 */
	public static int redPoint=1;

	protected double latitude = 0;
	protected LatLonPoint mLlp;
	protected HeadImgBean resumeBean1;
	protected ResumeBean resumeBean;
	private NearbySearch ns;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guard_home);
		
		MyApplication.getInstance().addActivity(this);

		init();

		setSelectTab(0);
		// mTab is set after setSelectTab because that method hides fragments[mTab] as the
		// previously shown tab.
		mTab = 0;
		GuideClickListenerAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void GuideClickListenerAll() {
		for (int i = 0; i < tabItems.size(); i++) {
			LinearLayout ll = tabItems.get(i).getLl();
			// The index stored as the tag is read back by tabClickListener to pick the tab.
			ll.setTag(i);
			ll.setOnClickListener(tabClickListener);
			Log.i("cavs", "cccccccccccccguideClick" + ll.getTag());
		}

	}

	/**
	 * 初始化
	 */
	private void init() {
		mTvHosters = (TextView) findViewById(R.id.my_hoster_number1);
		tabItems = new ArrayList<TabItem>();
		lls[0] = (LinearLayout) findViewById(R.id.ll_hometab);
		lls[1] = (LinearLayout) findViewById(R.id.ll_findbodyguardtab);
		lls[2] = (LinearLayout) findViewById(R.id.ll_xiaoantab);
		lls[3] = (LinearLayout) findViewById(R.id.ll_mytab);

		imgs[0] = (ImageView) findViewById(R.id.main_home_tab);
		imgs[1] = (ImageView) findViewById(R.id.main_findbodyguard_tab);
		imgs[2] = (ImageView) findViewById(R.id.main_xiaoan_tab);
		imgs[3] = (ImageView) findViewById(R.id.main_my_tab);

		texts[0] = (TextView) findViewById(R.id.hometext);
		texts[1] = (TextView) findViewById(R.id.findbodyguardtext);
		texts[2] = (TextView) findViewById(R.id.xiaoantext);
		texts[3] = (TextView) findViewById(R.id.mytext);

		for (int i = 0; i < imgs.length; i++) {
			tabItems.add(new TabItem(lls[i], imgs[i], texts[i]));
		}

		fragments[0] = new HomeFragment();
		fragments[1] = new NearbyFragment();
		fragments[2] = new HomeFragment();
		fragments[3] = new MeFragment();
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Reads the Integer index set by GuideClickListenerAll.
			int tagId = (Integer) v.getTag();

			Log.i("cavs", "onclick1点击" + tagId);
			setSelectTab(tagId);
			// Updated only after setSelectTab, which still needs the old value to know which
			// fragment to hide.
			mTab = tagId;

			Log.i("cavs再次点击隐藏当前", "" + mTab);

		}

	};


	/**
	 * 改变底部Tab的显示情况和fragment的显示
	 * 
	 * @param id
	 */
	public void setSelectTab(int id) {
		fragmentM = getSupportFragmentManager();
		for (int i = 0; i < tabItems.size(); i++) {
			if (i == id) {
				TabItem tabItem = tabItems.get(i);

				tabItem.getImg().setSelected(true);
				tabItem.getTv().setTextColor(
						getResources().getColor(R.color.textColor));

				// A fragment is added on first use; tabs 1 and 3 hide the current one while
				// adding.
				if (!fragments[id].isAdded()) {
					Log.i("cavs", "first" + id);
					if (id == 1) {

						fragmentM.beginTransaction().hide(fragments[mTab])
								.add(R.id.fragments, fragments[id]).commit();
					} else if (id == 3) {
						redPoint=3;
						fragmentM.beginTransaction().hide(fragments[mTab])
						.add(R.id.fragments, fragments[id]).commit();
					} else {
						fragmentM.beginTransaction()
								.add(R.id.fragments, fragments[id]).commit();
					}
					// A second transaction then hides the previous fragment and shows the new one,
					// the same path used when the fragment is already added.
					fragmentM.beginTransaction().hide(fragments[mTab])
							.show(fragments[id]).commit();
				} else {
					Log.i("cavs隐藏", "" + mTab);
					Log.i("cavs显示", "" + id);
					fragmentM.beginTransaction().hide(fragments[mTab])
							.show(fragments[id]).commit();
				}

			} else {
				TabItem tabItem = tabItems.get(i);
				tabItem.getImg().setSelected(false);
				tabItem.getTv().setTextColor(Color.GRAY);
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("c", "onkeyDown");
		boolean result = true;

		// 4 is the Android back key code; returning false after AppExit reports the event as
		// unhandled.
		if (keyCode == 4) {

			AppExit();
			result = false;

		} else {
			result = super.onKeyDown(keyCode, event);

		}
		return result;

	}

	public void AppExit() {

		// The first press arms the flag and schedules a reset after 2000 ms; a press before the
		// reset takes the exit path below.
		if (!isAppExit) {

			isAppExit = true;

			Toast.makeText(mContext, "再点一次退出人人安", Toast.LENGTH_LONG).show();
			handler.sendEmptyMessageDelayed(i, 2000);

		} else {
			DBHelper helper=DBHelper.getInstance(this);
			SQLiteDatabase db=helper.getWritableDatabase();
			// Passing null clauses deletes every row of each table.
			db.delete("t_team", null, null);
			db.delete("team_price", null, null);
			db.close();
			JoinTeamActivity.listCart.clear();
		    BaseNewActivity.finishAllActivity();
			finish();
			moveTaskToBack(true);
			
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Clears the flag, so a back press more than two seconds after the first one starts
			// over with the toast.
			case 0:

				isAppExit = false;

				break;

			}

		}
	};
}
