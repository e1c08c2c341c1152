/*
 * Stores the Context in the inherited field, creates one MyAcceptTaskEndService from it, and
 * passes each data request straight to that service, returning its MyAcceptaaskEndBean unchanged.
 */
package com.garvovik.solvorix.model;

import android.content.Context;

import com.garvovik.solvorix.bean.MyAcceptaaskEndBean;
import com.garvovik.solvorix.service.MyAcceptTaskEndService;

public class MyAcceptTaskEndModel extends Model{
	private MyAcceptTaskEndService myAcceptTaskEndService;
	
	public MyAcceptTaskEndModel(Context context) {
		this.context = context;
		myAcceptTaskEndService = new MyAcceptTaskEndService(context);
	}
	public MyAcceptaaskEndBean requestMyAcceptTaskEndData() {
		return myAcceptTaskEndService.requestMyAcceptTaskEndData();
	}
}
