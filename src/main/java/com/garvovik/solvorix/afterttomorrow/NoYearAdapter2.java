package com.garvovik.solvorix.afterttomorrow;

import java.util.ArrayList;

/**
 * Wheel items shown as the strings of the list; l is returned as the maximum item length.
 */
public class NoYearAdapter2 implements WheelAdapter {

	private int lenght = 0;
	private ArrayList<String> list;

	public NoYearAdapter2(ArrayList<String> list, int l) {
		lenght = l;
		this.list = list;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

	@Override
	public String getItem(int index) {
		return list.get(index);
	}

	@Override
	public int getMaximumLength() {
		return lenght;
	}

}
