/*
 * Shows a member profile, either the signed-in user's own data held in Contacts.userdata or
 * another member's data fetched from the server, and lets the user edit their own fields and
 * upload a new head icon. getIntentValue reads the "user_self" extra, setupView binds the views
 * and setModel wires the clicks and calls onJudge, which needs both of those done first. Edit mode
 * is a two-state toggle driven by the label text of textView[13], and a confirmed edit posts the
 * fields and copies them into Contacts.userdata. The head upload is a chain of requests (Begin,
 * optional Store and End, then submit) that share the tempFile path and one progress dialog.
 */
package com.garvovik.solvorix;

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
import com.garvovik.solvorix.bean.T_MemberInfoBean;
import com.garvovik.solvorix.bean.T_MemberPhoto;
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
import com.garvovik.solvorix.view.IGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PersonDataActivity extends BaseNewActivity implements
		View.OnClickListener {

	private ImageView neartask_hosterimage, hosterimage_upload;
	private IGridView igv;

	private T_MemberInfoBean user_bean;
	private NearBodyguardRowsBean nbbr;

	private int intentValue;
	private UserPersonBean upb;

	private ImageView mycollect_back;
	/**
	 * Fourteen labels; person_text12 is not in the list, so textView[12] is person_text13 (collect
	 * button) and textView[13] is person_text14 (edit toggle).
	 */
	private int[] textId = { R.id.person_text0, R.id.person_text1,
			R.id.person_text2, R.id.person_text3, R.id.person_text4,
			R.id.person_text5, R.id.person_text6, R.id.person_text7,
			R.id.person_text8, R.id.person_text9, R.id.person_text10,
			R.id.person_text11, R.id.person_text13, R.id.person_text14 };

	private TextView[] textView = new TextView[textId.length];

	/**
	 * Ten fields, where editView[k] pairs with textView[k + 2]; the first nine line up with
	 * editParam, and the last (phone) is never enabled or submitted because the edit loops stop at
	 * length - 1.
	 */
	private int[] editId = { R.id.person_eidt2, R.id.person_eidt3,
			R.id.person_eidt4, R.id.person_eidt5, R.id.person_eidt6,
			R.id.person_eidt7, R.id.person_eidt8, R.id.person_eidt9,
			R.id.person_eidt10, R.id.person_eidt11 };

	private EditText[] editView = new EditText[editId.length];

	@Override
	public void setupView() {
		for (int i = 0; i < textId.length; i++) {
			textView[i] = (TextView) findViewById(textId[i]);
			// Only label indices 2 to 11 have a field, e.g. i = 2 binds editView[0] to
			// person_eidt2; every field starts read-only.
			if (i > 1 && i < 12) {
				editView[i - 2] = (EditText) findViewById(editId[i - 2]);
				editView[i - 2].setEnabled(false);
			}
		}

		this.neartask_hosterimage = (ImageView) findViewById(R.id.neartask_hosterimage);
		this.hosterimage_upload = (ImageView) findViewById(R.id.hosterimage_upload);
		this.mycollect_back = (ImageView) findViewById(R.id.mycollect_back);

		// The grid is built once here; setUserSelfPhoto and setPersonPhoto later fill it through
		// setPhoto.
		igv = new IGridView(this, this);
		igv.getIGridView();
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_person_data);
	}

	@Override
	public void setModel() {
		// textView[12] is person_text13, routed to onHttpCollection; textView[13] is
		// person_text14, routed to the edit toggle.
		this.textView[12].setOnClickListener(this);
		this.mycollect_back.setOnClickListener(this);
		this.hosterimage_upload.setOnClickListener(this);
		this.textView[13].setOnClickListener(this);

		onJudge();
	}

	private void onJudge() {
		// 6 means the user is viewing their own profile
		if (intentValue == 6) {
			userSelfData();
		} else {
			onHttpData();
		}
	}

	private void userSelfData() {
		// On the own-profile path the edit toggle is shown and the collect button hidden.
		textView[13].setVisibility(View.VISIBLE);

		user_bean = Contacts.userdata;

		if (textView[12].getVisibility() == View.VISIBLE) {
			textView[12].setVisibility(View.GONE);
		}

		if (user_bean != null) {
			L.i(user_bean.toString());

			// Both dimensions are the same 70dp converted to pixels, so the server is asked for a
			// square, circular icon.
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddress() + "GetPhoto/"
							+ user_bean.getIcon() + "/"
							+ DensityUtils.dp2px(context, 70) + "x"
							+ DensityUtils.dp2px(context, 70) + "?circle=1",
					neartask_hosterimage);
			textView[0].setText(user_bean.getName());
			textView[1].setText("");

			// user_bean and Contacts.userdata are the same object here, so the photo list comes
			// from the cached login data.
			if (null != Contacts.userdata.getPhotos()
					&& Contacts.userdata.getPhotos().size() > 0) {

				setUserSelfPhoto(Contacts.userdata.getPhotos());
			}

			editView[0].setText(user_bean.getName());
			editView[1].setText(user_bean.getAge());
			editView[2].setText(user_bean.getEmail());
			editView[3].setText(user_bean.getAddress());
			editView[4].setText(user_bean.getHeight());
			editView[5].setText(user_bean.getEducation());
			editView[6].setText(user_bean.getSchool());
			// Gender "0" is shown as 女 and any other value as 男; onEditSubmit maps the text back
			// the same way.
			if (Contacts.userdata.getGender().equals("0"))
				editView[7].setText("女");
			else
				editView[7].setText("男");
			editView[8].setText(user_bean.getCompanyName());
			editView[9].setText(user_bean.getPhone());
		}
	}

	/**
	 * Replaced with a fresh list each time a photo set is shown, holding the URLs last passed to
	 * the grid.
	 */
	private List<String> datas;

	private void setUserSelfPhoto(List<T_MemberPhoto> photos) {

		// Each thumbnail is a quarter of the screen width, e.g. a 1080px screen requests 270x270
		// images.
		int i = ScreenUtils.getScreenWidth(this) / 4;
		datas = new ArrayList<String>();
		if (photos.size() > 0 && photos != null) {
			for (int k = 0; k < photos.size(); k++) {
				datas.add(HttpUrl.getInstance().getPhotoUrl(
						photos.get(k).getImageSourceID(), i, i));
			}
			igv.setPhoto(datas);
		}
	}

	@Override
	public boolean getIntentValue() {
		// Missing "user_self" gives 0, which onJudge treats as another member's profile.
		intentValue = this.getIntent().getExtras()
				.getInt("user_self", 0);

		return true;
	}

	private void onHttpData() {
		// params, http and dialog come from the base activity; the token and header go with the
		// profile request.
		params.addBodyParameter("token", Contacts.token);
		params.addHeader("X-Requested-With", "XMLHttpRequest");

		// The member id comes from the serialized "xbean" row when present, otherwise from the
		// plain string extra "xbeanOut".
		if (getIntent().getSerializableExtra("xbean") != null) {
			Log.d("cavs",
					"pJson11111111"
							+ getIntent().getSerializableExtra("xbean"));
			nbbr = (NearBodyguardRowsBean) getIntent().getSerializableExtra(
					"xbean");
			params.addBodyParameter("id", nbbr.getID());
		} else {
			params.addBodyParameter("id",
					getIntent().getStringExtra("xbeanOut"));
		}

		// The dialog shown in onStart is dismissed on both success and failure.
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getPersonDataUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				com.garvovik.solvorix.util.T.showLong(PersonDataActivity.this, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.i(info.result);
				Log.d("cavs", "pJson" + info.result);
				dialog.dismiss();
				upb = GsonUtil.setJsonToBean(info.result, UserPersonBean.class);
				// Only a parsed response with code "0" fills the views; any other code leaves them
				// as they were with no message.
				if (null != upb && upb.getCode().equals("0")) {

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
	 * Builds the same square circular icon URL as userSelfData, but from the fetched profile.
	 */
	private void setPersonHead() {

		ImageLoader.getInstance().displayImage(
				HttpUrl.getInstance().getAddress() + "GetPhoto/"
						+ upb.getData().getIcon() + "/"
						+ DensityUtils.dp2px(context, 70) + "x"
						+ DensityUtils.dp2px(context, 70) + "?circle=1",
				neartask_hosterimage);
		textView[0].setText(upb.getData().getName());
		textView[1].setText("");
	}

	/**
	 * Same URL building as setUserSelfPhoto, for the server's photo type; an empty or null list
	 * leaves the grid untouched.
	 */
	private void setPersonPhoto(List<UserPhotosBean> photos) {

		int i = ScreenUtils.getScreenWidth(this) / 4;
		datas = new ArrayList<String>();
		if (photos != null && photos.size() > 0) {
			for (int k = 0; k < photos.size(); k++) {
				datas.add(HttpUrl.getInstance().getPhotoUrl(
						photos.get(k).getImageSourceID(), i, i));
			}
			igv.setPhoto(datas);
		}
	}

	/**
	 * Mirrors the field order of userSelfData so editView[k] holds the same field on either path.
	 */
	private void setPersonData() {

		editView[0].setText(upb.getData().getName());
		editView[1].setText(upb.getData().getAge());
		editView[2].setText(upb.getData().getEmail());
		editView[3].setText(upb.getData().getAddress());
		editView[4].setText(upb.getData().getHeight());
		editView[5].setText(upb.getData().getEducation());
		editView[6].setText(upb.getData().getSchool());
		if (upb.getData().getGender().equals("0"))
			editView[7].setText("女");
		else
			editView[7].setText("男");
		editView[8].setText(upb.getData().getCompanyName());
		editView[9].setText(upb.getData().getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.person_text13:
			onHttpCollection();

			break;
		case R.id.person_text14:
			onEdit();

			// When the static editSure is "1", the second call sees the label already switched to
			// 确定 and submits at once, so one click both opens and confirms the edit.
			if (editSure.equals("1")) {
				onEdit();
			}
			break;

		case R.id.hosterimage_upload:
			// Request code 8 is the value onActivityResult checks for.
			onOpenAlbum(8);
			break;

		case R.id.mycollect_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void onEdit() {
		// The label text is the only edit state: 编辑 enters edit mode, any other text submits, so
		// renaming either label changes the flow.
		if (textView[13].getText().toString().equals("编辑")) {
			Toast.makeText(this, "编辑后需要重新认证护卫资格", Toast.LENGTH_LONG)
					.show();
			textView[13].setText("确定");
			hosterimage_upload.setVisibility(View.VISIBLE);
			// Unlocks the first nine fields; phone (index 9) stays read-only.
			for (int i = 0; i < editId.length - 1; i++) {

				editView[i].setEnabled(true);
			}
		} else {
			onEditSubmit();
		}
	}

	/**
	 * Static, so its value is shared by every instance of this activity.
	 */
	public static String editSure = "0";
	/**
	 * Server field names for editView[0] to editView[8], in the same order.
	 */
	private String[] editParam = { "Name", "Age", "Eail", "City", "Height",
			"Education", "School", "Gender", "CompanyName" };

	private void onEditSubmit() {
		RequestParams param = new RequestParams();

		// Sends nine fields; index 7 is gender, where 男 becomes "1" and any other text, e.g. 女,
		// becomes "0".
		for (int i = 0; i < editId.length - 1; i++) {
			if (i != 7) {
				param.addBodyParameter(editParam[i], editView[i].getText()
						.toString().trim());
			} else {
				if (editView[i].getText().toString().trim().equals("男")) {
					param.addBodyParameter(editParam[i], "1");
				} else {
					param.addBodyParameter(editParam[i], "0");
					Log.d("cavs", "i0000000000000000000000000000000000" + i);
				}

			}
		}
		// On success the UI returns to read-only and the values are written into
		// Contacts.userdata, so a later userSelfData shows them without refetching.
		postSend(HttpUrl.getInstance().getEditDataUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String info) {
						com.garvovik.solvorix.util.T.showLong(PersonDataActivity.this, bean.getMsg());
						textView[13].setText("编辑");

						if (hosterimage_upload.getVisibility() == View.VISIBLE) {
							hosterimage_upload.setVisibility(View.GONE);
						}

						for (int i = 0; i < editId.length - 1; i++) {
							editView[i].setEnabled(false);
						}

						// The header name is taken from the edited name field.
						textView[0].setText(editView[0].getText().toString()
								.trim());
						Contacts.userdata.setName(editView[0].getText()
								.toString().trim());
						Contacts.userdata.setAge(editView[1].getText()
								.toString().trim());
						Contacts.userdata.setEmail(editView[2].getText()
								.toString().trim());
						// The address field is stored through setCity, matching the "City"
						// parameter it was sent as.
						Contacts.userdata.setCity(editView[3].getText()
								.toString().trim());
						Contacts.userdata.setHeight(editView[4].getText()
								.toString().trim());
						Contacts.userdata.setEducation(editView[5].getText()
								.toString().trim());
						Contacts.userdata.setSchool(editView[6].getText()
								.toString().trim());
						if (editView[7].getText().toString().trim()
								.equals("男")) {
							Contacts.userdata.setGender("1");
						} else {
							Contacts.userdata.setGender("0");
						}
						Contacts.userdata.setCompanyName(editView[8].getText()
								.toString().trim());
						L.i(Contacts.userdata.toString());
					}

					@Override
					public void ifailure() {
					}
				});

	}

	private void onHttpCollection() {
		RequestParams param = new RequestParams();
		// upb is set only by a successful onHttpData, so on the own-profile path nothing is sent.
		if (upb == null || upb.getData() == null) {
			return;
		}
		param.addBodyParameter("id", upb.getData().getID());

		postSend(HttpUrl.getInstance().getCollectionUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String info) {
						IBean ib = GsonUtil.setJsonToBean(info, IBean.class);
						com.garvovik.solvorix.util.T.showShort(PersonDataActivity.this, ib.getMsg());
					}

					@Override
					public void ifailure() {
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 8 must match the value passed to onOpenAlbum.
		if (resultCode == RESULT_OK && null != data) {
			if (requestCode == 8) {
				String picturePath = onPhotoResult(data);
				if (picturePath == null) {
					return;
				}
				File file = new File(picturePath);
				// The MD5 identifies the file in every upload request and forms part of tempFile.
				String fileMd5 = FileDigestUtils.getFileMD5(file);
				onUploadHeaderStart(file, fileMd5);
			}
		}
	}

	private void onOpenAlbum(int result) {
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(i, result);
	}

	/**
	 * Resolves the picked content URI to a file path via the MediaStore DATA column; returns null
	 * for no cursor or no row, and closes the cursor on every path that opened one.
	 */
	private String onPhotoResult(Intent data) {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (cursor == null) {
			return null;
		}
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		return picturePath;
	}

	private String tempFile = "";

	/**
	 * 图片开始上传
	 * 
	 * @param file
	 * @param fileMd5
	 */
	private void onUploadHeaderStart(final File file, final String fileMd5) {
		// 服务器上的临时路径: /TempFile/{md5}/{uuid}_{原文件名}jpg
		String cutFileName = file.getName().substring(0,
				file.getName().length() - 3);
		// The last three characters are swapped for "jpg", e.g. "a.png" becomes "<uuid>_a.jpg";
		// the random prefix keeps names distinct per upload.
		final String fileName = UUID.randomUUID() + "_" + cutFileName + "jpg";

		// Stored in the field because onSubmitPicUrl reads it at the end of the chain, possibly
		// several requests later.
		tempFile = "/TempFile/" + fileMd5 + "/" + fileName;
		RequestParams paramBegin = new RequestParams();
		paramBegin.addBodyParameter("action", "Begin");
		paramBegin.addBodyParameter("fileName", fileName);
		paramBegin.addBodyParameter("md5", fileMd5);
		final HttpUtils http = new HttpUtils();
		http.configHttpCacheSize(0);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), paramBegin,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						L.i(msg);
						dialog.dismiss();
						com.garvovik.solvorix.util.T.showShort(PersonDataActivity.this, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						if (!TextUtils.isEmpty(info.result)) {
							UploadBean up = GsonUtil.setJsonToBean(info.result,
									UploadBean.class);

							if (up != null) {
								// a position of -1 means the server already has the file
								if (up.getPos() > -1) {
									onUploadHeaderUpload(file, up.getPos(),
											fileMd5, fileName);
								} else {
									L.i(">>>>>>>>>>>>>>");
									// Store and End are skipped and the stored path is submitted
									// directly.
									onSubmitPicUrl();
								}
							}
						} else {
							// An empty reply ends the chain here, closing the dialog that onStart
							// opened.
							dialog.dismiss();
							com.garvovik.solvorix.util.T.showShort(PersonDataActivity.this, "出错啦>_<");
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}
				});
	}

	/**
	 * 图片主体上传
	 * 
	 * @param file
	 * @param position
	 * @param fileMd5
	 * @param fileName
	 */
	private void onUploadHeaderUpload(final File file, final long position,
			final String fileMd5, final String fileName) {
		HttpUtils https = new HttpUtils();
		RequestParams param = new RequestParams();
		https.configHttpCacheSize(0);

		param.addBodyParameter("action", "Store");
		param.addBodyParameter("md5", fileMd5);
		// pos and size are sent as decimal strings next to the file body.
		param.addBodyParameter("pos", position + "");
		param.addBodyParameter("size", file.length() + "");
		param.addBodyParameter("file", file);

		https.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						com.garvovik.solvorix.util.T.showShort(PersonDataActivity.this, "上传失败");
						L.i(msg + "--->store");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result + "------>");
						// The Store reply is only logged, not parsed; any HTTP success moves on to
						// End.
						onUploadHeanderEnd(file, fileMd5, fileName);
					}
				});
	}

	/**
	 * 上传结束
	 * 
	 * @param file
	 * @param fileMd5
	 * @param fileName
	 */
	private void onUploadHeanderEnd(final File file, final String fileMd5,
			final String fileName) {
		HttpUtils httpEnd = new HttpUtils();
		RequestParams paramEnd = new RequestParams();
		paramEnd.addBodyParameter("action", "End");
		paramEnd.addBodyParameter("fileName", fileName);
		paramEnd.addBodyParameter("md5", fileMd5);
		httpEnd.configHttpCacheSize(0);
		httpEnd.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getFileUploadHandlerUrl(), paramEnd,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);

						// The dialog stays open until onSubmitPicUrl gets its reply.
						onSubmitPicUrl();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						com.garvovik.solvorix.util.T.showShort(PersonDataActivity.this, "上传失败");
						L.i(msg + "--->end");
					}

				});
	}

	/**
	 * 执行添加图片
	 */
	private void onSubmitPicUrl() {
		HttpUtils httpSubmit = new HttpUtils();
		httpSubmit.configHttpCacheSize(0);
		RequestParams paramSubmit = new RequestParams();

		paramSubmit.addBodyParameter("token", Contacts.token);
		paramSubmit.addHeader("X-Requested-With", "XMLHttpRequest");
		// tempFile is the path built in onUploadHeaderStart for this upload.
		paramSubmit.addBodyParameter("filePath", tempFile);
		L.i(tempFile);

		httpSubmit.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getEditHeadIconUrl(), paramSubmit,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						dialog.dismiss();

						// The reply is parsed into IBean, whose message is shown whatever the
						// result code.
						IBean bean = GsonUtil.setJsonToBean(info.result,
								IBean.class);
						com.garvovik.solvorix.util.T.showShort(PersonDataActivity.this, bean.getMsg());

						// Only code "0" hides the upload button; other codes leave it visible so
						// the user can try again.
						if (bean.getCode().equals("0")) {

							hosterimage_upload.setVisibility(View.GONE);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						com.garvovik.solvorix.util.T.showShort(PersonDataActivity.this, "上传失败");
						L.i(msg + "--->submit");
					}

				});
	}

}
