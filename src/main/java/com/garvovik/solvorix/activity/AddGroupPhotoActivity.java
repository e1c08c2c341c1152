/*
 * Lets the user fill six photo slots for a team album by picking gallery images, uploading each
 * one, then submitting the collected server paths together. Clicking a slot starts a gallery pick
 * with request code 10 to 15. The result is resolved to a file path, downsampled, recompressed
 * into a per-slot cache JPEG and uploaded by a background thread as a multipart POST. The upload
 * thread posts the response and bitmap to a main-thread Handler, using the slot number as the
 * message code; the Handler records the returned path in arraylist and shows the bitmap. Submit
 * joins arraylist into a comma-separated string and posts it with the stored token and team id.
 */
package com.garvovik.solvorix.activity;

import android.app.Activity;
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
import android.util.Log;
import android.view.View;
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
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.bean.PathBean;
import com.garvovik.solvorix.bean.TeamPhotoBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.NetUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGroupPhotoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * The six photo views are the slots; slot N pairs with pathN, imgN, request code 9+N and
	 * message code N.
	 */
	private ImageView back,photo1,photo2,photo3,photo4,photo5,photo6;
	/**
	 * Request code that onPhotoResult11111 checks; every caller passes 0, which equals this value.
	 */
	private final int IMAGE_CODE =0;
	private File albumFile;// 相册路径

	/**
	 * Server path currently held by each slot, used to replace that slot's entry in arraylist
	 * after a new upload.
	 */
	private String path1,path2,path3,path4,path5,path6;
	/**
	 * Server-relative image paths read by setpic; a non-null value is copied into the matching
	 * pathN.
	 */
	private String img1,img2,img3,img4,img5,img6;
	private File cameraFile;// 相机拍照的文件
	/**
	 * MediaStore row created in selectPicFromLocal; onPhotoResult11111 falls back to it when the
	 * result intent carries no data URI.
	 */
	private Uri photoUri;// 图片uri
	private String url;
	private String teamid;
	private MyTeam customBean3;
	private List<Ablum> ablum;
	private PathBean bean1;
	private TeamPhotoBean teambean;
	private File compressedFile;
	/**
	 * Slot number (1 to 6) of the latest pick; startUpload reads it before the next pick can
	 * overwrite it.
	 */
	private int photoIndex;
	private TextView submitphoto;
	private View btSub;
	/**
	 * Server paths sent by submit, holding at most one entry per slot because each handler case
	 * removes the slot's old path first.
	 */
	private List<String> arraylist = new ArrayList<String>();
	/**
	 * Bound to the thread that constructs the activity, the main thread, so views can be updated
	 * here. Messages arrive only from upLoadNew after a response body was read: what is the slot 1
	 * to 6 and obj is {response string, bitmap}. The success toast runs before parsing, so it
	 * shows even when parsing fails and the failure toast follows.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			T.showLong(context, "上传成功");
			Object[] done = (Object[]) msg.obj;
			String resultStr = (String) done[0];
			Bitmap mBit = (Bitmap) done[1];
			switch (msg.what) {
			case 1:
				L.cavs("返回结果：" + resultStr);

			    // Each case parses the response and displays the bitmap carried by its own message.
			    bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
			    if(bean1!=null){
			    	
			    	L.cavs("解析成功");
			    	arraylist.remove(path1);
			    	path1 = bean1.getPath();
			    	photo1.setImageBitmap(mBit);
			    	
			    	if (path1 != null) {
			    		
			    		// The slot's previous path is removed above, so submit sends one path per
			    		// slot.
			    		arraylist.add(path1);
			    		
			    		Log.e("集合大小", ""+arraylist.size());
					}

			    }else{
			    	ToastUtil.show(AddGroupPhotoActivity.this, "上传失败");
			    }

				break;
			case 2:
				L.cavs("返回结果：" + resultStr);
				 bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				 
				 if(bean1!=null){
					 
					 arraylist.remove(path2);
					 path2 = bean1.getPath();
					 photo2.setImageBitmap(mBit);
					 
					if (path2 != null) {
						arraylist.add(path2);
			    		Log.e("集合大小", ""+arraylist.size());
			    		
					}
				 }else{
					 ToastUtil.show(AddGroupPhotoActivity.this, "上传失败");
				 }
				L.cavs("路径2：" + path2);
				
				
				break;
			case 3:
				L.cavs("返回结果：" + resultStr);
				 bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				 
				 if(bean1!=null){
					photo3.setImageBitmap(mBit);
					arraylist.remove(path3);
					path3 = bean1.getPath();
					if (path3 != null) {
						arraylist.add(path3);
			    		Log.e("集合大小", ""+arraylist.size());
			    		
					}
				 }else{
					 ToastUtil.show(AddGroupPhotoActivity.this, "上传失败");
				 }
				 
				L.cavs("路径3：" + path3);
				
				break;
			case 4:
				L.cavs("返回结果：" + resultStr);
				 bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				 
				 if(bean1!=null){
					 photo4.setImageBitmap(mBit);
						arraylist.remove(path4);
						path4 = bean1.getPath();
						if (path4 != null) {
							arraylist.add(path4);
				    		Log.e("集合大小", ""+arraylist.size());
				    		
						}
				 }else{
					 ToastUtil.show(AddGroupPhotoActivity.this, "上传失败");
				 }
				 
				
				break;
			case 5:
				L.cavs("返回结果：" + resultStr);
				 bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				 
				 if(bean1!=null){
					 
					 photo5.setImageBitmap(mBit);
						arraylist.remove(path5);
						path5 = bean1.getPath();
						if (path5 != null) {
							arraylist.add(path5);
				    		Log.e("集合大小", ""+arraylist.size());
				    		
						}
				 }else{
					 ToastUtil.show(AddGroupPhotoActivity.this, "上传失败");
				 }
				 
				break;
			case 6:
				L.cavs("返回结果：" + resultStr);
				 bean1 = GsonUtil.setJsonToBean(resultStr, PathBean.class);
				 
				 if(bean1!=null){
					 photo6.setImageBitmap(mBit);
						arraylist.remove(path6);
						path6 = bean1.getPath();
						if (path6 != null) {
							arraylist.add(path6);
				    		Log.e("集合大小", ""+arraylist.size());
				    		
						}
						
				 }else{
					 ToastUtil.show(AddGroupPhotoActivity.this, "上传失败");
				 }
				 
				break;

			default:
				break;
			}

			// Returning false lets Handler run its own handleMessage as well, which does nothing
			// by default.
			return false;
		}
	});

	@Override
	public void setContent() {
		// Binds every slot view, back and submit to this listener; onClick dispatches on the view
		// id.
		setContentView(R.layout.activity_add_groupphoto);
		photo1 = (ImageView) findViewById(R.id.groupphoto1);
		photo2 = (ImageView) findViewById(R.id.groupphoto2);
		back = (ImageView) findViewById(R.id.back);
		photo3 = (ImageView) findViewById(R.id.groupphoto3);
		photo4 = (ImageView) findViewById(R.id.groupphoto4);
		photo5 = (ImageView) findViewById(R.id.groupphoto5);
		photo6 = (ImageView) findViewById(R.id.groupphoto6);
		back = (ImageView) findViewById(R.id.back);
		photo1.setOnClickListener(this);
		photo2.setOnClickListener(this);
		photo3.setOnClickListener(this);
		photo4.setOnClickListener(this);
		photo5.setOnClickListener(this);
		photo6.setOnClickListener(this);
		back.setOnClickListener(this);
		submitphoto = (TextView) findViewById(R.id.sumbit_photo);
		submitphoto.setOnClickListener(this);
		
	}

	@Override
	public void setupView() {
	}

	
	
	
	@Override
	public void setModel() {


	}

	
	/**
	 * For each non-null imgN, stores it as pathN and loads the full image URL (picture base
	 * address plus path) into the slot. Setting pathN lets a later upload in that slot remove it
	 * from arraylist; arraylist itself is not changed here.
	 */
	private void setpic(String string) {
		if(img1!=null){
			path1=img1;
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+img1, photo1);
		}
		
		if(img2!=null){
			path2=img2;
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+img2, photo2);
		}
		if(img3!=null){
			path3=img3;
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+img3, photo3);
		}
		if(img4!=null){
			path4=img4;
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+img4, photo4);
		}
		if(img5!=null){
			path5=img5;
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+img5, photo5);
		}
		if(img6!=null){
			path6=img6;
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+img6, photo6);
		}
	
	}
	
	
	
	
	
	@Override
	public boolean getIntentValue() {
		
		// Returns true without reading the intent.
		return true;
	}

	@Override
	public void onClick(View arg0) {

		// Slots map to request codes 10 to 15 in order; onActivityResult maps them back. For
		// example, groupphoto4 gives 13, which uploads as slot 4.
		switch (arg0.getId()) {
		
		case R.id.back:
			finish();
			break;
		case R.id.sumbit_photo:
			submit();
			break;
		case R.id.groupphoto1:
			selectPicFromLocal(10);
			break;
		case R.id.groupphoto2:
			selectPicFromLocal(11);
			break;
		case R.id.groupphoto3:
			selectPicFromLocal(12);
			break;
		case R.id.groupphoto4:
			selectPicFromLocal(13);
			break;
		case R.id.groupphoto5:
			selectPicFromLocal(14);
			break;
		case R.id.groupphoto6:
			selectPicFromLocal(15);
			break;
		default:
			break;
		}
	}

	/**
	 * 从系统相册选取照片
	 * */
	public void selectPicFromLocal(int result) {
		// Opens the system image picker, and the request code tells onActivityResult which slot to
		// fill.
		Intent intent1 = new Intent(Intent.ACTION_PICK, null);
		intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");


		// A millisecond timestamp gives a new file name on each call; mkdirs makes sure the public
		// Pictures directory exists.
		String filename = System.currentTimeMillis() + ".jpg";
		albumFile = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				filename);
		albumFile.getParentFile().mkdirs();
		cameraFile = null;

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		// Inserts an empty MediaStore entry titled with that name and offers its URI to the picker
		// as the output location.
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent1, result);


	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks or results without an intent change nothing, so the slot keeps its
		// previous image and path.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {

			case 10:

				new File(onPhotoResult11111(0, resultCode, data));
				indext = 1;

				// Each slot writes its own fixed cache file, so re-picking a slot overwrites only
				// that slot's file.
				File	file = new File(getCacheDir(), "renrenanteam1.jpg");
				// compressImageFromFile also stores the decoded bitmap in mBit, which startUpload
				// captures for the handler to display.
				compressedFile=compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), file);

				L.cavs("tokennnn:"+Contacts.token);

				photoIndex = 1;

				// The upload runs on a new thread because upLoadNew does blocking network I/O.
				// startUpload takes photoIndex, compressedFile and mBit now, so a later pick does
				// not change them.
				startUpload();

				break;
			// Worked case: requestCode 11 writes renrenanteam2.jpg, sets photoIndex 2, and the
			// upload's message code 2 updates photo2 and path2.
			case 11:
				indext = 3;

				File file2 = new File(getCacheDir(), "renrenanteam2.jpg");
				compressedFile=compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), file2);
				photoIndex = 2;
				startUpload();
				break;
			case 12:
				indext = 2;

				File file3 = new File(getCacheDir(), "renrenanteam3.jpg");
				compressedFile=compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), file3);
				photoIndex = 3;
				startUpload();

				break;
			case 13:
				indext = 5;

				File file4 = new File(getCacheDir(), "renrenanteam4.jpg");
				compressedFile=compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), file4);
				photoIndex = 4;
				startUpload();
				break;
			case 14:
				indext = 4;

				File file5 = new File(getCacheDir(), "renrenanteam5.jpg");
				compressedFile=compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), file5);
				photoIndex = 5;
				startUpload();
				break;
			case 15:
				indext = 4;

				File file6 = new File(getCacheDir(), "renrenanteam6.jpg");
				compressedFile=compressBmpToFile(compressImageFromFile(onPhotoResult11111(0, resultCode, data)), file6);
				photoIndex = 6;
				startUpload();
				break;

			default:
				break;
			}
		} 

	}


	/**
	 * Two-pass decode. The first pass only reads the dimensions, and the second pass decodes with
	 * a whole-number sample size so the longer side fits roughly within 1280x720. For example, a
	 * 4000x3000 landscape image gives be = (int)(4000/720) = 5, which decodes to about 800x600. A
	 * square image is scaled by its width.
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
		// outHeight; if the file cannot be decoded they stay -1 and neither branch below runs,
		// leaving be at 1.
		newOpts.inJustDecodeBounds = true;//只读边,不读内容

		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;
		float ww = 720f;
		int be = 1;//be=1表示不缩放
		if (w >= h && w > ww) { //如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) { //如果高度高的话根据高度固定大小缩放
			// Portrait example: 3000x4000 gives be = (int)(4000/1280) = 3.
			be = (int) (newOpts.outHeight / hh);
		}
		// Guards the sample size so it is never below 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// mBit always holds the most recent decoded bitmap; startUpload snapshots it and onDestroy
		// recycles it.
		mBit = bitmap;
		return bitmap;
	}
	private Bitmap mBit;
	/**
	 * Writes bmp to file as JPEG, lowering quality from 80 in steps of 10 until the encoded size
	 * is at most 200 KB by integer division, and returns the same file object.
	 */
	public File compressBmpToFile(Bitmap bmp, File file) {
		int options = 80;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		if (bmp == null) {
			L.cavs("bmp==null");
		} else {

			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，以80%的质量压缩，将压缩后的图片保存到baos中。options表示质量，范围0-100.

			Log.i("cavs", "压缩图片" + baos.toByteArray().length);
			Log.e("guonet", "压缩图片" + baos.toByteArray().length);
			// Example: 260 KB at quality 80 is above 200, so the stream is cleared and re-encoded
			// at 70; if that gives 190 KB the loop ends and 190 KB is written.
			while (baos.toByteArray().length / 1024 > 200) {  //循环判断如果压缩后图片是否大于200kb,大于继续压缩
				baos.reset();//重置baos即清空baos
				options -= 10;//每次都减少10
				Log.i("cavs", "图片大于100k" + baos.toByteArray().length);
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中


			}
		}

		Log.i("cavs", "压缩hou后图片" + baos.toByteArray().length);
		// Writes whatever the stream holds, which is zero bytes when bmp was null. A write error
		// is only printed, and the file is returned anyway.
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
	 * 处理相册选取的结果，返回图片路径
	 */
	private String onPhotoResult11111(int requestCode, int resultCode,
			Intent data) {
		// Default result when no path is found; it is returned unchanged when the cursor gives no
		// row or a null path.
		String path1="已上传";

		if (resultCode == Activity.RESULT_OK) {

			getContentResolver();

			// The URI comes from the result intent, or from photoUri when the intent has no data.
			if (requestCode == IMAGE_CODE) {
				Uri originalUri = null;

				if (data != null && data.getData() != null) {
					originalUri = data.getData();
					Log.i("cavs", "获得uri不为空" + data.getData());
				} else {
					originalUri = photoUri;
					Log.i("cavs", "获得uri为为为为空" + originalUri);
				}
				Log.i("cavs", "获得uri" + originalUri);
				Cursor cursor = null;
				String[] proj = { MediaStore.Images.Media.DATA };

				// Asks the content resolver for the image's file-system path through the DATA
				// column.
				cursor = getContentResolver().query(originalUri, proj, null,
						null, null);

				if (cursor != null) {
					Log.i("cavs", "cursor不为空" + originalUri);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// An empty cursor or a null path keeps the default path.
					if (cursor.moveToFirst() && cursor.getString(column_index) != null) {
						path1 = cursor.getString(column_index);
					}
				} else {
					// Without a cursor, the URI's string form minus its first seven characters is
					// used as the path.
					String xiaomi=String.valueOf(originalUri);
					Log.i("cavs", "cursor为空"+xiaomi);
					path1=xiaomi.substring(7,xiaomi.length());
				}
				Log.i("Lostinai图片路径", path1);
			}

		} else {
			// A different fixed string for non-OK results; onActivityResult only calls this after
			// RESULT_OK.
			path1="dkjif";
		}


		Log.i("cavs", "cursor" + path1);
		return path1;
	}
	 int indext;
	private String resultStr;

	
	
	

	/**
	 * Blocking multipart POST of one file, run only inside startUpload's locked section. The
	 * response body goes into resultStr and, when present, is dispatched to the handler under
	 * uploadIndex.
	 */
	private void  upLoadNew(String imgUrl,File file){

		String urlStr=imgUrl;
		// Clearing the previous upload's response means a failed request leaves null and sends no
		// message.
		resultStr = null;

		Map<String, String> textParams = new HashMap<String, String>();
		Map<String, File> fileparams = new HashMap<String, File>();

		fileparams.put("file", file);

		// The token comes from shared preferences as a text field, and the file goes under the
		// field name "file".
		textParams.put("token", SharepreferenceUtil.getString(AddGroupPhotoActivity.this, "token"));
		try {

			L.cavs(""+urlStr);
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// Only the connect phase has the 5 second limit; reading the response has no timeout
			// set here.
			conn.setConnectTimeout(5*1000);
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
			// The NetUtil calls must run in this order: text fields, file fields, then the closing
			// marker that ends the multipart body.
			NetUtil.writeStringParams(textParams, ds);

			/**
			 * 往服务端写文件
			 */
			L.cavs("11118");
			NetUtil.writeFileParams(fileparams, ds);
			/**
			 * 最后一个结束符
			 */
			L.cavs("11119");
			NetUtil.paramsEnd(ds);
			L.cavs("1111123");
			// Closing the output stream completes the request body before getResponseCode waits
			// for the server's reply.
			os.close();
			L.cavs("返回码2222");
			int code = conn.getResponseCode();
			L.cavs("返回码"+code);
			
			
			if (code == 200) {
				InputStream is = conn.getInputStream();
				resultStr=NetUtil.readString(is);

			} else {
				// This runs on the upload thread, so the toast is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "请求URL失败！", Toast.LENGTH_SHORT)
						.show();
					}
				});
			}
		} catch (Exception e) {
			L.cavs("异常："+e);
			e.printStackTrace();
		}

		// Nothing is sent when the request threw or returned a non-200 code. The message carries
		// this upload's response and bitmap.
		if (resultStr == null) {
			return;
		}
		Object[] done = new Object[] { resultStr, uploadBit };
		// uploadIndex and uploadBit were set by startUpload under the same lock. Values outside 1
		// to 6 send nothing.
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
		case 6:
			handler.obtainMessage(6, done).sendToTarget();
			break;

		default:
			break;
		}

	}

	/**
	 * Guards uploadIndex, uploadBit and resultStr, which every upload thread shares.
	 */
	private final Object uploadLock = new Object();
	private int uploadIndex;
	private Bitmap uploadBit;

	/**
	 * Starts one thread per upload and passes it the slot, file and bitmap as they are at this
	 * call.
	 */
	private void startUpload() {
		final int index = photoIndex;
		final File file = compressedFile;
		final Bitmap bit = mBit;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The lock is held for the whole network exchange, so uploads run one at a time
				// and never overwrite each other's shared fields midway.
				synchronized (uploadLock) {
					uploadIndex = index;
					uploadBit = bit;
					upLoadNew(HttpUrl.getInstance().getIdentityUrl(), file);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Frees the last decoded bitmap; the isRecycled check avoids recycling it twice.
		if (mBit != null && !mBit.isRecycled()) {
			mBit.recycle();
		}
	}



	/**
	 * Joins the entries with commas and no trailing separator, for example ["a","b"] gives "a,b".
	 * An empty list gives "" and null gives null.
	 */
	public static String listToString(List<String> stringList){
	    if (stringList==null) {
	        return null;
	    }
	    StringBuilder result=new StringBuilder();
	    boolean flag=false;
	    for (String string : stringList) {
	        if (flag) {
	            result.append(",");
	        }else {
	            flag=true;
	        }
	        result.append(string);
	    }
	    return result.toString();
	}
	
	
	
	
	/**
	 * Sends the collected paths to the add-team-album endpoint through xUtils with a 5000 ms
	 * timeout. The token and the "tid" team id come from shared preferences.
	 */
	private void submit() {

		HttpUtils utils = new HttpUtils(5000);
		
		RequestParams param = new RequestParams("UTF-8");
		param.addBodyParameter("token",SharepreferenceUtil.getString(AddGroupPhotoActivity.this, "token"));
		param.addBodyParameter("teamid", SharepreferenceUtil.getString(AddGroupPhotoActivity.this, "tid"));
	    // The list order follows the order of successful uploads, not the slot order, because each
	    // replaced path is added at the end.
	    String url=listToString(arraylist);
		param.addBodyParameter("imgurl", url );
		
		
		Log.e("上传的数据", url);
		utils.send(HttpRequest.HttpMethod.POST,HttpUrl.getInstance().getAddTeamAblum(), param, new RequestCallBack<String>() {
			

			// A failed request gives the user no message.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {


				L.cavs(arg0.result);
				// Status "0" with the success message opens the team info screen and closes this
				// one. Status "0" with any other message shows that message, "-1" shows a retry
				// toast, and any other status does nothing.
				Bean bean=GsonUtil.setJsonToBean(arg0.result, Bean.class);
				String status = bean.getStatus();
			

				if (status.equals("0")) {
					
					ToastUtil.show(AddGroupPhotoActivity.this, "网络请求成功");
					String msg=bean.getMsg();
					
				if(msg.equals("上传成功")){
					
					Intent intent = new Intent(AddGroupPhotoActivity.this, MyTeaminfoActivity.class);
					startActivity(intent);
					finish();
				}else{
					
					ToastUtil.show(AddGroupPhotoActivity.this, msg);
					
				}
						

				} else if(status.equals("-1")){

					ToastUtil.show(AddGroupPhotoActivity.this, "网络请求失败,请稍后再试");
				
				}

			}




		});

	}

}
