/*
 * Requests the accepted-task-end data through MyAcceptaaskEndApi with a POST that carries no
 * parameters, and returns the parsed bean or null.
 */
package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.api.BaseAPI;
import com.garvovik.solvorix.api.MyAcceptaaskEndApi;
import com.garvovik.solvorix.bean.MyAcceptaaskEndBean;

/** 
 * 我接受的任务
 */
public class MyAcceptTaskEndService extends BaseService {

	/**
	 * 
	 * @param context 上下文
	 */
	public MyAcceptTaskEndService(Context context) {
		super(context);
	}
	
	public MyAcceptaaskEndBean requestMyAcceptTaskEndData() {
		BaseAPI api = new MyAcceptaaskEndApi(context);
		try {
			if (api.doPost()) {
				return (MyAcceptaaskEndBean) api.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null covers both a false doPost and a caught exception.
		return null;
	}

}
