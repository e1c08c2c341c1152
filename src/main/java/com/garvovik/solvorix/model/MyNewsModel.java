/*
 * News model wrapping one MyNewsService built from the Context: RequestList forwards page size,
 * catalog and page index for a list, and ReguestInfo fetches a single entry by its ID.
 */
package com.garvovik.solvorix.model;

import android.content.Context;

import com.garvovik.solvorix.service.MyNewsService;
import com.garvovik.solvorix.vo.MyNewsEntity;
import com.garvovik.solvorix.vo.MyNewsListEntity;

public class MyNewsModel extends Model{
	MyNewsService myNewsService;
	public MyNewsModel(Context context){
		this.context=context;
		myNewsService = new MyNewsService(context);
	}
	public MyNewsListEntity RequestList(int pageSize, String catalog, int pageIndex){
		return myNewsService.getList(pageSize, catalog, pageIndex);
	}
	public MyNewsEntity ReguestInfo(String newsID){
		return myNewsService.getListInfo(newsID);
	}
}
