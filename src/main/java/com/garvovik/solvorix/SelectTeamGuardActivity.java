/*
 * Lets the user hire a team's members either as a whole team or by picking single members from one
 * of three price groups. setupView sends two requests: one fills the three price labels with the
 * team's groups, and getData1 loads the member grid. Each getData1 response replaces ListMember,
 * isChice and the grid adapter. check_all picks the mode: 0 is whole team and 1 is pick-your-own.
 * In mode 1, grid taps add or remove a member in the t_team table and in membersId and memnum,
 * which are mirrored into huweicart or an existing entry of JoinTeamActivity.listCart. The hire
 * button commits the choice, and submit only moves on to SubTeamTaskActivity after a hire; teamID
 * is set only in getIntentValue, so that must run before setupView.
 */
package com.garvovik.solvorix;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.SelectorTeamMemberAdapter;
import com.garvovik.solvorix.bean.HuweiCart;
import com.garvovik.solvorix.bean.MemberListBean;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.TeamGroup;
import com.garvovik.solvorix.bean.TeamGroupBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.renrenann_android_sqlite.DBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectTeamGuardActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The three price and height label pairs map to groups 0, 1 and 2; red marks the group whose
     * members are shown, black the others.
     */
    private TextView price1,price2,price3;
    private TextView height1,height2,height3;
    private RadioGroup rg1;
    /**
     * Sent as the "num" extra on submit; it keeps its initial 0 throughout this class.
     */
    private int num=0;
    private RadioButton checkFree, checkAll;
    private GridView teamdetailgridview;
    private TextView hire, cancel;
    private Button submit;
    private LinearLayout team_detail;
    private LinearLayout spend_coupon, get_coupon, my_coupon,ll_radiogroup;
    private String people;
    private ImageView back;
    /**
     * Members from the last successful load, null until then; its indexes match grid positions and
     * isChice.
     */
    protected List<NearbyGuard1> ListMember;

    protected SelectorTeamMemberAdapter gridAdapter;
    protected MemberListBean customBean2;
    private String  tasktype;
    protected TeamGroupBean teamGroupBean;
    protected  List<TeamGroup> group;
    private  List<MyTeamInfoBean.DataBean.GroupBean> timePrice;
    private  List<MyTeamInfoBean.DataBean.TuangouBean> tuangouprice;
    /**
     * One flag per ListMember entry, rebuilt on each load: all true in whole-team mode, all false
     * in pick mode, then flipped on each tap.
     */
    protected boolean[] isChice;
    protected List<NearbyGuard1> zixuanMember = new ArrayList<NearbyGuard1>();
    private String teamID;
    private String groupid;
    /**
     * 0 means whole-team mode and 1 means pick-your-own; it starts at 0 and also decides whether
     * getData1 sends a groupid.
     */
    protected int check_all = 0;

    /**
     * Count of members picked in pick mode; it is stored as a string in the cart entry.
     */
    protected int memnum;
    /**
     * Ids of the chosen members joined with "-", for example "a-b-c"; null stands for no ids.
     */
    protected String membersId;
    /**
     * Index in JoinTeamActivity.listCart of this team's entry, or -1 while no entry has been
     * found; taps set it, and nothing resets it to -1.
     */
    protected int j =-1;
    private int mem ;
    /**
     * Cart entry built for this team; hire adds it to JoinTeamActivity.listCart.
     */
    private HuweiCart huweicart = new HuweiCart();
    private int int2=0;
    /**
     * 1 until hire is pressed, then 0; submit only proceeds at 0.
     */
    private int add_hire=1;
    /**
     * Cleared once team_price already holds teamID and never set back, so every later whole-team
     * hire in this activity shows the already-joined message.
     */
    private boolean no_check = true;
    private ArrayList<HuweiCart> huweilist = new  ArrayList<HuweiCart>();
    /**
     * memnum at the last pick-mode hire, so a repeated hire adds only the difference: hiring with
     * 3 picks adds 3, then picking 2 more and hiring again adds 2.
     */
    private int hiredNum = 0;


    @Override
    public void setContent() {
        // Binds every view and routes all clickable views to onClick; group 1 starts highlighted
        // to match the default radio0 group.
        setContentView(R.layout.activity_select_team_guard);
        price1= (TextView) findViewById(R.id.price1);
        price2= (TextView) findViewById(R.id.price2);
        price3= (TextView) findViewById(R.id.price3);
        height1= (TextView) findViewById(R.id.height1);
        height2= (TextView) findViewById(R.id.height2);
        height3= (TextView) findViewById(R.id.height3);
        price1= (TextView) findViewById(R.id.price1);
        price1.setTextColor(Color.RED);
        height1.setTextColor(Color.RED);
        rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
        checkFree = (RadioButton) findViewById(R.id.radio0);
        checkAll = (RadioButton) findViewById(R.id.radio1);
        teamdetailgridview = (GridView) findViewById(R.id.gridView1);
        hire= (TextView) findViewById(R.id.hire);
        cancel= (TextView) findViewById(R.id.cancel);
        submit = (Button) findViewById(R.id.submit);
        team_detail = (LinearLayout) findViewById(R.id.team_detail);
        team_detail.setOnClickListener(this);
        get_coupon = (LinearLayout) findViewById(R.id.get_coupon);
        my_coupon = (LinearLayout) findViewById(R.id.spend_coupon);
        spend_coupon = (LinearLayout) findViewById(R.id.my_coupon);
        ll_radiogroup = (LinearLayout) findViewById(R.id.ll_radiogroup);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        get_coupon.setOnClickListener(this);
        my_coupon.setOnClickListener(this);
        spend_coupon.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        hire.setOnClickListener(this);

    }

    @Override
    public void setupView() {
        // Both requests start at once. The groupid field is never assigned, so it is null here,
        // but in the starting mode 0 getData1 does not send it.
        getTeamGroupInfo(teamID);
        getData1(teamID, groupid);
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                           @Override
                                           public void onCheckedChanged(RadioGroup group, int checkedId) {
                                               switch (checkedId) {
                                                   case R.id.radio0:
                                                       // At least three groups are needed because the three
                                                       // labels map to groups 0 to 2. With fewer, only a
                                                       // short message is shown and check_all stays as it
                                                       // was.
                                                       if (SelectTeamGuardActivity.this.group != null && SelectTeamGuardActivity.this.group.size()>2){
                                                       price1.setTextColor(Color.RED);
                                                       height1.setTextColor(Color.RED);
                                                       price2.setTextColor(Color.BLACK);
                                                       height2.setTextColor(Color.BLACK);
                                                       price3.setTextColor(Color.BLACK);
                                                       height3.setTextColor(Color.BLACK);
                                                       check_all = 1;
                                                       // Clearing membersId starts a fresh pick list before
                                                       // group 0's members load.
                                                       membersId = null;
                                                       getData1(teamID, SelectTeamGuardActivity.this.group.get(0).getId());
                                                       ll_radiogroup.setVisibility(View.VISIBLE);
                                                   }else{
                                                           T.showShort(context,"队长未分组");
                                                       }
                                                       break;

                                                   case R.id.radio1:
                                                       // Back to whole-team mode: the group row is hidden
                                                       // and the members load without a groupid, so
                                                       // getData1 appends every id to membersId.
                                                       check_all = 0;
                                                       ll_radiogroup.setVisibility(View.GONE);
                                                       getData1(teamID, groupid);
                                                       break;

                                                   default:
                                                       break;
                                               }

                                           }
                                       }
        );
    }

    @Override
    public void setModel() {
        teamdetailgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps only change anything in pick mode; in whole-team mode every member is
                // already selected.
                if (check_all != 0) {
                    // Looks for this team's entry in the shared cart. The last match wins, and its
                    // members string seeds membersId so picks continue from it.
                    for (int i = 0; i < JoinTeamActivity.listCart.size(); i++) {
                        L.cavs(JoinTeamActivity.listCart.get(i).getTeamid()+"sss"+"iii"+i);
                        if (JoinTeamActivity.listCart.get(i).getTeamid().equals(teamID)) {
                            j = i;
                            membersId = JoinTeamActivity.listCart.get(i).getMembers();
                        }
                    }
                    // A true result leads to the add path below and a false result to the remove
                    // path.
                    Boolean bView = gridAdapter.chiceState(position);
                    L.cavs("sqlid:" + ListMember.get(position).getMemberid() + "POSITION:" + position);

                    String selectName = "nulll";//勾选人名字
                    int selectInt = -1;
                    DBHelper dbHelper = DBHelper.getInstance(SelectTeamGuardActivity.this);
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // Looks up the tapped member by the value stored as tememberid, which is
                    // getMemberid (see the insert below). selectName stays "nulll" when no row
                    // exists, which marks the member as not yet stored.
                    String sqlP ="select  * from t_team where tememberid = ?";
                    Cursor cursor =db.rawQuery(sqlP,new String[]{String.valueOf(ListMember.get(position).getMemberid())});
                    while (cursor.moveToNext()) {
                        selectName =cursor.getString(cursor.getColumnIndex("truename"));
                        selectInt =cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                    cursor.close();
                    L.cavs("Activity数据库查询name："+selectName+selectInt);
                    // Flipped on every tap, whichever path runs below.
                    isChice[position] = !isChice[position];

                    
                    if (bView) {
                            // Adds only members not already in t_team; a stored member on the add
                            // path changes nothing else.
                            if (selectName.equals("nulll")) {
                                L.cavs("diyiPosition:" + position);
                                
                                // With no cart entry, the count and ids go into huweicart with
                                // tasktype "1". With an entry, its memnum string is parsed and
                                // incremented and the id is appended: memnum "2" with members
                                // "a-b", after tapping c, becomes "3" and "a-b-c".
                                if (j == -1) {
                                    memnum += 1;//该页选中几名
                                    huweicart.setTeamid(teamID);
                                    huweicart.setTasktype("1");
                                    huweicart.setMemnum(memnum + "");
                                    if (membersId == null) {
                                        membersId = ListMember.get(position).getTememberid();
                                    } else {
                                        membersId = membersId + "-" + ListMember.get(position).getTememberid();
                                    }
                                } else {
                                    memnum = Integer.parseInt(JoinTeamActivity.listCart.get(j).getMemnum()) + 1;
                                    JoinTeamActivity.listCart.get(j).setMemnum(memnum + "");
                                    membersId = JoinTeamActivity.listCart.get(j).getMembers() + "-" + ListMember.get(position).getTememberid();
                                    JoinTeamActivity.listCart.get(j).setMembers(membersId);
                                }
                                L.cavs("加上id" + membersId);
                                DBHelper dbHelper2 = DBHelper.getInstance(SelectTeamGuardActivity.this.context);
                                SQLiteDatabase db2 = dbHelper2.getWritableDatabase();
                                ContentValues values =new ContentValues();
                                // The row holds teamid, memberid, name and price; the remove path
                                // deletes by the same memberid.
                                values.put("teamid",teamID);
                                values.put("tememberid",ListMember.get(position).getMemberid());
                                values.put("truename",ListMember.get(position).getTruename());
                                values.put("price",ListMember.get(position).getPrice());
                                db2.insert("t_team",null,values);
                                db2.close();
                                L.cavs("添加成功:"+ListMember.get(position).getTruename());


                                // Runs on both add paths, so when a cart entry exists huweicart's
                                // members mirror that entry's.
                                huweicart.setMembers(membersId);//该页选中ID
                            }

                    } else {
                        // The remove path deletes the member's t_team row, then lowers memnum by
                        // one before fixing membersId.
                        SQLiteDatabase db2 =dbHelper.getWritableDatabase();
                        db2.delete("t_team","tememberid = ?",new String[]{ListMember.get(position).getMemberid()});
                        L.cavs("yi删除");


                        memnum = memnum - 1;
                        // Removal wraps the list and the id in "-" so only a whole id matches, and
                        // a lone id leaves membersId null. For example, "a-b-c" minus b gives
                        // "a-c", minus a gives "b-c". A null membersId stays null.
                        String s1 = "-" + ListMember.get(position).getTememberid() + "-";
                        if (membersId != null) {
                            String s2 = ("-" + membersId + "-").replace(s1, "-");
                            membersId = s2.length() > 1 ? s2.substring(1, s2.length() - 1) : null;
                        }
                        // Writes the reduced count and ids to the same place the add path used:
                        // huweicart when no cart entry exists, otherwise cart entry j.
                        if (j == -1) {
                            huweicart.setTeamid(teamID);
                            huweicart.setTasktype("1");
                            huweicart.setMemnum(memnum + "");
                            huweicart.setMembers(membersId);
                        } else {
                            JoinTeamActivity.listCart.get(j).setMemnum(memnum + "");
                            JoinTeamActivity.listCart.get(j).setMembers(membersId);
                        }
                        L.cavs("减掉id："+membersId);

                    }
                }
            }
        });
    }

    @Override
    public boolean getIntentValue() {
        Intent intent = getIntent();
        teamID = intent.getStringExtra("teamid");
        timePrice= (List<MyTeamInfoBean.DataBean.GroupBean>) intent.getSerializableExtra("group");
        tuangouprice = (List<MyTeamInfoBean.DataBean.TuangouBean>) intent.getSerializableExtra("tuangou");

        return true;
    }




    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Submit is blocked until hire has set add_hire to 0, and it closes this screen
                // after starting the task activity.
                if (add_hire == 0){
                    Intent sub = new Intent(context, SubTeamTaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("timePrice", (Serializable) tuangouprice);
                    sub.putExtras(bundle);
                    sub.putExtra("huweicanshu",huweilist);
                    sub.putExtra("num",num);
                    Log.e("num",num+"");
                    startActivity(sub);
                    finish();
                }else{
                    T.showShort(context,"请先加入雇佣列表");
                }
                break;

            case R.id.cancel:
                // Whole-team mode empties team_price and pick mode empties t_team, each for every
                // team and not only teamID; the screen then closes. Before the delete, the loop
                // copies the last row's values into huweicart.
                if (check_all == 0) {
                    SQLiteDatabase sqlite = DBHelper.getInstance(this).getWritableDatabase();
                    Cursor cursors = sqlite.rawQuery("select * from team_price", null);
                    while(cursors.moveToNext()){
                        huweicart.setTeamid(cursors.getString(cursors.getColumnIndex("teamid")));
                        huweicart.setMemnum(cursors.getString(cursors.getColumnIndex("members")));
                    }
                    if (cursors != null) {
                        sqlite.execSQL("delete from team_price");
                    }
                    Log.e("del","删除全选");
                    cursors.close();
                    sqlite.close();
                } else {

                    SQLiteDatabase sqlite = DBHelper.getInstance(this).getWritableDatabase();
                    Cursor cursors = sqlite.rawQuery("select * from t_team", null);
                    while(cursors.moveToNext()){
                        huweicart.setTeamid(cursors.getString(cursors.getColumnIndex("teamid")));
                        huweicart.setPrice(cursors.getString(cursors.getColumnIndex("price")));
                    }
                    if (cursors != null) {
                        sqlite.execSQL("delete from t_team");
                    }
                    Log.e("del","删除自选");
                    cursors.close();
                    sqlite.close();
                }
                finish();
                break;
            case R.id.get_coupon:
                // Each group row highlights its own labels and reloads that group's members; the
                // view ids get_coupon, my_coupon and spend_coupon map to groups 0, 1 and 2.
                price1.setTextColor(Color.RED);
                height1.setTextColor(Color.RED);
                price2.setTextColor(Color.BLACK);
                height2.setTextColor(Color.BLACK);
                price3.setTextColor(Color.BLACK);
                height3.setTextColor(Color.BLACK);
                getData1(teamID, group.get(0).getId());
                break;
            case R.id.my_coupon:
                price2.setTextColor(Color.RED);
                height2.setTextColor(Color.RED);
                price1.setTextColor(Color.BLACK);
                height1.setTextColor(Color.BLACK);
                price3.setTextColor(Color.BLACK);
                height3.setTextColor(Color.BLACK);
                getData1(teamID, group.get(1).getId());
                break;
            case R.id.spend_coupon:
                price3.setTextColor(Color.RED);
                height3.setTextColor(Color.RED);
                price2.setTextColor(Color.BLACK);
                height2.setTextColor(Color.BLACK);
                price1.setTextColor(Color.BLACK);
                height1.setTextColor(Color.BLACK);
                getData1(teamID, group.get(2).getId());
                break;
            case R.id.team_detail:
                // Opens the team detail screen for teamID and closes this one.
                Intent intent= new Intent(this,EmployerHomeDetailActivity.class);
                intent.putExtra("teamid", teamID);
                startActivity(intent);
                finish();
                break;

            case R.id.hire:
                // Nothing is hired before the member list has loaded.
                if (ListMember == null) {
                    break;
                }
                // Marks that a hire happened, which lets submit proceed.
                add_hire = 0;
                int2 = 1;
                if (check_all == 0) {
                    // Whole-team mode first checks team_price for a row with this teamID, so a
                    // team is only added once.
                    DBHelper dbHelper = DBHelper.getInstance(context);
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    String sql12 = "SELECT teamid FROM team_price";
                    Cursor c12 = db.rawQuery(sql12, null);
                    while (c12.moveToNext()) {
                        if (teamID.equals(c12.getString(c12.getColumnIndex("teamid")))) {
                            L.cavs("teamId:" + teamID);
                            no_check = false;
                            break;
                        }
                    }
                    c12.close();
                    db.close();
                    dbHelper.close();
                    if (no_check) {
                        // Builds a "-" joined id list of every loaded member.
                        membersId = null;
                        for (int i = 0; i < ListMember.size(); i++) {
                            if (membersId == null) {
                                membersId = ListMember.get(i).getTememberid();
                            } else {
                                membersId = membersId + "-" + ListMember.get(i).getTememberid();
                            }
                        }
                        huweicart.setMembers(membersId);
                        huweicart.setTasktype("2");
                        huweicart.setMemnum(ListMember.size() + "");
                        huweicart.setTeamid(teamID);
                        JoinTeamActivity.listCart.add(huweicart);
                        // The shared EmployerHomeActivity.Memnum grows by the number of loaded
                        // members.
                        EmployerHomeActivity.Memnum = EmployerHomeActivity.Memnum + ListMember.size();
                        SQLiteDatabase db1 = DBHelper.getInstance(context).getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("teamid", teamID);
                        values.put("members", ListMember.size() + "");
                        Double allPri;
                        // The total is the member count times the first group's groupprice from
                        // the intent: 5 members at "120" gives 600.0, stored as "600.0".
                        allPri = ListMember.size() * Double.parseDouble(timePrice.get(0).getGroupprice());
                        values.put("teamprice", allPri + "");
                        db1.insert("team_price", null, values);
                        db1.close();
                        T.showShort(context, "加入成功");
                    } else {
                        T.showShort(context, "该团队已加入雇佣");
                    }
                } else {
                    // int2 was set to 1 just above, so the second increment below never runs; only
                    // the change in memnum since the last hire is added.
                    JoinTeamActivity.huweiNumber +=memnum - hiredNum;
                    hiredNum = memnum;
                    // Only adds huweicart when something is picked and no earlier cart entry
                    // exists; the contains check keeps a repeated hire from adding it twice.
                    if (memnum != 0 && j == -1 && !JoinTeamActivity.listCart.contains(huweicart)) {
                        JoinTeamActivity.listCart.add(huweicart);
                    }
                    if (int2 == 0) {
                        JoinTeamActivity.huweiNumber = JoinTeamActivity.huweiNumber + memnum;
                    }
                    // mem is set to the number of t_team rows; the empty loop only walks the
                    // cursor.
                    SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
                    String sql1 = "SELECT price FROM t_team";
                    Cursor c1 = db.rawQuery(sql1, null);
                    while (c1.moveToNext()) {
                    }
                    mem = c1.getCount();
                    c1.close();
                    T.showShort(context, "加入成功");
                }
                break;
            default:
                break;
        }
    }

    private void getTeamGroupInfo(String teamid) {
        // Posts the saved token and teamid with a 5000 ms timeout; a failure only shows a toast.
        HttpUtils util = new HttpUtils(5000);
        RequestParams params =new RequestParams("UTF-8");
        params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
        params.addBodyParameter("teamid", teamid);
        util.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamGroupUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtil.show(context, "网络连接不可用");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                L.cavs("详情：？"+arg0.result);
                teamGroupBean = GsonUtil.setJsonToBean(arg0.result,TeamGroupBean.class);
                // A null bean means the JSON did not parse, and status "0" means success.
                if (teamGroupBean==null){
                    L.cavs("解析失败");
                }else if (teamGroupBean.getStatus().equals("0")){
                    group = teamGroupBean.getData().getGroup();
                    L.cavs("组数："+group.size());
                    // No groups shows a message, more than two fills the price labels, and one or
                    // two groups do neither.
                    if (group.size()== 0){
                        Toast.makeText(SelectTeamGuardActivity.this,"团队信息不完整，请选择别的团队",Toast.LENGTH_SHORT).show();
                    }else if ( group.size()> 2) {
                        setPrice();
                    }
                }else {
                    ToastUtil.show(context,"网络请求失败");
                }

            }
        });
    }

    /**
     * Needs at least three groups; each label shows its group's price followed by a fixed unit
     * suffix.
     */
    protected  void setPrice(){
        price1.setText(group.get(0).getPrice() + "元/人(8小时)");
        price2.setText(group.get(1).getPrice() + "元/人(8小时)");
        price3.setText(group.get(2).getPrice() + "元/人(8小时)");
    }


    private  void getData1(String teamid, String groupid) {
        // Posts the token and teamid, adding groupid only in pick mode. A successful response
        // replaces ListMember, isChice and the grid adapter.
        HttpUtils http = new HttpUtils(5*1000);
        RequestParams param = new RequestParams();
        param.addBodyParameter("token",SharepreferenceUtil.getString(context,"token"));
        param.addBodyParameter("teamid",teamid);
        if (check_all==1){
            param.addBodyParameter("groupid",groupid);
        }
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(),param,new RequestCallBack<String>(){

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                T.showShort(context,"网络连接不可用");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                L.cavs("右侧信息"+info.result);
                customBean2 = GsonUtil.setJsonToBean(info.result, MemberListBean.class);
                if (customBean2 == null){
                    L.cavs("jiexi失败getData1");
                }else {
                    if(customBean2.getStatus().equals("0")) {
                        ListMember = customBean2.getData();
                        // isChice is resized to the new list, so its indexes always match the
                        // grid.
                        isChice = new boolean[ListMember.size()];
                        for (int i = 0; i < ListMember.size(); i++) {
                            if (check_all == 0) {
                                isChice[i] = true;
                            } else {
                                isChice[i] = false;
                            }
                        }
                        // An empty list still gets a new adapter, so the previous group's members
                        // are not left on screen.
                        if (ListMember.size()!=0){
                            L.cavs("listmemberSize："+ListMember.size());
                            gridAdapter = new SelectorTeamMemberAdapter(context, ListMember);
                            teamdetailgridview.setAdapter(gridAdapter);
                            // In whole-team mode every member id is appended to membersId and
                            // marked selected in the adapter. membersId is not reset first, so
                            // reloading keeps adding to the existing string.
                            for (int i = 0; i < ListMember.size(); i++) {
                                if (check_all == 0) {
                                    if (membersId != null) {
                                        membersId += "-"+ ListMember.get(i).getTememberid();
                                    } else {
                                        membersId = ListMember.get(i).getTememberid();
                                    }
                                    gridAdapter.chiceState1(i);
                                    L.cavs("全选");
                                }
                            }
                        }else{
                            // The empty list still replaces the previous group's grid.
                            gridAdapter = new SelectorTeamMemberAdapter(context, ListMember);
                            teamdetailgridview.setAdapter(gridAdapter);
                            ToastUtil.show(context,"没有团队成员信息");
                        }
                       }else {
                        // On a non-"0" status the current list is emptied and the grid reset
                        // before the server's message is shown; with no earlier list, only the
                        // message shows.
                        if (ListMember!=null) {
                            ListMember.clear();
                            gridAdapter = new SelectorTeamMemberAdapter(context,ListMember);
                            gridAdapter.notifyDataSetChanged();
                            teamdetailgridview.setAdapter(gridAdapter);
                            L.cavs("ListMember != null");
                        }

                        L.cavs("ListMember = null");
                        T.showShort(context, customBean2.getMsg());
                    }
                }
            }


        });
    }

    @Override
    protected void onDestroy() {
        L.cavs("detailOndestroy");
        super.onDestroy();
    }


}
