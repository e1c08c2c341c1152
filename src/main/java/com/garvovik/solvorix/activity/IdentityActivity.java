/*
 * Runs an identity verification screen: the user picks up to five photos, each picked image is
 * shrunk and uploaded, and the server paths that come back are later submitted together. A row
 * click calls selectPicFromLocal with a request code from 1 to 5. onActivityResult resolves the
 * picked file, downsamples it, JPEG-compresses it into a cache file and calls startUpload, which
 * uploads on a background thread. upLoadNew passes the response to the main-thread Handler, which
 * shows the preview and stores the server path in path1 to path5. onHttpSubmit then sends those
 * paths with the token, gated by the agreement checkbox through flag.
 */
package com.garvovik.solvorix.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.garvovik.solvorix.AgreementActivity;
import com.garvovik.solvorix.IdentityCourseActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.ViewListAdapter;
import com.garvovik.solvorix.bean.MemberLevelBean;
import com.garvovik.solvorix.bean.MemberLevelHttpBean;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Handles the screen's click routing and the item callback of the member-level popup list;
 * setContent, setupView, setModel and getIntentValue are the BaseActivity hooks it fills in.
 */
public class IdentityActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	/**
	 * Text views beside each photo row; onHttpSubmit treats a non-empty text as that row having a
	 * photo.
	 */
	private TextView identity_front_ed, identity_reverse_ed,
			identity_handheard_ed, identity_allbody_ed, identity_skill_ed,identity_level_ed;
	/**
	 * 各种照片的地址
	 */
	public Uri photoUri;
	/**
	 * Reset to null on every pick.
	 */
	public File cameraFile;
	/**
	 * Target file in the public Pictures directory, named by the current time in milliseconds and
	 * replaced on every pick.
	 */
	public File albumFile;
	private ImageView back;
	/**
	 * Set to the ID of the first entry the member-level request returns.
	 */
	private String memner_levelId;
	/**
	 * 各条目的控件
	 */
	private LinearLayout llHeadSide, llBackSide, llBody, llHeadCard, llSkill;
	/**
	 * 各条目的图片控件
	 */
	private ImageView iv1, iv2, iv3, iv4, iv5;

	/**
	 * Last bitmap decoded by compressImageFromFile; startUpload captures it as the preview, and
	 * onDestroy recycles it.
	 */
	private Bitmap mBit;

	private CheckBox rz_check;
	private TextView rz_text;
	private TextView tvHelp;
	private Button mBtnCourse;
	private TextView mTvLD;
	private TextView textView;
	/**
	 * 预约按钮
	 */
	private Button identity_yuyue_btn;
	
	/**
	 * Filled by tempFileGroup after a chunked upload's merge step, at an index derived from
	 * indext.
	 */
	private String[] timpFile = new String[5]; // 存分片上传临时文件
	/**
	 * Request code of the latest pick, 1 to 5, read by tempFileGroup.
	 */
	private int indext;
	/**
	 * Starts true and follows the agreement checkbox after its first change; onHttpSubmit sends
	 * the request only while it is true.
	 */
	private boolean flag=true;

	@Override
	public void setupView() {
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		iv5 = (ImageView) findViewById(R.id.iv5);
		/**
		 * 可点击的条目
		 */
		llHeadSide = (LinearLayout) findViewById(R.id.head_side);
		llBackSide = (LinearLayout) findViewById(R.id.back_side);
		llBody = (LinearLayout) findViewById(R.id.body);
		llHeadCard = (LinearLayout) findViewById(R.id.head_id);
		llSkill = (LinearLayout) findViewById(R.id.certificate);
		/**
		 * 用于点击的条目监听
		 */
		llBody.setOnClickListener(this);
		llHeadCard.setOnClickListener(this);
		llSkill.setOnClickListener(this);
		llHeadSide.setOnClickListener(this);
		llBackSide.setOnClickListener(this);
		/**
		 * 帮助组件
		 */
		tvHelp = (TextView) findViewById(R.id.help);
		tvHelp.setOnClickListener(this);

		mBtnCourse = (Button) findViewById(R.id.identity_course);

		back = (ImageView) findViewById(R.id.iden_back);
		/**
		 * 文本控件
		 */
		identity_front_ed = (TextView) findViewById(R.id.tvhead_side);
		identity_reverse_ed = (TextView) findViewById(R.id.tvback_side);
		identity_handheard_ed = (TextView) findViewById(R.id.tvhead_id);
		identity_allbody_ed = (TextView) findViewById(R.id.tv_body);
		identity_skill_ed = (TextView) findViewById(R.id.tv_certificate);

		identity_yuyue_btn = (Button) findViewById(R.id.identity_yuyue_btn);
		identity_yuyue_btn.setOnClickListener(this);
		/**
		 * 协议组件
		 */
		rz_check = (CheckBox) findViewById(R.id.rz_check);
		rz_text = (TextView) findViewById(R.id.rz_text);
		rz_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView = (TextView) findViewById(R.id.identity_tv3);
		/**
		 * 设置checkbox监听
		 */
		rz_check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				flag=isChecked;
				
			}
		});
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_identity);
	}

	@Override
	public void setModel() {
		textView.setOnClickListener(this);
		mBtnCourse.setOnClickListener(this);
		back.setOnClickListener(this);
		rz_text.setOnClickListener(this);
		// The list getMemberLevel fills and the popup adapter shows; it must exist before either
		// runs.
		list = new ArrayList<MemberLevelBean>();
	}

	@Override
	public boolean getIntentValue() {

		// Returns true on every call; nothing is read from the launching Intent.
		return true;
	}

	/**
	 * Every call to onPhotoResult11111 in onActivityResult passes 0, so that method takes its
	 * path-lookup branch each time.
	 */
	private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的

	@Override
	public void onClick(View v) {
		// Photo rows map to request codes: head_side 1, head_id 2, back_side 3, body 4,
		// certificate 5. onActivityResult turns each code into an upload slot.
		switch (v.getId()) {
		case R.id.rz_text:
			Intent intent=new Intent();
			intent.setClass(this, AgreementActivity.class);
			// AgreementActivity receives the title and the agreement text as these two extras.
			intent.putExtra("agreement_title", "认证协议");
			intent.putExtra("agreement_text", StringUtils.getString(this, R.string.ageement_rz));
			startActivity(intent);
			break;
		case R.id.iden_back:
			finish();
			break;
		case R.id.help:
			Intent itHelp = new Intent(context, IdentityCourseActivity.class);
			startActivity(itHelp);

			break;
		case R.id.head_side:
			selectPicFromLocal(1);
			break;
		case R.id.back_side:
			// back_side uses code 3, which onActivityResult sends to slot 2 (cardback); head_id
			// uses code 2, sent to slot 3 (handcard).
			selectPicFromLocal(3);

			break;
		case R.id.head_id:
			selectPicFromLocal(2);

			break;
		case R.id.body:
			selectPicFromLocal(4);

			break;
		case R.id.certificate:
			selectPicFromLocal(5);

			break;
		case R.id.identity_yuyue_btn:
			onHttpSubmit();

			break;
		case R.id.identity_tv3:
			Intent it = new Intent(context, IdentityCourseActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no Intent, leaves all state untouched.
		if (resultCode == RESULT_OK && data != null)
			switch (requestCode) {
			// 相册请求
			case 1:
				// 返回相册的图片路径String
				File filep0 = new File(onPhotoResult11111(0, resultCode,
																data));
				// indext keeps the request code, not the slot; tempFileGroup maps it separately.
				indext = 1;
				Log.i("cavs","压缩图片identity"+identity_front_ed.getText().toString());
				// Each request code writes to its own fixed cache file, so a repeat pick on the
				// same row overwrites the earlier compressed copy.
				File f0=new File(getCacheDir(), "abc000.jpg");
				//第二次压缩
				compressedFile = compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode,
						data)),f0); 
				L.cavs("tokennnn:"+(TextUtils.isEmpty(Contacts.token) ? "empty" : "set"));
				// uploadSlot chooses which ImageView and path field the Handler fills.
				uploadSlot=1;
				// The network call cannot run on the main thread. startUpload takes compressedFile,
				// uploadSlot and mBit now, so a later pick does not change them.
				startUpload();
				break;
			// Code 2 (head_id row) writes abc002.jpg and fills slot 3, so the preview lands in iv3
			// and the path in path3, submitted as handcard.
			case 2:
				indext = 2;
				//第二次压缩
				File f3=new File(getCacheDir(), "abc002.jpg");
				compressedFile = compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode,
						data)),f3); 
				uploadSlot=3;
				startUpload();
				break;
			// Code 3 (back_side row) writes abc001.jpg and fills slot 2: iv2 and path2, submitted
			// as cardback.
			case 3:
				indext = 3;
				File f=new File(getCacheDir(), "abc001.jpg");
				compressedFile = compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode,
						data)),f); 
				uploadSlot=2;
				startUpload();
				break;
			case 4:
				indext = 4;
				File f2=new File(getCacheDir(), "abc004.jpg");
				compressedFile = compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode,
						data)),f2);
				uploadSlot=4;
				startUpload();
				break;
			// Code 5 (certificate row) writes abc003.jpg and fills slot 5: iv5 and path5,
			// submitted as skillauth.
			case 5:
				indext = 5;
				File f1=new File(getCacheDir(), "abc003.jpg");
				compressedFile = compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode,
						data)),f1);
				uploadSlot=5;
				startUpload();
				break;
			default:
				break;
			}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into a fixed Note folder on external storage, named
	 * bitName plus .jpg. A failing stream step is printed, and the later steps still run.
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		File f = new File("/sdcard/Note/" + bitName + ".jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the image in two passes. The first pass reads only its dimensions; the second
	 * decodes with a sample factor that brings the long side near 720 for landscape or 1280 for
	 * portrait. The result is also stored in mBit, which startUpload takes as the preview.
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and returns no
		// bitmap.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		float hh = 1280f;// 不画原图的时候，可以将这两个值设置的很大
		float ww = 720f;
		int be = 1;
		// Example: a 4000x3000 landscape image gives 4000/720 = 5 after truncation. A square image
		// uses the first branch.
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		// BitmapFactory rounds a sample size that is not a power of two down to one, so a factor
		// of 5 decodes at a quarter of each side and 3 at half.
		newOpts.inSampleSize = be;// 设置采样率
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		// decodeFile returns null when the path cannot be decoded; compressBmpToFile takes that
		// case.
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		mBit = bitmap;
		return bitmap;// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * Encodes the bitmap as JPEG at quality 80 and lowers the quality by 10 until the bytes fit
	 * the size limit. It then writes them to file and returns that same File.
	 */
	public File compressBmpToFile(Bitmap bmp, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		// A null bitmap leaves the buffer empty, so the target file is written with zero bytes.
		if (bmp == null) {
			Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
		} else {
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			Log.i("cavs", "压缩图片" + baos.toByteArray().length);
			Log.e("guonet", "压缩图片" + baos.toByteArray().length);
			
			// Integer KB: 205,824 bytes is 201 KB and triggers another pass, while 205,823 bytes
			// is 200 KB and stops. So 80 goes to 70, then 60, and so on, until the output is below
			// 201 KB.
			while (baos.toByteArray().length / 1024 > 200) {
				// Clearing the buffer makes each pass measure only the latest encoding.
				baos.reset();
				options -= 10;
				Log.i("cavs", "图片大于100k" + baos.toByteArray().length);
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
		}
		Log.i("cavs", "压缩hou后图片" + baos.toByteArray().length);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A write failure is only printed; the file is returned either way.
		return file;
	}

	/**
	 * 打开相册
	 */
	private void onOpenAlbum(int result) {
		// Opens the gallery picker; the chosen image's Uri returns to onActivityResult under the
		// given request code.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, result);
	}

	/**
	 * 上传照片
	 */
	public void selectPicFromLocal(int result) {
		// Starts an image pick under request code result. It first inserts an empty MediaStore
		// image row and passes that row's Uri as EXTRA_OUTPUT. onPhotoResult11111 falls back to
		// photoUri when the returned Intent carries no Uri.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The millisecond timestamp names both the Pictures file and the MediaStore row title.
		String filename = System.currentTimeMillis() + ".jpg";
		albumFile = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				filename);
		// 确保拍照路径存在
		albumFile.getParentFile().mkdirs();
		cameraFile = null;
		// 准备拍照路径Uri
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		photoUri = getContentResolver().insert(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, result);
	}

	/**
	 * 选图返回后取图片路径
	 */
	@SuppressWarnings("unused")
	private String onPhotoResult11111(int requestCode, int resultCode,
			Intent data) {
		// path keeps this initial value when the query finds no row or a null DATA column.
		String path = "已上传";
		if (resultCode != RESULT_OK) {
		  path = "dkjif";
		} else {
			ContentResolver resovler = getContentResolver();
			switch (requestCode) {
			// Only IMAGE_CODE is handled; any other requestCode returns the initial value.
			case IMAGE_CODE:
				Uri iconUri = null;

				if (data == null || data.getData() == null) {
					// 部分机型照完后，并不会将系统相机照出的图片Uri放入Intent,
					// 如使用相机后图库单张选择，
					// 如三星某些机型 并不会将系统相机照出的图片Uri放入data或data.getData()中，
					// Intent传递的数据为null，
					// 需要传入一个Uri，
					// 让系统将拍照的数据写入这个Uri地址
					iconUri = photoUri;
					Log.i("cavs", "获得uri为为为为空" + iconUri);
				} else {
					// 大部分机型拍照后，会将相机照出的图片Uri放在data.getData()中，
					// 直接取data.getData()取出Uri即可
					iconUri = data.getData();
					Log.i("cavs", "获得uri不为空" + data.getData());
				}
				Log.i("cavs", "获得uri" + iconUri);
				String[] proj = { MediaStore.Images.Media.DATA };
				// DATA holds the file system path of a media store image, which the compression
				// step needs.
				Cursor cursor = getContentResolver().query(iconUri, proj, null,
						null, null);
				if (cursor != null) {
					Log.i("cavs", "cursor不为空" + iconUri);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst() && cursor.getString(column_index) != null) {
						path = cursor.getString(column_index);
					}
				} else {
					String xiaomi = String.valueOf(iconUri);
					Log.i("cavs", "cursor为空" + xiaomi);
					path = xiaomi.substring(7, xiaomi.length());
				}
				Log.i("ImagePick图片路径", path);
				break;
			}
			Log.i("cavs", "cursor" + path);
		}
		return path;
	}

	/**
	 * Queries the DATA column for the Intent's Uri and returns the path from the first row.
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

	/**
	 * 新上传的
	 */
	private void upLoadNew(String imgUrl,File file) {
		// Runs on an upload thread while startUpload holds uploadLock. It posts the token and the
		// file as multipart form data through NetUtil and reads the body into resultStr on HTTP
		// 200. It then messages handler under uploadIndex.
		HashMap<String, String> textParams = new HashMap<String, String>();
		HashMap<String, File> fileparams = new HashMap<String, File>();
		// Cleared first so this call cannot resend a response left by an earlier upload.
		resultStr = null;
		try {
			L.cavs(""+imgUrl);
			URL url = new URL(imgUrl);
			// 普通字符串数据
			textParams = new HashMap<String, String>();
			fileparams = new HashMap<String, File>();
				fileparams.put("file", file);
				textParams.put("token", Contacts.token);
				
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// A connection that is not made within 5 seconds throws, and the catch below logs
				// it.
				conn.setConnectTimeout(5000);
				conn.setDoOutput(true);// 允许输出
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setRequestProperty("ser-Agent", "Fiddler");
				// The boundary declared here must match the one NetUtil writes between the parts
				// of the body.
				conn.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=--my_boundary--");

				// 发送文本字段参数
				OutputStream os = conn.getOutputStream();
				DataOutputStream ds = new DataOutputStream(os);
				NetUtil.writeStringParams(textParams, ds);
				// 发送文件数据
				NetUtil.writeFileParams(fileparams, ds);
				// 请求结束标志
				NetUtil.paramsEnd(ds);
				os.close();

				// 得到响应码
				int code = conn.getResponseCode();
				L.cavs("返回码"+code);
				if (code == 200) {
					InputStream is = conn.getInputStream();
					// resultStr is written only on HTTP 200. On any other code or an exception it
					// stays null.
					resultStr = NetUtil.readString(is);
				} else {
					// Toasts must run on the UI thread, so this worker posts the failure notice
					// there.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "请求URL失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
		} catch (Exception e) {
			L.cavs("异常："+e);
			e.printStackTrace();
		}
		// The slot message is sent only when this upload returned a response, so a failed upload
		// leaves the slot's preview and path as they were. It carries this upload's response and
		// bitmap.
		if (resultStr == null) {
			return;
		}
		Object[] done = new Object[] { resultStr, uploadBit };
		// uploadIndex, from 1 to 5, becomes the message's what and picks the handler case; any
		// other value sends nothing.
		switch(uploadIndex){
		case 1:
			handler.obtainMessage(1, done).sendToTarget();
			break;
		case 2:
			handler.obtainMessage(2, done).sendToTarget();
			break;
		case 3:
			handler.obtainMessage(3, done).sendToTarget();
			break;
		case 4:
			handler.obtainMessage(4, done).sendToTarget();
			break;
		case 5:
			handler.obtainMessage(5, done).sendToTarget();
			break;
		}
	}
	
	
	
	
	/**
	 * Response body of the current upload, written only under uploadLock.
	 */
	private String resultStr;
	/**
	 * Latest compressed cache file, set in onActivityResult and captured by startUpload.
	 */
	private File compressedFile;
	/**
	 * Slot 1 to 5 chosen in onActivityResult.
	 */
	private int uploadSlot;
	/**
	 * Last PathBean parsed by handler, for any slot.
	 */
	protected PathBean bean1;
	/**
	 * Makes upload threads run one at a time, so uploadIndex, uploadBit and resultStr belong to a
	 * single upload at once.
	 */
	private final Object uploadLock = new Object();
	/**
	 * Slot of the upload that currently holds uploadLock.
	 */
	private int uploadIndex;
	/**
	 * Preview bitmap of the upload that currently holds uploadLock.
	 */
	private Bitmap uploadBit;
	/**
	 * 上传图片的子线程
	 */
	private void startUpload() {
		final int index = uploadSlot;
		final File file = compressedFile;
		final Bitmap bit = mBit;
		// Threads take uploadLock one at a time, but the order in which they get it is not fixed,
		// so two quick picks may upload in either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (uploadLock) {
					uploadIndex = index;
					uploadBit = bit;
					upLoadNew(HttpUrl.getInstance().getIdentityUrl(), file);
				}
			}
		}).start();
	}
	/**
	 * Built during field initialization, so it binds to the looper of the thread constructing the
	 * activity, which is the main thread. Each message carries {response, bitmap} from upLoadNew.
	 */
	Handler handler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			Object[] done = (Object[]) msg.obj;
			String resultStr = (String) done[0];
			Bitmap mBit = (Bitmap) done[1];
			switch (msg.what) {
			case 1:
				L.cavs("返回结果："+resultStr);
				// A null bean from GsonUtil leaves this slot's preview and path unchanged.
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					iv1.setImageBitmap(mBit);
					path1 = bean1.getPath();
				}
				break;
			case 2:
				L.cavs("返回结果："+resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					iv2.setImageBitmap(mBit);
					path2 = bean1.getPath();
				}
				break;
			case 3:
				L.cavs("返回结果："+resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					path3= bean1.getPath();
					iv3.setImageBitmap(mBit);
				}
				break;
			case 4:
				L.cavs("返回结果："+resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					path4= bean1.getPath();
					iv4.setImageBitmap(mBit);
				}
				break;
			case 5:
				L.cavs("返回结果："+resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					path5 = bean1.getPath();
					iv5.setImageBitmap(mBit);
				}
				break;
				default:
					break;
			}
			// Returning false lets Handler.handleMessage run as well.
			return false;
		}
	});

	/**
	 * Sends a single file with xUtils as the cardface form field, together with the token. Success
	 * is only logged; failure dismisses dialog and shows a toast.
	 */
	private void httpUtilsUpload(File file, String fileMd5) {
		String name = UUID.randomUUID() + "_" + file.getName();
		String tempPath = "/TempFile/" + fileMd5 + "/" + name;
		final RequestParams paramBegin = new RequestParams();
		paramBegin.addBodyParameter("file[cardface]", file);
		paramBegin.addBodyParameter("token", Contacts.token);
		L.cavs("php返回token:"+(TextUtils.isEmpty(Contacts.token) ? "empty" : "set"));
		final HttpUtils http = new HttpUtils();
		http.configHttpCacheSize(0); // 不使用缓存
		http.send(HttpMethod.POST, HttpUrl.getInstance().getIdentityUrl(), paramBegin,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String message) {
						L.i(message);
						dialog.dismiss();
						T.showShort(IdentityActivity.this, "请求失败kaishi");
						release(http, paramBegin);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.cavs("result"+response.result);
					}
				});
	}

	/**
	 * 上传文件
	 * 
	 * @param action
	 *            到服务器端处理的事件
	 * @param file
	 *            上传的文件
	 * @param pos
	 *            当前的文件已上传到的位置
	 * @param fileMd5
	 *            文件的MD5码
	 * @param name
	 *            文件的名称
	 * @param tempUrl
	 *            临时分包的url
	 */
	private void startUpload(final String action, final File file,
			final long pos, final String fileMd5, final String name,
			final String tempUrl) {
		// One step of a chunked upload, chosen by action. Store sends the chunk with its byte
		// offset pos and its size; End sends the file name. A successful Store goes on to httpEnd
		// to merge the pieces.
		final HttpUtils https = new HttpUtils();
		final RequestParams param = new RequestParams();
		https.configHttpCacheSize(0);
		param.addBodyParameter("action", action);
		param.addBodyParameter("token", Contacts.token);
		if (action.equals("Store")) {
			param.addBodyParameter("pos", pos + "");
			param.addBodyParameter("size", file.length() + "");
			param.addBodyParameter("file", file);
		} else if (action.equals("End")) {
			param.addBodyParameter("fileName", file.getName());
		}
		https.send(HttpMethod.POST, HttpUrl.getInstance().getIdentityUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						L.i(message + "------>");
						dialog.dismiss();
						T.showShort(IdentityActivity.this, "上传失败");
						release(https, param);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						String json = response.result;
						L.i(json + "------>");
						if (action.equals("Store")) {
							// 合并文件
							httpEnd(file, fileMd5, name, tempUrl);
							release(https, param);
							Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT)
									.show();
						}

						 if (action.equals("End")) {
							 Toast.makeText(context, "上传成功",
							 Toast.LENGTH_SHORT).show();
							 dialog.dismiss();
						 }

					}
				});
	}

	/*
	 * 合并碎片
	 */
	private void httpEnd(File file, final String fileMd5, String name,
			final String tempUrl) {
		// Asks the server to merge the stored pieces under name. On success it records tempUrl in
		// timpFile through tempFileGroup. Both outcomes dismiss dialog.
		final HttpUtils httpEnd = new HttpUtils();
		final RequestParams paramEnd = new RequestParams();
		paramEnd.addBodyParameter("action", "End");
		paramEnd.addBodyParameter("fileName", name);
		paramEnd.addBodyParameter("token", Contacts.token);
		httpEnd.configHttpCacheSize(0); // 不使用缓存
		httpEnd.send(HttpMethod.POST, HttpUrl.getInstance().getIdentityUrl(),
				paramEnd, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.i(response.result);
						dialog.dismiss();
						release(httpEnd, paramEnd);

						tempFileGroup(tempUrl);
					}

					@Override
					public void onFailure(HttpException error, String message) {
						L.i(message);
						dialog.dismiss();
						T.showShort(IdentityActivity.this, "上传失败");
						release(httpEnd, paramEnd);
					}
				});
	}

	private void release(HttpUtils http, RequestParams params) {
	}

	/**
	 * Maps indext to a timpFile index: 1 to 0, 2 to 2, 3 to 1, 4 to 4, 5 to 3. Any other value
	 * stores nothing.
	 */
	private void tempFileGroup(String fileName) {
		switch (indext) {
		case 1:
			timpFile[0] = fileName;
			break;
		case 2:
			timpFile[2] = fileName;
			break;
		case 3:
			timpFile[1] = fileName;
			break;
		case 4:
			timpFile[4] = fileName;
			break;
		case 5:
			timpFile[3] = fileName;
			break;
		default:
			break;
		}
	}
	/**
	 * Server path of each slot's upload, set by handler and sent by onHttpSubmit; null until that
	 * slot's upload succeeds.
	 */
	protected String path1, path2, path3, path4, path5;

	/**
	 * Rejects the submit when all five text views are empty, or when flag is false. Otherwise it
	 * posts the token plus one field per filled row to the submit URL. dialog shows when the
	 * request starts and is dismissed on either result.
	 */
	private void onHttpSubmit() {
		L.cavs("tijiao");
			if (TextUtils.isEmpty(identity_front_ed.getText().toString()) && TextUtils.isEmpty(identity_reverse_ed.getText().toString()) && TextUtils.isEmpty(identity_handheard_ed.getText().toString())  && TextUtils.isEmpty(identity_skill_ed.getText().toString()) && TextUtils.isEmpty(identity_allbody_ed.getText().toString())) {
				T.showShort(context, "请上传验证信息");
		} else if(flag){
				HttpUtils httpSubmit = new HttpUtils();
				httpSubmit.configHttpCacheSize(0);
				RequestParams paramSubmit = new RequestParams();
				paramSubmit.addBodyParameter("token", Contacts.token);
				// Each field is keyed on its row's text, but its value is that slot's path, which
				// is null while the slot's upload has not succeeded.
				if (!TextUtils.isEmpty(identity_front_ed.getText().toString())) {
					paramSubmit.addBodyParameter("cardface", path1);
					L.cavs("path1："+path1);
				}
				if (!TextUtils.isEmpty(identity_reverse_ed.getText().toString())) {
					paramSubmit.addBodyParameter("cardback", path2);
					L.cavs("path2："+path2);
				}
				if (!TextUtils.isEmpty(identity_handheard_ed.getText()
						.toString())) {

					paramSubmit.addBodyParameter("handcard", path3);
					L.cavs("path3："+path3);
				}
				if (!TextUtils.isEmpty(identity_allbody_ed.getText().toString())) {

					paramSubmit.addBodyParameter("bodyimage", path4);
					L.cavs("path4："+path4);
				}
				// skillauth is keyed on path5 itself, not on the certificate text view.
				if (path5!=null) {

					paramSubmit.addBodyParameter("skillauth", path5);
					L.cavs("path5："+path5);
				}
				
				L.cavs("paramSubmit:"+paramSubmit.toString());
				httpSubmit.send(HttpMethod.POST,HttpUrl.getInstance().getIdentitySubmitUrl(), paramSubmit,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								dialog.dismiss();
								L.cavs(info.result);
								T.showLong(context,
										"提交成功，等待审核");

							}

							@Override
							public void onFailure(HttpException e, String arg1) {
								dialog.dismiss();
								L.cavs(arg1);
								T.showShort(IdentityActivity.this,
										"提交失败");
							}

							@Override
							public void onStart() {
								dialog.show();
							}
						});
		}else{
			T.showShort(this, "用户认证协议未同意");
		}
	}

	private List<MemberLevelBean> list;
	/**
	 * Fetches the member levels, appends them to list, and takes the first entry's ID as
	 * memner_levelId.
	 */
	private void getMemberLevel() {
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST,HttpUrl.getInstance().getMemberLevelUrl(),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						MemberLevelHttpBean bean = GsonUtil.setJsonToBean(
								info.result, MemberLevelHttpBean.class);

						if (list.size() == 0) {
							list.clear();
						}
						list.addAll(bean.getData());
						memner_levelId=list.get(0).getID();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showLong(IdentityActivity.this,
								"网络连接不可用");
					}
				});
	}

	private PopupWindow pw;

	/**
	 * Toggles the level popup: with no popup it builds one and shows it below parent; with one
	 * open it dismisses it.
	 */
	private void showMemberLevel(View parent) {
		// 初始化
		if (pw == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.view_list, null);

			ListView lv = (ListView) contentView.findViewById(R.id.view_list);
			lv.setAdapter(new ViewListAdapter(this, list));
			lv.setOnItemClickListener(this);
			// Fixed size in pixels: 400 wide, 550 tall.
			pw = new PopupWindow(contentView, 400, 550);

			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
			pw.setBackgroundDrawable(dw);

			/*
			 * PopupWindow 弹出来的样式
			 * 调用api设置的PopupWindow.showAsDropDown(View anchor, int xoff,
			 * int yoff)将其设置在了下方。
			 */
			pw.showAsDropDown(parent, 0, parent.getLayoutParams().height);
			// A touch outside the popup closes it; other touches go on to the list.
			pw.setTouchInterceptor(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pw.dismiss();
						return true;
					}
					return false;
				}
			});
			// Clearing pw on any dismiss makes the next call rebuild the popup with the current
			// list.
			pw.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					pw = null;

				}
			});
		} else {
			pw.dismiss();
			pw = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mBit is the last decoded image; recycling frees its pixel memory once the screen is
		// gone.
		if (null!=mBit&&!mBit.isRecycled()) {
			mBit.recycle();
		}
	}
	
}
