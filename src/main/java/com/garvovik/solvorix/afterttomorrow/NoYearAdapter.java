/*
 * Wheel adapter listing days by index. The first three rows show fixed labels for today, tomorrow
 * and the day after. Each later row shows its TimeBean's getChinaMMdd text.
 */
package com.garvovik.solvorix.afterttomorrow;

import java.util.ArrayList;

public class NoYearAdapter implements WheelAdapter {

	private int lenght=0;
	private ArrayList<TimeBean> list;
	private boolean isTimeBean = true;
	public NoYearAdapter(ArrayList<TimeBean> list,int l){
		lenght = l;
		this.list = list;
	}
	@Override
	public int getItemsCount() {
		return list.size();
	}

	@Override
	public String getItem(int index) {
		String time = "";
		if(index == 0){
			time = "今天";
		}else if(index == 1){
			time = "明天";
		}else if(index == 2){
			time = "后天";
		}else{
				time = list.get(index).getChinaMMdd();
		}
		return time;
	}

	@Override
	public int getMaximumLength() {
		return lenght;
	}

}
