/*
 * Runs the main screen: a bottom bar of four tabs that each show one fragment in a shared
 * container, plus startup work done in onCreate. onCreate runs an update check and builds the tabs
 * from the isauth extra. It sends two POST requests whose parsed replies go into static fields of
 * Contacts, and starts Hearbeat and PushService when neither is running. For a logged-in user it
 * also begins uploading a position every minute. Tab switches go through setSelectTab, which reads
 * the static mTab to know which fragment to hide. The back key needs two presses within two
 * seconds, and the second one clears two database tables and the cart before calling
 * BaseNewActivity.finishAllActivity.
 */
package com.garvovik.solvorix.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.JoinTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.MyInfoBean;
import com.garvovik.solvorix.bean.ResumeBean;
import com.garvovik.solvorix.bean.T_MemberInfoBean;
import com.google.gson.JsonParser;
import com.garvovik.solvorix.bean.TabItem;
import com.garvovik.solvorix.fragment.HomeFragment;
import com.garvovik.solvorix.fragment.MeFragment;
import com.garvovik.solvorix.fragment.NearbyFragment;
import com.garvovik.solvorix.fragment.NearbyMessageFragment;
import com.garvovik.solvorix.iservice.Hearbeat;
import com.garvovik.solvorix.iservice.PushService;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.update.Update1;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.MyApplication;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.renrenann_android_sqlite.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MainHomeActivity extends FragmentActivity implements View.OnClickListener, NearbySearch.NearbyListener {
    /**
     * Public static flag set in onResume from gpsIsClear: true when the GPS or network location
     * provider was enabled at the last resume.
     */
    public static boolean gps = false;
    /**
     * The four arrays share one index per tab (0 to 3), so lls[i], imgs[i], texts[i] and
     * fragments[i] always belong to the same tab; GuideClickListenerAll stores that index as each
     * layout's tag.
     */
    private LinearLayout lls[] = new LinearLayout[4];
    private ImageView imgs[] = new ImageView[4];
    private TextView texts[] = new TextView[4];
    private Fragment fragments[] = new Fragment[4];
    private FragmentManager fragmentM;
    private List<TabItem> tabItems;
    /**
     * Comes from the "isauth" intent extra and must be present, because init calls equals on it;
     * the value "3" hides the first tab and opens the second with a different fragment.
     */
    private String isauth;
    private String value = "1";
    private Context mContext = this;
    /**
     * Used as the message code in AppExit; the handler clears isAppExit only for code 0, so this
     * value is what ends the two-second exit window.
     */
    private int i = 0;
    private boolean isAppExit;//true代表第一次点击消息以发送
    /**
     * Static, so it outlives this instance: init sets it to the tab it opens. setSelectTab hides
     * fragments[mTab] before the tap handler updates it.
     */
    public static int mTab = 0;//存放当前点击位置
    /**
     * Public static; setSelectTab sets it to 3 the first time the tab at index 3 is added.
     */
    public static int redPoint = 1;
    private Intent service;
    /**
     * Public static handle to the my_hoster_number1 view, looked up in init so other classes can
     * reach it without this activity.
     */
    public static TextView mTvHosters;
    protected double latitude = 0.0;
    protected double longitude;
    private NearbySearch nearbySearch;
    /**
     * Rebuilt on every upload callback in upToMap.
     */
    protected LatLonPoint mLlp;
    /**
     * Filled by onHttpData when the personal-data reply parses; resumeBean1 is filled the same way
     * by onHttpData1.
     */
    protected ResumeBean resumeBean;
    protected MyInfoBean resumeBean1;


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_homemain);
        // Must be read before init, which branches on it; the Log.e call on the next line and init
        // both assume the extra was sent.
        isauth = getIntent().getStringExtra("isauth");
        Log.e("传过来的数据", isauth);

        MyApplication.getInstance().addActivity(this);
        Update1 update = new Update1(this, new Handler());
        update.onUpdate();
        // init must run before GuideClickListenerAll, which walks the tabItems list that init
        // builds.
        init();
        onHttpData();
        onHttpData1();
        GuideClickListenerAll();
        // Hearbeat and PushService are started only when neither is found running.
        if (!isServiceRunning()) {
            service = new Intent();
            service.setClass(this, Hearbeat.class);
            startService(service);
            startService(new Intent(this, PushService.class));
            Log.i("cavs", "traversal service后返回false");
        } else {
            Log.i("cavs", "服务已经启动了！！");
        }
        // Runs last so the uploaded point can use the coordinates Hearbeat publishes in its static
        // fields; a guest (no login) uploads nothing.
        if (Contacts.loginBean != null) {
            upToMap();
        }
    }

    // 每分钟自动上传 userId 和经纬度
    private void upToMap() {
        // The activity registers itself as the nearby listener, which is why it implements the
        // empty NearbyListener callbacks at the end of the class.
        nearbySearch = NearbySearch.getInstance(getApplicationContext());
        nearbySearch.addNearbyListener(this);//设置周边搜索的监听者
        // The interval is 1000 * 60 = 60000 ms, and the callback builds a fresh UploadInfo on each
        // tick, so every upload reads the current Hearbeat coordinates and login id.
        nearbySearch.startUploadNearbyInfoAuto(new UploadInfoCallback() {

            @Override
            public UploadInfo OnUploadInfoCallback() {
                UploadInfo loadInfo = new UploadInfo();
                loadInfo.setCoordType(1);
                // The two constructor values are overwritten by the next two lines, so the
                // uploaded point is always Hearbeat's static latitude and longitude.
                mLlp = new LatLonPoint(39.982409, 116.305309);
                mLlp.setLatitude(Hearbeat.latitude);
                mLlp.setLongitude(Hearbeat.longitude);
                loadInfo.setPoint(mLlp);
                Log.i("cavs", "id" + Contacts.loginBean.getId() + "上传位置信息***" + Hearbeat.latitude);
                loadInfo.setUserID("M_" + Contacts.loginBean.getId());//userID = M_ + 登录用户 id
                return loadInfo;
            }
        }, 1000 * 60);
    }

    //获取个人资料
    private void onHttpData() {
        // 5 * 1000 gives a 5000 ms timeout. Unlike onHttpData1, this request takes token and id
        // from shared preferences rather than from Contacts.
        HttpUtils http = new HttpUtils(5 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
        params.addBodyParameter("id", SharepreferenceUtil.getString(this, "id"));
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getPersonDataUrl(), params, new RequestCallBack<String>() {
                    // Failures are ignored, so Contacts.resumeData and Contacts.userdata keep
                    // whatever values they had before.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        L.cavs("fanhui数据：" + arg0.result);
                        resumeBean = GsonUtil.setJsonToBean(arg0.result, ResumeBean.class);
                        // A reply that does not parse stores nothing.
                        if (resumeBean != null) {
                            Contacts.resumeData = resumeBean;
                            // The "data" object is parsed a second time from the raw JSON into
                            // T_MemberInfoBean, so Contacts.userdata is set only when that object
                            // is present.
                            if (resumeBean.getData() != null)
                                Contacts.userdata = GsonUtil.setJsonToBean(JsonParser.parseString(arg0.result)
                                        .getAsJsonObject().get("data").toString(), T_MemberInfoBean.class);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                }
        );
    }

    //获取个人基本资料
    private void onHttpData1() {
        HttpUtils http = new HttpUtils(5 * 1000);
        RequestParams params = new RequestParams();
        // The token comes from Contacts.token here, while onHttpData reads it from shared
        // preferences.
        params.addBodyParameter("token", Contacts.token);
        http.send(
                HttpRequest.HttpMethod.POST,
                HttpUrl.getInstance()
                        .getPersonBasicDataUrl(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        L.cavs("fanhui数据：" + arg0.result);
                        resumeBean1 = GsonUtil.setJsonToBean(arg0.result, MyInfoBean.class);
                        // Contacts.person is replaced only when the reply parses; failures and
                        // unparsable replies leave it unchanged.
                        if (resumeBean1 != null) {
                            Contacts.person = resumeBean1;
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }


    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the settings dialog can reappear each time
        // both providers are off.
        gps = gpsIsClear();
        super.onResume();
    }

    /**
     * 判断gps或网络定位是否已开启，都未开启时提示用户去开启
     *
     * @return true 表示开启
     */
    private boolean gpsIsClear() {
        boolean gps = false;
        boolean network = false;
        boolean flag = false;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        gps = locationManager.
                isProviderEnabled(LocationManager.GPS_PROVIDER);
        network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // One enabled provider is enough, for example GPS off and network on gives true.
        if (gps || network) {
            flag = true;
            return flag;
        } else {
            // 提示用户
            L.cavs("kaiqi");
            // The dialog is asynchronous, so the method returns false right away whatever the user
            // then chooses; the next onResume re-checks.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否要开启定位服务").setPositiveButton("开启", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This action string opens the system location settings screen.
                    Intent intent = new Intent(
                            "android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivity(intent);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
        return flag;
    }


    // 遍历系统中运行的服务,检查Hearbeat或PushService是否已经启动
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The class names are compared as full
        // strings, so renaming or moving either service class stops the match.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.garvovik.solvorix.iservice.Hearbeat".equals(runningServiceInfo.service.getClassName())) {
                L.cavs("hearbeat已经启动");
                return true;
            }

            if ("com.garvovik.solvorix.iservice.PushService".equals(runningServiceInfo.service.getClassName())) {
                L.cavs("pushservice已经启动");
                return true;
            }
        }
        return false;
    }

    /**
     * Tags each tab layout with its index so tabClickListener can recover it with an Integer cast.
     */
    private void GuideClickListenerAll() {
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem tabItem = tabItems.get(i);
            LinearLayout ll = tabItem.getLl();

            ll.setTag(i);
            ll.setOnClickListener(tabClickListener);

            Log.i("cavs", "cccccccccccccguideClick" + ll.getTag());
        }
    }

    private void init() {
        mTvHosters = (TextView) findViewById(R.id.my_hoster_number1);
        tabItems = new ArrayList<TabItem>();
        lls[0] = (LinearLayout) findViewById(R.id.ll_hometab);
        lls[1] = (LinearLayout) findViewById(R.id.ll_findbodyguardtab);
        lls[2] = (LinearLayout) findViewById(R.id.ll_xiaoantab);
        lls[3] = (LinearLayout) findViewById(R.id.ll_mytab);
        imgs[0] = (ImageView) findViewById(R.id.main_home_tab);
        imgs[1] = (ImageView) findViewById(R.id.main_findbodyguard_tab);
        imgs[2] = (ImageView) findViewById(R.id.main_xiaoan_tab);
        imgs[3] = (ImageView) findViewById(R.id.main_my_tab);
        texts[0] = (TextView) findViewById(R.id.hometext);
        texts[1] = (TextView) findViewById(R.id.findbodyguardtext);
        texts[2] = (TextView) findViewById(R.id.xiaoantext);
        texts[3] = (TextView) findViewById(R.id.mytext);

        // imgs.length is 4, so one TabItem is built per tab, and positions in tabItems match the
        // array indexes.
        for (int i = 0; i < imgs.length; i++) {
            tabItems.add(new TabItem(lls[i], imgs[i], texts[i]));
        }

        fragments[0] = new HomeFragment();
        // With isauth "3", tab 1 gets NearbyMessageFragment; with any other value it gets
        // NearbyFragment.
        if (isauth.equals("3")) {
            fragments[1] = new NearbyMessageFragment();
        } else {
            fragments[1] = new NearbyFragment();
        }
        // Index 2 gets its own HomeFragment instance, separate from index 0, because one fragment
        // instance can be added to the manager only once.
        fragments[2] = new HomeFragment();
        fragments[3] = new MeFragment();

        // For isauth "3" the home tab layout is hidden and tab 1 opens first; otherwise tab 0
        // opens.
        if (isauth.equals("3")) {
            lls[0].setVisibility(View.GONE);
            setSelectTab(1);
            mTab = 1;
            tabItems.get(1).getImg().setSelected(true);
            tabItems.get(1).getTv().setTextColor(getResources().getColor(R.color.textColor));
        } else {
            setSelectTab(0);
            mTab = 0;
        }
    }

    /**
     * 切换底部标签及对应的Fragment
     */
    public void setSelectTab(int tabId) {
        fragmentM = getSupportFragmentManager();
        for (int i = 0; i < tabItems.size(); i++) {
            if (i == tabId) {
                TabItem tabItem = tabItems.get(i);
                ImageView img = tabItem.getImg();
                img.setSelected(true);
                TextView tv = tabItem.getTv();
                tv.setTextColor(getResources().getColor(R.color.textColor));
                if (!fragments[tabId].isAdded()) {
                    Log.i("cavs", "first" + tabId);
                    if (tabId == 1) {
                        fragmentM.beginTransaction().hide(fragments[mTab]).add(R.id.fragments, fragments[tabId]).commit();
                    } else if (tabId == 3) {
                        redPoint = 3;
                        fragmentM.beginTransaction().hide(fragments[mTab]).add(R.id.fragments, fragments[tabId]).commit();
                    } else {
                        // For tabs 0 and 2 the add transaction hides nothing; the hide/show
                        // transaction right after it hides fragments[mTab].
                        fragmentM.beginTransaction().add(R.id.fragments, fragments[tabId]).commit();
                    }
                    fragmentM.beginTransaction().hide(fragments[mTab]).show(fragments[tabId]).commit();
                } else {
                    Log.i("cavs隐藏", "" + mTab);
                    Log.i("cavs显示", "" + tabId);
                    fragmentM.beginTransaction().hide(fragments[mTab]).show(fragments[tabId]).commit();
                }
            } else {
                TabItem tabItem = tabItems.get(i);
                ImageView img = tabItem.getImg();
                img.setSelected(false);
                TextView tv = tabItem.getTv();
                tv.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * 底部标签的点击监听
     */

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on the Integer tag set in GuideClickListenerAll; a view without one
            // would throw here.
            int tagId = (Integer) v.getTag();
            Log.i("cavs", "onclick1点击" + tagId);
            setSelectTab(tagId);
            mTab = tagId;
            Log.i("cavs再次点击隐藏当前", "" + mTab);
        }
    };

    /**
     * Required by View.OnClickListener; the tabs use tabClickListener, so this does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 请求之后返回的处理
     *
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Only request code 2 with result code 2 is forwarded to MeFragment; the cast holds
        // because init always puts a MeFragment at index 3.
        if (arg0 == 2 && arg1 == 2) {
            MeFragment walletmanagerfragment = (MeFragment) fragments[3];
            walletmanagerfragment.result(arg2);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 监听返回按钮
     * 判断退出 两秒内和第一次
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("c", "onkeyDown");
        // The back key never reaches super, so the system default of closing the activity is
        // replaced by AppExit's two-press rule; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isAppExit = false;
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 退出程序
     */
    public void AppExit() {
        // Example: a press at 0 s sets the flag and schedules the reset for 2 s; a second press at
        // 1.5 s exits, while one at 2.5 s counts as a first press again.
        if (isAppExit == false) {
            isAppExit = true;
            Toast.makeText(mContext, "再点一次退出人人安", Toast.LENGTH_LONG).show();
            handler.sendEmptyMessageDelayed(i, 2000L);
        } else {
            //退出时清除数据库中的team表
            DBHelper dbHelper = DBHelper.getInstance(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null where-clause deletes every row of each table.
            db.delete("t_team", null, null);
            db.delete("team_price", null, null);
            db.close();
            //销毁购物车
            JoinTeamActivity.listCart.clear();
            BaseNewActivity.finishAllActivity();
            finish();
            this.moveTaskToBack(true);
        }
    }

    /**
     * The three NearbyListener callbacks are required by the listener registered in upToMap;
     * search and upload results are ignored.
     */
    @Override
    public void onUserInfoCleared(int arg0) {

    }

    @Override
    public void onNearbyInfoSearched(NearbySearchResult arg0, int arg1) {

    }

    @Override
    public void onNearbyInfoUploaded(int arg0) {

    }
}
