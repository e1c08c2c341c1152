/*
 * Shows a two-tab screen of nearby items: find_radio1 loads tasks and find_radio2 loads
 * bodyguards. Each load POSTs the token, a type of T or M and the Hearbeat location to the guard
 * URL, then rebinds MyListView lv to the parsed rows. The bodyguard tab adds three filter labels:
 * tapping one fills the shared list_select through updateSelect and opens a popup built by
 * showPop, and btn_select sends the chosen labels through onHttpSelect. Shared fields tie the flow
 * together: huweiIsSelected decides what pull-to-refresh reloads, mIntRefresh decides what the
 * empty-state text reloads, and the static huweiOrTask picks which map the map button opens.
 */
package com.garvovik.solvorix.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.MapHuweiActivity;
import com.garvovik.solvorix.MapTaskActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.adapter.BodySelectAdapter;
import com.garvovik.solvorix.adapter.FindBodyguardAdapter;
import com.garvovik.solvorix.adapter.FindTaskAdapter;
import com.garvovik.solvorix.adapter.SpaceAdapter;
import com.garvovik.solvorix.bean.BodySelectBean;
import com.garvovik.solvorix.bean.NearBodyguardBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.NearbyGuardBean;
import com.garvovik.solvorix.bean.NearbyGuardT;
import com.garvovik.solvorix.bean.StringBean;
import com.garvovik.solvorix.iservice.Hearbeat;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows nearby bodyguards or nearby tasks.
 */
public class NearbyFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * neartask_price_tv, neartask_hosterinfo_tv and neartask_tasktime_tv hold the sex, age and
     * height filters, as updateSelect and onHttpSelect use them; mTvRefresh is the empty-state
     * view whose tap reloads a list.
     */
    private TextView neartask_price_tv, neartask_hosterinfo_tv,
            neartask_tasktime_tv, mTvRefresh, task_type;
    private RadioButton find_radio1, find_radio2;
    private Button btn_select;
    private RadioGroup find_radiogroup;
    /**
     * Pull-to-refresh list shared by both tabs. Its adapter is swapped between fta for bodyguards
     * and adapter for tasks, and its refresh listener is replaced by both nearBodyAdapter and
     * getTaskData.
     */
    private MyListView lv;
    private ListView lv_select;
    /**
     * One dialog serves all three list requests: each request's onStart shows it, and its
     * onSuccess or onFailure closes it.
     */
    private ProgressDialog dialog;
    private HttpUtils http;
    /**
     * Non-null only while a filter popup is open; showPop uses that to choose between opening and
     * closing.
     */
    private PopupWindow pw_select;
    private View view;
    /**
     * Holds the last parsed response of whichever list request answered most recently; each
     * response overwrites it.
     */
    protected NearbyGuardBean nearbyGuard;
    /**
     * Task rows behind adapter; getTaskData replaces this reference with the parsed list rather
     * than copying rows into it.
     */
    private List<NearbyGuardT> list;
    /**
     * Bodyguard rows behind fta; responses clear and refill this same list in place, so fta, which
     * was built on it, sees the new rows.
     */
    private List<NearbyGuard1> body_list;
    /**
     * Options in the filter popup; updateSelect clears and refills it, and bsa renders it.
     */
    private List<BodySelectBean> list_select;
    private RelativeLayout select_layout, relat;
    private LinearLayout linear;
    private FindBodyguardAdapter adapter;
    private NearBodyguardBean nbb;
    private SpaceAdapter spaceAdapter;
    private ImageView mMapWhite;
    /**
     * Static, so it is shared by every instance of this fragment; onCheckedChanged writes it and
     * the map button reads it to open MapHuweiActivity for 0 or MapTaskActivity otherwise.
     */
    public static int huweiOrTask = 0;// 0: bodyguards, 1: tasks
    /**
     * Option texts for the three filter popups. The first entry of each is the text onHttpSelect
     * treats as adding no parameter, and onHttpSelect trims trailing characters off the remaining
     * age and height entries before sending them.
     */
    private String[] sex={"\u4e0d\u9650","\u7537","\u5973"};
    private String[] age={"\u4e0d\u9650","18-30\u5c81","30-40\u5c81","40-60\u5c81"};
    private String[] height={"\u4e0d\u9650","160cm\u4ee5\u4e0a","170cm\u4ee5\u4e0a","180cm\u4ee5\u4e0a"};

    /**
     * Set to 1 by the empty or missing task results and to 0 by the empty bodyguard results, so
     * tapping mTvRefresh reloads whichever list last came back empty.
     */
    private int mIntRefresh = 0;// 0: refresh reloads bodyguards, 1: refresh reloads tasks
    /**
     * Read by both pull-to-refresh listeners at the moment of refresh to pick onHttpData when true
     * or getTaskData when false; onCheckedChanged keeps it in step with huweiOrTask.
     */
    private boolean huweiIsSelected = true;// true while the bodyguard tab is selected
    /**
     * Member type from toJudge, written by its callback and again by handler.
     */
    private String data;

    /**
     * Inflates without a parent, so any layout params on view come from the container it is later
     * added to; showPop reads them. onInitView must run after view is assigned because every
     * lookup goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_nearby_fragment, null);
        onInitView();
        return view;
    }

    /**
     * Binds views and listeners, then triggers the first load; lv and the filter labels must be
     * found before nearBodyAdapter runs, since it sets their text and adapter.
     */
    private void onInitView() {
        relat = (RelativeLayout) view.findViewById(R.id.find_relat);
        linear = (LinearLayout) view.findViewById(R.id.find_lin);
        mMapWhite = (ImageView) view.findViewById(R.id.map_white);
        mMapWhite.setOnClickListener(this);
        http = new HttpUtils(5000);
        // Built once and reused by getTaskData, onHttpSelect and onHttpData; setCancelable(false)
        // means the back key cannot close it, only a request callback can.
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        select_layout = (RelativeLayout) view
                .findViewById(R.id.select_layout);
        mTvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        neartask_price_tv = (TextView) view
                .findViewById(R.id.neartask_price_tv);
        neartask_hosterinfo_tv = (TextView) view
                .findViewById(R.id.neartask_hosterinfo_tv);
        neartask_tasktime_tv = (TextView) view
                .findViewById(R.id.neartask_tasktime_tv);
        task_type = (TextView) view.findViewById(R.id.task_type);
        btn_select = (Button) view.findViewById(R.id.btn_select);
        mTvRefresh.setOnClickListener(this);
        neartask_hosterinfo_tv.setOnClickListener(this);
        neartask_price_tv.setOnClickListener(this);
        neartask_tasktime_tv.setOnClickListener(this);
        task_type.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        find_radio1 = (RadioButton) view.findViewById(R.id.find_radio1);
        find_radio2 = (RadioButton) view.findViewById(R.id.find_radio2);
        find_radiogroup = (RadioGroup) view.findViewById(R.id.find_radiogroup);
        find_radiogroup.setOnCheckedChangeListener(this);
        lv = (MyListView) view.findViewById(R.id.neartask_listView);
        // Shows a toast when no connected network is found; the first load below depends only on
        // MainHomeActivity.gps.
        isNetWork(getActivity());
        // Without gps the initial bodyguard load is skipped, leaving bsa, fta and list_select null
        // until a tab change or the refresh text calls nearBodyAdapter; updateSelect relies on
        // bsa, so the filter labels need that load first.
        if (MainHomeActivity.gps) {
            nearBodyAdapter();
        }
    }

    // Checks whether a network connection is available
    public static boolean isNetWork(Context context) {
        // Returns true only when the connectivity service exists and its active network is both
        // connected and in state CONNECTED; every other path shows a long toast and returns false.
        boolean netState = false;
        ConnectivityManager con = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Log.i("cavs", "1111111111111111111111111111111111111111111111111");
        // getSystemService may return null, in which case the method falls through to the final
        // toast and returns false.
        if (con != null) {
            Log.i("cavs", "1111111111111111111111111111111111111111111111112");
            NetworkInfo info = con.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, and that case
            // also reaches the final toast.
            if (info != null && info.isConnected()) {
                Log.i("cavs", "111111111111111111111111111111111111111111113333");
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    netState = true;
                    Log.i("cavs", "\u7f51\u7edc\u53ef\u752811111111111111111133333333333333333333333333");
                    return netState;
                } else {
                    Toast.makeText(context, "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u6d4b\u60a8\u7684\u7f51\u7edc", Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
        Toast.makeText(context, "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u6d4b\u60a8\u7684\u7f51\u7edc", Toast.LENGTH_LONG).show();
        return netState;
    }

    /**
     * Sets up the task list and loads nearby tasks.
     */
    private void nearTaskAdapter() {
        // Resets list and adapter to an empty task list before the request, so nearTaskClick can
        // bind lv to an adapter at once; getTaskData later replaces both with the parsed rows.
        list = new ArrayList<NearbyGuardT>();
        adapter = new FindBodyguardAdapter(getActivity(), list);
        getTaskData();
    }

    /**
     * Sets up the bodyguard list and loads nearby bodyguards.
     */
    private void nearBodyAdapter() {
        // Resets the three filter labels to their placeholder texts, which onHttpSelect compares
        // against to detect that no filter was chosen.
        setSelectText("\u6027\u522b", "\u5e74\u9f84", "\u8eab\u9ad8");
        list_select = new ArrayList<BodySelectBean>();
        // Each call creates a fresh list_select and bsa, and showPop binds whichever bsa exists
        // when a popup is built; bsa must exist before any filter label is tapped because
        // updateSelect notifies it.
        bsa = new BodySelectAdapter(getActivity(), list_select);
        body_list = new ArrayList<NearbyGuard1>();
        // The request runs asynchronously; its callback refills body_list and calls
        // fta.notifyDataSetChanged, and fta is assigned on the next line right after the request
        // starts.
        onHttpData();
        fta = new FindTaskAdapter(getActivity(), body_list);
        lv.setAdapter(fta);
        // Pull to refresh
        lv.setonRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The one-second sleep runs off the UI thread, and the reload only starts a
                // request whose callback updates the rows, so onPostExecute ends the refresh
                // independently of when the response arrives.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The tab is checked when the user pulls, not when the listener is
                        // installed, so the same listener reloads tasks after a tab switch.
                        if (huweiIsSelected == true) {
                            handleList1();
                        } else {
                            handleList();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // Notifies the filter adapter bsa; the bodyguard rows themselves are
                        // redrawn by fta inside onHttpData's callback.
                        bsa.notifyDataSetChanged();
                        lv.onRefreshComplete();
                    }
                }.execute();
            }
        });

    }

    /**
     * Requests the nearby tasks.
     */
    private void getTaskData() {
        // Uses a local HttpUtils with a 5000 ms connection timeout rather than the http field.
        HttpUtils http = new HttpUtils(5000);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", Contacts.token);
        // Type T asks the guard endpoint for tasks; onHttpData and onHttpSelect send M to the same
        // URL for bodyguards.
        param.addBodyParameter("type", "T");
        // Longitude comes first, then latitude, joined by a comma: longitude 116.4 and latitude
        // 39.9 give 116.4,39.9.
        param.addBodyParameter("location", Hearbeat.longitude + "," + Hearbeat.latitude);
        L.cavs("renwu" + Hearbeat.longitude);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGuardUrl(), param,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        L.cavs(info.result);
                        Log.e("\u9644\u8fd1\u7684\u4efb\u52a1", "\u9644\u8fd1\u7684\u4efb\u52a1" + info.result);
                        // Closes the dialog before parsing, so it goes away even when the body is
                        // empty and nothing else happens.
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(info.result)) {
                            nearbyGuard = GsonUtil.setJsonToBean(info.result,
                                    NearbyGuardBean.class);
                            // A null data object only toasts and sets mIntRefresh to 1. An empty T
                            // list also hides lv and shows mTvRefresh, so in both cases the
                            // refresh text reloads tasks.
                            if (nearbyGuard.getData() != null) {
                                if (nearbyGuard.getData().getT().size() == 0) {
                                    Toast.makeText(getActivity(), "\u9644\u8fd1\u6ca1\u6709\u4efb\u52a1", Toast.LENGTH_LONG)
                                            .show();
                                    lv.setVisibility(View.GONE);
                                    mTvRefresh.setVisibility(View.VISIBLE);
                                    mTvRefresh.setText("");
                                    mIntRefresh = 1;
                                }else {
                                    if (nearbyGuard != null) {
                                        lv.setVisibility(View.VISIBLE);
                                        list = nearbyGuard.getData().getT();
                                        // A fresh adapter is built on the parsed list instead of
                                        // refilling the old one.
                                        adapter = new FindBodyguardAdapter(
                                                getActivity(), list);
                                        // The new adapter and refresh listener are attached only
                                        // while the tasks tab (find_radio1) is checked; otherwise
                                        // the previous adapter stays on lv.
                                        if (find_radio1.isChecked() == true) {
                                            lv.setAdapter(adapter);
                                            // Pull to refresh
                                            lv.setonRefreshListener(new MyListView.OnRefreshListener() {

                                                @Override
                                                public void onRefresh() {
                                                    new AsyncTask<Void, Void, Void>() {

                                                        @Override
                                                        protected Void doInBackground(
                                                                Void... params) {
                                                            try {
                                                                Thread.sleep(1000);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            // Picks the reload by the tab selected when the user
                                                            // pulls, mirroring the listener in nearBodyAdapter.
                                                            if (huweiIsSelected == false) {
                                                                handleList();
                                                            } else {
                                                                handleList1();
                                                            }
                                                            return null;
                                                        }

                                                        @Override
                                                        protected void onPostExecute(
                                                                Void result) {
                                                            // Reads the adapter field when the refresh ends, so
                                                            // it notifies whichever task adapter the latest
                                                            // getTaskData response installed.
                                                            adapter.notifyDataSetChanged();
                                                            lv.onRefreshComplete();
                                                        }
                                                    }.execute();
                                                }
                                            });
                                        }
                                    }
                                }
                            }else {
                                // Unlike the empty-list branch, lv and mTvRefresh keep their
                                // current visibility here.
                                mIntRefresh = 1;
                                L.cavs("mei\u6709\u4efb\u52a1");
                                T.showLong(getActivity(),"\u9644\u8fd1\u6682\u65f6\u6ca1\u6709\u4efb\u52a1");

                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Failure only toasts and closes the dialog; lv keeps whatever it was
                        // showing.
                        T.showShort(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
                        dialog.dismiss();
                    }

                    @Override
                    public void onStart() {
                        // Runs before the request is sent, so the non-cancelable dialog covers the
                        // whole request.
                        dialog.show();
                        super.onStart();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Routes taps: the three filter labels fill the option list and open the popup, the map
        // button picks a map by huweiOrTask, btn_select sends the filtered query, and mTvRefresh
        // reloads the list that last came back empty.
        switch (v.getId()) {
            case R.id.neartask_tasktime_tv:
                // updateSelect runs before showPop, so the options are already in list_select when
                // the popup binds bsa; the other two labels follow the same order.
                updateSelect(3);
                showPop(v, neartask_tasktime_tv);
                break;
            case R.id.neartask_hosterinfo_tv:
                updateSelect(2);
                showPop(v, neartask_hosterinfo_tv);
                break;
            case R.id.neartask_price_tv:
                updateSelect(1);
                showPop(v, neartask_price_tv);
                break;
            case R.id.map_white:
                if (huweiOrTask == 0) {
                    Intent it = new Intent(getActivity(), MapHuweiActivity.class);
                    startActivity(it);
                } else {
                    Log.i("cavs", "Intent(getActivity(),MapTaskActivity.class)\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                    Intent it = new Intent(getActivity(), MapTaskActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.task_type:
                // Opens the popup without calling updateSelect, so it lists whatever options were
                // loaded last.
                showPop(v, task_type);
                break;
            case R.id.btn_select:
                onHttpSelect();
                break;
            case R.id.tv_refresh:
                // mIntRefresh was set by the last empty result: 0 reloads bodyguards, any other
                // value reloads tasks.
                if (mIntRefresh == 0) {
                    nearBodyAdapter();
                }else {
                    nearTaskAdapter();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the popup options; created in nearBodyAdapter, so it is null until that method
     * has run.
     */
    private BodySelectAdapter bsa;

    /**
     * Replaces the popup options: 1 loads sex, 2 age, 3 height, and any other value leaves the
     * list empty. The null check guards only the clear; the add helpers and bsa still need
     * nearBodyAdapter to have run.
     */
    private void updateSelect(int type) {
        if (list_select != null) {
            list_select.clear();
        }
        switch (type) {
            case 1:
                addSex();
                break;
            case 2:
                addAge();
                break;
            case 3:
                addHeight();
                break;
        }
        bsa.notifyDataSetChanged();
    }

    /**
     * Shows the filter popup, or closes it if it is already open.
     */
    private void showPop(View v, final TextView text) {
        // pw_select is non-null only while a popup is open, so a second tap on any filter view
        // closes the popup instead of opening another; the dismiss listener resets the field to
        // null.
        if (pw_select == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_list, null);
            lv_select = (ListView) contentView.findViewById(R.id.view_list);
            lv_select.setAdapter(bsa);
            // The click listener captures the text passed to this call; because a new popup is
            // built on every open, each popup writes into the label that opened it.
            lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // arg2 is the tapped position, so the chosen BodySelectBean's text becomes the
                    // label text that onHttpSelect later reads.
                    text.setText(((BodySelectBean) arg0
                            .getItemAtPosition(arg2)).getText());
                    pw_select.dismiss();
                }
            });
            // Width is 100 dp converted to pixels for the current screen density; height wraps the
            // option list.
            pw_select = new PopupWindow(contentView,
                    DensityUtils.dp2px(getActivity(), 100),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets a tap outside the popup or the back key close
            // it.
            pw_select.setFocusable(true);
            pw_select.setOutsideTouchable(true);
            // A background drawable is set because on older Android versions PopupWindow handles
            // outside touches and back-key dismissal through it.
            ColorDrawable dw = new ColorDrawable(-0x1);
            pw_select.setBackgroundDrawable(dw);
            // Named xPos but passed as the vertical offset of the drop-down; it is the root view's
            // layout-params height, which is a negative constant when that height is match_parent
            // or wrap_content.
            int xPos = view.getLayoutParams().height;
            pw_select.showAsDropDown(v, 0, xPos);
            pw_select.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consumes a touch outside the popup and closes it; other touches fall through
                    // to the option list.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pw_select.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            pw_select.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Clearing the field here keeps showPop's null check accurate however the
                    // popup was closed.
                    pw_select = null;
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Expects pw_select to be non-null; dismissing it also fires the dismiss listener, which
     * already clears the field.
     */
    private void dismiss() {
        pw_select.dismiss();
        pw_select = null;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked tab gets a white background and text color rgb(28, 188, 155), the other gets
        // the fwhite drawable and white text; both flags are set before the reload, so refresh and
        // map taps see the new tab.
        switch (checkedId) {
            // Tasks tab
            case R.id.find_radio1:
                find_radio1.setBackgroundResource(R.color.white);
                find_radio2.setBackgroundResource(R.drawable.fwhite);
                find_radio1.setTextColor(Color.rgb(28, 188, 155));
                find_radio2.setTextColor(Color.WHITE);
                huweiIsSelected = false;
                huweiOrTask = 1;
                nearTaskClick();
                break;
            // Bodyguards tab
            case R.id.find_radio2:
                find_radio1.setBackgroundResource(R.drawable.fwhite);
                find_radio2.setBackgroundResource(R.color.white);
                find_radio1.setTextColor(Color.WHITE);
                find_radio2.setTextColor(Color.rgb(28, 188, 155));
                huweiIsSelected = true;
                huweiOrTask = 0;
                nearBodyClick();
                break;
        }
    }

    /**
     * Switches to the task list.
     */
    private void nearTaskClick() {
        // Hides the bodyguard filters, shows lv and binds it to the empty task adapter from
        // nearTaskAdapter; rows appear once getTaskData's callback rebinds lv to a filled adapter.
        if (select_layout.getVisibility() == View.VISIBLE) {
            select_layout.setVisibility(View.GONE);
        }
        lv.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
        nearTaskAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Called from a background thread by the refresh listeners; it only starts getTaskData's
     * request.
     */
    private void handleList() {
        getTaskData();
    }

    /**
     * Switches to the bodyguard list.
     */
    private void nearBodyClick() {

        // Shows the filter bar, then nearBodyAdapter rebuilds the bodyguard adapters and starts
        // the unfiltered load; lv is bound to that new fta afterwards.
        if (select_layout.getVisibility() == View.GONE) {
            select_layout.setVisibility(View.VISIBLE);
        }

        nearBodyAdapter();
        setSelectText("\u6027\u522b", "\u5e74\u9f84", "\u8eab\u9ad8");
        lv.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
        lv.setAdapter(fta);

    }

    /**
     * Bodyguard counterpart of handleList: restarts the unfiltered request in onHttpData.
     */
    private void handleList1() {
        onHttpData();
    }

    /**
     * Toggles the visibility of the task type view.
     */
    private void taskTypeIsShow() {
        // Flips task_type between VISIBLE and GONE; an INVISIBLE view also counts as not visible
        // and becomes VISIBLE.
        if (task_type.getVisibility() == View.VISIBLE) {
            task_type.setVisibility(View.GONE);
        } else {
            task_type.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bodyguard list adapter over body_list, rebuilt on each nearBodyAdapter call.
     */
    private FindTaskAdapter fta;

    /**
     * Sets the three filter labels in sex, age, height order.
     */
    private void setSelectText(String text1, String text2, String text3) {
        neartask_price_tv.setText(text1);
        neartask_hosterinfo_tv.setText(text2);
        neartask_tasktime_tv.setText(text3);
    }

    /**
     * Scratch field reused by the add helpers; each loop iteration assigns a new bean, so the
     * entries in list_select are distinct objects.
     */
    private BodySelectBean bsb;

    /**
     * Appends one bean per option in array order, so the popup lists them in that order; it does
     * not clear first and relies on updateSelect to do so.
     */
    private void addSex() {
        for (int i = 0; i < sex.length; i++) {
            bsb = new BodySelectBean();
            bsb.setText(sex[i]);
            list_select.add(bsb);
        }
    }

    /**
     * Same pattern as addSex, for the age options.
     */
    private void addAge() {
        for (int i = 0; i < age.length; i++) {
            bsb = new BodySelectBean();
            bsb.setText(age[i]);
            list_select.add(bsb);
        }
    }

    /**
     * Same pattern as addSex, for the height options.
     */
    private void addHeight() {
        for (int i = 0; i < height.length; i++) {
            bsb = new BodySelectBean();
            bsb.setText(height[i]);
            list_select.add(bsb);
        }
    }

    /**
     * Requests nearby bodyguards matching the selected filters.
     */
    private void onHttpSelect() {
        // Sends the bodyguard query with only the filters the user set; a label still on its
        // placeholder or first option adds no parameter.
        HttpUtils http = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        params.addBodyParameter("type", "M");
        params.addBodyParameter("location", Hearbeat.longitude + "," + Hearbeat.latitude);
        Log.i("cavs", "\u83b7\u53d6\u4fdd\u9556true" + Hearbeat.longitude + "," + Hearbeat.latitude);
        // No filter chosen
        if (("\u6027\u522b").contains(neartask_price_tv.getText().toString())
                && ("\u5e74\u9f84").contains(neartask_hosterinfo_tv.getText().toString())
                && ("\u8eab\u9ad8").contains(neartask_tasktime_tv.getText().toString()
        )) {
            // Each check is placeholder.contains(label), which is also true when a label is empty;
            // when all three match, only a toast is shown and no request is sent.
            T.showShort(getActivity(), "\u8bf7\u9009\u62e9\u7b5b\u9009\u6761\u4ef6");
        } else {
            // A label still on its placeholder is rewritten to the first sex option, and the inner
            // check then sees that text, so no sex parameter is sent.
            if (("\u6027\u522b").contains(neartask_price_tv.getText().toString())) {
                neartask_price_tv.setText("\u4e0d\u9650");
                if (!(neartask_price_tv.getText().toString()).equals("\u4e0d\u9650")) {
                    if ((neartask_price_tv.getText().toString()).equals("\u7537")) {
                        params.addBodyParameter("sex", "\u7537");
                    } else if ((neartask_price_tv.getText().toString()).equals("\u5973")) {
                        params.addBodyParameter("sex", "\u5973");
                    }
                }
            } else {
                // Only the second and third sex options add a sex parameter; any other text adds
                // none.
                if (!(neartask_price_tv.getText().toString())
                        .equals("\u4e0d\u9650")) {
                    if ((neartask_price_tv.getText().toString()).equals("\u7537")) {
                        params.addBodyParameter("sex", "\u7537");
                    } else if ((neartask_price_tv.getText().toString()).equals("\u5973")) {
                        params.addBodyParameter("sex", "\u5973");
                    }
                }
            }
            // Same placeholder handling for age: the label is rewritten to the first option and no
            // age parameter is sent.
            if (("\u5e74\u9f84").contains(neartask_hosterinfo_tv.getText().toString())) {
                neartask_hosterinfo_tv.setText("\u4e0d\u9650");
                if (!(neartask_hosterinfo_tv.getText().toString())
                        .equals("\u4e0d\u9650")) {
                    params.addBodyParameter("age", neartask_hosterinfo_tv
                            .getText().toString().substring(0, neartask_hosterinfo_tv
                                    .getText().toString().length() - 1));
                }
            } else {
                // Drops the final character of the chosen age text: an option written as 18-30
                // followed by one escaped character has length 6, so substring(0, 5) sends 18-30.
                if (!(neartask_hosterinfo_tv.getText().toString())
                        .equals("\u4e0d\u9650")) {
                    params.addBodyParameter("age", neartask_hosterinfo_tv
                            .getText().toString().substring(0, neartask_hosterinfo_tv
                                    .getText().toString().length() - 1));
                }
            }
            // Same placeholder handling for height: the label is rewritten to the first option and
            // no height parameter is sent.
            if (("\u8eab\u9ad8").contains(neartask_tasktime_tv.getText().toString())) {
                neartask_tasktime_tv.setText("\u4e0d\u9650");
                if (!(neartask_tasktime_tv.getText().toString())
                        .equals("\u4e0d\u9650")) {
                    params.addBodyParameter("height", neartask_tasktime_tv
                            .getText().toString().substring(0, neartask_tasktime_tv
                                    .getText().toString().length() - 4));
                    L.cavs("\u8eab\u9ad8\uff1a"
                                    + neartask_tasktime_tv
                                    .getText()
                                    .toString()
                                    .substring(
                                            0,
                                            neartask_tasktime_tv.getText().toString()
                                                    .length() - 4)
                    );
                }
            } else {
                // Cuts the last four characters of the chosen height: an option written as 160cm
                // followed by two escaped characters has length 7, so substring(0, 3) sends 160.
                if (!(neartask_tasktime_tv.getText().toString())
                        .equals("\u4e0d\u9650")) {
                    params.addBodyParameter("height", neartask_tasktime_tv
                            .getText().toString()
                            .substring(0, neartask_tasktime_tv
                                    .getText()
                                    .toString().length() - 4));
                    L.cavs("\u8eab\u9ad8\uff1a"
                                    + neartask_tasktime_tv
                                    .getText()
                                    .toString()
                                    .substring(
                                            0,
                                            neartask_tasktime_tv.getText().toString()
                                                    .length() - 4)
                    );
                }
            }

            L.cavs("params:" + params.getCharset() + params + params.toString());
            params.getCharset();
            // Same guard URL and type M as onHttpData, plus whichever of the sex, age and height
            // parameters were added above.
            http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGuardUrl(),
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            Log.i("cavs", "\u83b7\u53d6\u4fdd\u9556onFailure" + arg0.getMessage() + arg1);
                            dialog.dismiss();
                            T.showLong(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            Log.i("cavs", "\u83b7\u53d6\u4fdd\u9556\u6210\u529fonsuccess" + info.result);
                            dialog.dismiss();
                            // A null bean leaves the list untouched once the dialog has closed.
                            nearbyGuard = GsonUtil.setJsonToBean(info.result,
                                    NearbyGuardBean.class);
                            if (nearbyGuard != null) {
                                // Status 0 is success. Within it, one specific msg text counts as
                                // no match: it shows the empty state and sets mIntRefresh to 0, so
                                // the refresh text reloads the unfiltered bodyguards.
                                if (nearbyGuard.getStatus().equals("0")) {
                                    L.cavs("nearbyGuard\u6210\u529f");
                                    if (nearbyGuard.getMsg().equals("\u65e0\u67e5\u8be2\u6570\u636e")) {
                                        Toast.makeText(getActivity(), "\u9644\u8fd1\u6ca1\u6709\u62a4\u536b",
                                                Toast.LENGTH_LONG).show();
                                        lv.setVisibility(View.GONE);
                                        mTvRefresh.setVisibility(View.VISIBLE);
                                        mTvRefresh.setText("");
                                        mIntRefresh = 0;
                                    } else {
                                        mTvRefresh.setVisibility(View.GONE);
                                        lv.setVisibility(View.VISIBLE);
                                        // Replaces the rows in place so fta, which holds
                                        // body_list, redraws them.
                                        body_list.clear();
                                        body_list.addAll(nearbyGuard.getData()
                                                .getM());
                                        if (body_list == null) {
                                            body_list = new ArrayList<NearbyGuard1>();
                                        }
                                        fta.notifyDataSetChanged();
                                    }
                                } else {
                                    L.cavs("\u65e0\u6b64\u6761\u4ef6\u62a4\u536b");
                                    // Any other status clears the rows, so lv shows an empty list
                                    // without the empty-state text.
                                    body_list.clear();
                                    fta.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            Log.i("cavs", "1111111111111111111\u83b7\u53d6\u4fdd\u9556onstart");
                            dialog.show();
                        }
                    });
        }
    }

    /**
     * Requests the nearby bodyguards without filters.
     */
    private void onHttpData() {
        // Loads bodyguards without filters; nearBodyAdapter and pull-to-refresh on the bodyguard
        // tab both start it.
        HttpUtils http = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        params.addBodyParameter("type", "M");
        params.addBodyParameter("location", Hearbeat.longitude + "," + Hearbeat.latitude);
        Log.i("cavs", "\u83b7\u53d6\u4fdd\u9556true" + Hearbeat.longitude + "," + Hearbeat.latitude);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGuardUrl(), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Log.i("cavs", "\u83b7\u53d6\u4fdd\u9556onFailure" + arg0.getMessage() + arg1);
                        dialog.dismiss();
                        T.showLong(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.i("cavs", "\u83b7\u53d6\u4fdd\u9556\u6210\u529fonsuccess" + info.result);
                        dialog.dismiss();
                        nearbyGuard = GsonUtil.setJsonToBean(info.result,
                                NearbyGuardBean.class);
                        if (nearbyGuard != null) {
                            if (nearbyGuard.getStatus().equals("0")) {
                                L.cavs("nearbyGuard\u6210\u529f");
                                // Here the empty case is detected by the size of the M list,
                                // whereas onHttpSelect detects it by the msg text.
                                if (nearbyGuard.getData().getM().size() == 0) {
                                    Toast.makeText(getActivity(), "\u9644\u8fd1\u6ca1\u6709\u62a4\u536b",
                                            Toast.LENGTH_LONG).show();
                                    lv.setVisibility(View.GONE);
                                    mTvRefresh.setVisibility(View.VISIBLE);
                                    mTvRefresh.setText("");
                                    // Clearing also drops the previous rows, so a later switch
                                    // back to lv shows nothing stale.
                                    body_list.clear();
                                    fta.notifyDataSetChanged();
                                    mIntRefresh = 0;
                                } else {
                                    mTvRefresh.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                    body_list.clear();
                                    body_list.addAll(nearbyGuard.getData()
                                            .getM());
                                    fta.notifyDataSetChanged();
                                }
                            } else {
                                // A non-zero status only toasts; the rows from the previous load
                                // stay.
                                T.showLong(getActivity(), "\u9644\u8fd1\u6ca1\u6709\u62a4\u536b");
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.i("cavs", "1111111111111111111\u83b7\u53d6\u4fdd\u9556onstart");
                        dialog.show();
                    }
                });
    }

    /**
     * Requests the member type of the current user.
     */
    private void toJudge() {
        // Asks the type endpoint for the current member type, reading the token from
        // SharedPreferences rather than Contacts.token, and forwards the answer to handler as
        // message 1.
        HttpUtils http = new HttpUtils(5000);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token", SharepreferenceUtil.getString(
                getActivity(), "token"));
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGetTypeUrl(),
                param, new RequestCallBack<String>() {
                    private StringBean memberType;

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        T.showShort(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.e("\u7c7b\u578b", info.result);
                        memberType = GsonUtil.setJsonToBean(info.result, StringBean.class);
                        // Stored here and also carried in msg.obj; handler reads it back from the
                        // message.
                        data = memberType.getData();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment, normally the main thread, where its view changes are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    data = (String) msg.obj;
                    Log.e("\u4e0a\u9762\u7684\u6570\u636e", data);
                    // One member-type value shows relat and hides linear, the other does the
                    // reverse; any other value leaves both views as they are.
                    if (data.equals("\u666e\u901a\u7528\u6237")) {
                        relat.setVisibility(View.VISIBLE);
                        linear.setVisibility(View.GONE);
                    } else if (data.equals("\u62a4\u536b")) {
                        relat.setVisibility(View.GONE);
                        linear.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Adds nothing beyond the superclass call; lists load from onInitView, tab changes and refresh
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
