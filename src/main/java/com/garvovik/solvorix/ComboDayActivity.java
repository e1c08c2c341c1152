/*
 * Screen for ordering one or more of three staff packages (economy, normal, business), billed
 * either per day or per month. A price request fills nbb, and then dayPirce or monthPrice writes
 * titles, unit prices and requirement text into the three package cards and resets the headcounts
 * and the duration. Plus and minus clicks change the shared counters, and countCost turns the
 * ticked packages into a total shown in cost and tvDayNumber. An address picked on a map screen is
 * geocoded and measured against a fixed point, and a dialog fills the start time. Submitting posts
 * the ticked packages as JSON with contact, address, time and total, then opens
 * ActiveCustomActivity with the returned order number.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.afterttomorrow.SelectLongTimeDialog;
import com.garvovik.solvorix.bean.ComboBean0;
import com.garvovik.solvorix.bean.CustomActive;
import com.garvovik.solvorix.bean.DayType;
import com.garvovik.solvorix.bean.MonthType;
import com.garvovik.solvorix.bean.RechargeBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles every control's clicks and the geocode callback, so all user input and the map lookup
 * return to this one object.
 */
public class ComboDayActivity extends BaseNewActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * mNum2, mNum1 and mNum3 are the headcounts of the economy, normal and business rows, in that
     * order. dayPirce and monthPrice overwrite these starting values once prices arrive, and
     * countCost multiplies each one by its row's unit price.
     */
    private int mNum1 = 11, mNum2 = 11, mNum3 = 8, mNum4 = 0, mNum5 = 0, mNum6 = 8, mNum7 = 0;
    /**
     * mNum16 is the one duration, in days or months, shared by all three rows. Every day button,
     * the shared plus and minus controls, and countCost read it, and tvDayNumber shows it.
     */
    private int mNum8 = 0, mNum9 = 0, mNum10 = 0, mNum11 = 0, mNum12 = 0, mNum13 = 0, mNum14 = 1, mNum15 = 1, mNum16 = 1, mNum17 = 6;
    /**
     * mSumFee is the last total computed by countCost and is sent unchanged as both totalprice and
     * payprice. mDistanc is the geocoded address's distance from the reference point, in whole
     * metres.
     */
    private int mSumFee = 0, mDistanc;
    /**
     * Static, so the value outlives this screen and is shared by every instance; only
     * onGeocodeSearched writes it.
     */
    private static int mDistanceFee = 0;
    /**
     * Coordinates of the first geocode match for the chosen address, also static.
     */
    private static double mLat, mLon;
    private boolean tenToTwenty = true;
    /**
     * Read at submit time to choose the DC or MC package codes, flag 1 or 2, ordertype 4 or 6 and
     * the 天 or 个月 suffix. It is also checked after each price reload to decide whether month
     * pricing is applied again.
     */
    protected int riYue = 0;  //0:表示按天 1：表示按月
    /**
     * Price response; null until the first getComboDetails request succeeds, which is why
     * monthPrice returns early on null.
     */
    protected ComboBean0 nbb;
    /**
     * Parsed reply to the order submission; a status of "0" leads on to the next screen.
     */
    protected RechargeBean bean1;
    protected String orderNumber;
    private int prBasic, prEat, prStay, prSC, prOT1, prOT2, prNoEat, prEat2, prZK, prDistance1, prDistance2, prDistance3,
            prW, prW160, prWHeight165, prWHeight170, prHeight, prHeight175, prHeight2, prAge, prAge2, prWorkCondition;
    private EditText tvName, tvTel;
    /**
     * Per-package flags passed on to ActiveCustomActivity: 0 means not ticked, 1 means ticked in
     * day mode and 2 means ticked in month mode.
     */
    private int economyIcChecked = 0, normalIsChecked = 0, businessIsChecked = 0;
    /**
     * Unit prices per person per day or per month, depending on the mode. These defaults apply
     * only until dayPirce or monthPrice parses the server prices, so "240.00" becomes 240.
     */
    private int dayEconomy = 240, dayNormal = 320, dayBusiness = 440;
    private int monthEconomy = 1, monthNormal = 1, monthBusiness = 9;
    /**
     * least is the lowest duration the shared plus and minus controls allow. least2 is the
     * starting headcount given to the rows; dayPirce sets it to 6 and monthPrice reuses it.
     */
    private int least = 1, least2;
    /**
     * Created in setupView; the results of its async queries return through onGeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    private String normalOrder;
    private String businessOrder;
    private String economyOrder, detailsOreder;
    /**
     * Raw text of the three headcount labels, captured in submitForm and sent as each package's
     * securitynum.
     */
    private String economySum, nomorlSum, businessSum;
    private String busniess;

    private Spinner spinnerDay;
    /**
     * Spinner entries: position 0 is per-day billing and position 1 is per-month billing.
     */
    private String[] datas;
    private TextView day1, day2, day3;
    /**
     * tvDayNumber mirrors mNum16 after every countCost and supplies the days value and the sumTime
     * text sent on submit.
     */
    private TextView tvDay, tvDayNumber, tvStay, tvEat, tvTimeLimit;
    private TextView tvPersonPlus, tvPersonMinus, tvDays;
    private TextView tvStay1, tvEat1, tvTimeLimit1, tvStay3, tvEat3, tvTimeLimit3;
    private TextView address, time, cost, economybody, normal_body, business_body;
    private ImageView normal_plus1, normal_plus2, business_plus1, business_plus2, business_minus1, business_minus2;
    private TextView height, age, gender, workT, address2, dress, renshu;
    private TextView height2, age2, gender2, workT2, address22, dress2, renshu2;
    private TextView height3, age3, gender3, workT3, address23, dress3, renshu3;
    private ImageView ivback, economy_plus, economy_minus, business_minus, business_plus, normal_minus, normal_plus;
    private ImageView detail1, detail2, detail3;
    private TextView economy, normal, business;
    private TextView submit;
    private TextView wrokT, type1, type2, type3, days1, days2, days3;
    /**
     * r1, r2 and r3 select the economy, normal and business packages. countCost and submitForm
     * read their checked state each time instead of keeping it in fields.
     */
    private CheckBox r1, r2, r3, eat, stay;

    @Override
    public void setModel() {
    }

    /**
     * Starts the async price request first, so the form is prepared while the request runs. It
     * reads tvTel, tvName and spinnerDay, so setContent must already have bound them.
     */
    @Override
    public void setupView() {
        getComboDetails();
        // The phone field is prefilled from the value stored under Contacts.USER_NUM, defaulting
        // to empty. The name is filled only when a person with a non-null name exists.
        tvTel.setText((String) SPUtil.get(this, Contacts.USER_NUM, ""));
        if (Contacts.person != null && Contacts.person.getData().getName() != null) {
            tvName.setText(Contacts.person.getData().getName());
        }
        // The listener is this activity, so geocode answers arrive in onGeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        ArrayAdapter<String> adapterTwo = new ArrayAdapter<String>(this,
                R.layout.my_simple_spinner, datas);
        adapterTwo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDay.setAdapter(adapterTwo);
        // Choosing a billing mode switches riYue and redraws the cards; the detail buttons are
        // hidden in month mode.
        spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Month mode reuses the nbb already loaded, through monthPrice, without a network
                // call. If nothing has loaded yet, monthPrice does nothing.
                if (arg2 == 1) {// 1:按月计费
                    riYue = 1;
                    monthPrice();
                    detail1.setVisibility(View.GONE);
                    detail2.setVisibility(View.GONE);
                    detail3.setVisibility(View.GONE);
                } else {
                    // Day mode fetches prices again. The callback runs dayPirce and, because riYue
                    // is now 0, skips monthPrice.
                    riYue = 0;
                    L.cavs("#0000000000000000000000000000000000000000000000000000000000");
                    getComboDetails();
                    detail1.setVisibility(View.VISIBLE);
                    detail2.setVisibility(View.VISIBLE);
                    detail3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Package definitions from nbb for day and month billing. Positions 0, 1 and 2 feed the
     * economy, normal and business cards, so each list needs at least three entries.
     */
    private List<DayType> dayType;
    private List<MonthType> monthType;

    /**
     * Fills the day-mode requirement text. The first card's height, age, hours, place, room and
     * total come from dayType.get(0). The other two cards use fixed text, with only their total
     * and select values taken from the server. dayPirce calls it only after setting dayType.
     */
    private void textSet() {
        tvEat.setVisibility(View.GONE);
        tvStay.setVisibility(View.GONE);
        tvEat1.setVisibility(View.GONE);
        tvStay1.setVisibility(View.GONE);
        tvEat3.setVisibility(View.GONE);
        tvStay3.setVisibility(View.GONE);
        height.setText("身高：" + dayType.get(0).getHeight() + "米");
        age.setText("年龄：" + dayType.get(0).getAge() + "岁");
        gender.setVisibility(View.GONE);
        workT.setText("工作时间：" + dayType.get(0).getWorktime() + "小时");
        address2.setText("工作地点：" + dayType.get(0).getWorkaddress());
        dress.setText("食宿：" + dayType.get(0).getRoom());
        renshu.setText("总价：不低于" + dayType.get(0).getTotalprice() + "元");
        tvTimeLimit.setText("可选择：" + dayType.get(0).getSelect());

        height2.setText("身高：1.8米以上");
        age2.setText("年龄：18—35周岁");
        gender2.setVisibility(View.GONE);
        workT2.setText("工作时间：8小时");
        address22.setText("工作地点：北京六环内，交通便利");
        dress2.setText("食宿：甲方提供工作餐（出勤超过1...");
        renshu2.setText("总价：不低于" + dayType.get(1).getTotalprice() + "元");
        tvTimeLimit1.setText("可选择：" + dayType.get(1).getSelect());

        height3.setText("身高：1.85米以上");
        age3.setText("年龄：18—32周岁");
        gender3.setVisibility(View.GONE);
        workT3.setText("工作时间：8小时");
        address23.setText("工作地点：北京六环内，交通便利");
        dress3.setText("食宿：甲方提供工作餐（出勤超过1...");
        renshu3.setText("总价：不低于" + dayType.get(2).getTotalprice() + "元");
        tvTimeLimit3.setText("可选择：" + dayType.get(2).getSelect());
    }

    protected void monthPrice() {
        // Guards against a switch to month billing before the price response has arrived.
        if (nbb == null || nbb.getData() == null) return;
        // Resetting the duration means a month total always starts at one month, whatever day
        // count was chosen before.
        least = 1;
        mNum16 = least;
        day1.setText(mNum16 + "");
        day2.setText(mNum16 + "");
        day3.setText(mNum16 + "");
        monthType = nbb.getData().getMonthtype();

        type1.setText(monthType.get(0).getTitle());
        type2.setText(monthType.get(1).getTitle());
        type3.setText(monthType.get(2).getTitle());
        renshu.setText("总价：不低于" + monthType.get(0).getTotalprice() + "元");
        renshu2.setText("总价：不低于" + monthType.get(1).getTotalprice() + "元");
        renshu3.setText("总价：不低于" + monthType.get(2).getTotalprice() + "元");

        days1.setText("月");
        days2.setText("月");
        days3.setText("月");
        economybody.setText(least2 + "");
        normal_body.setText(least2 + "");
        business_body.setText(least2 + "");
        // All three rows take least2, which dayPirce set to 6. For example, with a monthly economy
        // price of 5000 the economy row alone totals 5000 × 6 × 1 = 30000 when it is ticked.
        mNum1 = mNum2 = mNum3 = least2;
        // Each price string must contain a '.', and only the integer part before it is kept, so
        // "5000.00" gives 5000.
        dayEconomy = Integer.parseInt(nbb.getData().getMonth().getMC40001().substring(0, nbb.getData().getMonth().getMC40001().indexOf(".")));
        dayNormal = Integer.parseInt(nbb.getData().getMonth().getMC40002().substring(0, nbb.getData().getMonth().getMC40002().indexOf(".")));
        dayBusiness = Integer.parseInt(nbb.getData().getMonth().getMC40003().substring(0, nbb.getData().getMonth().getMC40003().indexOf(".")));
        economy.setText(monthType.get(0).getTitle() + dayEconomy + "元/月/人");// 设置文本框的内容
        normal.setText(monthType.get(1).getTitle() + dayNormal + "元/月/人");
        business.setText(monthType.get(2).getTitle() + dayBusiness + "元/月/人");
        tvEat.setText("餐：包三餐");
        tvStay.setText("住宿：包");
        tvTimeLimit.setText(nbb.getData().getMonthtype().get(0).getRoom());
        tvEat1.setText("餐：包三餐");
        tvStay1.setText("住宿：包");
        tvTimeLimit1.setText(nbb.getData().getMonthtype().get(1).getRoom());
        tvEat3.setText("餐：包三餐");
        tvStay3.setText("住宿：包");
        tvTimeLimit3.setText(nbb.getData().getMonthtype().get(2).getRoom());

        height.setText("身高：1.7米—1.74米");
        age.setText("年龄：18—45周岁");
        gender.setText("性别：男");
        workT.setText("工作时间：8小时/天");
        // The address lines are hidden in month mode.
        address2.setVisibility(View.GONE);
        dress.setText("服装：西服，特勤服，保安服");

        height2.setText("身高：1.75米—1.8米");
        age2.setText("年龄：18—40周岁");
        gender2.setText("性别：男");
        workT2.setText("工作时间：8小时/天");
        address22.setVisibility(View.GONE);
        dress2.setText("服装：西服，特勤服，保安服");

        height3.setText("身高：1.8米以上");
        age3.setText("年龄：18—35周岁");
        gender3.setText("性别：男");
        workT3.setText("工作时间：8小时以内");
        address23.setVisibility(View.GONE);
        dress3.setText("服装：西服，特勤服，保安服");

        countCost();
    }

    /**
     * Applies per-day pricing from nbb. It sets the duration to least (1) and the economy and
     * normal headcounts to 6, parses unit prices from DC30001–DC30003, then calls textSet and
     * countCost. It runs on every successful price load, before any month override.
     */
    protected void dayPirce() {
        least = 1;
        days1.setText("天");
        days2.setText("天");
        days3.setText("天");
        dayType = nbb.getData().getDaytypes();
        // type1 is taken from the entry whose id is "1", while the other titles come from list
        // positions 1 and 2. If no id matches, type1 keeps its earlier text.
        for (int i = 0; i < dayType.size(); i++) {
            if (dayType.get(i).getId().equals("1")) {
                type1.setText(dayType.get(i).getTitle());
            }
        }
        type2.setText(dayType.get(1).getTitle());
        type3.setText(dayType.get(2).getTitle());
        tvDayNumber.setText(least + "");
        mNum16 = least;
        day1.setText(mNum16 + "");
        day2.setText(mNum16 + "");
        day3.setText(mNum16 + "");
        // business_body shows mNum3 rather than least2. So the business row keeps its current
        // headcount (8 before any change) while the other two reset to 6.
        least2 = 6;
        economybody.setText(least2 + "");
        normal_body.setText(least2 + "");
        business_body.setText(mNum3 + "");
        mNum1 = mNum2 = least2;
        // Same rule as in monthPrice: the text before the first '.' is the integer price, so
        // "320.00" gives 320.
        dayEconomy = Integer.parseInt(nbb.getData().getDay().getDC30001().substring(0, nbb.getData().getDay().getDC30001().indexOf(".")));
        dayNormal = Integer.parseInt(nbb.getData().getDay().getDC30002().substring(0, nbb.getData().getDay().getDC30002().indexOf(".")));
        dayBusiness = Integer.parseInt(nbb.getData().getDay().getDC30003().substring(0, nbb.getData().getDay().getDC30003().indexOf(".")));

        economy.setText(dayType.get(0).getTitle() + dayEconomy + "元/天/人");// 设置文本框的内容
        normal.setText(dayType.get(1).getTitle() + dayNormal + "元/天/人");
        business.setText(dayType.get(2).getTitle() + dayBusiness + "元/天/人");
        tvEat.setVisibility(View.GONE);
        tvStay.setVisibility(View.GONE);
        textSet();
        countCost();
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    /**
     * Inflates the layout and binds every view, pointing all listeners at this activity's onClick.
     * setupView depends on these bindings, so this must run before it.
     */
    @Override
    public void setContent() {
        setContentView(R.layout.activity_combo_day);
        tvName = (EditText) findViewById(R.id.name);
        tvTel = (EditText) findViewById(R.id.tel);
        
        // These buttons are stored under these field names, but onClick dispatches them by their
        // ids small_day1..3 and big_day1..3.
        normal_plus1 = (ImageView) findViewById(R.id.small_day1);
        normal_plus2 = (ImageView) findViewById(R.id.big_day1);
        business_plus1 = (ImageView) findViewById(R.id.small_day2);
        business_plus2 = (ImageView) findViewById(R.id.big_day2);
        business_minus1 = (ImageView) findViewById(R.id.small_day3);
        business_minus2 = (ImageView) findViewById(R.id.big_day3);
        normal_plus1.setOnClickListener(this);
        normal_plus2.setOnClickListener(this);
        business_plus1.setOnClickListener(this);
        business_plus2.setOnClickListener(this);
        business_minus1.setOnClickListener(this);
        business_minus2.setOnClickListener(this);
        day1 = (TextView) findViewById(R.id.day1);
        day2 = (TextView) findViewById(R.id.day2);
        day3 = (TextView) findViewById(R.id.day3);
        tvDays = (TextView) findViewById(R.id.days);
        tvDay = (TextView) findViewById(R.id.tv_day);
        tvDayNumber = (TextView) findViewById(R.id.person);
        tvPersonMinus = (TextView) findViewById(R.id.wbodyminus);
        tvPersonPlus = (TextView) findViewById(R.id.wbodyplus);
        tvPersonMinus.setOnClickListener(this);
        tvPersonPlus.setOnClickListener(this);
        tvStay = (TextView) findViewById(R.id.stay);
        tvEat = (TextView) findViewById(R.id.eat);
        tvTimeLimit = (TextView) findViewById(R.id.time_limit);
        tvStay1 = (TextView) findViewById(R.id.stay1);
        tvEat1 = (TextView) findViewById(R.id.eat1);
        tvTimeLimit1 = (TextView) findViewById(R.id.time_limit1);
        tvStay3 = (TextView) findViewById(R.id.stay3);
        tvEat3 = (TextView) findViewById(R.id.eat3);
        tvTimeLimit3 = (TextView) findViewById(R.id.time_limit3);
        submit = (TextView) findViewById(R.id.submit_combo);

        // The order here defines riYue: the spinner listener treats position 1 as month billing.
        datas = new String[]{"按天计费", "按月计费"};
        spinnerDay = (Spinner) findViewById(R.id.location);
        address = (TextView) findViewById(R.id.address);
        time = (TextView) findViewById(R.id.time);
        cost = (TextView) findViewById(R.id.cost);
        economybody = (TextView) findViewById(R.id.economy_body);
        economy_plus = (ImageView) findViewById(R.id.economy_plus);
        economy_minus = (ImageView) findViewById(R.id.economy_minus);
        normal_body = (TextView) findViewById(R.id.normal_body);
        normal_minus = (ImageView) findViewById(R.id.normal_minus);
        normal_plus = (ImageView) findViewById(R.id.normal_plus);
        business_body = (TextView) findViewById(R.id.business_body);
        business_minus = (ImageView) findViewById(R.id.business_minus);
        business_plus = (ImageView) findViewById(R.id.business_plus);

        height = (TextView) findViewById(R.id.textView2);
        age = (TextView) findViewById(R.id.textView3);
        gender = (TextView) findViewById(R.id.textView4);
        workT = (TextView) findViewById(R.id.textView5);
        address2 = (TextView) findViewById(R.id.textView6);
        dress = (TextView) findViewById(R.id.textView7);
        renshu = (TextView) findViewById(R.id.textView8);

        height2 = (TextView) findViewById(R.id.textView21);
        age2 = (TextView) findViewById(R.id.textView31);
        gender2 = (TextView) findViewById(R.id.textView41);
        workT2 = (TextView) findViewById(R.id.textView51);
        address22 = (TextView) findViewById(R.id.textView61);
        dress2 = (TextView) findViewById(R.id.textView71);
        renshu2 = (TextView) findViewById(R.id.textView81);

        height3 = (TextView) findViewById(R.id.textView23);
        age3 = (TextView) findViewById(R.id.textView33);
        gender3 = (TextView) findViewById(R.id.textView43);
        workT3 = (TextView) findViewById(R.id.textView53);
        address23 = (TextView) findViewById(R.id.textView63);
        dress3 = (TextView) findViewById(R.id.textView73);
        renshu3 = (TextView) findViewById(R.id.textView83);
        economy = (TextView) findViewById(R.id.economy);
        normal = (TextView) findViewById(R.id.normal);
        business = (TextView) findViewById(R.id.business);

        r1 = (CheckBox) findViewById(R.id.radioButton1);
        r2 = (CheckBox) findViewById(R.id.radioButton2);
        r3 = (CheckBox) findViewById(R.id.radioButton13);
        ivback = (ImageView) findViewById(R.id.come_back);
        detail1 = (ImageView) findViewById(R.id.detail1);
        detail2 = (ImageView) findViewById(R.id.detail2);
        detail3 = (ImageView) findViewById(R.id.detail3);
        detail1.setOnClickListener(this);
        detail2.setOnClickListener(this);
        detail3.setOnClickListener(this);
        type1 = (TextView) findViewById(R.id.type1);
        type2 = (TextView) findViewById(R.id.type2);
        type3 = (TextView) findViewById(R.id.type3);
        days1 = (TextView) findViewById(R.id.days1);
        days2 = (TextView) findViewById(R.id.days2);
        days3 = (TextView) findViewById(R.id.days3);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        days1.setOnClickListener(this);
        days2.setOnClickListener(this);
        days3.setOnClickListener(this);
        ivback.setOnClickListener(this);
        economy_plus.setOnClickListener(this);
        economy_minus.setOnClickListener(this);
        address.setOnClickListener(this);
        time.setOnClickListener(this);
        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r3.setOnClickListener(this);
        business_minus.setOnClickListener(this);
        business_plus.setOnClickListener(this);
        normal_minus.setOnClickListener(this);
        normal_plus.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * 获取套餐详情接口 222
     */
    private void getComboDetails() {
        // Sends only the session token. The reply is handled asynchronously, so nbb stays null
        // until onSuccess runs.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getComboPrice222(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                T.showLong(context, "网络连接不可用" + exception + msg);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Every successful reply replaces nbb. dayPirce always runs first so the day
                // fields are valid, and monthPrice then overrides them if the spinner is on month
                // billing.
                nbb = GsonUtil.setJsonToBean(arg0.result, ComboBean0.class);
                Log.i("cavs", "获取套餐详情result。。。。。。。"+arg0.result);
                // A reply without a data section leaves the screen as it was.
                if (nbb.getData() != null) {
                    L.cavs("nbb.getData(" + nbb.getData());
                    dayPirce();
                    if (riYue == 1) {
                        monthPrice();
                    }
                }
            }
        });
    }

    protected void getComboPrice() {
    }

    /**
     * Every counter change below is followed by countCost, so the total and tvDayNumber stay in
     * step with the counters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择地址
            case R.id.address:
                // Request code 2 is matched in onActivityResult, which shows the picked address
                // and geocodes it.
                Intent intentEnd = new Intent();
                intentEnd.putExtra("map_title", "北京");
                intentEnd.setClass(context, LocationSource2Activity.class);
                startActivityForResult(intentEnd, 2);
                break;
            case R.id.come_back:
                finish();
                break;
            case R.id.time:
                selectTime();
                break;
            case R.id.submit_combo:
                // Submitting needs a non-empty address, a non-empty time and at least one ticked
                // package.
                if (address.getText().toString().equals("") || time.getText().toString().equals("")) {
                    T.showShort(context, "请选择地址和时间");
                } else {
                    if(r1.isChecked() || r2.isChecked() || r3.isChecked()){
                        submitForm();
                    }else{
                        T.showShort(context, "请选择套餐");
                    }
                }

                break;
            // Ticking or unticking a package only recomputes the total; submitForm reads the box
            // states again at send time.
            case R.id.radioButton1:
                countCost();
                break;
            case R.id.small_day1:
                // Lowers the shared duration, but undoes the step if the economy headcount ×
                // duration would fall below 6. For example, with mNum2 = 6 and mNum16 = 1 the
                // product becomes 0 × 6 = 0, so mNum16 returns to 1.
                mNum16--;
                if (mNum16 * mNum2 < 6) ++mNum16;
                // Only day1 is refreshed here even though mNum16 is shared; countCost then writes
                // the value to tvDayNumber.
                day1.setText(String.valueOf(mNum16));
                countCost();
                break;
            case R.id.big_day1:
                // The duration has no upper limit.
                mNum16++;
                day1.setText(String.valueOf(mNum16));
                countCost();
                break;
            case R.id.economy_minus:
                // Enforces a headcount floor. With mNum16 = 1, lowering mNum2 from 6 to 5 gives 5
                // < 6, so mNum2 goes back to 6 and the label stays the same. With mNum16 = 2, 5 ×
                // 2 = 10 passes and the label shows 5.
                mNum2--;
                if (mNum2 * mNum16 < 6) ++mNum2;
                else economybody.setText(String.valueOf(mNum2));
                countCost();
                break;
            case R.id.economy_plus:
                mNum2++;
                economybody.setText(String.valueOf(mNum2));
                countCost();
                break;
            case R.id.detail1:
                Intent intent = new Intent();
                intent.setClass(context, EconomicDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.radioButton2:
                countCost();
                break;
            case R.id.small_day2:
                // The same check against the normal row: mNum16 × mNum1 must stay at least 6.
                mNum16--;
                if (mNum16 * mNum1 < 6) ++mNum16;
                day2.setText(String.valueOf(mNum16));
                countCost();
                break;
            case R.id.big_day2:
                mNum16++;
                day2.setText(String.valueOf(mNum16));
                countCost();
                break;
            case R.id.normal_minus:
                // The same check as economy_minus, applied to mNum1.
                mNum1--;
                if (mNum1 * mNum16 < 6) ++mNum1;
                else normal_body.setText(String.valueOf(mNum1));
                countCost();
                break;
            case R.id.normal_plus:
                mNum1++;
                normal_body.setText(String.valueOf(mNum1));
                countCost();
                break;
            case R.id.detail2:
                Intent intent1 = new Intent();
                intent1.setClass(context, StandardDetailActivity.class);
                startActivity(intent1);
                break;
            case R.id.radioButton13:
                countCost();
                break;
            case R.id.small_day3:
                // The business row has a lower floor: mNum16 × mNum3 must stay at least 4. With
                // mNum3 = 4, mNum16 can go down to 1 but not to 0.
                mNum16--;
                if (mNum16 * mNum3 < 4) ++mNum16;
                day3.setText(String.valueOf(mNum16));
                countCost();
                break;
            case R.id.big_day3:
                mNum16++;
                day3.setText(String.valueOf(mNum16));
                countCost();
                break;
            case R.id.business_minus:
                // With mNum16 = 1, mNum3 can drop to 4, but going to 3 gives 3 < 4 and is undone.
                mNum3--;
                if (mNum3 * mNum16 < 4) ++mNum3;
                else business_body.setText(String.valueOf(mNum3));
                countCost();
                break;
            case R.id.business_plus:
                mNum3++;
                business_body.setText(String.valueOf(mNum3));
                countCost();
                break;
            case R.id.wbodyminus:
            case R.id.wbodyplus:
                // Moves one step either way, clamped at least, and refreshes all three row labels.
                // For example, pressing minus at mNum16 = 1 gives max(1, 0) = 1.
                mNum16 = Math.max(least, mNum16 + (v.getId() == R.id.wbodyplus ? 1 : -1));
                day1.setText(String.valueOf(mNum16));
                day2.setText(String.valueOf(mNum16));
                day3.setText(String.valueOf(mNum16));
                countCost();
                break;
            case R.id.detail3:
                Intent intent2 = new Intent();
                intent2.setClass(context, BusinessDetailActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one CustomActive per ticked package and serialises the list with Gson as projectjson.
     * It posts this with contact, address, time and the current mSumFee. On success it passes the
     * order number, package flags, headcounts, unit prices and duration to ActiveCustomActivity.
     */
    private void submitForm() {
        List<CustomActive> list = new ArrayList<CustomActive>();
        // Reset first, so a package unticked since the last submit is not reported as chosen.
        economyIcChecked = normalIsChecked = businessIsChecked = 0;
        economySum = economybody.getText().toString();
        nomorlSum = normal_body.getText().toString();
        businessSum = business_body.getText().toString();
        // Day mode uses codes DC30001–DC30003 with flag 1, and month mode uses MC40001–MC40003
        // with flag 2. Each entry's securitynum is the row label's text, and days is tvDayNumber,
        // which countCost keeps equal to mNum16.
        if (riYue == 0) {
            if (r1.isChecked()) {
                economyIcChecked = 1;
                economyOrder = "DC30001";
                CustomActive code = new CustomActive();
                code.setCode(economyOrder);
                code.setSecuritynum(economySum);
                code.setDays(tvDayNumber.getText().toString());
                list.add(code);
            }
        } else {
            if (r1.isChecked()) {
                economyIcChecked = 2;
                economyOrder = "MC40001";
                CustomActive code = new CustomActive();
                code.setCode(economyOrder);
                code.setSecuritynum(economySum);
                code.setDays(tvDayNumber.getText().toString());
                list.add(code);
            }
        }
        if (riYue == 0) {
            if (r2.isChecked()) {
                normalIsChecked = 1;
                normalOrder = "DC30002";
                CustomActive code = new CustomActive();
                code.setCode(normalOrder);
                code.setSecuritynum(nomorlSum);
                code.setDays(tvDayNumber.getText().toString());
                list.add(code);
            }
        } else {
            if (r2.isChecked()) {
                normalIsChecked = 2;
                normalOrder = "MC40002";
                CustomActive code = new CustomActive();
                code.setCode(normalOrder);
                code.setSecuritynum(nomorlSum);
                code.setDays(tvDayNumber.getText().toString());
                list.add(code);
            }
        }

        if (riYue == 0) {
            if (r3.isChecked()) {
                businessIsChecked = 1;
                businessOrder = "DC30003";
                CustomActive code = new CustomActive();
                code.setCode(businessOrder);
                code.setSecuritynum(businessSum);
                code.setDays(tvDayNumber.getText().toString());
                list.add(code);
            }
        } else {
            if (r3.isChecked()) {
                businessIsChecked = 2;
                businessOrder = "MC40003";
                CustomActive code = new CustomActive();
                code.setCode(businessOrder);
                code.setSecuritynum(businessSum);
                code.setDays(tvDayNumber.getText().toString());
                list.add(code);
            }
        }
        // For example, with only economy ticked in day mode, the list has one entry: code DC30001,
        // securitynum "6", days "1".
        Gson gson = new Gson();
        String detailll = gson.toJson(list);
        L.cavs("jsonString:" + detailll);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contacts.token);
        params.addBodyParameter("address", address.getText().toString());
        params.addBodyParameter("phone", tvTel.getText().toString());
        params.addBodyParameter("iscoupon", "0");
        params.addBodyParameter("appointmenttime", time.getText().toString());
        // The total is not recomputed here; it is whatever countCost last stored.
        params.addBodyParameter("totalprice", mSumFee + "");
        params.addBodyParameter("payprice", mSumFee + "");
        params.addBodyParameter("couponprice", "0");
        params.addBodyParameter("truename", tvName.getText().toString());
        // ordertype separates the billing modes: 4 for day and 6 for month.
        if (riYue == 0) {
            Log.i("cavs", "###############提交订单活动安保" + cost.getText().toString());
            params.addBodyParameter("ordertype", "4");
        } else {
            params.addBodyParameter("ordertype", "6");
        }
        params.addBodyParameter("projectjson", detailll);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getComboOrderUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                // dialog is inherited rather than declared here. It is shown in onStart, so both
                // ending paths dismiss it.
                dialog.dismiss();
                T.showLong(context, "网络连接不可用");
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dialog.dismiss();
                bean1 = GsonUtil.setJsonToBean(arg0.result, RechargeBean.class);
                L.cavs("充值订单号：" + arg0.result);
                //status:0:表示成功
                if (bean1.getStatus().equals("0")) {
                    // The order number is passed under both orderNumber and ActiveOrderBean.
                    // sumfee is the server's returned total, not mSumFee.
                    orderNumber = bean1.getData().getOrdersn();
                    Intent it = new Intent();
                    it.setClass(context, ActiveCustomActivity.class);
                    it.putExtra("orderNumber", orderNumber);
                    it.putExtra("ActiveOrderBean", orderNumber);
                    it.putExtra("economy", economyIcChecked + "");
                    it.putExtra("normal", normalIsChecked + "");
                    it.putExtra("business", businessIsChecked + "");
                    it.putExtra("starttime", time.getText().toString());
                    it.putExtra("sumfee", bean1.getData().getTotalprice() + "");
                    it.putExtra("mNum2", mNum2 + "");
                    it.putExtra("mNum1", mNum1 + "");
                    it.putExtra("mNum3", mNum3 + "");
                    it.putExtra("dayEconomy", dayEconomy + "");
                    it.putExtra("dayNormal", dayNormal + "");
                    it.putExtra("dayBusiness", dayBusiness + "");
                    // The duration text gets 天 or 个月 according to riYue at the moment the reply
                    // arrives.
                    if (riYue == 0) {
                        it.putExtra("sumTime", tvDayNumber.getText().toString() + "天");
                    } else {
                        it.putExtra("sumTime", tvDayNumber.getText().toString() + "个月");
                    }
                    startActivity(it);
                } else {
                    T.showShort(context, "提交失败");
                }
            }
        });
    }

    private void countCost() {
        // The total is duration × the sum of unit price × headcount over the ticked packages, with
        // one branch per combination. For economy alone with dayEconomy 240, mNum2 6 and mNum16 2:
        // 240 × 6 = 1440, then × 2 = 2880, shown as "2880元". With no box ticked, no branch runs
        // and mSumFee keeps its previous value.
        if (r1.isChecked() && !r2.isChecked() && (!r3.isChecked())) {
            mSumFee = dayEconomy * mNum2;
            mSumFee = mNum16 * mSumFee;
        } else if (!r1.isChecked() && r2.isChecked() && (!r3.isChecked())) {
            mSumFee = dayNormal * mNum1;
            mSumFee = mNum16 * mSumFee;
        } else if (!r1.isChecked() && !r2.isChecked() && (r3.isChecked())) {
            mSumFee = dayBusiness * mNum3;
            mSumFee = mNum16 * mSumFee;
        } else if (r1.isChecked() && r2.isChecked() && (!r3.isChecked())) {
            mSumFee = dayNormal * mNum1 + dayEconomy * mNum2;
            mSumFee = mNum16 * mSumFee;
        } else if (r1.isChecked() && !r2.isChecked() && (r3.isChecked())) {
            mSumFee = dayBusiness * mNum3 + dayEconomy * mNum2;
            mSumFee = mNum16 * mSumFee;
        } else if (!r1.isChecked() && r2.isChecked() && (r3.isChecked())) {
            mSumFee = dayBusiness * mNum3 + dayNormal * mNum1;
            mSumFee = mNum16 * mSumFee;
        } else if (r1.isChecked() && r2.isChecked() && (r3.isChecked())) {
            mSumFee = dayBusiness * mNum3 + dayNormal * mNum1 + dayEconomy * mNum2;
            mSumFee = mNum16 * mSumFee;
        }
        cost.setText(mSumFee + "元");// 设置文本框的内容
        // Keeps tvDayNumber equal to mNum16, which submitForm later sends as each package's days.
        tvDayNumber.setText(String.valueOf(mNum16));
    }

    private void selectTime() {
        // The confirmed timeStr goes into the time label, which the submit check requires and
        // submitForm sends as appointmenttime; the other callback values are unused.
        SelectLongTimeDialog dialog = new SelectLongTimeDialog(this);
        dialog.setListener(new SelectLongTimeDialog.LongTimeDialogClickListener() {

            @Override
            public void longTimeDialogSureClick(String timeStr, Date date, String chianTime, String hourTime) {
                // 确定事件
                time.setText(timeStr);
            }
        });
        dialog.show();
    }

    /*
     * 给定点到固定坐标点之间的球面距离（米）
     */
    public static double distance(double long2, double lat2) {
        // Haversine distance from this fixed point. The arguments are longitude then latitude in
        // degrees, and the result is in metres. Passing the fixed point itself gives a = b = 0 and
        // a distance of 0.
        double long1 = 116.403586;
        double lat1 = 39.915682;
        double a, b, R;
        R = 6378137; // 地球半径
        // Converts degrees to radians. Only the latitudes are converted here; the longitude
        // difference is converted when b is computed.
        lat1 = lat1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * Math.PI / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);

        // 2R·asin(√(sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlon/2))) is the great-circle distance
        // on a sphere of radius R.
        d = 2 * R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1) * Math.cos(lat2) * sb2 * sb2));
        return d;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2, with RESULT_OK and non-null data, is handled. The picked address is
        // shown and then geocoded asynchronously, and the answer arrives in onGeocodeSearched.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 2:
                        address.setText(data.getExtras().getString("map_address"));
                        Log.i("cavs", "地理编码" + address.getText().toString());
                        // The query reads the address label, so the label must be set on the line
                        // above first.
                        GeocodeQuery query = new GeocodeQuery(address.getText().toString(), "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
                        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 返回结果的响应码。0为成功，其他为失败
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // This local name hides the address TextView field within this method.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                Log.i("cavs", "************" + addressName);

                if (address.getLatLonPoint() != null) {
                    mLat = address.getLatLonPoint().getLatitude();
                    mLon = address.getLatLonPoint().getLongitude();
                    // The cast truncates the distance to whole metres.
                    mDistanc = (int) distance(mLon, mLat);
                    if (mDistanc - 16300 < 0) {
                        mDistanceFee = 0;
                    } else if (mDistanc - 16300 > 0 && (mDistanc - 16300) - 10000 < 0) {
                        mDistanceFee = 30;
                    } else if ((mDistanc - 16300) - 10000 > 0
                            && ((mDistanc - 16300) - 10000) < 100000) {
                        mDistanceFee = 50;
                    } else {
                        mDistanceFee = 80;
                    }
                    countCost();
                } else {
                    Toast.makeText(context, "获取任务位置失败，请重新选择出发地", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "无结果", Toast.LENGTH_LONG).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
        } else if (rCode == 32) {
            Toast.makeText(context, "key错误", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "cuowullllllll", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Required by OnGeocodeSearchListener. This activity only issues forward geocode queries, so
     * this handler does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
    }
}
