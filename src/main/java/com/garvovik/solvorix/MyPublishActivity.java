/*
 * Lists the user's published tasks and reloads them from the server on request. The first rows
 * come from the "releaseTask" extra. setModel hands that same list object to MyPublishAdapter, and
 * each later reload clears and refills it in place, so the adapter sees the new rows. Reloads run
 * through Handler message 1, which is sent by payment broadcasts and by a successful status
 * change; the handler is also given to the adapter. A broadcast receiver registered in setModel
 * stays registered until onDestroy.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.MyPublishAdapter;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.garvovik.solvorix.bean.PublishHttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseNewActivity implements
        View.OnClickListener {
    private ListView lv;

    private MyPublishAdapter adapter;

    /**
     * Tasks from the last successful reply; their elements are copied into publishList rather than
     * the list itself being used.
     */
    protected List<DetailsPub> ordersPub;

    protected MyPubTaskBean customBean1;
    /**
     * Shared with the adapter, so after setModel it is changed in place and never reassigned.
     */
    private List<DetailsPub> publishList;
    private MessageReceiver smsBroadCastReceiver;

    private PublishHttpBean phBean;
    private ImageView back;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getMyPublishTask();
                    break;
            }
        }
    };
    @Override
    public void setupView() {
        back = (ImageView) findViewById(R.id.myouttaskend_back);
        lv = (ListView) findViewById(R.id.myouttaskend_listview);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_my_publish);
    }

    @Override
    public void setModel() {
        back.setOnClickListener(this);

        // With no "releaseTask" extra, the list starts empty so getMyPublishTask can fill it later.
        if (publishList == null) {
            publishList = new ArrayList<DetailsPub>();
        }
        Log.d("cavs", "全信息" + publishList);
        // The adapter gets the activity twice, as Context and as a click listener, plus the shared
        // list and the handler.
        adapter = new MyPublishAdapter(this, this, publishList, handler);

        lv.setAdapter(adapter);
        smsBroadCastReceiver = new MessageReceiver();
        // The "wxpay" action reloads at once; the two status actions work through the resultCode
        // flag in MessageReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renrenan.wxpay");
        intentFilter.addAction("com.renrenan.wxpay.update.status");
        intentFilter.addAction("com.renrenan.inwebpay.update.status");
        registerReceiver(smsBroadCastReceiver, intentFilter);

    }

    /**
     * Which payment broadcast came last: 0 none, 1 the "wxpay" action, 2 the
     * "inwebpay.update.status" action.
     */
    private int resultCode = 0;

    /**
     * "wxpay.update.status" reloads only if the flag is 1 or 2, then resets it to 0. Example:
     * "inwebpay.update.status" sets 2, then "wxpay.update.status" sends message 1 and resets the
     * flag; a status broadcast on its own, with the flag at 0, does nothing. After "wxpay" the
     * list reloads twice, once per broadcast.
     */
    class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.renrenan.wxpay")) {
                resultCode = 1;
                handler.sendEmptyMessage(1);
                L.cavs("com.renrenan.wxpay");
            } else if (intent.getAction().equals(
                    "com.renrenan.wxpay.update.status")) {
                L.cavs("接收到余额支付成功的广播"
                        + "com.renrenan.wxpay.update.status");
                if (resultCode == 1) {
                    handler.sendEmptyMessage(1);
                } else if (resultCode == 2) {
                    handler.sendEmptyMessage(1);
                }
                resultCode = 0;
            } else if (intent.getAction().equals(
                    "com.renrenan.inwebpay.update.status")) {
                resultCode = 2;
                L.cavs("接收到余额支付成功的广播"
                        + "com.renrenan.inwebpay.update.status");

            }
        }
    }

    @Override
    public boolean getIntentValue() {
        // The cast checks only that the extra is a List; its element type is not checked.
        publishList = (List<DetailsPub>) getIntent().getSerializableExtra(
                "releaseTask");

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myouttaskend_back:
                finish();
                break;
        }
    }

    /**
     * Fetches tasks of type "D" with a 3000 ms timeout; they replace the rows in publishList.
     */
    private void getMyPublishTask() {
        // Assigns the http field inherited from BaseNewActivity, so each reload builds a new
        // client.
        http = new HttpUtils(3000);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", Contacts.token);
        param.addBodyParameter("type", "D");
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
                .getMyPTUrl(), param, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {

                L.cavs("详情：？" + info.result);
                customBean1 = GsonUtil.setJsonToBean(
                        info.result, MyPubTaskBean.class);
                if (customBean1 == null) {
                    T.showLong(context, "解析失败");
                } else {
                    // Only status "0" touches the list; any other status leaves the rows and shows
                    // nothing.
                    if (customBean1.getStatus().equals("0")) {
                        ordersPub = customBean1.getData().getTask();
                        // Clearing first keeps rows from an earlier fetch from being duplicated.
                        publishList.clear();
                        if (ordersPub.size() != 0) {
                            publishList.addAll(ordersPub);
                        } else {
                            T.showLong(context,
                                    "您还没有订单");
                            // An empty task list opens NoOrdersActivity, passing its message in
                            // "words"; this screen stays underneath.
                            Intent sintent = new Intent(context,
                                    NoOrdersActivity.class);
                            sintent.putExtra("words", "您暂时没有发布任务");
                            startActivity(sintent);
                        }
                        // Runs in both branches, so an empty reply also empties the shown list.
                        adapter.notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                T.showShort(context, "网络连接不可用");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in setModel.
        unregisterReceiver(smsBroadCastReceiver);

        super.onDestroy();
    }

    /**
     * Sets the order with this id to status "4" through the base class's postSend, then reloads
     * via message 1 on success; failures are ignored.
     */
    private void onHttpSubmit(String id) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("id", id);
        param.addBodyParameter("status", "4");

        postSend(HttpUrl.getInstance().getChangeOrderStatusUrl(), param,
                new HttpCallBack() {
                    @Override
                    public void isuccess(String info) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void ifailure() {

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
