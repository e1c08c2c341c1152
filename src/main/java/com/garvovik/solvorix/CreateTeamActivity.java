/*
 * Collects a team application (name, image, price, percentage, four service tags, description) and
 * posts it to the create-team endpoint. Tapping the head image opens the gallery picker.
 * onActivityResult then resolves the chosen image's file path, downsamples and recompresses it
 * into a cache file, and starts uploadImageRunnable, which sends that file through upLoadNew on a
 * background thread. The upload response goes to handler on the main thread, which shows the image
 * and stores the returned server path in path1. toSubmit sends path1 as teamimg, so the image
 * upload has to finish before submitting for the team image to be included.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.PathBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.NetUtil;
import com.garvovik.solvorix.util.StringUtils;
import com.garvovik.solvorix.util.T;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 团队申请界面
 * 
 * */

public class CreateTeamActivity extends BaseActivity implements View.OnClickListener{
	private ImageView  back;
	private ImageView ivHead;
	private EditText etName;
	private EditText etPrice;
	private EditText etPercent;
	private EditText etDesc;
	private CheckBox cb1;
	private Button btSub;
	private EditText sign1;
	private EditText sign2;
	private EditText sign3;
	private EditText sign4;
	
	protected Bean customBean3;
	private TextView rz_text;
	private final int IMAGE_CODE = 0;

	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void setupView() {
		
	}
	@Override
	public void setContent() {
		// setContentView has to run before the findViewById calls below; every listener set here
		// routes into the single onClick switch.
		setContentView(R.layout.activity_create_team);
		rz_text=(TextView) findViewById(R.id.rz_text);
		back = (ImageView) findViewById(R.id.mycollect_back);
		ivHead = (ImageView) findViewById(R.id.head_image);
		etName = (EditText) findViewById(R.id.editText_name);
		etPrice = (EditText) findViewById(R.id.price);
		etPercent = (EditText) findViewById(R.id.percent);
		etDesc = (EditText) findViewById(R.id.description);
		sign1 = (EditText) findViewById(R.id.sign1);
		sign2 = (EditText) findViewById(R.id.sign2);
		sign3 = (EditText) findViewById(R.id.sign3);
		sign4 = (EditText) findViewById(R.id.sign4);
		cb1 = (CheckBox) findViewById(R.id.rz_check);
		btSub = (Button) findViewById(R.id.bt_submit);
		// setFlags replaces all existing paint flags with the underline flag rather than adding to
		// them.
		rz_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		ivHead.setOnClickListener(this);
		back.setOnClickListener(this);
		rz_text.setOnClickListener(this);
		btSub.setOnClickListener(this);
		
	}

	@Override
	public void setModel() {
	}

	@Override
	public void onClick(View position) {
		switch (position.getId()) {
		
		case R.id.head_image:
			// Request code 1 is the only case onActivityResult handles, so the picker result is
			// matched by this value.
			selectPicFromLocal(1);
			break;
			
		case R.id.bt_submit:
			toSubmit();
			break;
		case R.id.rz_text:
			// Opens the agreement screen with its title and body text passed as extras.
			Intent intent2=new Intent(this,AgreementActivity.class);
			intent2.putExtra("agreement_title", "认证协议");
			intent2.putExtra("agreement_text", StringUtils.getString(this, R.string.ageement_rz));
			startActivity(intent2);
			break;
		case R.id.mycollect_back:
			
			finish();
			break;
		}
	}

	private String name;
	private String percent;
	private String price;
	private String desc;
	private String sign;
	
	private void toSubmit() {
		
		// Values go into fields rather than locals, and each submit overwrites them.
		name = etName.getText().toString();
		percent = etPercent.getText().toString();
		price = etPrice.getText().toString();
		desc = etDesc.getText().toString();
		// The four tag boxes are always joined with three commas, so empty boxes leave empty
		// segments; tags "a" and "b" in the first two boxes give "a,b,,".
		sign = sign1.getText().toString()+","+sign2.getText().toString()+","+sign3.getText().toString()+","+sign4.getText().toString();

		// 提交：token，团队名称，图片路径，价格，百分比，服务标签，描述
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("teamname", name);
		// path1 is the server path set by handler after a successful image upload; it is null
		// until then and keeps its previous value if a later upload fails.
		param.addBodyParameter("teamimg", path1);
		L.cavs("path:"+path1);
		param.addBodyParameter("price", price);
		param.addBodyParameter("percentage", percent);

		param.addBodyParameter("service", sign);
		param.addBodyParameter("description", desc);
		
		// On status "0" the server message is shown and the screen closes; any other status shows
		// the message and leaves the form open for another try.
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getCreateTeamUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String failReason) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						L.cavs("详情：？" + responseInfo.result);
						customBean3 = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
						
						if (customBean3.getStatus().equals("0")) {// 成功以后

							T.showShort(context,customBean3.getMsg());
							finish();
						} else {
							T.showShort(context, customBean3.getMsg());
						}

					}
				});
	}

	/*************************************************************************************************************
	 * 调起系统相册选择图片
	 */
	private Object cameraFile;
	private Uri photoUri;
	private File albumFile;
	
	/**
	 * Launches the gallery picker for external images. A timestamp-named file under the public
	 * Pictures directory is prepared, and a new MediaStore row is inserted so that its Uri can be
	 * passed as EXTRA_OUTPUT. photoUri is kept as the fallback that onPhotoResult11111 queries
	 * when the returned intent carries no data Uri. requestCode is passed straight through to
	 * startActivityForResult.
	 */
	public void selectPicFromLocal(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");

		String image = System.currentTimeMillis() + ".jpg";
		albumFile = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), image);
		// mkdirs makes sure the Pictures directory exists; its result is not checked.
		albumFile.getParentFile().mkdirs();
		cameraFile = null;

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE,image);
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri); // 设置输出路径为图片保存路径
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Only RESULT_OK with a non-null intent is processed, so a cancelled pick changes nothing and
	 * keeps any earlier image and path1.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 1: // 从相册中选一张图片
				
				// 读取文件
				final File f = new File(onPhotoResult11111(0,
						resultCode, data));
				indext = 1;

				//图片压缩
				File target = new File(getCacheDir(), "abc000.jpg");
				// The path is resolved a second time here. The image is downsampled toward
				// 720x1280, then re-encoded as a JPEG of about 200 KB or less into the fixed cache
				// file abc000.jpg, which each new pick overwrites. f1 is read later by
				// uploadImageRunnable.
				f1 = compressBmpToFile(compressImageFromFile(onPhotoResult11111
						(0, resultCode, data)), target);
				
				
				L.cavs("tokennnn:" + Contacts.token);
				// i7 must be 1 for upLoadNew to forward its result to handler.
				i7 = 1;
				
				// The upload runs on a new thread because network calls through HttpURLConnection
				// are not allowed on the main thread.
				new Thread(uploadImageRunnable).start();
				
				break;
			
			}
		}
	}
	
	private int i7;
	
	/****************************************************************************************************************************************************
	 * 获取所选图片的路径
	 */
	private String resultStr;
	private File f1;
	protected String path1;
	private int indext;
	private Bitmap mBit;
	/**
	 * Resolves the picked image to a file path. Only requestCode 0 runs the lookup, which is why
	 * onActivityResult passes 0 rather than its own request code. The Uri comes from the result
	 * intent or, failing that, from photoUri, and the MediaStore DATA column of the first row
	 * gives the path. If the cursor has no row or a null value, the initial placeholder string is
	 * returned; a non-OK result returns a different placeholder.
	 */
	private String onPhotoResult11111(int requestCode, int resultCode,
			Intent data) {
		String path = "已上传";
		if (resultCode == Activity.RESULT_OK) {
			ContentResolver resolver = getContentResolver();

			if (requestCode == 0) {
				Uri uri = null;
				if (data != null && data.getData() != null) {
					uri = data.getData();
					Log.i("cavs", "获得uri不为空" + data.getData());
				} else {
					uri = photoUri;
					Log.i("cavs", "获得uri为为为为空" + uri);
				}
				Log.i("cavs", "获得uri" + uri);
				String[] proj = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				if (cursor != null) {
					Log.i("cavs", "cursor不为空" + uri);
					// 获得图片路径所在列的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					if (cursor.moveToFirst() && cursor.getString(column_index) != null) {
						// 最后根据索引值获取图片路径 这里就是从数据库中获取的
						path = cursor.getString(column_index);
					}
				} else {
					// 查询不到时直接从uri中截取文件的真实路径
								String temp = String.valueOf(uri);
					Log.i("cavs", "cursor为空" + temp);
								// With no cursor, the path is taken from the Uri string by
								// dropping its first seven characters.
								path = temp.substring(7, temp.length());
				}
				Log.i("Lostinai图片路径", path);
			}
			Log.i("cavs", "cursor" + path);
		} else {
			// 从相册选取图片出错
			path = "dkjif";
		}
		return path;
	}
	/**
	 * 压缩图片
	 * 
	 * @param bmp 要压缩的图片
	 * @param file 保存压缩结果的文件
	 * @return 保存压缩结果的文件
	 */
	public File compressBmpToFile(Bitmap bmp, File file) {
		// Quality starts at 80 and drops by 10 while the encoded size in whole kilobytes exceeds
		// 200. Each pass re-encodes the original bitmap, not the previous output. Because of
		// integer division, anything up to 205823 bytes (200 KB plus 1023 bytes) is accepted.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		// A null bitmap leaves baos empty, so the target file is written with zero bytes and still
		// returned.
		if (bmp == null) {
			Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
		} else {
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);

			Log.i("cavs", "压缩图片" + baos.toByteArray().length);
			Log.e("guonet", "压缩图片" + baos.toByteArray().length);
			// 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			while (baos.toByteArray().length / 1024 > 200) {
				// 重置baos即清空baos
				baos.reset();
				// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;
				Log.i("cavs", "图片大于100k" + baos.toByteArray().length);
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
		}
		Log.i("cavs", "压缩hou后图片" + baos.toByteArray().length);
		// 存储压缩后的图片
		FileOutputStream fos;
		// Write failures are only printed; the file is returned either way, possibly incomplete or
		// missing.
		try {
			fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 压缩选择的图片
	 * 
	 * @param srcPath
	 * @return
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		// Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and
		// outHeight, and the second decodes the pixels with the computed inSampleSize.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;// 最大高度
		float ww = 720f;// 最大宽度
		int be = 1;// be=1表示不缩放
		// The scale follows the longer side: landscape or square images are limited by width 720,
		// portrait ones by height 1280. For 3000x2000, be = (int)(3000/720) = 4; for 1080x1920, be
		// = (int)(1920/1280) = 1, so truncation can leave the result above the limits.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		// mBit keeps the decoded bitmap so that handler can show it in ivHead once the upload
		// succeeds.
		mBit = bitmap;
		return bitmap;
	}
	/**
	 * Runs on the worker thread started from onActivityResult and uploads whatever f1 holds at
	 * that moment.
	 */
	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {

			upLoadNew(HttpUrl.getInstance().getUpHeadimgUrl(), f1);
		}
	};
	/**
	 * Created during activity construction on the main thread, so its callback runs on the main
	 * looper and may touch views. Message 1 is sent only by upLoadNew, after a non-null response.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 1:

				L.cavs("返回结果：" + resultStr);
				
				// The image and path1 change only when the response parses to a PathBean;
				// otherwise the previous image and path remain.
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				
				if (bean1 != null) {
					
					ivHead.setImageBitmap(mBit);
					
					path1 = bean1.getPath();
				}

				break;

			}

			return false;
		}
	});

	protected PathBean bean1;
	
	/**
	 * Sends the file as a multipart POST with the token as a text part. resultStr is cleared first
	 * so that a failed attempt never reuses an older response. Runs on a background thread and
	 * reaches the UI only through runOnUiThread or handler.
	 */
	private void upLoadNew(final String url, File file) {

		final Map<String, String> textParams = new HashMap<String, String>();

		final Map<String, File> fileparams = new HashMap<String, File>();
		resultStr = null;

		// 将文件放到Map对象当中
		fileparams.put("file", file);

		// 将普通参数放到Map当中
		textParams.put("token", Contacts.token);
		
		try {
			L.cavs("" + url);
			URL uri = new URL(url);

			HttpURLConnection conn = (HttpURLConnection) uri.openConnection();

			// 设置连接超时时间
			conn.setConnectTimeout(5000);

			conn.setDoOutput(true);// 允许输出

			conn.setRequestMethod("POST");

			conn.setUseCaches(false);// 不允许缓存

			conn.setRequestProperty("ser-Agent", "Fiddler");
			// 设置HTTP请求Header中的Content-Type
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=--my_boundary--");

			// The NetUtil helpers write the text parts, the file part and the closing marker in
			// that order, and the body has to use the boundary declared in the Content-Type header
			// above.
			OutputStream os = conn.getOutputStream();

			DataOutputStream ds = new DataOutputStream(os);
			// 上传普通参数
			NetUtil.writeStringParams(textParams, ds);
			// 上传文件

			NetUtil.writeFileParams(fileparams, ds);
			// 请求结束标志
			NetUtil.paramsEnd(ds);
			os.close();

			// getResponseCode completes the request; only 200 reads the body, and any other code
			// leaves resultStr null.
			int code = conn.getResponseCode();

			L.cavs("返回码" + code);
			if (code == 200) {

				InputStream is = conn.getInputStream();
				resultStr = NetUtil.readString(is);

			} else {
				// 在后台线程中运行，提示需回到主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Toasts need the main thread, hence runOnUiThread from this worker.
						Toast.makeText(context, "请求URL失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			L.cavs("异常：" + e);
			e.printStackTrace();
		}

		// A null result, from a non-200 code or an exception, ends here without notifying handler.
		if (resultStr == null) {
			return;
		}
		switch (i7) {
		case 1:

			handler.sendEmptyMessage(1);
			break;
		}
	}

}
