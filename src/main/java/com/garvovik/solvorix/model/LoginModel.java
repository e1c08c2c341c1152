/*
 * Login model that keeps the Context in its own mContext, builds one LoginService from it, and
 * forwards each user name and password to it, returning the LoginEntity as is.
 */
package com.garvovik.solvorix.model;

import android.content.Context;

import com.garvovik.solvorix.service.LoginService;
import com.garvovik.solvorix.vo.LoginEntity;

public class LoginModel extends Model {

	private Context mContext;
	private LoginService loginService;

	public LoginModel(Context context) {
		mContext = context;
		loginService = new LoginService(mContext);
	}
	
	public LoginEntity LoginRequest(String userName,String passWord){
		return loginService.loginRequest(userName,passWord);
	}
	
}
