/*
 * Lets the user fill in a new resume or edit an existing one, then posts it to the server. When
 * the isNull extra is anything but "0", getIntentValue copies the resume's extras into fields, and
 * setModel writes them into the views setupView found, so setModel needs both to have run first.
 * For each picture slot, the user picks from the gallery. onActivityResult resolves the file path,
 * decodes a downsampled bitmap and compresses it to at most 200 KiB in a cache file. startUpload
 * then sends it on a worker thread, and the main-thread handler stores the server path the
 * response returns. submit gathers the fields, one work-experience entry and the picture paths
 * into a single POST and finishes the activity when the reply's status is "0".
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.PathBean;
import com.garvovik.solvorix.bean.Resume;
import com.garvovik.solvorix.bean.UpLoadPic;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.time.DatePickerPopWindow;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.NetUtil;
import com.garvovik.solvorix.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every view wired in setupView; onClick acts only on the
 * ids it lists, and clicks on the other fields fall through to the default branch.
 */
public class EditResumeActivity extends BaseNewActivity implements View.OnClickListener {

	/**
	 * Name to Comment and img1 to img4 hold the extras of the resume being edited; they are filled
	 * only when isNull is not "0" and are read once, by setModel and setPic.
	 */
	private String Name;
	private String Gender;
	private String Age;
	private String Phone;
	private String Height;
	private String Address;
	private String Weight;
	private String Health;
	private String Company;
	private String Entry;
	private String Leave;
	private String Position;
	private String Honor;
	private String Comment;
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	private String workunit;
	private String entrytime;
	private String departuretime;
	private String jobtitle;
	
	private TextView preview;
	private EditText name;
	private EditText age;
	private EditText phone;
	private EditText height;
	private EditText address;
	private EditText weight;
	private EditText health;
	private EditText security;
	private EditText cardType;
	private EditText idCard;
	private EditText companyName;
	private TextView entry;
	private TextView leaving;
	private TextView check;
	private EditText position;
	private EditText honor;
	private EditText comment;
	private RadioButton human;
	private RadioButton woman;
	
	private ImageView back;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	private Button submit;
	/**
	 * Set in submit from the radio buttons; it stays null when neither button is checked.
	 */
	private String gender = null;
	private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
	public File cameraFile;
	public File albumFile;
	public Bitmap mBit;
	public Uri photoUri;
	/**
	 * "0" means a new, empty resume; any other value makes getIntentValue and setModel prefill the
	 * form. getIntentValue replaces this default with the intent's value.
	 */
	private String isNull = "1";
	private String resultStr;
	/**
	 * Server-side picture paths for slots 1 to 5. setPic seeds slots 1 to 4 from the existing
	 * resume, and the handler replaces a slot's path when an upload for it is parsed. submit sends
	 * only path1 to path4, and only those that are not null.
	 */
	protected String path1;
	protected String path2;
	protected String path3;
	protected String path4;
	protected String path5;
	/**
	 * Written by onActivityResult just before startUpload, which copies it, so the next pick can
	 * overwrite it without affecting an upload already started.
	 */
	private int uploadSlot; // 上传的哪个槽
	private int indext;
	/**
	 * Watermarked copy of the slot 1 picture, built by Addwatermark and shown in iv1; onDestroy
	 * recycles it.
	 */
	private Bitmap bp;

	@Override
	public void setupView() {
		preview = (TextView) findViewById(R.id.preview);
		name = (EditText) findViewById(R.id.edit_name);
		age = (EditText) findViewById(R.id.edit_age);
		phone = (EditText) findViewById(R.id.edit_phone);
		height = (EditText) findViewById(R.id.edit_height);
		address = (EditText) findViewById(R.id.edit_address);
		weight = (EditText) findViewById(R.id.edit_weight);
		health = (EditText) findViewById(R.id.edit_health);
		security = (EditText) findViewById(R.id.edit_security_card);
		cardType = (EditText) findViewById(R.id.edit_card_type);
		idCard = (EditText) findViewById(R.id.edit_id_card);
		companyName = (EditText) findViewById(R.id.edit_company_name);
		entry = (TextView) findViewById(R.id.edit_entry);
		leaving = (TextView) findViewById(R.id.edit_leaving);
		check = (TextView) findViewById(R.id.edit_check);
		position = (EditText) findViewById(R.id.edit_position);
		honor = (EditText) findViewById(R.id.edit_person_honor);
		comment = (EditText) findViewById(R.id.edit_person_comment);
		human = (RadioButton) findViewById(R.id.edit_human);
		woman = (RadioButton) findViewById(R.id.edit_women);
		back = (ImageView) findViewById(R.id.edit_back);
		iv1 = (ImageView) findViewById(R.id.edit_iv1);
		iv2 = (ImageView) findViewById(R.id.edit_iv2);
		iv3 = (ImageView) findViewById(R.id.edit_iv3);
		iv4 = (ImageView) findViewById(R.id.edit_iv4);
		submit = (Button) findViewById(R.id.edit_ok);

		// Clicks on the text fields also reach onClick, which ignores them.
		preview.setOnClickListener(this);
		name.setOnClickListener(this);
		age.setOnClickListener(this);
		phone.setOnClickListener(this);
		height.setOnClickListener(this);
		address.setOnClickListener(this);
		weight.setOnClickListener(this);
		health.setOnClickListener(this);
		security.setOnClickListener(this);
		cardType.setOnClickListener(this);
		idCard.setOnClickListener(this);
		companyName.setOnClickListener(this);
		entry.setOnClickListener(this);
		leaving.setOnClickListener(this);
		check.setOnClickListener(this);
		position.setOnClickListener(this);
		honor.setOnClickListener(this);
		comment.setOnClickListener(this);
		back.setOnClickListener(this);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		submit.setOnClickListener(this);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_edit_resume);
		
	}

	@Override
	public void setModel() {
		// The stored login number is the default for a new resume; when prefilling, the Phone
		// extra replaces it a few lines below.
		phone.setText((String)SPUtil.get(context, Contacts.USER_NUM, ""));
		if (!isNull.equals("0")) {
				name.setText(Name);
				// Any value other than "男", including a missing extra, checks the woman button.
				if ("男".equals(Gender)) {
					human.setChecked(true);
				}else {
					woman.setChecked(true);
				}
				
				age.setText(Age);
				phone.setText(Phone);
				height.setText(Height);
				address.setText(Address);
				weight.setText(Weight);
				health.setText(Health);
				companyName.setText(Company);
				entry.setText(Entry);
				leaving.setText(Leave);
				position.setText(Position);
				honor.setText(Honor);
				comment.setText(Comment);
				// Runs last so the picture paths and images are seeded after the text fields.
				setPic();
			
		}
	}
	/**
	 * Copies each existing image path into its path field, so resubmitting without picking a new
	 * picture keeps the old one. Each picture is loaded from the picture base address followed by
	 * the relative path; a null slot keeps its layout image and a null path.
	 */
	private void setPic() {
		if (img1 != null) {
			path1 = img1;
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddressPic() + img1, iv1);
		}
		if (img2 != null) {
			path2 = img2;
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddressPic() + img2, iv2);
		}
		if (img3 != null) {
			path3 = img3;
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddressPic() + img3, iv3);
		}
		if (img4 != null) {
			path4 = img4;
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddressPic() + img4, iv4);
		}
	}

	@Override
	public boolean getIntentValue() {
		// getStringExtra returns null when the extra is absent.
		isNull = getIntent().getStringExtra("isNull");
		if (!isNull.equals("0")) {
			 Name = getIntent().getStringExtra("Name");
			 Gender = getIntent().getStringExtra("Gender");
			 L.cavs("xingbie:" + Gender);
			 Age = getIntent().getStringExtra("Age");
			 Phone = getIntent().getStringExtra("Phone");
			 Height = getIntent().getStringExtra("Height");
			 Address = getIntent().getStringExtra("Address");
			 Weight = getIntent().getStringExtra("Weight");
			 Health = getIntent().getStringExtra("Health");
			 Company = getIntent().getStringExtra("Company");
			 Entry = getIntent().getStringExtra("Entry");
			 Leave = getIntent().getStringExtra("Leave");
			 Position = getIntent().getStringExtra("Position");
			 Honor = getIntent().getStringExtra("Honor");
			 Comment = getIntent().getStringExtra("Comment");
			 img1 = getIntent().getStringExtra("img1");
			 img2 = getIntent().getStringExtra("img2");
			 img3 = getIntent().getStringExtra("img3");
			 img4 = getIntent().getStringExtra("img4");
		}
		// Always returns true; the only work here is copying extras into fields.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_back:
			finish();
			break;
		// The four image views pass their slot number 1 to 4 as the request code, which
		// onActivityResult switches on.
		case R.id.edit_iv1:
			selectPicFromLocal(1);
			break;
		case R.id.edit_iv2:
			selectPicFromLocal(2);
			break;
		case R.id.edit_iv3:
			selectPicFromLocal(3);
			break;
		case R.id.edit_iv4:
			selectPicFromLocal(4);
			break;
		case R.id.edit_entry:// 入职时间
			selectTime(v);
			break;
		case R.id.edit_leaving:// 离职时间弹窗处理
			selectTime1(v);
			break;
		case R.id.edit_ok:
			// Only these fields must be non-blank after trimming. Leaving date, honor, security
			// card, card type and ID card may be empty; submit sends a blank leaving date as "0".
			if (!TextUtils.isEmpty(name.getText().toString().trim())
					&& !TextUtils.isEmpty(name.getText().toString().trim())
					&& !TextUtils.isEmpty(age.getText().toString().trim())
					&& !TextUtils.isEmpty(phone.getText().toString().trim())
					&& !TextUtils.isEmpty(height.getText().toString().trim())
					&& !TextUtils.isEmpty(weight.getText().toString().trim())
					&& !TextUtils.isEmpty(address.getText().toString().trim())
					&& !TextUtils.isEmpty(health.getText().toString().trim())
					&& !TextUtils.isEmpty(companyName.getText().toString().trim())
					&& !TextUtils.isEmpty(entry.getText().toString().trim())
					&& !TextUtils.isEmpty(position.getText().toString().trim())
					&& !TextUtils.isEmpty(comment.getText().toString().trim())
					) {
				submit();
			}else {
				com.garvovik.solvorix.util.T.showShort(context, "简历填写不完整");
			}
		
			break;
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void selectTime(View v) {// 获取日期时间控件
		// The picker gets the current time as a 14-character yyyyMMddHHmmss string, together with
		// the entry TextView. The window is dimmed to half opacity while the pop-up is open, and
		// the dismiss listener restores full opacity.
		Date date = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// 获取当前日期时间控件实例
		DatePickerPopWindow popWindow = new DatePickerPopWindow(this,
				df.format(date), entry);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;// 调节透明度
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 居中显示
		// 监听窗口关闭事件
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	/**
	 * Same as selectTime, except that the pop-up is given the leaving TextView.
	 */
	@SuppressLint("SimpleDateFormat")
	private void selectTime1(View v) {// 获取日期时间控件
		Date date = new Date();
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// 获取当前日期时间控件实例
		DatePickerPopWindow popWindow = new DatePickerPopWindow(this,
				df.format(date), leaving);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;// 调节透明度
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 居中显示
		// 监听窗口关闭事件
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 从本地录取图片
	 */
	public void selectPicFromLocal(int result) {
		// The request code is the slot number, which comes back as requestCode in
		// onActivityResult. A new MediaStore row is inserted to get photoUri and passed as
		// EXTRA_OUTPUT; onPhotoResult11111 falls back to photoUri when the returned intent carries
		// no data URI. albumFile only names a file: only its parent directory is created here.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		String filename = System.currentTimeMillis() + ".jpg";
		albumFile = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), filename);
		albumFile.getParentFile().mkdirs();
		cameraFile = null;
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, result);

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick, or one that returns no intent, does nothing and leaves the slot's
		// current picture and path unchanged.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				new File(onPhotoResult11111(0, resultCode, data));
				indext = 1;
				// Each slot compresses into its own cache file name. A second pick therefore
				// doesn't overwrite a file that an earlier upload, still waiting on uploadLock,
				// has yet to send.
				File cacheFile = new File(getCacheDir(), "abc0001.jpg");
				// The path is resolved with request code 0 because that is the only case
				// onPhotoResult11111 handles, whatever slot was picked. compressImageFromFile also
				// stores the bitmap in mBit, which startUpload then captures.
				compressedFile = compressBmpToFile(
						compressImageFromFile(onPhotoResult11111(0,
								resultCode, data)), cacheFile);
				L.cavs("tokennnn:" + (Contacts.token != null));
				uploadSlot = 1;
				startUpload();
				break;
			case 2:
				indext = 2;
				File cacheFile1 = new File(getCacheDir(), "abc0021.jpg");
				compressedFile = compressBmpToFile(
						compressImageFromFile(onPhotoResult11111(0,
								resultCode, data)), cacheFile1);
				uploadSlot = 2;
				startUpload();
				break;
			case 3:
				indext = 3;
				File cacheFile2 = new File(getCacheDir(), "abc0011.jpg");
				compressedFile = compressBmpToFile(
						compressImageFromFile(onPhotoResult11111(0,
								resultCode, data)), cacheFile2);
				uploadSlot = 3;
				startUpload();
				break;
			case 4:
				indext = 4;
				File cacheFile3 = new File(getCacheDir(), "abc0041.jpg");
				compressedFile = compressBmpToFile(
						compressImageFromFile(onPhotoResult11111(0,
								resultCode, data)), cacheFile3);
				uploadSlot = 4;
				startUpload();
				break;
			case 5:
				indext = 5;
				File cacheFile4 = new File(getCacheDir(), "abc0031.jpg");
				compressedFile = compressBmpToFile(
						compressImageFromFile(onPhotoResult11111(0,
								resultCode, data)), cacheFile4);
				uploadSlot = 4;
				startUpload();
				break;

			default:
				break;

			}
		}
	}

	/**
	 * Sends the token and the file as one multipart POST, stores the body in resultStr on HTTP
	 * 200, then posts the slot number, resultStr and the bitmap to the handler; nothing is posted
	 * when the request threw or returned another code.
	 */
	private void upLoadNew(String imgUrl, File file) {
		// Runs on the worker thread from startUpload while it holds uploadLock, so uploadIndex and
		// uploadBit, read at the end, belong to this same upload.
		Map<String, String> textParams = new HashMap<String, String>();
		Map<String, File> fileparams = new HashMap<String, File>();
		// Cleared first, so a failed request cannot repost the previous upload's response.
		resultStr = null;
		try {
			L.cavs("" + imgUrl);
			URL url = new URL(imgUrl);

			fileparams.put("file", file);
			textParams.put("token", Contacts.token);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a 5000 ms connect timeout is set; no read timeout is set.
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			L.cavs("11111");
			conn.setRequestMethod("POST");
			L.cavs("11112");
			conn.setUseCaches(false);
			L.cavs("11113");
			conn.setRequestProperty("ser-Agent", "Fiddler");
			L.cavs("11114");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=--my_boundary--");
			L.cavs("11115");
			OutputStream os = conn.getOutputStream();
			L.cavs("11116");
			DataOutputStream ds = new DataOutputStream(os);
			L.cavs("11117");
			// The token part is written before the file part, and paramsEnd closes the multipart
			// body before the response code is read.
			NetUtil.writeStringParams(textParams, ds);
			L.cavs("11118");
			NetUtil.writeFileParams(fileparams, ds);
			L.cavs("11119");
			NetUtil.paramsEnd(ds);
			L.cavs("1111123");
			os.close();
			L.cavs("返回码2222");
			int code = conn.getResponseCode();
			L.cavs("返回码" + code);
			// Any status other than 200 leaves resultStr null.
			if (code == 200) {

				InputStream is = conn.getInputStream();
				resultStr = NetUtil.readString(is);

			} else {
				// This code runs off the main thread, so the toast is posted to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "请求URL失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			L.cavs("异常：" + e);
			e.printStackTrace();
		}

		if (resultStr == null) {
			return;
		}
		// The message code equals the slot, so the handler knows which image view and path to
		// update; the message carries this upload's response and bitmap.
		Object[] done = new Object[] { resultStr, uploadBit };
		switch (uploadIndex) {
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
	 * Serializes uploads, so that the shared fields uploadIndex, uploadBit and resultStr are set
	 * and read by one upload at a time; other threads wait here in turn.
	 */
	private final Object uploadLock = new Object();
	private int uploadIndex;
	private Bitmap uploadBit;

	/**
	 * Takes uploadSlot, compressedFile and mBit now, so a later pick does not change them.
	 */
	private void startUpload() {
		final int index = uploadSlot;
		final File file = compressedFile;
		final Bitmap bit = mBit;
		// A new thread is started for each picked picture.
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
	 * Encodes as JPEG starting at quality 80 and lowers the quality by 10 while the result is over
	 * 200 KiB. Because of integer division, the loop runs again only at 201 × 1024 = 205824 bytes
	 * or more. For example, 300 KiB at 80 is retried at 70, and at 60 if still too large. With a
	 * null bitmap, an empty file is written and still returned.
	 */
	public File compressBmpToFile(Bitmap bmp, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		if (bmp == null) {
			L.cavs("bmp==null");
		} else {
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			Log.i("cavs", "压缩图片" + baos.toByteArray().length);
			Log.e("guonet", "压缩图片" + baos.toByteArray().length);
			while (baos.toByteArray().length / 1024 > 200) {
				baos.reset();
				options -= 10;
				Log.i("cavs", "图片大于100k" + baos.toByteArray().length);
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
		}

		Log.i("cavs", "压缩hou后图片" + baos.toByteArray().length);
		// Write failures are only printed; the file is returned either way.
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
	 * 根据文件地址转换成压缩图片
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		// Decodes twice: first only the size, to choose a sample factor that brings the long side
		// near 720 wide or 1280 high, then the pixels.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读边,不读内容
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this returns null and fills only outWidth and outHeight.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		Log.e("返回了吗", bitmap + "");
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;// 这里设置高度为1280f
		float ww = 720f;// 这里设置宽度为720f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// A 3000 by 2000 landscape gives 3000 / 720 = 4.16, so be = 4; a square image is scaled
		// by its width.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			// A 1500 by 4000 portrait gives 4000 / 1280 = 3.125, so be = 3. An image within 720 by
			// 1280 keeps be = 1.
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		// BitmapFactory rounds inSampleSize down to a power of two, so be = 3 decodes at half size
		// and be = 4 at quarter size.
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;// 同时设置这才会有效
		// Returns null when the file cannot be decoded; compressBmpToFile then writes an empty
		// file.
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// mBit keeps the last decoded picture; startUpload hands it to the handler with the
		// upload's result, and onDestroy recycles it.
		mBit = bitmap;
		return bitmap;
	}

	/**
	 * The most recently compressed cache file; startUpload copies it when the thread is started.
	 */
	private File compressedFile;

	/**
	 * 根据选择结果获取图片路径
	 */
	private String onPhotoResult11111(int requestCode, int resultCode,
			Intent data) {
		// Returned unchanged when the cursor has no first row or a null DATA value.
		String path = "已上传";// 图片路径
		if (resultCode != RESULT_OK) {
			path = "dkjif";
		} else {
			getContentResolver();
			// Only request code 0 is resolved; for any other code, the default path is returned.
			switch (requestCode) {
			case 0:
				Uri originalUri;
				if (data == null || data.getData() == null) {
					originalUri = photoUri;
					Log.i("cavs", "获得uri为为为为空" + originalUri);
				} else {
					originalUri = data.getData();
					Log.i("cavs", "获得uri不为空" + data.getData());
				}
				Log.i("cavs", "获得uri" + originalUri);
				// Asks the media provider for the DATA column, which holds the image's file system
				// path.
				String[] proj = { MediaStore.Images.Media.DATA };
				// 好像是android多媒体数据库的封装接口，具体的看Android文档
				Cursor cursor = getContentResolver().query(originalUri, proj,
						null, null, null);
				// 按我个人理解 这个是获得用户选择的图片的索引值
				// 在讲这个之前，要对ContentProvider有所了解；
				if (cursor != null) {
					Log.i("cavs", "cursor不为空" + originalUri);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// An empty cursor or a null path keeps the default path. The cursor is not closed
					// here.
					if (cursor.moveToFirst() && cursor.getString(column_index) != null) {
						path = cursor.getString(column_index); // 获得用户选择的路径
					}
				} else {
					// With no cursor, the first seven characters of the URI string are dropped and
					// the rest is used as the path.
					String xiaomi = String.valueOf(originalUri);
					Log.i("cavs", "cursor为空" + xiaomi);
					path = xiaomi.substring(7, xiaomi.length());
				}
				Log.i("Picker图片路径", path);
				break;

			}

			Log.i("cavs", "cursor" + path);
		}
		return path;
	}
	/**
	 * The handler is created with the activity, so it belongs to the main thread's looper. Its
	 * callback can therefore touch the image views when upLoadNew posts from the worker thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Each message carries the response text at index 0 and the picked bitmap at index 1;
			// msg.what is the slot number.
			Object[] done = (Object[]) msg.obj;
			String resultStr = (String) done[0];
			Bitmap mBit = (Bitmap) done[1];
			// This toast is shown for every message, even when the parse failed.
			com.garvovik.solvorix.util.T.showLong(context, "上传成功");
			switch (msg.what) {
			case 1:
				L.cavs("返回结果：" + resultStr);
				// bean1 is shared across slots and is null when the response doesn't parse, in
				// which case the slot's path keeps its previous value.
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					L.cavs("解析成功");
					path1 = bean1.getPath();
					// Only slot 1 shows a watermarked copy; slots 2 to 4 show the bitmap as
					// decoded.
					if (mBit != null) {
						Addwatermark(mBit, "人人安");
						iv1.setImageBitmap(bp);
					}
				}
				L.cavs("路径1：" + path1);
				break;
			case 2:
				L.cavs("返回结果：" + resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					iv2.setImageBitmap(mBit);
					path2 = bean1.getPath();
				}
				break;
			case 3:
				L.cavs("返回结果：" + resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					iv3.setImageBitmap(mBit);
					path3 = bean1.getPath();
				}
				break;
			case 4:
				L.cavs("返回结果：" + resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				if (bean1 != null) {
					iv4.setImageBitmap(mBit);
					path4 = bean1.getPath();
				}
				break;
			case 5:
				L.cavs("返回结果：" + resultStr);
				bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				// Slot 5 only records its path; it updates no view.
				if (bean1 != null)
					path5 = bean1.getPath();

				break;

			}
			return false;
		}
	});
	protected Bean beanResult;
	private Context context1 = this;
	/**
	 * Collects the form into one xUtils POST. Personal fields go in as flat parameters, and
	 * "experience" carries a JSON list holding one work entry. "resumeimg" carries a JSON list
	 * with one object per non-null path, each holding only its own img field: with path1 and path3
	 * set, the list has two objects, the first with img1 and the second with img3.
	 */
	private void submit() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		params.addBodyParameter("truename", name.getText().toString());
		L.cavs("name:"+name.getText().toString());
		if(human.isChecked()){
			gender = "男";
		}
		// Checked after the male button, so if both are checked the value sent is "女".
		if (woman.isChecked()) {
			gender = "女";
		}
		params.addBodyParameter("sex", gender);
		params.addBodyParameter("age", age.getText().toString());
		params.addBodyParameter("phone", phone.getText().toString());
		params.addBodyParameter("height", height.getText().toString());
		params.addBodyParameter("weight", weight.getText().toString());
		params.addBodyParameter("education", "");
		params.addBodyParameter("occupation", "");
		params.addBodyParameter("residence", "");
		params.addBodyParameter("native", address.getText().toString());
		params.addBodyParameter("bodystatus", health.getText().toString());
		params.addBodyParameter("company", companyName.getText().toString());
		params.addBodyParameter("description", "");
		params.addBodyParameter("securitycard", security.getText().toString());
		params.addBodyParameter("documenttype", cardType.getText().toString());
		params.addBodyParameter("idcard", idCard.getText().toString());
		params.addBodyParameter("honour", honor.getText().toString());
		params.addBodyParameter("personaleval", comment.getText().toString());
		List<Resume> list = new ArrayList<Resume>();
		Resume resume = new Resume();
		resume.setWorkunit(companyName.getText().toString());
		resume.setEntrytime(entry.getText().toString());
		// A blank leaving date is sent as "0" rather than as an empty string.
		if (TextUtils.isEmpty(leaving.getText().toString().trim())) {
			resume.setDeparturetime("0");
		} else {
			resume.setDeparturetime(leaving.getText().toString());
		}
		resume.setJobtitle(position.getText().toString());
		list.add(resume);
		Gson gson = new Gson();
		String detailll = gson.toJson(list);
		L.cavs("简历："+detailll);
		
		List<UpLoadPic> list2 = new ArrayList<UpLoadPic>();
		
		if(path1 !=null) {
			UpLoadPic ulp = new UpLoadPic();
			ulp.setImg1(path1);
			list2.add(ulp);
		}
		if(path2 !=null) {
			UpLoadPic ulp = new UpLoadPic();
			ulp.setImg2(path2);
			list2.add(ulp);
		}
		if(path3 !=null) {
			UpLoadPic ulp = new UpLoadPic();
			ulp.setImg3(path3);
			list2.add(ulp);
		}
		if(path4 !=null) {
			UpLoadPic ulp = new UpLoadPic();
			ulp.setImg4(path4);
			list2.add(ulp);
		}
		Gson gson1 = new Gson();
		String upls = gson1.toJson(list2);
		L.cavs("照片："+upls);
		
		params.addBodyParameter("experience", detailll);
		
		JSONObject param1 = new JSONObject();
		
		try {
			
			param1.put("img1", path1);
			param1.put("img2", path2);
			param1.put("img3", path3);
			param1.put("img4", path4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GsonUtil.setBeanToJson(param1);
		
		params.addBodyParameter("resumeimg", upls);
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getEditResume(),
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("tag", "----------" + responseInfo.result);
						beanResult = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
						// Success only when the reply parses and its status is "0"; any other
						// reply shows the failure toast and keeps the form open.
						if (beanResult != null && beanResult.getStatus().equals("0") ) {
							com.garvovik.solvorix.util.T.showLong(context, "修改成功");
							finish();
						} else {
							com.garvovik.solvorix.util.T.showLong(context, "失败");
						}

					}

					@Override
					public void onFailure(HttpException arg0, String msg) {
						// A transport failure only shows a toast and logs the message; the form
						// stays open so the user can submit again.
						Toast.makeText(context, "网络连接不可用",
								Toast.LENGTH_SHORT).show();
						Log.i("tag", "------fail-----" + msg.toString());
					}

				});

	}
	protected PathBean bean1;
	/**
	 * Builds bp as an ARGB_8888 copy the same size as the bitmap, then draws the renrenan drawable
	 * over its top-left corner at the drawable's own pixel size. Each call replaces bp with a new
	 * bitmap.
	 */
	private void Addwatermark(Bitmap bitmap, String text) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		bp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bp);
		// 画笔
		Paint paint = new Paint();
		// 设置颜色
		paint.setColor(Color.BLACK);
		// 设置字号
		paint.setTextSize(45);
		paint.setAntiAlias(true);
		canvas.drawBitmap(bitmap, 0, 0, paint);// canvas把图片画上去了
		Drawable drawable = getResources().getDrawable(R.drawable.renrenan);
		BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
		Bitmap ic = bitmapDrawable.getBitmap();
		Rect rect = new Rect(0, 0, ic.getWidth(), ic.getHeight());
		RectF rectF = new RectF(0, 0, ic.getWidth(), ic.getHeight());
		canvas.drawBitmap(ic, rect, rectF, paint);
		// 保存canvas
		canvas.save();
		// 恢复
		canvas.restore();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the last decoded bitmap and the last watermarked copy are recycled; each is skipped
		// if it is null or already recycled.
		if (mBit != null && !mBit.isRecycled()) {
			mBit.recycle();
		}
		if ( bp != null &&  !bp.isRecycled()) {
			bp.recycle();
		}
		
	}
}
