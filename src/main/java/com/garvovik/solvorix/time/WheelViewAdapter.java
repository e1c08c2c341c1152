/*
 * Supplies a wheel with its item count, a view for each index and an empty filler view, each built
 * with an optional convertView and the parent group. Observers can register and unregister for
 * data-set changes.
 */
package com.garvovik.solvorix.time;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter
{
	public int getItemsCount();

	public View getItem(int index, View convertView, ViewGroup parent);

	public View getEmptyItem(View convertView, ViewGroup parent);

	public void registerDataSetObserver(DataSetObserver observer);

	public void unregisterDataSetObserver(DataSetObserver observer);
}
