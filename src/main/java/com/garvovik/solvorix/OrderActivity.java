/*
 * Shows the user's order list in a ListView and fills it from one POST request to the order URL.
 * setModel creates the shared orderList, gives it and the handler to OrderListAdapter, then starts
 * the first load. Each successful response replaces the list contents and notifies the adapter. A
 * handler message with what 0 starts the same load again. setModel reads listview, so setupView
 * must have run before it.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.OrderListAdapter;
import com.garvovik.solvorix.bean.OrderBean;
import com.garvovik.solvorix.bean.OrderBeanAll;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/** 
 * <p>ClassName:OrderActivity</p>
 * <p>Description:订单界面</p>
 */
public class OrderActivity extends BaseNewActivity {
    private ListView listview;
    
    private OrderListAdapter adapter;
    
    private List<OrderBean> orderList;

    private OrderBeanAll orderBeanAll;
    
    /**
     * Built with the no-argument constructor in a field initializer, so it is bound to the looper
     * of the thread that creates the activity; only what 0 triggers a reload, and any other
     * message is ignored.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // 重新加载网络数据
                onHttpSubmit();
            }
        }
    };
    
	@Override
	public void setupView() {
		 listview = (ListView) findViewById(R.id.order_list);
	}

	@Override
	public void setContent() {
        setContentView(R.layout.activity_order);
	}

	@Override
	public void setModel() {
    	orderList = new ArrayList<OrderBean>();
        // The adapter holds the same list instance that the callback later clears and refills, so
        // changes appear only after notifyDataSetChanged.
        adapter = new OrderListAdapter(this,orderList,handler);
    	listview.setAdapter(adapter);
    	onHttpSubmit();
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
	
	/**
     * 获取订单列表
     */
	private void onHttpSubmit(){
        RequestParams param = new RequestParams();
        param.addBodyParameter("page", "1");
        // Asks for page 1 with up to 10000 rows, so one response carries the list as a single
        // page.
        param.addBodyParameter("rows", "10000");
        postSend(HttpUrl.getInstance().getOrderUrl(), param, new HttpCallBack() {
            @Override
            public void isuccess(String info) {
                orderBeanAll = GsonUtil.setJsonToBean(info, OrderBeanAll.class);
                // A null parse result shows the error toast and leaves the current list and
                // adapter untouched.
                if (orderBeanAll != null) {
                    // When rows are already shown, old entries are cleared first so a reload
                    // replaces rather than appends; for example, 3 shown and 2 returned leaves 2.
                    if (orderList.size() > 0) {
                    	orderList.clear();
                    	orderList.addAll(orderBeanAll.getRows());
                    	L.i(orderList.toString());
                        if (orderList.size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // If a refresh returns no rows, the list is cleared and the adapter is
                            // notified.
                            adapter.notifyDataSetChanged();
                            T.showShort(OrderActivity.this, "您没有任何安防订单");
                        }
                    }else{
                    	orderList.addAll(orderBeanAll.getRows());
                        if (orderList.size() > 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            T.showShort(OrderActivity.this, "您没有任何安防订单");
                        }
                    }
                } else {
                    T.showShort(OrderActivity.this, "出错啦>_<");
                }
            }
            // A failed request leaves the list and screen unchanged and shows no message.
            @Override
            public void ifailure() {}
        });
    }
}
