/*
 * Fetches one page of records from the server and shows them in a list when the fragment's view is
 * built. onCreateView inflates the layout and finds the list, then onInit creates the HTTP client,
 * request parameters and progress dialog before calling getData. getData posts the request, and
 * its callback hides the dialog and either sets a new adapter on the list or shows a message.
 */
package com.garvovik.solvorix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.XiaoanLookhomeAdapter;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

public class XiaoanFragment extends Fragment implements OnClickListener{
	private View view;
	private HttpUtils http;//网络请求工具类，用于网络请求
	private RequestParams params;//构建请求参数
	private HttpBean bean;//解析出来的结果实体类
	private ListView lv;
	/**等待进度条*/
	private ProgressDialog dialog;
	private XiaoanLookhomeAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, layout params declared on the layout's root are not applied.
		view=inflater.inflate(R.layout.home_xiaoanhome,null);
		lv=(ListView)view.findViewById(R.id.xiaoanlookhome_listview);
		// Must run after the list lookup, because the request callback sets the adapter on that
		// list.
		onInit();
		return view;
	}
	
	/**
	 * 初始化
	 */
	private void onInit(){
		http=new HttpUtils();
		params=new RequestParams();
		// The token is read once here, so later changes to it do not reach this request.
		params.addBodyParameter("token", Contacts.token);
		params.addHeader("X-Requested-With", "XMLHttpRequest");
		dialog=new ProgressDialog(getActivity());
		// The dialog cannot be dismissed by the user; only the request callback closes it.
		dialog.setCancelable(false);
		getData();
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
	}
	
	/****
	 * 获取数据
	 */
	private void getData() {
		// Asks for the first page with up to 100 rows.
		params.addBodyParameter("page","1");
		params.addBodyParameter("rows","100");
		params.addBodyParameter("nohtml","1");
		dialog.show();
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getXiaoAnKanJiaUrl(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				T.showLong(getActivity(), "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dialog.dismiss();
				bean = GsonUtil.setJsonToBean(info.result, HttpBean.class);
				// Code "0" means success; any other code shows the server's message instead.
				if(bean.getCode().equals("0")){
					// With code "0" but no rows, the list is left unchanged and nothing is shown.
					if(bean.getRows()!=null){
						adapter=new XiaoanLookhomeAdapter(bean.getRows(), getActivity());
						lv.setAdapter(adapter);
					}
				}else{
					T.showLong(getActivity(), bean.getMsg());
				}
			}
		});
	}

}
