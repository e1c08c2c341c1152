/*
 * Shows another user's profile and lets the viewer book, collect or uncollect that user, or upload
 * a head image. setModel starts a POST with the token and a user id to the person-data URL, and
 * the parsed UserPersonBean is kept in upb. upb then fills the head icon, the text fields and up
 * to three photos, and later click handlers read it and return early while it is null. Picking a
 * gallery image starts a chain of upload requests (Begin, optionally Store, End), which ends by
 * submitting tempFile, the server path built in the Begin step, as the new head icon. The shared
 * dialog is shown when each chain starts and dismissed at each of its ends.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

public class OthersDetailActivity extends BaseNewActivity implements
		View.OnClickListener {
	/**
	 * Read from the "user_self" int extra, falling back to 0 when the key is absent.
	 */
	private int intentValue;
	private TextView mTvyuyue, mTvshoucang, mPersonName,mEditData,mHuweiLevel;
	private ImageView mIvdianhua,mycollect_back;
	private EditText mProfile;
	/**
	 * Parsed profile response, null until the profile request succeeds with code "0"; booking,
	 * collecting and uncollecting all read the user id from it.
	 */
	private UserPersonBean upb;
	private List<String> datas;
	private IGridView igv;
	/**
	 * Set in getIntentValue from the "1" string extra, which may be null; the value "a" puts the
	 * collect button into cancel-collect mode.
	 */
	private String mIntent = "b";
	public static String editSure = "0";
	/**
	 * The position in this array is the index into editView, and setPersonData fills indices 1 to
	 * 8. Reordering the ids changes which field gets which value; for example, index 2 is
	 * R.id.hometown and receives the home value.
	 */
	private int[] editId = { R.id.person_eidt2, R.id.person_eidt3,
			R.id.hometown, R.id.person_eidt5, R.id.person_eidt6,
			R.id.person_eidt7, R.id.person_eidt8, R.id.person_eidt9,
			R.id.person_eidt10, R.id.person_eidt11, };
	/**
	 * Sized from editId so that each id gets its own slot, filled in setupView.
	 */
	private EditText[] editView = new EditText[editId.length];
	/**
	 * Three photo slots, so setPersonPhoto displays at most three photos.
	 */
	private int[] imageId = { R.id.imageView2, R.id.imageView3,
			R.id.imageView4 };
	private ImageView[] imageView = new ImageView[imageId.length];
	private ImageView mIv5;
	/**
	 * List row bean from the "xbean" extra; only its level name is shown, and only when the extra
	 * was present.
	 */
	private NearBodyguardRowsBean mPersondata;
	private NearBodyguardRowsBean nbbr;
	private ImageView neartask_hosterimage,hosterimage_upload;
	/**
	 * Server-side path of the uploaded head image, built in onUploadHeaderStart and posted by
	 * onSubmitPicUrl, so Begin must succeed before the submit.
	 */
	private String tempFile = "";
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
		mEditData = (TextView)findViewById(R.id.person_edit);
		mHuweiLevel = (TextView)findViewById(R.id.huweilevel);
		neartask_hosterimage = (ImageView)findViewById(R.id.neartask_hosterimage);
		hosterimage_upload = (ImageView)findViewById(R.id.hosterimage_upload);
		mycollect_back = (ImageView)findViewById(R.id.mycollect_back);
		
		igv = new IGridView(this,this);
		igv.getIGridView();
		
		// mIntent is still "b" unless getIntentValue has already replaced it, so the cancel label
		// appears only when the extra "1" was "a".
		if(mIntent != null && mIntent.equals("a")){
			mTvshoucang.setText("取消收藏");
		}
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
		// The profile request starts as soon as the listeners are wired.
		onJudge();
		
	}

	private void onJudge() {
		onHttpData();
	}

	@Override
	public boolean getIntentValue() {
		// Always returns true, whatever extras are present.
		intentValue = getIntent().getExtras().getInt("user_self", 0);
		mPersondata = (NearBodyguardRowsBean)getIntent().getSerializableExtra("xbean");
		mIntent = getIntent().getStringExtra("1");
		Log.i("cavs", "mIntent="+mIntent);
		return true;
	}

	private void onHttpData() {
		
		params.addBodyParameter("token", Contacts.token);
		
				// The user id comes from the serialized "xbean" row when present, otherwise from
				// the plain "xbeanOut" string extra.
				if (getIntent()
						.getSerializableExtra("xbean") != null) {
					Log.d("cavs", "pJson11111111"
							+ getIntent()
									.getSerializableExtra(
											"xbean"));
					nbbr = (NearBodyguardRowsBean) getIntent()
							.getSerializableExtra("xbean");
					params.addBodyParameter("id", nbbr.getID());
				}else
				{
					params.addBodyParameter("id", getIntent().getStringExtra("xbeanOut"));
				}
		
		
		// The dialog opens in onStart and is dismissed on both failure and success, before the
		// response is parsed.
		http.send(HttpMethod.POST, HttpUrl.getInstance().getPersonDataUrl(),params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dialog.dismiss();
				T.showLong(OthersDetailActivity.this, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.i(info.result);
				Log.i("cavs", "pJson" + info.result);
				dialog.dismiss();
				//解析
				
				upb = GsonUtil.setJsonToBean(info.result, UserPersonBean.class);
				// Code "0" means success; an unparsable body or any other code leaves the views
				// unfilled.
				if(upb == null || ! upb.getCode().equals("0")){
					return;
				}
				setPersonHead();
				setPersonData();
				setPersonPhoto(upb.getData().getPhotos());
			}

			@Override
			public void onStart() {
				dialog.show();
			}
		});
	}

	private void setPersonHead() {
		// The image URL is address + "GetPhoto/" + icon + "/" + size + "x" + size + "?circle=1",
		// where size is 70dp in pixels; at density 2.0 that requests 140x140.
		ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddress()
				+"GetPhoto/"+upb.getData().getIcon()
				+"/"+DensityUtils.dp2px(context, 70)+"x"+DensityUtils.dp2px(context, 70)+"?circle=1",neartask_hosterimage);
		
	}

	private void setPersonPhoto(List<UserPhotosBean> photos) {
		// Each photo is requested as a square a quarter of the screen wide; a 1080px screen gives
		// 270x270.
		int width = ScreenUtils.getScreenWidth(this)/4;
		// datas is replaced before the checks, so an empty or null photo list leaves an empty list
		// behind.
		datas = new ArrayList<String>();
		if(photos == null || photos.size() <= 0){
			return;
		}
		if(photos == null){
			return;
		}
		// The count is capped at 3 to match the three image views: 5 photos give j = 3, and 2
		// photos give j = 2.
		int j = 0;
		if(photos.size()>2)
			j = 3;
		else
			j = photos.size();
		for (int i = 0; i < j; i++) {
			datas.add(HttpUrl.getInstance().getPhotoUrl1((photos.get(i).getImageSourceID()),width,width));
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getPhotoUrl1((photos.get(i).getImageSourceID()),width,width), imageView[i]);
		}
		Log.i("cavs", ""+datas);
		
		
	}

	private void setPersonData() {
		//name
		mPersonName.setText(upb.getData().getName());
		editView[1].setText(upb.getData().getAge());
		editView[2].setText(upb.getData().getHome());
		editView[3].setText("保密");
		editView[4].setText(upb.getData().getHeight());
		editView[5].setText(upb.getData().getEducation());
		editView[6].setText(upb.getData().getSchool());
		// Gender "0" selects the female label; every other value selects the male label.
		if(upb.getData().getGender().equals("0")){
			editView[7].setText("女");
		}else{
			editView[7].setText("男");
		}
		editView[8].setText(upb.getData().getCompanyName());
		// The level comes from the passed row bean, not from the response, so it stays unset when
		// the screen was opened through "xbeanOut".
		if (mPersondata != null) {
			mHuweiLevel.setText(mPersondata.getLevelName());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageView1:
			Toast.makeText(context, "有任务关系后才可拨打对方电话", Toast.LENGTH_LONG).show();
			break;
		case R.id.mycollect_back:
			finish();
			break;
		case R.id.person_edit:
			onEdit();
			break;
		case R.id.textView911:

			dianhuan1();
			break;
		// When mIntent is "a" the button cancels the collection; when mIntent is null or any other
		// value it collects.
		case R.id.textView912:
			if(mIntent != null){
				if(mIntent.equals("a")){
					//取消收藏
					cancelCollect();
				}else{
					dianhuan2();
				}
			}else{
				dianhuan2();
			}
			break;
		case R.id.hosterimage_upload:
			// Request code 8 must match the check in onActivityResult, or the picked image is
			// ignored.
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

/**
 * Does nothing until the profile has loaded, because the id to remove comes from the response.
 */
private void cancelCollect() {
	if(upb == null || upb.getData() == null){
		return;
	}
	onHttpSubmit(upb.getData().getID());
	}

private void onHttpSubmit(String id) {
	RequestParams param = new RequestParams();
	param.addBodyParameter("token", Contacts.token);
	// The header marks the POST as an asynchronous XHR-style request, as onSubmitPicUrl does too.
	param.addHeader("X-Requested-With", "XMLHttpRequest");
	param.addBodyParameter("id", id);
	http.send(HttpMethod.POST, HttpUrl.getInstance().getRemoveCollectUrl(), param, new RequestCallBack<String>() {
		
		@Override
		public void onStart() {
			dialog.show();
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialog.dismiss();
			L.i(info.result);
			IBean ib = GsonUtil.setJsonToBean(info.result, IBean.class);
			// Code "0" closes the screen; any other code shows the server message and keeps the
			// screen open.
			if(ib.getCode().equals("0")){
				//修改成功
				T.showShort(context, "已取消");
				finish();
			}else{
				T.showShort(context, ib.getMsg());
			}
		}
		
		@Override
		public void onFailure(HttpException e, String s) {
			dialog.dismiss();
			L.i(e.toString());
			T.showShort(context, "请求失败");
		}
	});
		
	}

/**
 * Posts the profile id through the base class postSend, shows the server message and closes the
 * screen whatever the returned code.
 */
private void dianhuan2() {
		if(upb == null || upb.getData() == null){
			return;
		}
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", upb.getData().getID());

		postSend(HttpUrl.getInstance().getCollectionUrl(), param,
				new HttpCallBack() {

					@Override
					public void ifailure() {

					}

					@Override
					public void isuccess(String info) {
					IBean ib = GsonUtil.setJsonToBean(info, IBean.class);
						T.showShort(OthersDetailActivity.this, ib.getMsg());
						finish();
					}
				});
	}

/**
 * Opens the booking screen; here the "xbean" extra carries the id as a String, not a row bean.
 */
private void dianhuan1() {
		if(upb == null || upb.getData() == null){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, NewYuyueActivity.class);
		intent.putExtra("xbean", upb.getData().getID() + "");
		context.startActivity(intent);
	}

/**
 * Asks for confirmation, then dials the profile's phone with ACTION_CALL, which Android only
 * allows when the app holds the CALL_PHONE permission.
 */
private void dianhuan() {
		final String connect = upb.getData().getPhone();
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("拨打对方电话")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + connect));
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}).show();

	}

private void onEdit() {
	}

/**
 * Same confirm-then-dial flow as dianhuan, dialing the phone number from the loaded profile.
 */
private void connectIt() {
	final String connect = upb.getData().getPhone();
	new AlertDialog.Builder(context).setTitle("提示")
			.setMessage("联系星桥客服")
			.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + connect));
					context.startActivity(intent);
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			}).show();

}
/**
 * Same collection request as dianhuan2, but the screen stays open after the message.
 */
private void onHttpCollection() {
	RequestParams param = new RequestParams();
	param.addBodyParameter("id", upb.getData().getID());

	postSend(HttpUrl.getInstance().getCollectionUrl(), param,
			new HttpCallBack() {
				@Override
				public void ifailure() {

				}

				@Override
				public void isuccess(String info) {
				IBean ib = GsonUtil.setJsonToBean(info, IBean.class);
					T.showShort(OthersDetailActivity.this, ib.getMsg());
				}
			});
}
/**
 * Only a RESULT_OK gallery pick (code 8) with data continues; the resolved file's MD5 keys the
 * upload.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if(resultCode == RESULT_OK){
		
		if(data == null){
			return;
		}
		if(requestCode == 8){
			String path = onPhotoResult(data);
			if(path == null){
				return;
			}
			File file = new File(path);
			onUploadHeaderStart(file,FileDigestUtils.getFileMD5(file));
		}
	}
	
}

/**
 * Lets the user choose from the shared external image store; the result comes back through
 * onActivityResult.
 */
private void onOpenAlbum(int result) {
	Intent i = new Intent(
			Intent.ACTION_PICK,
			android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	startActivityForResult(i, result);
}

/**
 * Turns the content Uri into a file path through the DATA column. It returns null when the query
 * gives no cursor or no rows, and the cursor is closed on each path that opened it.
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

private void onUploadHeaderStart(final File file, String fileMd5) {
	// Drops the last three characters of the file name and appends "jpg", so "IMG_1.png" becomes
	// "<uuid>_IMG_1.jpg"; the random prefix keeps repeated uploads of the same file from sharing a
	// name.
	String s = file.getName().substring(0,file.getName().length()-3);
	final String name = UUID.randomUUID()+"_"+s+"jpg";
	// For example "/TempFile/<md5>/<uuid>_IMG_1.jpg", which the submit step later posts as the
	// head icon path.
	tempFile = "/TempFile/"+fileMd5+"/"+name;
	final RequestParams paramBegin = new RequestParams();
	paramBegin.addBodyParameter("action", "Begin");
	paramBegin.addBodyParameter("fileName", name);
	paramBegin.addBodyParameter("md5", fileMd5);
	HttpUtils http = new HttpUtils();
	
	// A cache size of 0 means no response comes from the client cache, so each step of the
	// exchange reaches the server.
	http.configHttpCacheSize(0);
	http.send(HttpMethod.POST, HttpUrl.getInstance().getFileUploadHandlerUrl(), paramBegin, new RequestCallBack<String>() {
		
		@Override
		public void onStart() {
			dialog.show();
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> info) {
			L.i(info.result);
			if(!TextUtils.isEmpty(info.result)){
				UploadBean up = GsonUtil.setJsonToBean(info.result, UploadBean.class);
				if(up != null){
					// A non-negative pos is the byte offset the server wants next; otherwise the
					// server already holds the file and the code goes straight to submitting the
					// path.
					if(up.getPos() > -1){//继续上传，即为没传完
						//store
						onUploadHeaderUpload(file,up.getPos(),fileMd5,name);
						
					}else{
						//上传完毕
						L.i(">>>>>>>>>>>>>>");
						onSubmitPicUrl();
					}
				}
			}else{
				// An empty body ends the chain here, so the dialog must be closed here.
				dialog.dismiss();
				T.showShort(OthersDetailActivity.this, "出错啦>_<");
			}
		}
		
		@Override
		public void onFailure(HttpException e, String arg1) {
			L.i(arg1);
			dialog.dismiss();
			T.showShort(OthersDetailActivity.this, "请求失败");
		}
	});
}

/**
 * Sends the whole file in one Store request, with the server's offset and the full file length.
 */
private void onUploadHeaderUpload(final File file,
		long pos, String fileMd5,final String name) {
	HttpUtils https = new HttpUtils();
	RequestParams param = new RequestParams();
	https.configHttpCacheSize(0);
	param.addBodyParameter("action", "Store");
	param.addBodyParameter("md5", fileMd5);
	param.addBodyParameter("pos", pos+"");
	param.addBodyParameter("size", file.length()+"");
	param.addBodyParameter("file", file);
	
	https.send(HttpMethod.POST, HttpUrl.getInstance().getFileUploadHandlerUrl(), param, new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			dialog.dismiss();
			T.showShort(OthersDetailActivity.this, "上传失败");
			L.i(arg1+"--->store");
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			L.i(arg0.result+"------>");
			
			//end
			onUploadHeanderEnd(file,fileMd5,name);
			
		}
	});
	
}

/**
 * Closes the upload under the same name and MD5 as Begin, then submits the path.
 */
private void onUploadHeanderEnd(final File file, String fileMd5,final String name) {
	HttpUtils httpEnd = new HttpUtils();
	RequestParams paramEnd = new RequestParams();
	paramEnd.addBodyParameter("action", "End");
	paramEnd.addBodyParameter("fileName", name);
	paramEnd.addBodyParameter("md5", fileMd5);
	httpEnd.configHttpCacheSize(0);
	httpEnd.send(HttpMethod.POST, HttpUrl.getInstance().getFileUploadHandlerUrl(), paramEnd, new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			L.i(arg0.result);
			onSubmitPicUrl();
		}

		@Override
		public void onFailure(HttpException e, String arg1) {
			dialog.dismiss();
			T.showShort(OthersDetailActivity.this, "上传失败");
			L.i(arg1+"--->end");
		}
	});
}

/**
 * Last step of the chain: posts tempFile with the token, dismisses the dialog and, on code "0",
 * hides the upload button.
 */
private void onSubmitPicUrl() {
	HttpUtils httpSubmit = new HttpUtils();
	httpSubmit.configHttpCacheSize(0);
	RequestParams paramSubmit = new RequestParams();
	paramSubmit.addBodyParameter("token", Contacts.token);
	paramSubmit.addHeader("X-Requested-With", "XMLHttpRequest");
	paramSubmit.addBodyParameter("filePath", tempFile);
	L.i(tempFile);
	httpSubmit.send(HttpMethod.POST, HttpUrl.getInstance().getEditHeadIconUrl(), paramSubmit, new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			L.i(info.result);
			dialog.dismiss();
			IBean bean = GsonUtil.setJsonToBean(info.result, IBean.class);
			T.showShort(OthersDetailActivity.this, bean.getMsg());
			if(bean.getCode().equals("0")){
				//上传成功
				hosterimage_upload.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFailure(HttpException e, String arg1) {
			dialog.dismiss();
			T.showShort(OthersDetailActivity.this, "上传失败");
			L.i(arg1+"--->submit");
		}
	});
	
}

}
