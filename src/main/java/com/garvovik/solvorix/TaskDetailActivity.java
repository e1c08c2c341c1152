/*
 * Loads another user's profile from the server, fills this screen with it, and lets the viewer
 * collect that user or pick an album image to upload as a head icon. A single POST in onHttpData
 * fills upb. The header, field, photo, appointment and collection methods all read upb, so they
 * depend on that reply having arrived. The head-icon path is a chain of requests: onActivityResult
 * → onUploadHeaderStart (Begin) → onUploadHeaderUpload (Store) → onUploadHeanderEnd (End) →
 * onSubmitPicUrl, each started from the previous success callback. tempFile is written at Begin
 * and read at submit, and the shared dialog shown at the start of a chain is dismissed by its end
 * or failure callbacks.
 */
package com.garvovik.solvorix;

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
import android.widget.Toast;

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

public class TaskDetailActivity extends BaseNewActivity implements
		View.OnClickListener {

	private int intentValue;
	private EditText[] editView;
	/**
	 * The order of these ids fixes the editView indices that setPersonData writes, so reordering
	 * them moves values into different fields.
	 */
	private int[] editId = { R.id.person_eidt2, R.id.person_eidt3,
			R.id.hometown, R.id.person_eidt5, R.id.person_eidt6,
			R.id.person_eidt7, R.id.person_eidt8, R.id.person_eidt9,
			R.id.person_eidt10, R.id.person_eidt11 };
	/**
	 * Only three photo slots exist, which is why setPersonPhoto caps the photos it shows at three.
	 */
	private int[] imageId = { R.id.imageView2, R.id.imageView3, R.id.imageView4 };
	private ImageView[] imageView;
	public static String editSure = "0";
	private String[] editParam = { "Name", "Age", "Eail", "City", "Height",
			"Education", "School", "Gender", "CompanyName" };

	private TextView mPersonName;
	private TextView mEditData;
	private TextView mHuweiLevel;
	private ImageView neartask_hosterimage;
	private ImageView hosterimage_upload;
	/**
	 * Set only when the screen is opened with a serialized "xbean" extra; stays null when opened
	 * with the "xbeanOut" string id, and setPersonData then shows the no-level text.
	 */
	private NearBodyguardRowsBean nbbr;
	/**
	 * Holds the last successful profile reply; null until onHttpData succeeds with code "0" or
	 * otherwise.
	 */
	private UserPersonBean upb;
	private ImageView mycollect_back;
	private List<String> datas;
	private IGridView igv;
	/**
	 * Server-side path of the uploaded head image, built in onUploadHeaderStart and posted by
	 * onSubmitPicUrl; both steps must use the same value.
	 */
	private String tempFile = "";
	private EditText mProfile;
	private TextView mTvyuyue;
	private TextView mTvshoucang;
	private ImageView mIvdianhua;
	private ImageView mIv5;

	@Override
	public void setupView() {
		// Sized from the id arrays so view i always matches id i; findViewById here needs the
		// layout from setContent to be inflated already.
		editView = new EditText[editId.length];
		imageView = new ImageView[imageId.length];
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

		// 隐藏电话和预约入口
		mIvdianhua.setVisibility(View.GONE);
		mTvyuyue.setVisibility(View.GONE);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_other_deatail);
	}

	@Override
	public void setModel() {
		// The appointment and phone views get listeners but are set to GONE in setupView, and
		// Android delivers no clicks to gone views.
		mTvshoucang.setOnClickListener(this);
		mTvyuyue.setOnClickListener(this);
		mIvdianhua.setOnClickListener(this);
		mEditData.setOnClickListener(this);
		mycollect_back.setOnClickListener(this);
		// Starts the profile request as soon as listeners are in place.
		onJudge();
	}

	private void onJudge() {
		onHttpData();
	}

	private void userSelfData() {
	}

	@Override
	public boolean getIntentValue() {
		// Falls back to 0 when the "user_self" extra is absent; the method always reports success.
		intentValue = getIntent().getExtras().getInt("user_self", 0);
		return true;
	}

	private void onHttpData() {
		params.addBodyParameter("token", Contacts.token);
		params.addHeader("X-Requested-With", "XMLHttpRequest");
		// The profile id comes either from the serialized bean's ID or, failing that, from the
		// plain string extra "xbeanOut".
		if (getIntent().getSerializableExtra("xbean") != null) {
			Log.d("cavs", "pJson11111111"
					+ getIntent().getSerializableExtra("xbean"));
			nbbr = (NearBodyguardRowsBean) getIntent().getSerializableExtra(
					"xbean");
			params.addBodyParameter("id", nbbr.getID());
		} else {
			params.addBodyParameter("id", getIntent().getStringExtra("xbeanOut"));
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getPersonDataUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				// The dialog shown in onStart is dismissed on both outcomes so it never stays up
				// after a reply.
				dialog.dismiss();
				T.showLong(TaskDetailActivity.this, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.i(info.result);
				Log.i("cavs", "pJson" + info.result);
				dialog.dismiss();
				upb = GsonUtil
						.setJsonToBean(info.result, UserPersonBean.class);
				if (upb != null) {
					// Only code "0" fills the screen; any other code, or an unparsable body,
					// leaves the views empty with no message.
					if (upb.getCode().equals("0")) {
						setPersonHead();
						setPersonData();
						setPersonPhoto(upb.getData().getPhotos());
					}
				}
			}

			@Override
			public void onStart() {
				dialog.show();
			}
		});
	}

	private void setPersonHead() {
		// The icon URL embeds a square pixel size, e.g. if 70dp converts to 210 pixels the URL
		// ends in "/210x210?circle=1".
		ImageLoader.getInstance().displayImage(
				HttpUrl.getInstance().getAddress() + "GetPhoto/"
						+ upb.getData().getIcon() + "/"
						+ DensityUtils.dp2px(context, 70.0F) + "x"
						+ DensityUtils.dp2px(context, 70.0F) + "?circle=1",
				neartask_hosterimage);
	}

	private void setPersonPhoto(List<UserPhotosBean> photos) {
		// Thumbnails are a quarter of the screen width, e.g. 1080 pixels gives 270x270 images.
		int width = ScreenUtils.getScreenWidth(this) / 4;
		datas = new ArrayList<String>();
		if (photos != null && photos.size() > 0 && photos != null) {
			int j;
			// Shows min(size, 3) photos: 5 photos load slots 0–2, 2 photos load slots 0–1 and
			// leave the third empty.
			if (photos.size() > 2) {
				j = 3;
			} else {
				j = photos.size();
			}

			for (int i = 0; i < j; i++) {
				// datas collects the same URLs that are displayed; here it is only logged.
				datas.add(HttpUrl.getInstance().getPhotoUrl1(
						photos.get(i).getImageSourceID(), width, width));
				ImageLoader.getInstance().displayImage(
						HttpUrl.getInstance().getPhotoUrl1(
								photos.get(i).getImageSourceID(), width, width),
						imageView[i]);
			}
			Log.i("cavs", "" + datas);
		}
	}

	private void setPersonData() {
		mPersonName.setText(upb.getData().getName());
		// Index 0 is never written, index 3 always shows a fixed placeholder and index 9 a masked
		// phone number, whatever the server returned.
		editView[1].setText(upb.getData().getAge());
		editView[2].setText(upb.getData().getHome());
		editView[3].setText("保密");
		editView[4].setText(upb.getData().getHeight());
		editView[5].setText(upb.getData().getEducation());
		editView[6].setText(upb.getData().getSchool());
		// Gender "0" selects one label and every other value, including unexpected ones, selects
		// the other.
		if (upb.getData().getGender().equals("0")) {
			editView[7].setText("女");
		} else {
			editView[7].setText("男");
		}
		editView[8].setText(upb.getData().getCompanyName());
		editView[9].setText("***********"); // 手机号码
		// An empty or missing level name on the passed bean shows the unverified text instead.
		if (nbbr == null || nbbr.getLevelName() == null
				|| nbbr.getLevelName().equals("")) {
			mHuweiLevel.setText("未认证护卫资格");
		} else {
			mHuweiLevel.setText(nbbr.getLevelName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycollect_back:
			finish();
			break;
		case R.id.imageView1: // 电话联系
			Toast.makeText(context, "接任务后才可联系对方", Toast.LENGTH_LONG).show();
			break;
		case R.id.textView912: // 收藏
			dianhuan2();
			break;
		case R.id.textView911: // 预约
			dianhuan1();
			break;
		// Request code 8 here must match the case handled in onActivityResult.
		case R.id.hosterimage_upload:
			onOpenAlbum(8);
			break;
		case R.id.person_connect:
			connectIt();
		case R.id.person_text13:
			onHttpCollection();
			break;
		default:
			break;
		}
	}

	private void dianhuan2() {
		// Ignores taps before the profile reply has arrived, since the request needs the profile
		// ID.
		if (upb == null || upb.getData() == null) {
			return;
		}
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", upb.getData().getID());
		postSend(HttpUrl.getInstance().getCollectionUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String info) {
						IBean ib = GsonUtil.setJsonToBean(info, IBean.class);
						T.showShort(TaskDetailActivity.this,
								ib.getMsg());
					}

					@Override
					public void ifailure() {
					}
				});

	}

	private void dianhuan1() {
		Intent intent = new Intent();
		intent.setClass(context, NewYuyueActivity.class);
		// The ID is sent as a String extra by appending "", so the receiver must read it with
		// getStringExtra.
		intent.putExtra("xbean", upb.getData().getID() + "");
		this.context.startActivity(intent);

	}

	private void dianhuan() {
		final String connect = upb.getData().getPhone();
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("拨打对方电话")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击确定后所做的事情
						Intent intent = new Intent();
						intent.setAction("android.intent.action.CALL");
						intent.setData(Uri.parse("tel:" + connect));
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	private void onEditSubmit() {
	}

	private void connectIt() {
		final String connect = upb.getData().getPhone();
		new AlertDialog.Builder(context).setTitle("提示").setMessage("联系蓝鲸客服")
				.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击确定后所做的事情
						Intent intent = new Intent();
						intent.setAction("android.intent.action.CALL");
						intent.setData(Uri.parse("tel:" + connect));
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	private void onHttpCollection() {
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", upb.getData().getID());
		postSend(HttpUrl.getInstance().getCollectionUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String info) {
						IBean ib = GsonUtil.setJsonToBean(info, IBean.class);
						T.showShort(TaskDetailActivity.this,
								ib.getMsg());
					}

					@Override
					public void ifailure() {
					}
				});
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data does nothing.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {

			case 8:
				// Resolves the picked content URI to a file path, hashes the file and starts the
				// upload chain with both.
				File file = new File(onPhotoResult(data));
				onUploadHeaderStart(file, FileDigestUtils.getFileMD5(file));
				break;

			default:
				break;
			}
		}
	}

	private void onOpenAlbum(int result) {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, result);
	}

	private String onPhotoResult(Intent data) {
		// Queries the MediaStore DATA column for the picked URI and reads the first row as the
		// file path.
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

	private void onUploadHeaderStart(final File file, final String fileMd5) {
		// Drops the last three characters and appends "jpg", e.g. "a.png" becomes "a." then
		// "a.jpg", prefixed by a random UUID and an underscore.
		String baseName = file.getName().substring(0,
				file.getName().length() - 3);
		final String name = UUID.randomUUID() + "_" + baseName + "jpg";
		// Stored under the MD5 folder so the submit step can point the server at the same file.
		tempFile = "/TempFile/" + fileMd5 + "/" + name;
		RequestParams paramBegin = new RequestParams();
		paramBegin.addBodyParameter("action", "Begin");
		paramBegin.addBodyParameter("fileName", name);
		paramBegin.addBodyParameter("md5", fileMd5);

		HttpUtils http = new HttpUtils();
		// Each chain step uses its own HttpUtils with caching turned off, so every POST goes to
		// the server.
		http.configHttpCacheSize(0);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), paramBegin,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						L.i(msg);
						dialog.dismiss();
						T.showShort(TaskDetailActivity.this, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.i(response.result);
						if (!TextUtils.isEmpty(response.result)) {
							UploadBean up = GsonUtil.setJsonToBean(
									response.result, UploadBean.class);
							if (up != null) {
								// A position of 0 or more sends the file from that offset; -1
								// skips Store and End and submits the path at once.
								if (up.getPos() > -1) {
									onUploadHeaderUpload(file, up.getPos(),
											fileMd5, name);
								} else {
									L.i(">>>>>>>>>>>>>>");
									onSubmitPicUrl();
								}
							}
						} else {
							dialog.dismiss();
							T.showShort(TaskDetailActivity.this,
									"出错啦>_<");
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}

				});

	}

	private void onUploadHeaderUpload(final File file, final long pos,
			final String fileMd5, final String name) {
		HttpUtils https = new HttpUtils();
		RequestParams param = new RequestParams();
		https.configHttpCacheSize(0);
		param.addBodyParameter("action", "Store");
		param.addBodyParameter("md5", fileMd5);
		// Sends the server-given offset and the full file length together with the file itself.
		param.addBodyParameter("pos", String.valueOf(pos));
		param.addBodyParameter("size", String.valueOf(file.length()));
		param.addBodyParameter("file", file);
		https.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						dialog.dismiss();
						T.showShort(TaskDetailActivity.this, "上传失败");
						L.i(msg + "--->store");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.i(response.result + "------>");
						// End is sent only after Store succeeds, and it carries the same name and
						// MD5 as Begin.
						onUploadHeanderEnd(file, fileMd5, name);
					}
				});

	}

	private void onUploadHeanderEnd(File file, final String fileMd5,
			final String name) {
		HttpUtils httpEnd = new HttpUtils();
		RequestParams paramEnd = new RequestParams();
		paramEnd.addBodyParameter("action", "End");
		paramEnd.addBodyParameter("fileName", name);
		paramEnd.addBodyParameter("md5", fileMd5);

		httpEnd.configHttpCacheSize(0);
		httpEnd.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), paramEnd,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.i(response.result);
						// The submit step runs only after End succeeds, so the path it sends
						// refers to a finished upload.
						onSubmitPicUrl();
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						dialog.dismiss();
						T.showShort(TaskDetailActivity.this, "上传失败");
						L.i(msg + "--->end");
					}
				});
	}

	private void onSubmitPicUrl() {
		HttpUtils httpSubmit = new HttpUtils();
		httpSubmit.configHttpCacheSize(0);
		RequestParams paramSubmit = new RequestParams();
		paramSubmit.addBodyParameter("token", Contacts.token);
		paramSubmit.addHeader("X-Requested-With", "XMLHttpRequest");
		// Posts the path built in onUploadHeaderStart; the token and header match those used by
		// the profile request.
		paramSubmit.addBodyParameter("filePath", tempFile);
		L.i(tempFile);
		httpSubmit.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getEditHeadIconUrl(), paramSubmit,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						dialog.dismiss();
						IBean bean = GsonUtil.setJsonToBean(info.result,
								IBean.class);
						T.showShort(TaskDetailActivity.this,
								bean.getMsg());
						// Hides the upload button only when the server reports code "0"; the
						// server's message is shown either way.
						if (bean.getCode().equals("0"))
							hosterimage_upload.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						dialog.dismiss();
						T.showShort(TaskDetailActivity.this, "上传失败");
						L.i(msg + "--->submit");
					}
				});

	}
}
