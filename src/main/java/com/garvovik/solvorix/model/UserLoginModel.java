/*
 * Builds one UserLoginService from the Context and forwards each user code and password to it,
 * returning the UserLoginBean it produces.
 */
package com.garvovik.solvorix.model;

import android.content.Context;

import com.garvovik.solvorix.bean.UserLoginBean;
import com.garvovik.solvorix.service.UserLoginService;

public class UserLoginModel extends Model {
	private UserLoginService userLoginService;
	
	public UserLoginModel(Context context){
		userLoginService = new UserLoginService(context);
	}
	
	public UserLoginBean requestData(String userCode, String pwd) {
		return userLoginService.requestData(userCode, pwd);
	}

}
