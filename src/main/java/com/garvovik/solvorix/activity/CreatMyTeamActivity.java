/*
 * Lets the user build a team listing: pick a picture, shrink it, upload it, then post the team
 * form. Tapping the image opens the gallery. The result runs through onPhotoResult11111 to get a
 * file path, then through compressImageFromFile, which keeps the decoded bitmap in mBit, and then
 * compressBmpToFile, which writes a cache JPEG. A worker thread runs upLoadNew, and message 1 on
 * the handler parses the reply into path1 and shows mBit. Submitting calls update(), which needs
 * path1, the filled fields and the checked agreement box before it posts the form and saves the
 * returned team id under "tid".
 */
package com.garvovik.solvorix.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.AgreementActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.GroupBean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.bean.PathBean;
import com.garvovik.solvorix.bean.TeamBean;
import com.garvovik.solvorix.bean.TuanGouBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.NetUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.StringUtils;
import com.garvovik.solvorix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建我的团队
 *
 */
public class CreatMyTeamActivity extends BaseActivity implements View.OnClickListener {
    private final int IMAGE_CODE = 0;
    private static List<String> mlist = new ArrayList<String>();
    private TextView editphoto, person_name,submit,addserver;
    private View btSub;
    private ImageView teamdetails_back, teaminfo_teamimage;
    private EditText teamname, teaminfo_price1, teaminfo_price2,edit_duct_people,team_price3,tuanduijianjie,edit_teaminfo_personcount,edit_high_price,edit_optional_price,edit_hear_deduct,
            price1,price2, price3, price4,price5;
    private TextView teaminfo_teamjianjie, teaminfo_setuptime,teaminfo_price3;
    private String teamid;
    private Uri photoUri;
    private Object cameraFile;
    private File albumFile,compressedPhotoFile;
    private Bitmap mBit;
    private MyTeam customBean3;
    private TeamBean teambean;
    private String name,minnum,price,high_price,optional_price,percentage,groupprice1,groupprice2,groupprice3,groupprice4,groupprice5,service
            ,description,teaminfoprice1,teaminfoprice2,teaminfoprice3,group,string;
    /** 图片上传返回结果 */
    protected String path1;
    /**
     * Parsed upload reply, set by the handler; its path becomes path1, which update() sends as
     * teamimg.
     */
    protected PathBean bean1;
    private int indext;
    /**
     * Chooses what upLoadNew does after a 200 reply; only 1 posts a message, and onActivityResult
     * sets it just before starting the upload thread.
     */
    private int uploadStatus;
    /**
     * Mirrors the agreement checkbox; it starts true, so update() treats the box as accepted until
     * its check state first changes.
     */
    private boolean flag = true;
    private CheckBox re_check;

    private TextView rz_text;
    /**
     * Binds the form views, hides editphoto and routes clicks from five views to onClick.
     */
    @Override
    public void setContent() {
        setContentView(R.layout.activity_editmyteam);
        teamdetails_back = (ImageView) findViewById(R.id.teamdeatils_back);
        teamdetails_back.setOnClickListener(this);
        editphoto = (TextView)findViewById(R.id.editphoto);
        // While editphoto stays gone, the user cannot reach its branch in onClick by tapping.
        editphoto.setVisibility(View.GONE);
        teaminfo_teamimage = (ImageView) findViewById(R.id.teaminfo_teamimage);
        teamname = (EditText) findViewById(R.id.edit_teaminfo_teamname);
        edit_hear_deduct= (EditText)findViewById(R.id.edit_hear_deduct);
        edit_duct_people =(EditText)findViewById(R.id.edit_duct_people);
        edit_teaminfo_personcount = (EditText)findViewById(R.id.edit_teaminfo_personcount);
        edit_optional_price = (EditText)findViewById(R.id.edit_optional_price);
        edit_high_price = (EditText)findViewById(R.id.edit_high_price);
        teaminfo_price1 = (EditText) findViewById(R.id.edit_teaminfo_price1);
        teaminfo_price2 = (EditText) findViewById(R.id.edit_teaminfo_price2);
        teaminfo_price3 = (TextView)findViewById(R.id.edit_teaminfo_price3);
        price1 = (EditText)findViewById(R.id.edit_price1);
        price2 = (EditText)findViewById(R.id.edit_price2);
        price3 = (EditText)findViewById(R.id.edit_price3);
        price4 = (EditText)findViewById(R.id.edit_price4);
        price5 = (EditText)findViewById(R.id.edit_price5);
        addserver = (TextView)findViewById(R.id.add_serve);
        tuanduijianjie = (EditText)findViewById(R.id.edit_teaminfo_teamjianjie);
        submit = (TextView)findViewById(R.id.edit_submit);
        re_check = (CheckBox)findViewById(R.id.rz_check);
        rz_text = (TextView)findViewById(R.id.rz_text);
        re_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // update() reads this on submit and rejects the form while it is false.
                flag = isChecked;

            }
        });
        submit.setOnClickListener(this);
        addserver.setOnClickListener(this);
        teaminfo_teamimage.setOnClickListener(this);
        editphoto.setOnClickListener(this);
        rz_text.setOnClickListener(this);
    }

    @Override
    public void setupView() {
    }

    @Override
    public void setModel() {
    }

    /**
     * Runs on the upload thread, not the UI thread. It sends one multipart POST carrying the token
     * text field and the "file" part. A 200 reply fills resultStr. Any other code shows a toast.
     * Exceptions are only logged, so resultStr stays null.
     */
    private void upLoadNew(String imgUrl, File file) {
        InputStream is;
        Map<String, String> params = new HashMap<String, String>();
        Map<String, File> filesparams = new HashMap<String, File>();
        // Cleared first so a failed upload cannot hand an earlier reply to the handler.
        resultStr = null;
        try {
            L.cavs("" + imgUrl);
            URL url = new URL(imgUrl);
            Map<String, String> textParams = new HashMap<String, String>();
            Map<String, File> fileparams = new HashMap<String, File>();
            fileparams.put("file", file);
            textParams.put("token", Contacts.token);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("ser-Agent", "Fiddler");
            // Under multipart/form-data, the parts written by the NetUtil calls below are
            // separated by this declared boundary.
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=--my_boundary--");
            OutputStream os = conn.getOutputStream();
            DataOutputStream ds = new DataOutputStream(os);
            NetUtil.writeStringParams(textParams, ds);
            NetUtil.writeFileParams(fileparams, ds);
            NetUtil.paramsEnd(ds);
            os.close();
            int code = conn.getResponseCode();
            L.cavs("返回码" + code);
            // Only 200 counts as success; any other status leaves resultStr null, so nothing is
            // posted below.
            if (code == 200) {
                is = conn.getInputStream();
                resultStr = NetUtil.readString(is);
            } else {
                // A Toast must be shown from the UI thread, and this method runs on the worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "请求URL失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            L.cavs("异常：" + e);
            e.printStackTrace();
        }

        // Posting to the handler moves the parse of resultStr and the ImageView update back onto
        // the thread that created the handler. This method itself runs on the upload thread. Only
        // status 1 posts, and only when the request returned 200; otherwise the result is dropped.
        if (resultStr == null) {
            return;
        }
        switch (uploadStatus) {
            case 1:
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    /**
     *  从本地获取图片
     * @param result
     *            回调标识
     */

    public void selectPicFromLocal(int result) {
        // Opens the gallery picker for images, and the request code comes back unchanged in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // A millisecond timestamp name keeps each pick's MediaStore entry distinct.
        String filename = System.currentTimeMillis() + ".jpg";
        albumFile = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                filename);
        // Makes sure the public Pictures directory exists.
        albumFile.getParentFile().mkdirs();
        cameraFile = null;

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, filename);

        // Kept as a fallback: onPhotoResult11111 queries this URI when the result intent carries
        // no data URI.
        photoUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, result);

    }

    /*
     * 监听返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent is ignored, and the earlier image and path1 stay as
        // they were.
        if (resultCode != this.RESULT_OK || null == data) {

        } else {
            switch (requestCode) {
                case 1:
                    File file = new File(onPhotoResult11111(0, resultCode, data));
                    indext=1;

                    // Fixed cache name, so each new pick overwrites the previous compressed file.
                    File f = new File(getCacheDir(), "abc000.jpg");

                    // Decodes the picked file with downsampling, then re-encodes it as JPEG into
                    // f. compressImageFromFile also stores the bitmap in mBit, which the handler
                    // shows once the upload succeeds.
                    compressedPhotoFile = compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), f);

                    L.cavs("tokennnn:" + !TextUtils.isEmpty(Contacts.token));
                    // Must be set before the thread starts, so that upLoadNew's switch posts
                    // message 1.
                    uploadStatus = 1;
                    // The upload runs off the main thread because Android rejects network calls on
                    // it.
                    new Thread(uploadImageRunnable).start();
                    break;

                case 2:
                    // Request code 2 comes from the add-serve screen; update() sends this value as
                    // "service", and it stays null if that screen never returned data.
                    service= data.getStringExtra("server");
                    Log.e("回传的数据",service);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 对图片进行压缩，并返回一个文件
     * @param bmp
     * @param file 压缩后写入的文件
     * @return 压缩后存放该图片的文件
     */

    public File compressBmpToFile(Bitmap bmp, File file){
        // JPEG quality starts at 80 and drops by 10 on each pass while the output stays above the
        // size limit.
        int options = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // With no bitmap nothing is encoded, so baos stays empty and an empty file is written
        // below.
        if(null==bmp){
            Toast.makeText(context,"成功",Toast.LENGTH_LONG).show();
        }else
        {
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.i("cavs","压缩图片"+baos.toByteArray().length);
            Log.e("guonet","压缩图片"+baos.toByteArray().length);
            // Integer division of the byte count: 205,000 bytes gives 200 and ends the loop, while
            // 205,824 bytes gives 201 and lowers the quality again.
            while (baos.toByteArray().length / 1024 > 200) {    //循环判断如果压缩后图片是否大于200kb,大于继续压缩
              baos.reset();//重置baos即让下一次的写入覆盖之前的内容
              options -= 10;//每次都减少10
              Log.i("cavs","图片大于100k"+baos.toByteArray().length);
             bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
          }
        }

        Log.i("cavs","压缩hou后图片"+baos.toByteArray().length);
        // Write errors are only printed, and the same file object is still returned to the caller.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取照片路径
     *
     * @param reqCode
     * @param resultCode
     * @param data
     * @return
     */




    private String onPhotoResult11111(int reqCode, int resultCode, Intent data) {
        // Resolves a picked image to a file path. When resultCode is not RESULT_OK it returns the
        // fixed string in path1 instead. For any reqCode other than 0 it returns the fixed string
        // in path.
        String path="已上传";
        String path1="dkjif";
        if (resultCode != RESULT_OK) {

            return path1;
        }

        ContentResolver resolver = getContentResolver();

        if (reqCode==0) {
            Uri originalUri = null;
            // The picker's own URI is preferred, and photoUri is used only when the intent has
            // none.
            if (data != null && data.getData() != null) {
                originalUri = data.getData();
                Log.i("cavs", "获得uri不为空"+data.getData());
            }else{
                originalUri=photoUri;
                Log.i("cavs", "获得uri为为为为空"+originalUri);
            }
            Log.i("cavs", "获得uri"+originalUri);
            String[] proj = { MediaStore.Images.Media.DATA };

            Cursor cursor = this.getContentResolver().query(originalUri,
                    proj, null, null, null);
            if (cursor != null) {
                Log.i("cavs", "cursor不为空"+originalUri);
                int photoIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty cursor or a null DATA value leaves path at its initial fixed string.
                if (cursor.moveToFirst() && cursor.getString(photoIndex) != null) {
                    path = cursor.getString(photoIndex);
                }
            } else {

                // 没有cursor时去掉uri前7个字符作为路径
                String xiaomi = String.valueOf(originalUri);
                Log.i("cavs", "cursor为空"+xiaomi);
                path = xiaomi.substring(7, xiaomi.length());

            }
            Log.i("Lostinai图片路径", path);
        }

        Log.i("cavs", "cursor"+path);

        return path;

    }





    /**
     * Reads only the bounds first, then decodes again with a sample size that keeps the long side
     * near 720 wide or 1280 high. For example, 3000×2000 gives 3000/720 = 4 (truncated), and
     * 1000×3000 gives 3000/1280 = 2. A square image is scaled by its width.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        // In bounds-only mode no pixels are decoded; the call only fills outWidth and outHeight.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1280f;
        float ww = 720f;
        int be = 1;
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        // The decoder applies the sample size as a power of two and rounds other values down, so a
        // computed 3 samples by 2.
        newOpts.inSampleSize = be;//设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // Kept for the handler, which shows this bitmap only after the server accepts the upload.
        mBit = bitmap;
        return bitmap;
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rz_text:
                Intent intent2 = new Intent(CreatMyTeamActivity.this,
                        AgreementActivity.class);
                intent2.putExtra("agreement_title", "认证协议");
                intent2.putExtra("agreement_text",
                        StringUtils.getString(this, R.string.ageement_rz));
                startActivity(intent2);
                break;
            case R.id.teamdeatils_back:
                finish();
                break;
            case R.id.editphoto:
                Intent intent1 = new Intent(CreatMyTeamActivity.this, AddGroupPhotoActivity.class);
                startActivity(intent1);
                break;
            case R.id.teaminfo_teamimage:
                // Request code 1 matches the compress-and-upload branch in onActivityResult.
                selectPicFromLocal(1);
                break;
            case R.id.add_serve:
                Intent intent = new Intent(CreatMyTeamActivity.this, AddGroupServerActivity.class);

              // Request code 2 matches the branch that stores the returned "server" extra.
              startActivityForResult(intent,2);
                break;
            case R.id.edit_submit:
                update();
                break;
        }
    }

    private String resultStr1;
    /**
     * Written by the upload thread and read by the handler after message 1 arrives.
     */
    private String resultStr;
    /**
     * Reads compressedPhotoFile when it runs, so that field must be set before the thread starts.
     */
    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {
            upLoadNew(HttpUrl.getInstance().getUpHeadimgUrl(),
                    compressedPhotoFile);
        }
    };

    /**
     * Created during activity construction without an explicit Looper, so it binds to that
     * thread's looper, and its callback can touch views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                     bean1 = GsonUtil.setJsonToBean(resultStr,
                            PathBean.class);
                    // If parsing yields null, the image and path1 stay unchanged, and update()
                    // keeps rejecting the form while path1 is empty.
                    if (bean1 != null) {

                        teaminfo_teamimage.setImageBitmap(mBit);
                        path1 = bean1.getPath();

                    }
                    break;
            }
            // Returning false also lets the handler's own handleMessage run after this callback.
            return false;
        }
    });


    /**
     * Reads every field, then checks the required ones. It builds the group list, with three
     * height-band prices under fixed names, and the tuangou list, with five group-buy prices under
     * fixed names. Both lists go out as JSON in a form POST with a 5000 ms timeout. percentage is
     * not checked, so it may go out empty.
     */
    private void update() {
        name = teamname.getText().toString().trim();
        price = edit_teaminfo_personcount.getText().toString().trim();
        optional_price = edit_optional_price.getText().toString().trim();
        high_price = edit_high_price.getText().toString().trim();
        minnum = edit_duct_people.getText().toString().trim();
        teaminfoprice1 = teaminfo_price1.getText().toString().trim();
        teaminfoprice2 = teaminfo_price2.getText().toString().trim();
        teaminfoprice3 = teaminfo_price3.getText().toString().trim();
        percentage = edit_hear_deduct.getText().toString().trim();
        groupprice1 = price1.getText().toString().trim().trim();
        groupprice2 = price2.getText().toString().trim().trim();
        groupprice3 = price3.getText().toString().trim().trim();
        groupprice4= price4.getText().toString().trim().trim();
        groupprice5 = price5.getText().toString().trim().trim();
       description = tuanduijianjie.getText().toString().trim();

        // Blocks submission when any field listed here or path1 is empty, or the checkbox is
        // unchecked. The group-buy prices may stay empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(price)
                || TextUtils.isEmpty(high_price) || TextUtils.isEmpty(path1)
                || TextUtils.isEmpty(optional_price)
                || TextUtils.isEmpty(description)
                || TextUtils.isEmpty(minnum)
                || (!flag)
                || TextUtils.isEmpty(teaminfoprice1)
                || TextUtils.isEmpty(teaminfoprice2)
                || TextUtils.isEmpty(teaminfoprice3)
                ) {
            ToastUtil.show(this, "请输入完整信息");
        } else {

            GroupBean bean = new GroupBean();
            bean.setPrice(teaminfoprice1);
            bean.setGroupname("1.70-1.75");
            GroupBean bean1 = new GroupBean();
            bean1.setPrice(teaminfoprice2);
            bean1.setGroupname("1.76-1.80");
            GroupBean bean2 = new GroupBean();
            bean2.setPrice(teaminfoprice3);
            bean2.setGroupname("1.81以上");
            // This local list shadows the static mlist field; its order sets the order of the JSON
            // array.
            List<GroupBean> mlist = new ArrayList<>();
           mlist.add(bean);
            mlist.add(bean1);
            mlist.add(bean2);
            GroupBean gbean = new GroupBean();

            TuanGouBean tuangoubean = new TuanGouBean();
            tuangoubean.setPrice(groupprice1);
            tuangoubean.setTuangouname("yi");
            TuanGouBean tuangoubean1 = new TuanGouBean();
            tuangoubean1.setPrice(groupprice2);
            tuangoubean1.setTuangouname("san");
            TuanGouBean tuangoubean2 = new TuanGouBean();
            tuangoubean2.setPrice(groupprice3);
            tuangoubean2.setTuangouname("wu");
            TuanGouBean tuangoubean3 = new TuanGouBean();
            tuangoubean3.setPrice(groupprice4);
            tuangoubean3.setTuangouname("liu");
            TuanGouBean tuangoubean4 = new TuanGouBean();
            tuangoubean4.setPrice(groupprice5);
            tuangoubean4.setTuangouname("liuyishang");
            List<TuanGouBean> mlList = new ArrayList<>();
        mlList.add(tuangoubean);
            mlList.add(tuangoubean1);
            mlList.add(tuangoubean2);
            mlList.add(tuangoubean3);
            mlList.add(tuangoubean4);
            // Each list becomes one JSON array string, sent as a single form field.
            String group  = GsonUtil.setListToJson(mlist);
            String tuangou =  GsonUtil.setListToJson(mlList);
            HttpUtils utils = new HttpUtils(5000);
            RequestParams params = new RequestParams("UTF-8");
            // The token comes from SharedPreferences here, whereas the image upload uses
            // Contacts.token.
            params.addBodyParameter("token", SharepreferenceUtil.getString(this,"token"));
            params.addBodyParameter("teamname", name);
            params.addBodyParameter("teamimg",path1);
            params.addBodyParameter("price", price);
            params.addBodyParameter("percentage", percentage);
            // Carries whatever onActivityResult case 2 stored, or null if the add-serve screen
            // never returned data.
            params.addBodyParameter("service",  service);
            params.addBodyParameter("description", description);
            params.addBodyParameter("minnum", minnum);
            params.addBodyParameter("minprice", optional_price);
            params.addBodyParameter("maxprice", high_price);
            params.addBodyParameter("tuangou", tuangou);
            params.addBodyParameter("group", group);

            Log.e("提交的数据", name+path1+price+percentage+service+description
            +minnum+optional_price+high_price+tuangou+group);
            utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCreateTeamUrl(), params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {

                            Log.e("创建团队返回的信息",arg0.result);
                            teambean  = GsonUtil.setJsonToBean(arg0.result, TeamBean.class);
                            // Only status "0" counts as success; any other status leaves the user
                            // on the form without a message.
                            if(teambean.getStatus().equals("0")){
                                ToastUtil.show(CreatMyTeamActivity.this,teambean.getMsg());
                                // DeleteGroupMemberActivity later reads "tid" as the teamid of its
                                // member request.
                                SharepreferenceUtil.setString(CreatMyTeamActivity.this,"tid",teambean.getTeamid());
                                finish();
                            }
                        }

                        // A transport failure is ignored, and the form stays open as it was.
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                        }
                    });
        }


    }
}
