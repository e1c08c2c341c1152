/*
 * Shows another user's profile. It posts the token and a user id to the person-data URL. On a
 * reply with code "0" it fills the avatar, the text fields and up to three photos from the parsed
 * UserPersonBean kept in upb. The call, booking and collection actions then read upb, and most of
 * them return early while it or its data is missing. A gallery pick with request code 8 starts a
 * chained avatar upload (Begin, Store, End, then submit of the stored path) that runs through
 * nested callbacks and shares the tempFile field and the inherited progress dialog.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
import com.garvovik.solvorix.bean.UploadBean;
import com.garvovik.solvorix.bean.UserPersonBean;
import com.garvovik.solvorix.bean.UserPhotosBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.FileDigestUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.ScreenUtils;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.IGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeOthersDetail extends BaseNewActivity implements
		android.view.View.OnClickListener {
	/**
	 * Sized from the static editId even though it is declared above it: static fields are set when
	 * the class loads, before any instance field, so this array gets ten slots, and slot i holds
	 * the view found for editId[i].
	 */
	private EditText[] editView = new EditText[editId.length];
	private static int[] editId = { R.id.person_eidt2, R.id.person_eidt3,
			R.id.hometown, R.id.person_eidt5, R.id.person_eidt6,
			R.id.person_eidt7, R.id.person_eidt8, R.id.person_eidt9,
			R.id.person_eidt10, R.id.person_eidt11 };
	/**
	 * Gets three slots for the same reason, matched by index to imageId; setPersonPhoto fills at
	 * most these three.
	 */
	private ImageView[] imageView = new ImageView[imageId.length];
	private static int[] imageId = {
			R.id.imageView2, R.id.imageView3, R.id.imageView4 };

	private TextView mPersonName;
	private TextView mEditData;
	private EditText mProfile;
	private List<String> datas;
	private NearBodyguardRowsBean nbbr;
	private TextView mHuweiLevel;
	private ImageView mycollect_back;
	private int intentValue;
	private UserPersonBean upb;
	private TextView mTvyuyue;
	private TextView mTvshoucang;
	private ImageView neartask_hosterimage;
	private ImageView hosterimage_upload;
	private IGridView igv;
	/**
	 * Server-side path of the avatar being uploaded. It is built in onUploadHeaderStart and read
	 * later by onSubmitPicUrl at the end of the callback chain, and it stays empty until an upload
	 * starts.
	 */
	private String tempFile = "";
	private String[] editParam = { "Name", "Age", "Eail", "City", "Height",
			"Education", "School", "Gender", "CompanyName" };
	/**
	 * 可编辑模式
	 */
	public static String editSure = "0";
	private ImageView mIvdianhua;
	private ImageView mIv5;

	/**
	 * Must run before setModel, which attaches listeners to the views looked up here.
	 */
	@Override
	public void setupView() {
		for (int i = 0; i < editId.length; i++) {
			editView[i] = (EditText) findViewById(editId[i]);
		}
		for (int i = 0; i < imageView.length; i++) {
			imageView[i] = (ImageView) findViewById(imageId[i]);
		}
		mIvdianhua = (ImageView) findViewById(R.id.imageView1);
		mTvyuyue = (TextView) findViewById(R.id.textView911);
		mTvshoucang = (TextView) findViewById(R.id.textView912);
		mProfile = (EditText) findViewById(R.id.editText_profile);
		mPersonName = (TextView) findViewById(R.id.person_name);
		mEditData = (TextView) findViewById(R.id.person_edit);
		mHuweiLevel = (TextView) findViewById(R.id.huweilevel);
		neartask_hosterimage = (ImageView) findViewById(R.id.neartask_hosterimage);
		hosterimage_upload = (ImageView) findViewById(R.id.hosterimage_upload);
		mycollect_back = (ImageView) findViewById(R.id.mycollect_back);
		igv = new IGridView(this, this);
		igv.getIGridView();
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_other_deatail);
	}

	@Override
	public void setModel() {
		mTvshoucang.setOnClickListener(this);
		mTvyuyue.setOnClickListener(this);
		mIvdianhua.setOnClickListener(this);
		mEditData.setOnClickListener(this);
		mycollect_back.setOnClickListener(this);
		// Starts the profile request only after the listeners are in place.
		onJudge();
	}

	private void onJudge() {
		onHttpData();
	}

	@Override
	public boolean getIntentValue() {
		// Expects the launching intent to carry extras; user_self defaults to 0 when absent, and
		// the method always reports true.
		intentValue = getIntent().getExtras().getInt("user_self", 0);
		return true;
	}

	/**
	 * 设置详细信息
	 */
	private void onHttpData() {
		// params, http and dialog are inherited fields; the token and the XMLHttpRequest header go
		// on the shared params together with the id added below.
		params.addBodyParameter("token", Contacts.token);
		params.addHeader("X-Requested-With", "XMLHttpRequest");
		// A serialized NearBodyguardRowsBean under xbean takes precedence; otherwise the id comes
		// straight from the xbeanOut string extra.
		if (getIntent().getSerializableExtra("xbean") != null) {
			Log.d("cavs", "pJson11111111" + getIntent().getSerializableExtra("xbean"));
			nbbr = (NearBodyguardRowsBean) getIntent().getSerializableExtra(
					"xbean");
			params.addBodyParameter("id", nbbr.getID());
		} else {
			params.addBodyParameter("id", getIntent().getStringExtra("xbeanOut"));
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getPersonDataUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				T.showLong(MeOthersDetail.this, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.i(info.result);
				
				Log.i("cavs", "pJson" + info.result);
				dialog.dismiss();

				upb = GsonUtil.setJsonToBean(info.result, UserPersonBean.class);
				// Views are filled only for a parsed bean with code "0"; any other reply just
				// closes the dialog and leaves the fields as they were.
				if (null != upb
				&& upb.getCode().equals("0")) {
					setPersonHead();
					setPersonData();
					setPersonPhoto(upb.getData().getPhotos());
				}
			}
			@Override
			public void onStart() {
				dialog.show();
			}
		});
	}

	/**
	 * 个人头像设置
	 */
	private void setPersonHead() {
		// Builds address + "GetPhoto/" + icon + "/" + size + "x" + size + "?circle=1", where size
		// is 70dp in pixels, e.g. 210 at a density of 3, giving
		// ".../GetPhoto/<icon>/210x210?circle=1".
		ImageLoader.getInstance().displayImage(
		new StringBuilder(String.valueOf(HttpUrl.getInstance().getAddress())).append(
				"GetPhoto/").append(upb.getData().getIcon()).append("/")
				.append(DensityUtils.dp2px(context, 70)).append("x")
				.append(DensityUtils.dp2px(context, 70)).append("?circle=1")
				.toString(), neartask_hosterimage);
	}

	/**
	 * 图片集的解析与设置
	 * 
	 * @param photos
	 */
	private void setPersonPhoto(List<UserPhotosBean> photos) {
		// Each photo is requested as a square a quarter of the screen width, e.g. 270x270 on a
		// 1080-pixel-wide screen.
		int width = ScreenUtils.getScreenWidth(this) / 4;
		datas = new ArrayList<String>();
		if (photos != null && photos.size() > 0) {
			if (null != photos) {
				int j = 0;
				// Caps the count at three to match the three ImageViews: 5 photos give j = 3, 2
				// photos give j = 2.
				if (photos.size() > 2) {
					j = 3;
				} else {
					j = photos.size();
				}

				for (int i = 0; i < j; i++) {
					// datas collects the same URLs that are displayed, in display order; here it
					// is only logged.
					datas.add(HttpUrl.getInstance().getPhotoUrl1(
							photos.get(i).getImageSourceID(), width, width));
					ImageLoader.getInstance().displayImage(
							HttpUrl.getInstance().getPhotoUrl1(
									photos.get(i).getImageSourceID(), width,
									width), imageView[i]);
				}
			}
			Log.i("cavs", "" + datas);
		}
	}

	/**
	 * 个人信息的展示
	 */
	private void setPersonData() {
		mPersonName.setText(upb.getData().getName());// 设置个人名字
		// Slot 0 is not filled; slots 1 to 9 take age, home, a fixed text, height, education,
		// school, gender, company name and phone.
		editView[1].setText(upb.getData().getAge());
		editView[2].setText(upb.getData().getHome());
		// Shows a fixed text rather than any server field.
		editView[3].setText("保密");
		editView[4].setText(upb.getData().getHeight());
		editView[5].setText(upb.getData().getEducation());
		editView[6].setText(upb.getData().getSchool());
		// Only "0" maps to the female label; any other gender value shows the male label.
		if (upb.getData().getGender().equals("0")) {
			editView[7].setText("女");
		} else {
			editView[7].setText("男");
		}
		editView[8].setText(upb.getData().getCompanyName());
		editView[9].setText(upb.getData().getPhone());
		// A null level name shows a run of spaces, keeping the label's space rather than clearing
		// it.
		if (upb.getData().getLevelName() == null) {
			mHuweiLevel.setText("         ");
		} else {
			mHuweiLevel.setText(upb.getData().getLevelName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			dianhuan();
			break;
		case R.id.mycollect_back:
			finish();
			break;
		case R.id.textView911:
			dianhuan1();
			break;
		case R.id.textView912:
			dianhuan2();
			break;

		// Request code 8 is the one onActivityResult checks before starting the avatar upload.
		case R.id.hosterimage_upload:
			// 上传头像
			onOpenAlbum(8);
			break;
		case R.id.person_connect:
			// 联系客服
			connectIt();
		case R.id.person_text13:
			onHttpCollection();
			break;

		default:
			break;
		}
	}

	/**
	 * 加入收藏
	 */
	private void dianhuan2() {
		// Returns while the profile reply has not arrived yet; the id sent comes from the loaded
		// profile.
		if (upb == null || upb.getData() == null) {
			return;
		}
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", upb.getData().getID());
		// postSend is inherited; the reply is parsed as IBean and its message toasted whatever the
		// result, and a failure shows nothing.
		postSend(HttpUrl.getInstance().getCollectionUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String info) {
						final IBean ib = GsonUtil.setJsonToBean(info,
								IBean.class);
						T.showShort(MeOthersDetail.this, ib.getMsg());
					}

					@Override
					public void ifailure() {

					}
				});
	}

	/**
	 * 预约
	 */
	private void dianhuan1() {
		if (upb == null || upb.getData() == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, NewYuyueActivity.class);
		// The "" + concatenation turns the id into a String whatever its type before it is passed
		// under xbean.
		intent.putExtra("xbean", "" + upb.getData().getID());
		context.startActivity(intent);
	}

	private void dianhuan() {
		if (upb == null || upb.getData() == null) {
			return;
		}
		// The number is read when the dialog opens and used unchanged by the positive button.
		final String connect = upb.getData().getPhone();
		new AlertDialog.Builder(context).setTitle("提示").setMessage("拨打对方电话")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// ACTION_CALL starts the call directly and needs the CALL_PHONE
						// permission.
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + connect));
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	private void onEditSubmit() {

	}

	/**
	 * 联系客服
	 */
	private void connectIt() {
		// Requires upb and its data to be loaded; it dials the same profile phone number as
		// dianhuan.
		final String connect = upb.getData().getPhone();
		new AlertDialog.Builder(context).setTitle("提示").setMessage("联系星途客服")
				.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + connect));
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/**
	 * 加入个人收藏
	 */
	private void onHttpCollection() {
		// Same collection request as dianhuan2 but without its guard, so upb must already be
		// loaded.
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", upb.getData().getID());
		postSend(HttpUrl.getInstance().getCollectionUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String info) {
						final IBean ib = GsonUtil.setJsonToBean(info,
								IBean.class);
						T.showShort(MeOthersDetail.this, ib.getMsg());
					}

					@Override
					public void ifailure() {

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed pick with a result intent continues; code 8 matches onOpenAlbum(8).
		if (resultCode == Activity.RESULT_OK && data != null) {
			// 用户从相册跟新自己的头像
			if (requestCode == 8) {
				// The picked file is resolved to a path and hashed; the MD5 goes into every upload
				// step and into the server path.
				File file = new File(onPhotoResult(data));
				String md5 = FileDigestUtils.getFileMD5(file);
				onUploadHeaderStart(file, md5);
			}
		}
	}

	/**
	 * 选着图片
	 */
	private void onOpenAlbum(int result) {
		// ACTION_PICK over external images returns the chosen item's content Uri as the result
		// intent's data.
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, result);
	}

	/**
	 * Reads the DATA column of the first row for the picked Uri, which holds the file path; it
	 * expects the query to return a cursor with at least one row.
	 */
	private String onPhotoResult(Intent data) {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		return picturePath;
	}

	private void onUploadHeaderStart(final File file, final String md5) {
		// Drops the last three characters and appends "jpg", assuming a three-letter extension:
		// "photo.png" becomes "photo." and the name becomes "<uuid>_photo.jpg".
		String f = file.getName().substring(0, file.getName().length() - 3);
		final String name = UUID.randomUUID() + "_" + f + "jpg";
		// Kept in the field because onSubmitPicUrl runs later from a nested callback and posts
		// this path, e.g. "/TempFile/<md5>/<uuid>_photo.jpg".
		tempFile = new StringBuilder("/TempFile/").append(md5).append("/")
				.append(name).toString();
		RequestParams paramBegin = new RequestParams();
		paramBegin.addBodyParameter("action", "Begin");
		paramBegin.addBodyParameter("fileName", name);
		paramBegin.addBodyParameter("md5", md5);
		HttpUtils http = new HttpUtils();
		http.configHttpCacheSize(0);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), paramBegin,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						L.i(msg);
						dialog.dismiss();
						T.showShort(MeOthersDetail.this, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);

						if (!TextUtils.isEmpty(info.result)) {
							UploadBean up = GsonUtil.setJsonToBean(info.result,
									UploadBean.class);
							if (up != null) {
								// A pos of 0 or more leads to Store with that offset; a negative
								// pos skips Store and End and goes straight to submitting
								// tempFile.
								if (up.getPos() > -1) {
									onUploadHeaderUpload(file, up.getPos(),
											md5, name);
								} else {
									L.i(">>>>>>>>>>>>>>");
									onSubmitPicUrl();
								}
							}
						} else {
							dialog.dismiss();
							T.showShort(MeOthersDetail.this, "出错啦>_<");
						}

					}
					@Override
					public void onStart() {
						// The dialog opened here stays up through Store and End and is closed by a
						// failure or by the submit reply.
						dialog.show();
					}
				});
	}

	/**
	 * Sends the whole file together with the offset from Begin and the file's total length; on
	 * success it moves on to End with the same md5 and name.
	 */
	private void onUploadHeaderUpload(final File file, long pos,
			final String md5, final String name) {
		HttpUtils https = new HttpUtils();
		RequestParams param = new RequestParams();
		https.configHttpCacheSize(0);
		param.addBodyParameter("action", "Store");
		param.addBodyParameter("md5", md5);
		param.addBodyParameter("pos", String.valueOf(pos));
		param.addBodyParameter("size", String.valueOf(file.length()));
		param.addBodyParameter("file", file);
		https.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						T.showShort(MeOthersDetail.this, "上传失败");
						L.i(msg + "--->store");
					}

					@Override
					public void onSuccess(ResponseInfo<String> msg) {
						L.i(msg.result + "------>");
						onUploadHeanderEnd(file, md5, name);
					}
				});
	}

	/**
	 * Repeats the fileName and md5 sent with Begin; only a successful reply moves on to
	 * onSubmitPicUrl.
	 */
	private void onUploadHeanderEnd(File file, String md5, String name) {
		HttpUtils httpEnd = new HttpUtils();
		RequestParams paramEnd = new RequestParams();
		paramEnd.addBodyParameter("action", "End");
		paramEnd.addBodyParameter("fileName", name);
		paramEnd.addBodyParameter("md5", md5);
		httpEnd.configHttpCacheSize(0);
		httpEnd.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), paramEnd,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						onSubmitPicUrl();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						T.showShort(MeOthersDetail.this, "上传失败");
						L.i(msg + "--->end");
					}
				});
	}

	/**
	 * 上传成功之后设置成个人资料
	 */
	private void onSubmitPicUrl() {

		// Last step: posts the tempFile path with the token to the head-icon URL.
		HttpUtils httpSubmit = new HttpUtils();
		httpSubmit.configHttpCacheSize(0);
		RequestParams paramSubmit = new RequestParams();
		paramSubmit.addBodyParameter("token", Contacts.token);
		paramSubmit.addHeader("X-Requested-With", "XMLHttpRequest");
		paramSubmit.addBodyParameter("filePath", tempFile);
		L.i(tempFile);
		httpSubmit.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getEditHeadIconUrl(), paramSubmit,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.i(arg0.result);
						dialog.dismiss();

						final IBean bean = GsonUtil.setJsonToBean(arg0.result,
								IBean.class);
						T.showShort(MeOthersDetail.this,
								bean.getMsg());
						// The reply's message is toasted in every case, and the upload button is
						// hidden only on code "0".
						if (bean.getCode().equals("0")) {
							hosterimage_upload.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						T.showShort(MeOthersDetail.this, "上传失败");
						L.i(arg1 + "--->submit");
					}
				});
	}
}
