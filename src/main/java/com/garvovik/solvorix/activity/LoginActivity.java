/*
 * Loads the main layout and, in the model step, starts a LoginInfo task that signs in through
 * LoginModel with the userName and password fields, keeping the returned LoginEntity on the
 * activity. LoginInfo creates the LoginModel in its constructor, so the model exists before doTask
 * runs. updateUI and the no-network path are empty, so the result is stored but nothing on screen
 * changes.
 */
package com.garvovik.solvorix.activity;

import android.content.Context;
import android.os.Message;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.model.LoginModel;
import com.garvovik.solvorix.net.HandlerHelp;
import com.garvovik.solvorix.vo.LoginEntity;

public class LoginActivity extends BaseNewActivity {

	private String userName = "demo_user";
	private String password = "PASSWORD_PLACEHOLDER";
	private LoginModel loginModel;
	private LoginEntity loginEntity;
	
	@Override
	public void setupView() {
		
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void setModel() {
		new LoginInfo(this).execute();
	}
	
	@Override
	public boolean getIntentValue() {
		return true;
	}

	class LoginInfo extends HandlerHelp{

		public LoginInfo(Context context) {
			super(context);
			loginModel = new LoginModel(LoginActivity.this);
		}

		@Override
		public void updateUI() {
			
		}

		@Override
		public void doTask(Message msg) throws Exception {
			loginEntity = loginModel.LoginRequest(userName, password);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
	
}
