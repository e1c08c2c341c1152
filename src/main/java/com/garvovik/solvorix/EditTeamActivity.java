/*
 * Lets the user edit their team's profile: setContent fetches the current team for the session
 * token and fills the form, and submitting posts the edited fields back. Tapping the head image
 * opens the image picker; the chosen file is resolved to a path, downscaled, recompressed to JPEG
 * in the cache directory and uploaded on a background thread as a hand-built multipart POST. The
 * upload reports back through a Handler message, which stores the returned path in path1 and shows
 * the bitmap kept in mBit. toSubmit needs the getData reply for the team id and sends whatever
 * path1 holds, null if no upload finished.
 */
package com.garvovik.solvorix;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.bean.PathBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.NetUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;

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
 * 编辑团队基本信息
 */
public class EditTeamActivity extends BaseActivity implements View.OnClickListener {

	private EditText etName;
	private EditText etPrice;
	private EditText etPercent;
	private EditText etDesc;
	private EditText sign1;
	private EditText sign2;
	private EditText sign3;
	private EditText sign4;
	private ImageView ivHead;
	private Button btSub;
	/**
	 * Parsed reply of the edit request sent by toSubmit.
	 */
	protected Bean Bean3;
	/**
	 * Written by the upload thread only on HTTP 200 and read by the handler after message 1.
	 */
	private String resultStr;
	/**
	 * Decoded bitmap kept so the handler can show it once the upload returns a path.
	 */
	private Bitmap mBit;
	/**
	 * Cache file that uploadImageRunnable sends; set before the upload thread starts.
	 */
	private File compressedFile;
	private int uploadState; // 1 表示上传头像
	/**
	 * Compared in onPhotoResult11111; onActivityResult passes 0, so the path lookup branch always
	 * runs.
	 */
	private final int IMAGE_CODE = 0;
	private ImageView back;
	protected PathBean bean1;
	private String sign;
	private String desc;
	private String percent;
	private String price;
	private String name;
	private int indext;
	/**
	 * albumFile and photoUri are set by selectPicFromLocal; photoUri is the fallback when the
	 * picker returns no data Uri.
	 */
	private File albumFile;
	private Object cameraFile;
	private Uri photoUri;
	/**
	 * Team loaded by getData; its tid is required by toSubmit, and its fields fill the form.
	 */
	protected MyTeam customBean3;
	/**
	 * Server-side image path from the upload reply, sent as "teamimg" on submit.
	 */
	protected String path1;
	private ImageView ivCalendar;

	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_edit_team);
		ivHead = (ImageView) findViewById(R.id.head_image);
		back = (ImageView) findViewById(R.id.mycollect_back);
		ivCalendar = (ImageView) findViewById(R.id.iv_calendar);
		etName = (EditText) findViewById(R.id.editText_name);
		etPrice = (EditText) findViewById(R.id.price);
		etPercent = (EditText) findViewById(R.id.percent);
		etDesc = (EditText) findViewById(R.id.description);
		sign1 = (EditText) findViewById(R.id.sign1);
		sign2 = (EditText) findViewById(R.id.sign2);
		sign3 = (EditText) findViewById(R.id.sign3);
		sign4 = (EditText) findViewById(R.id.sign4);
		btSub = (Button) findViewById(R.id.bt_submit);
		ivHead.setOnClickListener(this);
		back.setOnClickListener(this);
		btSub.setOnClickListener(this);
		ivCalendar.setOnClickListener(this);
		// The fetch starts as soon as the views are wired, so the form fills in asynchronously.
		getData();
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 上传头像
		case R.id.head_image:
			selectPicFromLocal(1);
			break;
		case R.id.bt_submit:
			toSubmit();
			break;
		case R.id.mycollect_back:
			finish();
			break;
		case R.id.iv_calendar:
			Intent it = new Intent(context, Calender0Activity.class);
			startActivity(it);
			// Finishing removes this editor, so returning from the calendar does not come back to
			// it.
			finish();
			break;
		default:
			break;
		}
	}

	private void toSubmit() {
		name = etName.getText().toString();
		percent = etPercent.getText().toString();
		price = etPrice.getText().toString();
		desc = etDesc.getText().toString();
		// Empty entries keep their commas, e.g. "a", "", "b", "" joins to "a,,b,"; all four empty
		// gives ",,,", which the check below rejects once commas are stripped.
		sign = sign1.getText().toString() + "," + sign2.getText().toString() + "," + sign3.getText().toString() + ","
				+ sign4.getText().toString();
		// Name, percent and description must be filled, at least one sign entry given, and
		// customBean3 loaded with a team id before the request is sent.
		if (customBean3 != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(percent)
				&& !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(sign.replace(",", ""))
				&& !TextUtils.isEmpty(customBean3.getData().getTid())) {
			// Connection timeout of 5 seconds.
			HttpUtils http = new HttpUtils(5000);
			RequestParams param = new RequestParams();
			param.addBodyParameter("token", Contacts.token);
			param.addBodyParameter("teamname", name);
			param.addBodyParameter("teamid",customBean3.getData().getTid());
			param.addBodyParameter("teamimg", path1);
			L.cavs("path:" + path1+"tid"+customBean3.getData().getTid());
			param.addBodyParameter("price", price);
			param.addBodyParameter("percentage", percent);
			param.addBodyParameter("service", sign);
			param.addBodyParameter("description", desc);

			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getEditTeamUrl(), param,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							T.showShort(context, "网络连接不可用");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							L.cavs("详情：？" + arg0.result);
							Bean3 = GsonUtil.setJsonToBean(arg0.result, Bean.class);
							// Status "0" closes the editor; any other status keeps it open and
							// shows the server's message.
							if (Bean3.getStatus().equals("0")) {
								T.showShort(context, Bean3.getMsg());
								finish();
							} else {
								T.showShort(context, Bean3.getMsg());
							}
						}

					});
		} else {
			ToastUtil.show(context, "请输入完整信息");
		}
	}

	public void selectPicFromLocal(int requestCode) {
		// Opens the gallery picker; requestCode must match the case handled in onActivityResult,
		// which is 1.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		String filename = String.valueOf(System.currentTimeMillis()) + ".jpg";
		albumFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filename);
		albumFile.getParentFile().mkdirs();
		cameraFile = null;
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		// Inserts an empty MediaStore record so there is a Uri to offer as EXTRA_OUTPUT and to
		// fall back on later.
		photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing result intent does nothing.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				new File(onPhotoResult11111(0, resultCode, data));
				indext = 1;
				// A fixed cache file name, so each new pick overwrites the previous compressed
				// image.
				File f = new File(getCacheDir(), "abc000.jpg");
				// Resolve the picked path, decode it downscaled, then write it as JPEG of at most
				// about 200 KB.
				compressedFile = compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), f);
				L.cavs("tokennnn:" + Contacts.token);
				// Tells upLoadNew which handler message to send when the upload ends.
				uploadState = 1;
				// The network call runs off the main thread; its result returns through handler.
				new Thread(uploadImageRunnable).start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Turns the picker result into a file path: the MediaStore DATA column when the query returns
	 * a cursor, otherwise the Uri text itself. A non-OK result returns a fixed placeholder, and a
	 * cursor with no usable row leaves the initial placeholder.
	 */
	private String onPhotoResult11111(int requestCode, int resultCode, Intent data) {
		String cursor = "dkjif";

		if (resultCode == RESULT_OK) {
			String picPath = "已上传";
			getContentResolver();
			if (requestCode == IMAGE_CODE) {
				// 获得图片的uri
				Uri originalUri = null;
				if (data!=null && data.getData()!=null) {
					originalUri = data.getData();
					 Log.i("cavs", "获得uri不为空"+data.getData());

				} else {
					// Some pickers return no data Uri, so the record inserted in
					// selectPicFromLocal is used instead.
					originalUri = photoUri;
					 Log.i("cavs", "获得uri为为为为空"+originalUri);
				}
				 Log.i("cavs", "获得uri"+originalUri);
				// 获取图片的路径
				String[] proj = { MediaStore.Images.Media.DATA };
				// 通过查询获取图片的真实路径
				Cursor mCursor = getContentResolver().query(originalUri, proj, null, null, null);
				if (mCursor!=null) {
					Log.i("cavs", "cursor不为空"+originalUri);
					int column_index = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (mCursor.moveToFirst() && mCursor.getString(column_index) != null) {
						picPath = mCursor.getString(column_index);
					}
				} else {
					String uriStr = String.valueOf(originalUri);
					Log.i("cavs", "cursor为空" + uriStr);
					// 去掉 file:// 前缀
					picPath=uriStr.substring(7,uriStr.length());
				}
				Log.i("Lostinai图片路径", picPath);
			}
			Log.i("cavs", "cursor" + picPath);
			return picPath;
		} else {
			return cursor;
		}
	}

	/**
	 * 将Bitmap对象写入SD卡存储的图片文件 可在这里控制图片的质量压缩
	 * 
	 * @param bmp
	 *            源Bitmap对象
	 * @param file
	 *            类型图片文件
	 * @return 写入的图片文件
	 */
	public File compressBmpToFile(Bitmap bmp, File file) {
		// Each pass re-encodes the original bitmap at a lower quality: a 500 KB result at quality
		// 80 is retried at 70, then 60, until it is 200 KB or less.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80; // 这里的 80意思是压缩20%

		// With no bitmap, baos stays empty and an empty file is still written below.
		if (bmp == null) {
			Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
		} else {

			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos); // 把压缩后的数据存放到baos中
			Log.i("cavs", "压缩图片" + baos.toByteArray().length);
			Log.e("guonet", "压缩图片" + baos.toByteArray().length);
			while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
				baos.reset(); // 重置baos即清空baos
				options -= 10; // 每次都减少10
				Log.i("cavs", "图片大于100k" + baos.toByteArray().length);
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
			}

		}

		Log.i("cavs", "压缩hou后图片" + baos.toByteArray().length);

		// A write failure is only printed; the same File is returned either way.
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

	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		// With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
		// pixels.
		BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;// 这里设置高度为1280f
		float ww = 720f;// 这里设置宽度为720f
		int be = 1;// be=1表示不缩放
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			// inSampleSize comes from integer division; e.g. a 2000x1000 image gives 2000/720 = 2,
			// so it decodes at 1000x500. Square images are scaled by their width.
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			// Portrait images are scaled by height, e.g. 800x2600 gives 2600/1280 = 2 and decodes
			// at 400x1300.
			be = (int) (newOpts.outHeight / hh);
		}

		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// inPurgeable and inInputShareable act only together, letting the system reclaim the
		// pixels under memory pressure.
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);
		// Kept so the handler can show this exact image after a successful upload.
		mBit = bitmap1;
		return bitmap1;
	}

	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() {
			// Reads compressedFile when the thread runs, so it must be set before the thread
			// starts.
			upLoadNew(HttpUrl.getInstance().getUpHeadimgUrl(), compressedFile);
		}
	};

	/**
	 * Runs on the upload thread: it posts the token as a text field and the file under "file",
	 * then keeps the body of an HTTP 200 reply in resultStr.
	 */
	private void upLoadNew(final String imgUrl, final File file) {
		HashMap<String, String> h1 = new HashMap<String, String>();
		HashMap<String, File> h2 = new HashMap<String, File>();
		try {
			L.cavs(imgUrl + "");
			// 创建一个URL对象
			URL url = new URL(imgUrl);
			Map<String, String> textParams = new HashMap<String, String>();
			Map<String, File> fileparams = new HashMap<String, File>();
			fileparams.put("file", file);
			textParams.put("token", Contacts.token);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);// 设置超时时间
			conn.setDoOutput(true);// 允许输出
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);// 不允许使用缓存
			conn.setRequestProperty("ser-Agent", "Fiddler");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");// 设置内容类型
			OutputStream os = conn.getOutputStream();
			DataOutputStream ds = new DataOutputStream(os);
			// Text fields, then the file part, then the closing marker; the body is built in this
			// order.
			NetUtil.writeStringParams(textParams, ds);
			NetUtil.writeFileParams(fileparams, ds);
			NetUtil.paramsEnd(ds);
			// 对文件流操作完,要记得及时关闭
			os.close();
			// 服务器返回的响应码
			int code = conn.getResponseCode();
			L.cavs("返回码" + code);
			if (code == 200) {
				InputStream is = conn.getInputStream();
				resultStr = NetUtil.readString(is);
			} else {
				// Toasts must be shown on the UI thread, not on this upload thread.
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
		// Sent after the try block, so the handler runs after a failure too and parses whatever
		// resultStr last held.
		switch (uploadState) {
		case 1:
			handler.sendEmptyMessage(1);
			break;
		}
	}

	/**
	 * Built when the activity is created, so messages are handled on the main thread, where ivHead
	 * may be updated.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				L.cavs("返回结果：" + resultStr);
				// A reply that does not parse leaves the old image and path1 unchanged.
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					ivHead.setImageBitmap(mBit);
					path1 = bean1.getPath();
				}

			}
				break;

			}
			return false;
		}
	});

	/**
	 * Loads the caller's team by session token only; a reply with status "0" fills the form.
	 */
	private void getData() {
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGetTeamUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				L.cavs("编辑页面的返回数据" + arg0.result);
				// customBean3 is kept even on a non-zero status, but the submit button is disabled
				// in that case.
				customBean3 = GsonUtil.setJsonToBean(arg0.result, MyTeam.class);
				if (customBean3.getStatus().equals("0")) {
					setData();
				} else {
					btSub.setEnabled(false);
					T.showShort(context, customBean3.getMsg());
				}

			}

		});
	}

	protected void setData() {
		etName.setText(customBean3.getData().getTeamname());
		etPrice.setText(customBean3.getData().getPrice());
		etPercent.setText(customBean3.getData().getPercentage());
		etDesc.setText(customBean3.getData().getDescription());
		// Indices 0 to 2 fill sign1 to sign3; every later index takes the else branch and reads
		// element 3, so a list of five puts the fourth entry in sign4.
		for (int i = 0; i < customBean3.getData().getService().size(); i++) {
			if (i == 0) {
				sign1.setText(customBean3.getData().getService().get(0));
			} else if (i == 1) {
				sign2.setText(customBean3.getData().getService().get(1));
			} else if (i == 2) {
				sign3.setText(customBean3.getData().getService().get(2));
			} else {
				sign4.setText(customBean3.getData().getService().get(3));
			}
		}

		// teamimg is a path relative to the picture address, so the two are joined into a full
		// image URL.
		ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + customBean3.getData().getTeamimg(), ivHead);

	}
}
