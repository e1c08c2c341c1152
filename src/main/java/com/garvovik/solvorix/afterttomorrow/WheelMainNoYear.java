/*
 * Drives a three-wheel day, hour and minute picker with no year column. The two-argument
 * constructor fills the data lists. initView binds each list to its wheel and sets the starting
 * picks and the text size. The getters read each wheel's current index back from the same lists,
 * so construction with data and initView must both come before any getter.
 */
package com.garvovik.solvorix.afterttomorrow;

import android.view.View;

import com.garvovik.solvorix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class WheelMainNoYear {

	private View view;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private int month;
	private boolean hasSelectTime;
	/**
	 * Must be set before initView because the text size comes from it: a value of 1920 gives
	 * 1920/100*4 = 76 with time selection, or 57 without.
	 */
	public int screenheight;

	private ArrayList<TimeBean> firstColumn = new ArrayList<TimeBean>();
	private ArrayList<String> secondColumn = new ArrayList<String>();
	private ArrayList<String> thirdColumn = new ArrayList<String>();

	public WheelMainNoYear() {
	}

	/**
	 * Leaves all three lists empty, since initColumn runs only in the two-argument constructor.
	 */
	public WheelMainNoYear(View view) {
		this.view = view;
		this.hasSelectTime = false;
		setView(view);
	}

	public WheelMainNoYear(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
		setView(view);
		initColumn();
	}

	public TimeBean getFirstColumn() {
		return firstColumn.get(wv_day.getCurrentItem());
	}

	public String getSecondColumn() {
		return secondColumn.get(wv_hours.getCurrentItem());
	}

	public String getThirdColumn() {
		return thirdColumn.get(wv_mins.getCurrentItem());
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void initView() {

		/**
		 * 日期的滚轮
		 */
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setAdapter(new NoYearAdapter(firstColumn, 8));// 设置日期的显示数据
		wv_day.setLabel("");// 添加文字
		// Index 1 is the second of the ten days, the day after construction.
		wv_day.setCurrentItem(1);// 初始化时显示的数据

		 /**
		 * 小时的滚轮
		 */
		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_hours.setAdapter( new NoYearAdapter2(secondColumn,2));
		wv_hours.setLabel("");
		wv_hours.setCyclic(true);
		// Index 12 of the 24 two-digit hours shows 12.
		wv_hours.setCurrentItem(12);
		/**
		 * 分钟的滚轮
		 */
		wv_mins = (WheelView) view.findViewById(R.id.min);
		wv_mins
		.setAdapter(new NoYearAdapter2(thirdColumn,2));
		wv_mins.setLabel("");
		wv_mins.setCyclic(true);
		// Index 3 of the steps 00, 10 … 50 shows 30.
		wv_mins.setCurrentItem(3);

		int textSize = 0;
		if(hasSelectTime){
			// The division comes first, so a height below 100 gives text size 0.
			textSize = (screenheight / 100) * 4;
		}else{
			textSize = (screenheight / 100) * 3;
		}
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;
		
		
	}



	/**
	 * 初始化时间数据源
	 */
	private void initColumn() {
		firstColumn.clear();
		SimpleDateFormat sdf =new SimpleDateFormat("MM月dd日", Locale.CHINA);
		SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar ca = Calendar.getInstance(TimeZone.getDefault());//获取系统现在时间 放入calendar中
		// 月份
		month = ca.get(Calendar.MONTH);
		
		int mins = 0;
		for (int i = 0; i < 24; i++){ 
			if(i < 10 )
				secondColumn.add("0"+i+"");
			else
				secondColumn.add(i+"");
		}
		// 初始化 "日" 数据
		for (int i = 0; i < 10; i++) {
			TimeBean bean = new TimeBean();
			bean.setChinaMMdd(sdf.format(ca.getTime()));
			bean.setDate(ca.getTime());
			bean.setYyyyMMdd(yyyyMMdd.format(ca.getTime()));
			// The calendar advances one day per bean, so the ten days run on from today and roll
			// over month and year ends.
			ca.add(Calendar.DAY_OF_MONTH, 1);
			firstColumn.add(bean);
		}
		for(int i = 0 ;i<6;i++){
			mins =  i*10;
			// Only i = 0 is below 10, which gives 00.
			if(mins < 10 )
				thirdColumn.add("0"+(i*10)+"");
			else
				thirdColumn.add((i*10)+"");
		}
		
		
		
	}

}
