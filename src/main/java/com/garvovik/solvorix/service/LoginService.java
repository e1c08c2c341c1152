/*
 * Sends a user name and password through LoginApi and returns the parsed LoginEntity, or null when
 * the request reports failure or throws.
 */
package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.api.BaseAPI;
import com.garvovik.solvorix.api.LoginApi;
import com.garvovik.solvorix.api.param.LoginParams;
import com.garvovik.solvorix.vo.LoginEntity;

public class LoginService extends BaseService {

	public LoginService(Context context) {
		super(context);
	}

	public LoginEntity loginRequest(String userName,String passWord) {		
		LoginParams params = new LoginParams();
		params.setUserName(userName);
		params.setPassWord(passWord);
		BaseAPI api = new LoginApi(context, params);
		try {
			// The credentials travel as form fields of a POST request built by LoginApi.
			if (api.doPost()) {
				return (LoginEntity) api.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when doPost returns false or an exception was caught, so callers must treat null
		// as a failed login.
		return null;
	}

}
