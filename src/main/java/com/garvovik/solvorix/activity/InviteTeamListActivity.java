/*
 * Shows the current user's invite team in a list. When content is set it inflates the layout,
 * makes the back icon finish the screen, and at once posts the stored token to the invite-team
 * endpoint. The JSON reply is parsed into InviteTeamBean. Only a status of "0" together with the
 * success message fills the list, through a fresh adapter over the returned data; any other reply
 * shows a toast.
 */
package com.garvovik.solvorix.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.InviteTeamAdapter;
import com.garvovik.solvorix.bean.InviteTeamBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.solvorix.view.MyListView;

import java.util.List;

public class InviteTeamListActivity extends BaseActivity {
	private ImageView employtask_back;
	private MyListView lv;
	private InviteTeamAdapter adapter;
	private List<InviteTeamBean.DataBean> data;
	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_inviteteam);
		employtask_back = (ImageView) findViewById(R.id.employtask_back);
		employtask_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (MyListView) findViewById(R.id.listview6);
         // Called only after lv is assigned, because the success callback sets the adapter on it.
         getDate();
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		return false;
	}
	/*
* 获取我的团队下的数据
*/
	private void getDate() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The token is the one the login screen saves under the same "token" key after a
		// successful login.
		String token = SharepreferenceUtil.getString(this,"token");
		params.addBodyParameter("token",token);
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getInviteTeamList(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {


			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.e("返回的数据", responseInfo.result);
				InviteTeamBean bean = GsonUtil.setJsonToBean(result, InviteTeamBean.class);
				// Any status other than "0" is reported as a connection failure, even though the
				// server did answer. Status "0" with any other message is reported as a failed
				// query.
				if (bean.getStatus().equals("0")) {
					if (bean.getMsg().equals("查询成功")) {
						data = bean.getData();
						// Each successful reply replaces both data and the adapter, so a repeated
						// request rebuilds the list instead of appending to it.
						adapter = new InviteTeamAdapter(context, data);
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtil.show(context,"查询失败");
					}
				}else{
					ToastUtil.show(context,"网络连接失败");
				}
			}
		});

	}
}
