/*
 * Loads a team's details, album and member list from the server into an editable form, and sends
 * the edited values back. setContent starts three independent POST requests whose callbacks fill
 * the views and the lists ablum, service2 and data2, which setupView's click listeners later index
 * by grid position. Picking a new team image runs through onActivityResult: the chosen file is
 * downsampled, recompressed to a cache file and uploaded on a worker thread, after which the
 * handler shows the bitmap and stores the returned path in path1. update then combines the form
 * text with state set earlier (path1, service and the price ids stored by getDate) into one edit
 * request.
 */
package com.garvovik.solvorix;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.activity.AddGroupPhotoActivity;
import com.garvovik.solvorix.activity.AddGroupServerActivity;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.activity.MyTeaminfoActivity;
import com.garvovik.solvorix.adapter.MyTeamMemberAdapter;
import com.garvovik.solvorix.adapter.TeamPhotoAdapter;
import com.garvovik.solvorix.adapter.TextViewAdapter;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.bean.BalanceBean;
import com.garvovik.solvorix.bean.GroupBean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.bean.MyTeamMemberBean;
import com.garvovik.solvorix.bean.PathBean;
import com.garvovik.solvorix.bean.TeamBean;
import com.garvovik.solvorix.bean.TeamPhotoBean;
import com.garvovik.solvorix.bean.TuanGouBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.time.calendar.MyGridView;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.NetUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.StringUtils;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.solvorix.view.HorizontalListView;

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

public class EditMyTeamActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView person_name;
	private TextView editphoto;
	/**
	 * URI of the MediaStore row inserted by selectPicFromLocal; onPhotoResult11111 falls back to
	 * it when the returned intent carries no data URI.
	 */
	private Uri photoUri;
	private CheckBox re_check,rz_check;
	/**
	 * Follows the checkbox bound to re_check; update reads it as part of its completeness check,
	 * so an unchecked box blocks submission even when every field is filled.
	 */
	private boolean flag= true;
	private TextView submit,rz_text;
	private ImageView teamdetails_back;
	/**
	 * Filled from the server by getDate and read back as strings by update; price1 to price5 hold
	 * the five tuangou prices and teaminfo_price1 to teaminfo_price3 the three group prices.
	 */
	private EditText teamname, edit_teaminfo_personcount,edit_duct_people,edit_optional_price,edit_high_price,
			teaminfo_price1,teaminfo_price2,teaminfo_price3,price1,
			price2,price3,price4,price5,edit_hear_deduct,tuanduijianjie;
	private ImageView teaminfo_teamimage;

	/**
	 * Parsed reply to the edit request; update's callback checks its status before leaving the
	 * screen.
	 */
	private TeamBean teambean;

	private MyTeam customBean3;
	private View btSub;
	private TextView addserver, teaminfo_setuptime, teaminfo_teamjianjie;
	private HorizontalListView lv;
	private MyGridView photogridview,mgv;
	private TeamPhotoBean photoBean;
	private TeamPhotoAdapter adapter;
	private MyTeamMemberAdapter adapter2;
	/**
	 * Member list from getTeamMember, shown in the horizontal list lv.
	 */
	private List<MyTeamMemberBean.DataBean> data2;
	/**
	 * Album entries from getPhoto; the same list is given to TeamPhotoAdapter, so a grid position
	 * is also an index here, which the click, long-press and delete code relies on.
	 */
	private List<Ablum> ablum;
	/**
	 * Service items from getDate, shared with TextViewAdapter in the same way, so mgv positions
	 * index this list.
	 */
	private List<MyTeamInfoBean.DataBean.ServiceBean> service2;
	private TextViewAdapter adapter1;
	private String teamid, name, description;
	private String string;
	private String price, optional_price,high_price;
	/**
	 * Server ids of the five tuangou entries, set by getDate and paired with price1 to price5 in
	 * update; any id whose entry the server did not send stays null and is sent as null.
	 */
	private String priceid1,priceid2,priceid3,priceid4,priceid5;
	/**
	 * Server ids of the three group entries, paired the same way with teaminfo_price1 to
	 * teaminfo_price3.
	 */
	private String teaminfo_priceid1,teaminfo_priceid2,teaminfo_priceid3;
	/**
	 * service is set only by a result from AddGroupServerActivity (request code 2); until then
	 * update sends it as null.
	 */
	private String percentage, service;
	private String groupprice1,groupprice2,groupprice3,groupprice4,groupprice5;
	private String minnum;
	private String teaminfoprice1,teaminfoprice2,teaminfoprice3;

	private MyTeamInfoBean myteam;
	private MyTeamInfoBean.DataBean data;
	private File albumFile; // 相册文件
	private Object cameraFile; // 相机文件
	/**
	 * Last bitmap decoded by compressImageFromFile; the handler shows it once the upload of the
	 * same image has returned a path.
	 */
	private Bitmap mBit;
	/**
	 * Cache file that uploadImageRunnable uploads; onActivityResult writes it before starting the
	 * thread.
	 */
	private File compressedFile;
	/**
	 * Set to 1 before an upload starts; upLoadNew posts message 1 only in that state.
	 */
	private int uploadState;
	private int indext;
	private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
	/**
	 * Server path of the uploaded team image, set on the main thread by the handler and sent as
	 * teamimg by update; it stays null when no upload has finished.
	 */
	protected String path1;
	protected PathBean bean1;
	/**
	 * resultStr is written by upLoadNew on the worker thread and read by the handler on the main
	 * thread after message 1 is posted.
	 */
	private String resultStr, resultStr1;

	/**
	 * Created while the activity is constructed on the main thread, so the callback runs there and
	 * may touch views; this is how the worker thread hands the upload result back.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Parses the upload reply; when parsing yields null the old image and path1 are
				// left unchanged.
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					teaminfo_teamimage.setImageBitmap(mBit);
					path1 = bean1.getPath();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void setContent() {
		setContentView(R.layout.activity_editmyteam);
		teamdetails_back = (ImageView) findViewById(R.id.teamdeatils_back);
		editphoto = (TextView) findViewById(R.id.editphoto);
		teaminfo_teamimage = (ImageView) findViewById(R.id.teaminfo_teamimage);
		teamname = (EditText) findViewById(R.id.edit_teaminfo_teamname);
		edit_hear_deduct = (EditText) findViewById(R.id.edit_hear_deduct);
		edit_duct_people = (EditText) findViewById(R.id.edit_duct_people);
		edit_teaminfo_personcount = (EditText) findViewById(R.id.edit_teaminfo_personcount);
		edit_optional_price = (EditText) findViewById(R.id.edit_optional_price);
		edit_high_price = (EditText) findViewById(R.id.edit_high_price);
		teaminfo_price1 = (EditText) findViewById(R.id.edit_teaminfo_price1);
		teaminfo_price2 = (EditText) findViewById(R.id.edit_teaminfo_price2);
		teaminfo_price3 = (EditText) findViewById(R.id.edit_teaminfo_price3);
		price1 = (EditText) findViewById(R.id.edit_price1);
		price2 = (EditText) findViewById(R.id.edit_price2);
		price3 = (EditText) findViewById(R.id.edit_price3);
		price4 = (EditText) findViewById(R.id.edit_price4);
		price5 = (EditText) findViewById(R.id.edit_price5);
		addserver = (TextView) findViewById(R.id.add_serve);
		lv = (HorizontalListView) findViewById(R.id.edit_horizontallistview);
		photogridview = (MyGridView) findViewById(R.id.edit_myphotogridview);
		mgv = (MyGridView) findViewById(R.id.teaminfo_mygridviewserves);
		tuanduijianjie = (EditText) findViewById(R.id.edit_teaminfo_teamjianjie);
		submit = (TextView) findViewById(R.id.edit_submit);
		re_check= (CheckBox) findViewById(R.id.rz_check);
		re_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps flag in step with the checkbox so update does not need to read the view.
				flag=isChecked;
				
			}
		});
		rz_text= (TextView) findViewById(R.id.rz_text);
		rz_text.setOnClickListener(this);
		submit.setOnClickListener(this);
		addserver.setOnClickListener(this);
		teamdetails_back.setOnClickListener(this);
		teaminfo_teamimage.setOnClickListener(this);
		editphoto.setOnClickListener(this);
		// These three requests are independent; none reads state another sets, so their order does
		// not matter.
		getDate();
		getPhoto();
		getTeamMember();
		
	}
	/**
	 * Posts the token and team id stored in shared preferences, with a 5000 ms timeout, and shows
	 * the returned members; a failed request leaves the list empty without notice.
	 */
	private void getTeamMember() {
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		params.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("团队成员信息",responseInfo.result);
				MyTeamMemberBean myTeamMemberBean = GsonUtil.setJsonToBean(responseInfo.result, MyTeamMemberBean.class);
				data2 = myTeamMemberBean.getData();
				// With an empty member list no adapter is installed and lv keeps its previous
				// content.
				if (data2.size()!=0) {
					adapter2 = new MyTeamMemberAdapter(EditMyTeamActivity.this, data2);
					lv.setAdapter(adapter2);
					adapter2.notifyDataSetChanged();
				}
			}
		});
	}
	
	

	@Override
	public void setupView() {
		// The listeners index ablum and service2 by position, so they only act after getPhoto and
		// getDate have installed those lists and their adapters.
		photogridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(EditMyTeamActivity.this,BlowUpActivity.class);
				// The full image URL is the server base address followed by the album entry's
				// relative imgurl, passed under the extra key address.
				intent.putExtra("address", HttpUrl.getInstance().getAddress() + ablum.get(position).getImgurl());
				startActivity(intent);
			}
		});
		photogridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true consumes the long press, so the grid does not also deliver a
				// normal click that would open the enlarged view.
				showDialog(ablum.get(position).getId(),position);
				return true;
			}
		});
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap on a service item asks for confirmation before deleting it on the server.
				showDeleteServerDialog(service2.get(position).getServiceid(), position);
			}
		});
	}

	/**
	 * Shows a confirm dialog that deletes one service item on the server and, on success, removes
	 * it from service2 at the tapped position.
	 */
	private void showDeleteServerDialog(final String serverid, final int position) {
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		// Not cancelable, so the dialog closes only through its two buttons or a server reply.
		dialog.setCancelable(false);
		dialog.show();
		// The custom layout is set after show() because an AlertDialog installs its own content
		// when first shown, which would replace a view set earlier.
		dialog.getWindow().setContentView(view);
		TextView sure = (TextView) view.findViewById(R.id.sure_handle);
		TextView cancel = (TextView) view.findViewById(R.id.cancle_handle);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 删除服务项目
				HttpUtils utils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", SharepreferenceUtil.getString(EditMyTeamActivity.this, "token"));
				params.addBodyParameter("serviceid", serverid);
				utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDelTeamServiceUrl(), params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("删除相册", responseInfo.result);
						BalanceBean balanceBean = GsonUtil.setJsonToBean(responseInfo.result, BalanceBean.class);
						String status = balanceBean.getStatus();
						String msg = balanceBean.getMsg();
						// Status -1 only shows the server message and closes; status 0 also
						// removes the item locally. Any other status leaves the dialog open, so
						// the user can retry or cancel.
						if (status.equals("-1")) {
							ToastUtil.show(EditMyTeamActivity.this,msg);
							dialog.dismiss();
						} else if (status.equals("0")) {
							ToastUtil.show(EditMyTeamActivity.this,msg);
							dialog.dismiss();
							// Removing by the captured position keeps the list in step with the
							// grid; later items shift down by one, which matches the redrawn grid
							// after notifyDataSetChanged.
							service2.remove(position);
							adapter1.notifyDataSetChanged();
						}
					}
				});
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * Same confirm-and-delete flow as showDeleteServerDialog, but for an album photo: the album id
	 * goes to the album delete URL and success removes the entry from ablum.
	 */
	private void showDialog(final String ablumid, final int position) {
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(view);
		TextView sure = (TextView) view.findViewById(R.id.sure_handle);
		TextView cancel = (TextView) view.findViewById(R.id.cancle_handle);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 删除相册
				HttpUtils utils = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("token", SharepreferenceUtil.getString(EditMyTeamActivity.this, "token"));
				params.addBodyParameter("ablumid", ablumid);
				Log.e("删除数据00",ablumid);
				utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDelTeamAblumUrl(), params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("删除相册", responseInfo.result);
						BalanceBean balanceBean = GsonUtil.setJsonToBean(responseInfo.result, BalanceBean.class);
						String status = balanceBean.getStatus();
						String msg = balanceBean.getMsg();
						if (status.equals("-1")) {
							ToastUtil.show(EditMyTeamActivity.this,msg);
							dialog.dismiss();
						} else if (status.equals("0")) {
							ToastUtil.show(EditMyTeamActivity.this,msg);
							dialog.dismiss();
							// The local removal happens only after the server reports status 0, so
							// the grid never drops a photo the server still holds.
							ablum.remove(position);
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void setModel() {

	}

	/**
	 * Runs on a worker thread and posts a hand-built multipart request with the token from
	 * Contacts.token and the file under the part name file. A 200 reply stores the body in
	 * resultStr; any other code shows a toast, and an exception is only logged, leaving resultStr
	 * null.
	 */
	private void upLoadNew(String imgUrl, File file) {
		Map<String, String> textparams = new HashMap<String, String>();
		Map<String, File> fileparams = new HashMap<String, File>();
		// Clearing the previous reply first means a failed upload cannot repost message 1 with an
		// old path.
		resultStr = null;
		try {
			L.cavs("" + imgUrl);
			URL url = new URL(imgUrl);
			fileparams.put("file", file);
			textparams.put("token", Contacts.token);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("ser-Agent", "Fiddler");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=--my_boundary--");
			OutputStream os = conn.getOutputStream();
			DataOutputStream ds = new DataOutputStream(os);
			NetUtil.writeStringParams(textparams, ds);
			NetUtil.writeFileParams(fileparams, ds);
			// The NetUtil helpers write the text part, the file part and the closing marker to the
			// body; closing the stream and then asking for the response code sends the request and
			// waits for the reply.
			NetUtil.paramsEnd(ds);
			// 对文件流操作完，要记得及时关闭
			os.close();
			// 服务器返回的响应码
			int code = conn.getResponseCode();
			L.cavs("返回码"+code);
			if (code == 200) { // 返回的响应码200,是成功
				// 得到服务器的回复响应
				InputStream is = conn.getInputStream();
				resultStr = NetUtil.readString(is);
			} else {
				// This method runs off the main thread, so the toast has to be posted to the UI
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "请求URL失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			L.cavs("异常："+e);
			e.printStackTrace();
		}

		// Message 1 is posted only when the request above returned 200.
		if (resultStr == null) {
			return;
		}
		// View updates go through the handler, since they must run on the main thread.
		switch (uploadState) {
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
	 * Reads compressedFile when it runs, not when it is created, so the file must be written
	 * before the thread starts, as onActivityResult does.
	 */
	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {
			upLoadNew(HttpUrl.getInstance()
					.getUpHeadimgUrl(), compressedFile);
		}
	};

	/**
	 * 从本地中选择图片
	 */
	public void selectPicFromLocal(int result) {
		// Opens the image picker; the argument is used as the request code, and 1 routes the
		// result to the image branch of onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		// The current time in milliseconds gives each pick its own file and MediaStore title.
		String filename = String.valueOf(System.currentTimeMillis()) + ".jpg";
		albumFile = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				filename);
		albumFile.getParentFile().mkdirs();
		cameraFile = null;
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		// Inserts a new MediaStore image row and passes its URI as EXTRA_OUTPUT; it also serves as
		// the fallback URI when the picker returns no data URI.
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, result);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results and results without an intent are ignored, so neither the image upload
		// nor the service update runs.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				// Request code 0 is passed because only that branch of onPhotoResult11111 looks up
				// a file path; any other code returns its default string.
				new File(onPhotoResult11111(0, resultCode,
						data));
				indext = 1;
				// 压缩到指定目录下面
				File f = new File(getCacheDir(), "abc000.jpg");

				// Resolves the picked file's path, decodes it downsampled, recompresses it to JPEG
				// and writes it to abc000.jpg in the cache directory, replacing the previous
				// upload's file.
				compressedFile = compressBmpToFile(
						compressImageFromFile(onPhotoResult11111(0,
								resultCode, data)), f);
				// 压缩上传
				uploadState = 1;
				// The upload uses HttpURLConnection, which must not run on the main thread, so it
				// gets its own thread and reports back through the handler.
				new Thread(uploadImageRunnable).start();
				break;
			case 2:
				// The service text returned by AddGroupServerActivity is only stored here; it
				// reaches the server when update runs.
				service=data.getStringExtra("server");
				Log.e("回传的数据",service);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Writes bmp as JPEG to file, lowering quality until the output is at most 200 KB. Example: if
	 * quality 80 gives 350 KB and 70 gives 260 KB, then 60 gives 190 KB and the loop stops there.
	 * A null bitmap leaves the buffer empty, so an empty file is written. Write errors are only
	 * printed and file is returned either way.
	 */
	public File compressBmpToFile(Bitmap bmp, File file) {// 压缩图片，解决读写卡顿

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		if (bmp == null) {
			Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
		} else {
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里80表示压缩到原来的%80,把压缩后的数据存到baos中

			Log.i("cavs", "压缩图片" + baos.toByteArray().length);
			Log.e("guonet", "压缩图片" + baos.toByteArray().length);
			// The size is divided by 1024 with integer division, so anything under 201 KB (up to
			// 205823 bytes) already passes.
			while (baos.toByteArray().length / 1024 > 200) {
				// 循环判断如果压缩后图片是否大于200kb,大于继续压缩
				baos.reset();// 重置baos即清空baos
				options -= 10;// 每次都减少10
				Log.i("cavs", "图片大于100k" + baos.toByteArray().length);
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%
																		// 各内容写入baos中
			}
		}
		Log.i("cavs", "压缩hou后图片" + baos.toByteArray().length);
		// 文件操作
		try {
			// The whole compressed buffer is written at once, overwriting whatever file held
			// before.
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
	 * 从相册中选图，返回图片路径
	 */
	private String onPhotoResult11111(int requestCode, int resultCode,
			Intent data) {
		String path = "已上传";
		if (resultCode != RESULT_OK) {
			path = "dkjif";
		} else {
			getContentResolver();
			switch (requestCode) {
			case 0:
				Uri originalUri = null;
				// The intent's URI is preferred; photoUri is used only when the picker returned
				// none.
				if (data != null && data.getData() != null) {
					originalUri = data.getData(); // 获得图片的uri
					Log.i("cavs", "获得uri不为空" + data.getData());
				} else {
					originalUri = photoUri;
					Log.i("cavs", "获得uri为为为为空" + originalUri);
				}
				Log.i("cavs", "获得uri" + originalUri);
				String[] proj = { MediaStore.Images.Media.DATA };
				// Asks the content resolver for the DATA column of the picked image, which holds
				// its file system path.
				Cursor cursor = getContentResolver().query(originalUri, proj,
						null, null, null);
				if (cursor != null) {

					Log.i("cavs", "cursor不为空" + originalUri);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// An empty cursor or a null DATA value keeps the default string as the result.
					if (cursor.moveToFirst() && cursor.getString(column_index) != null) {
						path = cursor.getString(column_index);
					}

				} else {
					// When the resolver returns no cursor, the path is taken from the URI string
					// itself by dropping its first seven characters.
					String xiaomi = String.valueOf(originalUri);
					Log.i("cavs", "cursor为空" + xiaomi);
					path = xiaomi.substring(7, xiaomi.length());

				}
				Log.i("Lostinai图片路径", path);
			}
			Log.i("cavs", "cursor" + path);
		}
		return path;
	}

	/**
	 * Decodes srcPath twice: the first decode reads only the image size, the second decodes pixels
	 * with the sample size derived from it. The result is also kept in mBit for the handler to
	 * show after the upload.
	 */
	private Bitmap compressImageFromFile(String srcPath) {// 照片压缩方法
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;
		float ww = 720f;
		int be = 1;
		// The sample factor comes from the long side only. A 4000x3000 landscape gives 4000/720 =
		// 5. A 3000x4000 portrait gives 4000/1280 = 3. Square images are sampled by width, and
		// images within 720 wide or 1280 high keep 1. The decoder rounds inSampleSize down to a
		// power of two, so 5 and 3 decode at 1/4 and 1/2.
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置采样率
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 该模式是默认的,可不设
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		// decodeFile returns null when srcPath is not a decodable image, and that null is passed
		// on to compressBmpToFile and stored in mBit.
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		mBit = bitmap;

		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rz_text:
			Intent intent2=new Intent(this,AgreementActivity.class);
			intent2.putExtra("agreement_title", "认证协议");
			// The agreement screen gets its title and text as extras; the text comes from a string
			// resource.
			intent2.putExtra("agreement_text", StringUtils.getString(this, R.string.ageement_rz));
			startActivity(intent2);
			break;
		case R.id.teamdeatils_back:
			this.finish();
			break;
		case R.id.editphoto:
			// Started without a result code, so onActivityResult does nothing for it; the album
			// grid on this screen is loaded only from setContent.
			Intent intent1 = new Intent(EditMyTeamActivity.this,AddGroupPhotoActivity.class);
			startActivity(intent1);
			break;
		case R.id.teaminfo_teamimage:
			// Request code 1 selects the image branch in onActivityResult.
			selectPicFromLocal(1);
			break;
		case R.id.add_serve:
			Intent intent = new Intent(EditMyTeamActivity.this,AddGroupServerActivity.class);
			// Request code 2 selects the service branch in onActivityResult.
			startActivityForResult(intent, 2);
			break;
		case R.id.edit_submit:
			update();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the form, checks it, builds the group and tuangou price lists and posts everything to
	 * the edit URL. On status 0 it shows the server message, opens MyTeaminfoActivity and
	 * finishes; any other reply leaves the form open without a message.
	 */
	private void update() {
		name = teamname.getText().toString();
		price = edit_teaminfo_personcount.getText().toString();
		optional_price = edit_optional_price.getText().toString();
		high_price = edit_high_price.getText().toString();
		minnum = edit_duct_people.getText().toString();
		teaminfoprice1=teaminfo_price1.getText().toString();
		teaminfoprice2=teaminfo_price2.getText().toString();
		teaminfoprice3=teaminfo_price3.getText().toString();
		
		percentage = edit_hear_deduct.getText().toString();
		description = tuanduijianjie.getText().toString();
		
		// The toast appears when any listed field is empty or flag is false. flag starts true and
		// follows the checkbox.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(price)
				|| TextUtils.isEmpty(high_price)
				|| TextUtils.isEmpty(optional_price)
				|| TextUtils.isEmpty(description)
				|| TextUtils.isEmpty(minnum) 
				||TextUtils.isEmpty(teaminfoprice1)
				||TextUtils.isEmpty(teaminfoprice2)
				||TextUtils.isEmpty(teaminfoprice3)
				||!flag) {
			ToastUtil.show(EditMyTeamActivity.this, "请输入完整信息");
		} else {
			
			// The three group entries pair each price field with the id getDate stored at the same
			// index, so the server can match edited prices to existing entries.
			GroupBean bean=new GroupBean();
			bean.setPrice(teaminfoprice1);
			GroupBean bean1=new GroupBean();
			bean1.setPrice(teaminfoprice2);
			GroupBean bean2=new GroupBean();
			bean2.setPrice(teaminfoprice3);
			
			
			bean.setGroupid(teaminfo_priceid1);
			bean1.setGroupid(teaminfo_priceid2);
			bean2.setGroupid(teaminfo_priceid3);
			List<GroupBean> mlist=new ArrayList<GroupBean>();
			mlist.add(bean);
			mlist.add(bean1);
			mlist.add(bean2);
			
			
			
			
			new GroupBean();
			// The five tuangou prices are trimmed but not checked; empty values are sent as empty
			// strings.
			groupprice1=price1.getText().toString().trim();
			groupprice2=price2.getText().toString().trim();
			groupprice3=price3.getText().toString().trim();
			groupprice4=price4.getText().toString().trim();
			groupprice5=price5.getText().toString().trim();
			TuanGouBean tuangoubean=new TuanGouBean();
			tuangoubean.setPrice(groupprice1);
			tuangoubean.setTuangouid(priceid1);
			TuanGouBean tuangoubean1=new TuanGouBean();
			tuangoubean1.setPrice(groupprice2);
			tuangoubean1.setTuangouid(priceid2);
			TuanGouBean tuangoubean2=new TuanGouBean();
			tuangoubean2.setPrice(groupprice3);
			tuangoubean2.setTuangouid(priceid3);
			TuanGouBean tuangoubean3=new TuanGouBean();
			tuangoubean3.setPrice(groupprice4);
			tuangoubean3.setTuangouid(priceid4);
			TuanGouBean tuangoubean4=new TuanGouBean();
			tuangoubean4.setPrice(groupprice5);
			tuangoubean4.setTuangouid(priceid5);
			

			List<TuanGouBean> mlList = new ArrayList<TuanGouBean>();
			mlList.add(tuangoubean);
			mlList.add(tuangoubean1);
			mlList.add(tuangoubean2);
			mlList.add(tuangoubean3);
			mlList.add(tuangoubean4);
			
			// Both lists are sent as JSON strings in form fields, not as separate parameters.
			String tuangou=GsonUtil.setListToJson(mlList);
			String group=GsonUtil.setListToJson(mlist);
			
			// 提交修改
			HttpUtils utils = new HttpUtils(5000);
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
			params.addBodyParameter("teamname", name);
			// path1 is null unless an image upload finished on this screen, so an edit without a
			// new image sends no image path.
			params.addBodyParameter("teamimg", path1);
			params.addBodyParameter("price", price);
			params.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));
			params.addBodyParameter("percentage", percentage); // 分佣比
			// service is null unless AddGroupServerActivity returned a value during this visit.
			params.addBodyParameter("service", service); // 服务项目
			params.addBodyParameter("description", description);
			params.addBodyParameter("minnum", minnum);
			params.addBodyParameter("minprice", optional_price);
			params.addBodyParameter("maxprice", high_price);
			params.addBodyParameter("tuangou", tuangou);
			params.addBodyParameter("group", group);
			Log.e("提交的数据", name+price+SharepreferenceUtil.getString(this, "tid")+"path1"+path1+"tuangou"+tuangou+"group"+group+"serer"+service+name+percentage+minnum+optional_price+high_price+flag);
			utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getEditTeamUrl(), params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					Log.i("错误信息", msg.toString());
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.e("编辑我的团队的数据返回的数据",responseInfo.result);
					teambean = GsonUtil.setJsonToBean(responseInfo.result, TeamBean.class);
					// Only status 0 leaves the screen; the team info activity is started fresh and
					// this one finishes.
					if (teambean.getStatus().equals("0")) {
						ToastUtil.show(EditMyTeamActivity.this, teambean.getMsg());
						Intent intent = new Intent(EditMyTeamActivity.this,MyTeaminfoActivity.class);
						startActivity(intent);
						finish();
					}
				}
			});
		}
	}

	private void getDatas() {
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getGetTeamUrl(), param, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(EditMyTeamActivity.this.context,
						"网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("编辑页面的返回数据"+info.result);
				customBean3 = GsonUtil.setJsonToBean(info.result,
						MyTeam.class);
				if (customBean3.getStatus().equals("0")) {

				} else {
					btSub.setEnabled(false);
					T.showShort(EditMyTeamActivity.this.context,
							customBean3.getMsg());
				}
			}
		});

	}

	/**
	 * 获取我的团队的相册
	 */
	private void getPhoto() {
		// Fetches the team album with the stored team id and token; status 0 with a non-null album
		// fills the grid, and status -1 shows a network error toast.
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamAblum(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("团队相册的信息",responseInfo.result);
				photoBean = GsonUtil.setJsonToBean(responseInfo.result, TeamPhotoBean.class);
				String status = photoBean.getStatus();
				if (status.equals("0")) {
					ablum = photoBean.getAblum();
					// A missing album leaves the grid without an adapter, so its click listeners
					// never fire.
					if (ablum!=null) {
						adapter = new TeamPhotoAdapter(EditMyTeamActivity.this, ablum);
						photogridview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} else if (status.equals("-1")) {
					ToastUtil.show(EditMyTeamActivity.this, "网络连接失败");
				}

			}
		});

	}

	/**
	 * 获取我的团队的信息
	 */
	private void getDate() {
		// Fetches the team's details and copies them into the form; the tuangou and group ids it
		// stores here are what update later sends back with the edited prices.
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		params.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamDetailUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("我的团队返回的数据",responseInfo.result);
				myteam = GsonUtil.setJsonToBean(responseInfo.result, MyTeamInfoBean.class);
				data = myteam.getData();
				// A reply without data leaves every field empty and every id null.
				if (data == null) {
					return;
				}
				teamname.setText(data.getTeamname());
				// The team image URL is the picture base address followed by the relative teamimg
				// path.
				ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + data.getTeamimg(), teaminfo_teamimage);
				edit_teaminfo_personcount.setText(data.getPrice());
				edit_hear_deduct.setText(data.getPercentage());
				tuanduijianjie.setText(data.getDescription());
				edit_optional_price.setText(data.getMinprice());
				edit_high_price.setText(data.getMaxprice());
				List<MyTeamInfoBean.DataBean.TuangouBean> tuangou = myteam.getData().getTuangou();
				// Up to five entries are read; views and ids without an entry keep their defaults.
				if (tuangou.size()!=0) {
					// The price is concatenated with an empty string so setText gets a String
					// whatever type the getter returns.
					price1.setText(tuangou.get(0).getTuangouprice()+"");
					if (tuangou.size()>1) price2.setText(tuangou.get(1).getTuangouprice()+"");
					if (tuangou.size()>2) price3.setText(tuangou.get(2).getTuangouprice()+"");
					if (tuangou.size()>3) price4.setText(tuangou.get(3).getTuangouprice()+"");
					if (tuangou.size()>4) price5.setText(tuangou.get(4).getTuangouprice()+"");
					priceid1=tuangou.get(0).getTuangouid();
					if (tuangou.size()>1) priceid2=tuangou.get(1).getTuangouid();
					if (tuangou.size()>2) priceid3=tuangou.get(2).getTuangouid();
					if (tuangou.size()>3) priceid4=tuangou.get(3).getTuangouid();
					if (tuangou.size()>4) priceid5=tuangou.get(4).getTuangouid();
				}
				List<MyTeamInfoBean.DataBean.GroupBean> group = myteam.getData().getGroup();
				// Likewise, up to three entries are read.
				if (group.size()!=0) {
					teaminfo_price1.setText(group.get(0).getGroupprice()+"");
					if (group.size()>1) teaminfo_price2.setText(group.get(1).getGroupprice()+"");
					if (group.size()>2) teaminfo_price3.setText(group.get(2).getGroupprice()+"");
					// The first group id is stored even when only one entry exists; ids for
					// missing entries stay null.
					teaminfo_priceid1=group.get(0).getGroupid();
					if (group.size()>1) teaminfo_priceid2=group.get(1).getGroupid();
					if (group.size()>2) teaminfo_priceid3=group.get(2).getGroupid();
				}
				edit_duct_people.setText(data.getMinnum());
				myteam.getData().getGroup();
				// service2 backs both the service grid and showDeleteServerDialog's position-based
				// removal.
				service2 = data.getService();
				// An empty service list installs no adapter, so tapping the service grid has
				// nothing to delete.
				if (service2.size()!=0) {					
					adapter1 = new TextViewAdapter(EditMyTeamActivity.this, service2);
					mgv.setAdapter(adapter1);
					adapter1.notifyDataSetChanged();
				}
			}
		});
	}

}
