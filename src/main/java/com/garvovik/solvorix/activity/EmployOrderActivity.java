/*
 * Shows the logged-in member's task orders in a list. setContent sets the layout, finds the list
 * and back button, and then starts the request, so the list view exists before the callback binds
 * an adapter to it. The request is a POST carrying the token from shared preferences and the
 * member id from Contacts.loginBean. The JSON reply is parsed into EmployOrder, and a non-empty
 * task list is handed to EmployOrderAdapter together with this activity's handler. Any other
 * outcome only shows a toast or writes a log line.
 */
package com.garvovik.solvorix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.EmployOrderAdapter;
import com.garvovik.solvorix.bean.EmployOrder;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;

import java.util.List;

public class EmployOrderActivity extends BaseActivity implements View.OnClickListener{

	private ListView lv;
	private EmployOrderAdapter adapter;
	private EmployOrder employOrder;
	/**
	 * Holds the data part of the most recent parsed reply, and task holds its task list; both are
	 * replaced on each successful load.
	 */
	private EmployOrder.DataBean data;
	private List<EmployOrder.DataBean.TaskBean> task;
	
	private ImageView ivback;
	private TextView name;

	@Override
	public void setContent() {
		
		setContentView(R.layout.employ_order);
		lv=(ListView) findViewById(R.id.listView2);
		ivback=(ImageView) findViewById(R.id.back);
		ivback.setOnClickListener(this);
		getEmployOrder();
	}

	private void getEmployOrder() {
		new HttpUtils(3000);
		RequestParams params=new RequestParams("UTF-8");
		// The member id comes from the static Contacts.loginBean, so that object must already be
		// set before this screen opens, or getId throws.
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		params.addBodyParameter("memberid",Contacts.loginBean.getId());
		L.cavs("memberid"+Contacts.loginBean.getId());
		// uses the shared HttpUtils inherited from BaseActivity
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMemberTaskListUrl(), params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("订单列表页："+info.result);
				employOrder=GsonUtil.setJsonToBean(info.result, EmployOrder.class);
				if(employOrder!=null){
					// Only status "0" counts as success; a reply with a null status would throw
					// here instead of falling into the else branch.
					if(employOrder.getStatus().equals("0")){
						data=employOrder.getData();
						task=data.getTask();
						// An empty task list shows the server's msg as a toast and binds no
						// adapter, so on the first load the list stays empty.
						if(task.size()!=0){
							// The handler goes to the adapter so that rows can post messages back
							// to this screen's main-thread handler.
							adapter=new EmployOrderAdapter(context, task,handler);			
							lv.setAdapter(adapter);
						 }else{
					         ToastUtil.show(context, employOrder.getMsg());
					      }
					
					}else{
						ToastUtil.show(context, employOrder.getMsg());
					}
				}else{
					ToastUtil.show(context, "解析失败");
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request is only logged, so the user sees no feedback and the list stays
				// as it was.
				L.cavs("请求失败"+arg0.getExceptionCode()+arg0.getMessage()+arg1);	
			}
		});
	}


	/**
	 * Runs on the main thread; message code 100 is handled as its own case, but neither it nor any
	 * other code does anything yet.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
	
		switch (msg.what) {
		case 100:
			break;

		default:
			break;
		}
	};
};

	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
	
	@Override
	public void onClick(View v) {
	// Only the back image is registered with this listener, so its id is the only case that acts.
	switch (v.getId()) {
	case R.id.back:
		finish();
		break;

	default:
		break;
	}
		
	}

}
