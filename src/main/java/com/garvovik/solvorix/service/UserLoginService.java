/*
 * Logs a user in by posting the user code, password and token as name-value pairs through
 * UserLoginApi. It returns the parsed UserLoginBean, or null when the request reports failure or
 * throws.
 */
package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.api.BaseAPI;
import com.garvovik.solvorix.api.UserLoginApi;
import com.garvovik.solvorix.bean.UserLoginBean;
import com.garvovik.solvorix.istatic.Contacts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 用户登陆的接口
 */
public class UserLoginService extends BaseService {

	public UserLoginService(Context context) {
		super(context);
	}

	public UserLoginBean requestData(String loginNumberText, String loginPwdText) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("userCode", loginNumberText));
		param.add(new BasicNameValuePair("pwd", loginPwdText));
		// Contacts.token is read at call time, so this request sends whatever that shared static
		// holds at that moment.
		param.add(new BasicNameValuePair("token", Contacts.token));
		param.add(new BasicNameValuePair("X-Requested-With", "XMLHttpRequest"));
		BaseAPI api = new UserLoginApi(context, param);
		try {
			if (api.doPost()) {
				return (UserLoginBean) api.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
