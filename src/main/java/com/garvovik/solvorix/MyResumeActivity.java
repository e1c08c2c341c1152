/*
 * Shows a member's resume, either the logged-in user's own or, when an id arrives in the "xbean"
 * extra, another member's. The activity posts the token and the chosen id to the person-data URL
 * and parses the reply into ResumeBean. The experience and image fields come back as JSON array
 * strings; they are parsed into ExpBean and PicBean and then copied into the edit fields and image
 * views. Clicks open the editor, enlarge a picture, invite, collect or call. Picking an album
 * photo runs a chained Begin, Store, End upload and then submits the stored path as the new head
 * icon.
 */
package com.garvovik.solvorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.ExpBean;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.PicBean;
import com.garvovik.solvorix.bean.PicBean2;
import com.garvovik.solvorix.bean.ResumeBean;
import com.garvovik.solvorix.bean.UploadBean;
import com.garvovik.solvorix.bean.UserPersonBean;
import com.garvovik.solvorix.bean.WorkExp1;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.FileDigestUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.ScreenUtils;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.IGridView;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MyResumeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mycollect_back;
	/**
	 * View ids bound in order into editView, so an index here is the index setData writes to.
	 */
	private int[] editId = new int[] { R.id.person_eidt2, R.id.person_eidt3,
			R.id.hometown, R.id.person_eidt5, R.id.person_eidt6,
			R.id.person_eidt7, R.id.person_eidt10, R.id.person_eidt9,
			R.id.person_eidt10, R.id.person_eidt11 };
	/**
	 * Same length as editId. It is filled by setupView and must be bound before setData runs.
	 */
	private EditText[] editView = new EditText[editId.length];
	protected ResumeBean resumeBean;
	public static String editSure = "0";
	private IGridView igv;
	private ImageView neartask_hosterimage;
	private TextView tvEdit,tvInvite,tvCollect;//修改按钮
	protected ExpBean workExp;
	protected PicBean myPics;
	private EditText etWorkUnit, etEntryTime, etLeaveTime, etJobTitle;
	private TextView etHonor,etLin;
	/**
	 * A quarter of the screen width, computed in setupView.
	 */
	int width;
	private List<String> datas;
	/**
	 * Server-side path "/TempFile/<md5>/<name>", set by onUploadHeaderStart and posted by
	 * onSubmitPicUrl. It stays empty until an upload begins.
	 */
	private String tempFile ="";// 文件路径
	private String pathHead;
	/**
	 * connectIt reads the phone number to dial from this bean.
	 */
	private UserPersonBean upb;//拨打电话的人员
	/**
	 * Null means the screen shows the logged-in user's own resume. Otherwise it holds the id of
	 * the member being viewed, taken from the "xbean" extra.
	 */
	private String othersID;
	private LinearLayout llOthers;
	/**
	 * From the "flag" extra. When it is non-null while viewing another member, the invite/collect
	 * bar is hidden as well.
	 */
	private String flag;
	/**
	 * Binds the views and sets visibility from othersID and flag. Both must already be read by
	 * getIntentValue, or the screen is laid out as the user's own resume.
	 */
	@Override
	public void setupView() {
		width = ScreenUtils.getScreenWidth(MyResumeActivity.this) / 4;
		llOthers = (LinearLayout) findViewById(R.id.others);
		tvInvite = (TextView) findViewById(R.id.task_invite);
		tvCollect = (TextView) findViewById(R.id.collect);
		tvInvite.setOnClickListener(this);
		tvCollect.setOnClickListener(this);
		etHonor = (TextView) findViewById(R.id.editText_hornor);
		etLin = (TextView) findViewById(R.id.editText_Lin);
		etWorkUnit = (EditText) findViewById(R.id.work_unit);
		etEntryTime = (EditText) findViewById(R.id.entry_time);
		etLeaveTime = (EditText) findViewById(R.id.leave_time);
		etJobTitle = (EditText) findViewById(R.id.job_title);
		tvEdit = (TextView) findViewById(R.id.person_edit);
		 tvEdit.setOnClickListener(this);
		 // Own resume: hide the invite/collect bar. Someone else's: hide the edit button, and hide
		 // the bar too when a flag was passed.
		 if(othersID==null){
			 llOthers.setVisibility(View.GONE);
		 }else{
			 tvEdit.setVisibility(View.GONE);
			 if(flag!=null){
				 llOthers.setVisibility(View.GONE);
			 }
		 }
		for (int i = 0; i < editId.length; i++) {
			editView[i] = (EditText) findViewById(editId[i]);

		}

		// imageView and imageId are declared further down, but field initializers run before any
		// method, so the three-slot array already exists here.
		for (int i = 0; i < imageView.length; i++) {
			imageView[i] = (ImageView) findViewById(imageId[i]);
		}
		neartask_hosterimage = (ImageView) findViewById(R.id.head_image);
		mycollect_back = (ImageView) findViewById(R.id.mycollect_back);

		igv = new IGridView(this, MyResumeActivity.this);
		igv.getIGridView();

	}

	@Override
	public void setContent() {

		setContentView(R.layout.activity_my_resume);

	}

	/**
	 * Wires the back button and starts the network load. The rest of the screen is filled from the
	 * response callback.
	 */
	@Override
	public void setModel() {

		mycollect_back.setOnClickListener(this);
		onHttpData();
	}

	/**
	 * Precondition: resumeBean, its data and its memberinfo are non-null. The only caller checks
	 * getData() before calling. Index 6 always gets the literal "6". Both branches of the othersID
	 * test write the same name and phone.
	 */
	private void setData() {
		editView[1].setText(resumeBean.getData().getMemberinfo().getSex());
		editView[2].setText(resumeBean.getData().getMemberinfo().getWeight());
		editView[3].setText(resumeBean.getData().getMemberinfo().getBodystatus());
		editView[4].setText(resumeBean.getData().getMemberinfo().getAge());
		editView[5].setText(resumeBean.getData().getMemberinfo().getHeight());
		editView[6].setText("6");
		editView[8].setText(resumeBean.getData().getMemberinfo().getIsNative());
		if(othersID==null){
			editView[7].setText(resumeBean.getData().getMemberinfo().getTruename());
			editView[9].setText(resumeBean.getData().getMemberinfo().getPhone());
		}else{
			editView[7].setText(resumeBean.getData().getMemberinfo().getTruename());
			editView[9].setText(resumeBean.getData().getMemberinfo().getPhone());
		}
		
		etHonor.setText(resumeBean.getData().getMemberinfo().getHonour());
		etLin.setText(resumeBean.getData().getMemberinfo().getPersonaleval());
	}
	/**
	 * Reads the viewed member's id and the flag from the launching intent. It always returns true.
	 */
	@Override
	public boolean getIntentValue() {
		othersID = getIntent().getStringExtra("xbean");
		flag = getIntent().getStringExtra("flag");
		L.cavs(othersID+"");
		return true;
	}
	/**
	 * 请求数据
	 */
	private void onHttpData() {
		

		// params and dialog are inherited fields, not declared in this class. The request body
		// carries the token plus the id of whichever resume is shown.
		HttpUtils httpu=new HttpUtils();
		params.addBodyParameter("token", Contacts.token);
		// With no othersID the logged-in user's own id is sent, so the same request serves both
		// modes.
		if (othersID==null) {
			params.addBodyParameter("id", Contacts.loginBean.getId());
		}else{
			params.addBodyParameter("id",othersID);
		}

		// The progress dialog is shown in onStart and dismissed on both success and failure.
		httpu.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getInstance().getPersonDataUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						T.showLong(MyResumeActivity.this,"请求失败");

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> resumeBeanNew) {
						dialog.dismiss();
						L.cavs("fanhui数据："+resumeBeanNew.result);
						resumeBean = GsonUtil.setJsonToBean(
								resumeBeanNew.result, ResumeBean.class);
						
						// Only status "0" fills the screen. Any other status leaves the views
						// empty.
						if (resumeBean.getStatus().equals("0")) {
							if (resumeBean.getData()!=null) {
								if (resumeBean.getData().getMemberinfo().getExperience()!=null) {
								// The experience field is a bare JSON array string. Wrapping it
								// gives it a "workBean" key so it maps onto ExpBean's list. For
								// example, [{"workunit":"A"}] becomes
								// {"workBean":[{"workunit":"A"}]}.
								workExp = GsonUtil.setJsonToBean("{\"workBean\":" + resumeBean.getData().getMemberinfo().getExperience()+"}",ExpBean.class);
								}
								// A null value or the literal "[]" is skipped, so myPics stays
								// null and no images are loaded.
								if (resumeBean.getData().getMemberinfo().getResumeimg()!=null&&!resumeBean.getData().getMemberinfo().getResumeimg().equals("[]")) {
								myPics = GsonUtil.setJsonToBean("{\"workBean\":" + resumeBean.getData().getMemberinfo().getResumeimg()+"}",PicBean.class);
								}
								setData();
								// Only the first experience entry is displayed, and only when the
								// list has at least one item.
								if (workExp!=null&&workExp.getWorkBean().size()>0) {
									L.cavs("wokkkkkk");
									setData1();
								
								}
								if (myPics!=null) {
									L.cavs("myPics解析完成");
									setData2(myPics);
								
								}
							}
							
							
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}

				});
	
	
	}
	/**
	 * 显示简历图片
	 * @param myPics2
	 */
	protected void setData2(PicBean myPics2) {
		if (myPics2 != null) {
			L.cavs("myPics:"+myPics2+"路径img1："+myPics2.getWorkBean().get(0).getImg1());
			for (int i = 0; i < myPics2.getWorkBean().size(); i++) {
				if (myPics2.getWorkBean().get(i).getImg1()!=null) {
					neartask_hosterimage.setOnClickListener(this);
					imgAddress = HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg1();
					L.cavs("显示第一张");
					ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg1(),neartask_hosterimage );
				}else if (myPics2.getWorkBean().get(i).getImg2()!=null) {
					imageView[0].setOnClickListener(this);
					imgAddress2 = HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg2();
					L.cavs("显示第一2张");
					ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg2(), imageView[0]);
				}else if (myPics2.getWorkBean().get(i).getImg3()!=null) {
					imageView[1].setOnClickListener(this);
					imgAddress3 = HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg3();
					L.cavs("显示第一3张"+myPics2.getWorkBean().get(i).getImg3());
					ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg3(), imageView[1]);
				}else if (myPics2.getWorkBean().get(i).getImg4()!=null) {
					imageView[2].setOnClickListener(this);
					imgAddress4 = HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg4();
					L.cavs("显示第一4张");
					ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+myPics2.getWorkBean().get(i).getImg4(), imageView[2]);
				}
			}
			
			
		}

	}
	/**
	 *设置工作经历
	 */
	protected void setData1() {
		etWorkUnit.setText(workExp.getWorkBean().get(0).getWorkunit());
		etEntryTime.setText(workExp.getWorkBean().get(0).getEntrytime());
		etLeaveTime.setText(workExp.getWorkBean().get(0).getDeparturetime());
		etJobTitle.setText(workExp.getWorkBean().get(0).getJobtitle());
	}
	/**
	 * Opens ExpandActivity with the given string as the "images" extra, with no transition
	 * animation.
	 */
	public void expandPic(String members) {
		Intent intent = new Intent(context, ExpandActivity.class);
		intent.putExtra("images",members);
		context.startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Extra keys for the editor, chosen by an entry's position in the image list rather than by
	 * which imgN field it holds.
	 */
	private String[] imageName = new String[] { "img1", "img2","img3","img4" };
	/**
	 * Slots for img2, img3 and img4. The img1 picture goes to the head image instead.
	 */
	private int[] imageId = new int[] { R.id.imageView2, R.id.imageView3,R.id.imageView4};
	private ImageView[] imageView = new ImageView[imageId.length];
	/**
	 * Full picture URLs set by setData2. Clicks can only arrive after the matching address is set,
	 * because the listener is attached at the same moment.
	 */
	private String imgAddress,imgAddress2,imgAddress3,imgAddress4;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycollect_back:
			MyResumeActivity.this.finish();
			break;
		case R.id.person_edit:
			// Nothing is sent to the editor until the resume has loaded.
			if (resumeBean == null) {
				break;
			}
			Intent intent = new Intent();
			intent.setClass(context, EditResumeActivity.class);
			// isNull tells EditResumeActivity whether data existed: "-1" when present, "0" when
			// absent. Each field is added only when it is non-null, so missing values arrive as
			// absent extras.
			if (resumeBean.getData() != null) {//不为空
				intent.putExtra("isNull", "-1");
				if (resumeBean.getData().getMemberinfo().getTruename()!=null) {
					intent.putExtra("Name",resumeBean.getData().getMemberinfo().getTruename());		
				}

				if (resumeBean.getData().getMemberinfo().getSex()!=null) {
					intent.putExtra("Gender",resumeBean.getData().getMemberinfo().getSex());		
				}
				L.cavs("xingbieMyresume:"+resumeBean.getData().getMemberinfo().getSex());
				if (resumeBean.getData().getMemberinfo().getAge()!=null) {
					intent.putExtra("Age",resumeBean.getData().getMemberinfo().getAge());	
				}
				if (resumeBean.getData().getMemberinfo().getPhone()!=null) {
					intent.putExtra("Phone",resumeBean.getData().getMemberinfo().getPhone());	
				}

				if (resumeBean.getData().getMemberinfo().getHeight()!=null) {
					intent.putExtra("Height",resumeBean.getData().getMemberinfo().getHeight());	
				}
			
				if (resumeBean.getData().getMemberinfo().getIsNative()!=null) {
					intent.putExtra("Address",resumeBean.getData().getMemberinfo().getIsNative());		
				}
				if (resumeBean.getData().getMemberinfo().getWeight()!=null) {
					intent.putExtra("Weight",resumeBean.getData().getMemberinfo().getWeight());		
				}
				if (resumeBean.getData().getMemberinfo().getBodystatus()!=null) {
					intent.putExtra("Health",resumeBean.getData().getMemberinfo().getBodystatus());		
				}
				
				// The experience extras come from the first parsed entry and require the raw
				// field, the parsed bean and a non-empty list.
				if (resumeBean.getData().getMemberinfo().getExperience()!=null&&workExp!=null&&workExp.getWorkBean().size()>0) {
					intent.putExtra("Company",workExp.getWorkBean().get(0).getWorkunit());
					intent.putExtra("Entry",workExp.getWorkBean().get(0).getEntrytime());
					intent.putExtra("Leave",workExp.getWorkBean().get(0).getDeparturetime());
					intent.putExtra("Position",workExp.getWorkBean().get(0).getJobtitle());
				}	
				
				if (resumeBean.getData().getMemberinfo().getHonour()!=null) {
					intent.putExtra("Honor",resumeBean.getData().getMemberinfo().getHonour());	
				}
				if (resumeBean.getData().getMemberinfo().getPersonaleval()!=null) {
					intent.putExtra("Comment",resumeBean.getData().getMemberinfo().getPersonaleval());	
				}
			
			} else {
				intent.putExtra("isNull", "0");
			}
			// Entry i goes under key "img(i+1)", taking the first non-null of img1..img3 and
			// otherwise img4, even if img4 is null too.
			if (myPics!=null) {
				for (int i = 0; i < myPics.getWorkBean().size(); i++) {
					if (myPics.getWorkBean().get(i).getImg1()!=null) {
						L.cavs(imageName[i]+"名字"+myPics.getWorkBean().get(i).getImg1());
						intent.putExtra(imageName[i], myPics.getWorkBean().get(i).getImg1());	
					}else if (myPics.getWorkBean().get(i).getImg2()!=null) {
						intent.putExtra(imageName[i], myPics.getWorkBean().get(i).getImg2());	
					}else if (myPics.getWorkBean().get(i).getImg3()!=null) {
						intent.putExtra(imageName[i], myPics.getWorkBean().get(i).getImg3());	
					}else {
						intent.putExtra(imageName[i], myPics.getWorkBean().get(i).getImg4());	
					}
					
				}	
			}
			startActivity(intent);
			// The resume screen closes once the editor opens, so returning from the editor does
			// not land back here.
			finish();
			break;
		// Each picture click opens BlowUpActivity with the full URL stored for that slot.
		case R.id.head_image://头像
			L.cavs("dian级第一张");
			Intent intent1 = new Intent(context,BlowUpActivity.class);
			intent1.putExtra("address", imgAddress);
			startActivity(intent1);
			break;
		case R.id.imageView2:
			L.cavs("dian级第一张");
			Intent intent2 = new Intent(context,BlowUpActivity.class);
			intent2.putExtra("address", imgAddress2);
			startActivity(intent2);
			break;
		case R.id.imageView3:
			L.cavs("dian级第一张");
			Intent intent3 = new Intent(context,BlowUpActivity.class);
			intent3.putExtra("address", imgAddress3);
			startActivity(intent3);
			break;
		case R.id.imageView4:
			L.cavs("dian级第一张");
			Intent intent4 = new Intent(context,BlowUpActivity.class);
			intent4.putExtra("address", imgAddress4);
			startActivity(intent4);
			break;
		// Passes the viewed member's id on to the invite screen and closes this one.
		case  R.id.task_invite://立即约请
			Intent intent5 = new Intent();
			intent5.setClass(context,NewYuyueActivity.class);
			intent5.putExtra("xbean", othersID);
			context.startActivity(intent5);
			finish();
			break;
		case R.id.collect:
			doCollect();
			break;
		case R.id.hosterimage_upload:
			// Request code 8 must match the case in onActivityResult that starts the upload.
			onOpenAlbum(8);
			break;
		case R.id.person_connect:
			connectIt();
			break;
		}
	}
	/**
	 * 收藏请求
	 */
	private void doCollect() {
		HttpUtils http = new HttpUtils(4000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("collectid", othersID);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCollectionUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs(info.result+"");
						IBean ib=GsonUtil.setJsonToBean(info.result, IBean.class);
						T.showShort(context, ib.getMsg());
						MyResumeActivity.this.finish();
					}


					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	
}
	/**
	 * 拨打电话
	 */
	private void connectIt() {
		final String connect=upb.getData().getPhone();
		AlertDialog.Builder builder=new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("联系蓝桥客服")
				.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent =new Intent();
						intent.setAction("android.intent.action.CALL");
						intent.setData(Uri.parse("tel:"+connect));
						MyResumeActivity.this.context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
				
						
					}
				});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and empty results are ignored. Only request code 8 starts the upload,
		// using the file's MD5 as its identity.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 8:
				String picturePath = onPhotoResult(data);
				File file=new File(picturePath);
				onUploadHeaderStart(file, FileDigestUtils.getFileMD5(file));
				break;
			}
		}
	}

	/**
	 * Lets the user choose an image from external media and returns the result to onActivityResult
	 * under the given code.
	 */
	private void onOpenAlbum(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Maps the picked content URI to a file path by reading the MediaStore DATA column of the
	 * first row, then closes the cursor.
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
	 * 上传头像
	 */
	private void onUploadHeaderStart(final File file, final String fileMd5) {
		// 文件名
		final String star = file.getName().substring(0,
				file.getName().length() - 3);
		final String name = UUID.randomUUID() + "_" + star + "jpg";
		// The path is fixed here, before any request, so the later submit posts the same location.
		tempFile = "/TempFile/" + fileMd5 + "/" + name;

		RequestParams paramBegin = new RequestParams();
		paramBegin.addBodyParameter("action", "Begin");
		paramBegin.addBodyParameter("fileName", name);
		paramBegin.addBodyParameter("md5", fileMd5);
		HttpUtils http = new HttpUtils();
		http.configHttpCacheSize(0);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getFileUploadHandlerUrl(),
				paramBegin, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.i(response.result);
						if (!TextUtils.isEmpty(response.result)) {
							UploadBean up = GsonUtil.setJsonToBean(response.result, UploadBean.class);
							if (up != null) {
								// A position of -1 or less skips Store and End and submits the
								// path directly. Otherwise the file is sent with that position.
								if (up.getPos() > -1) {
									onUploadHeaderUpload(file, up.getPos(),fileMd5, name);
								} else {
									L.i(">>>>>>>>>>>>>>");
									onSubmitPicUrl();
								}
							}
						} else {
							// An empty reply ends the chain here and closes the dialog the chain
							// opened.
							dialog.dismiss();
							T.showShort(MyResumeActivity.this, "出错啦>_<");
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						L.i(arg1);
						dialog.dismiss();
						T.showShort(MyResumeActivity.this, "请求失败");
					}
				});
	}
	/**
	 * 上传文件内容
	 */
	private void onUploadHeaderUpload(File file, long pos, String fileMd5, String name) {
		HttpUtils https = new HttpUtils();
		RequestParams param = new RequestParams();
		https.configHttpCacheSize(0);
		param.addBodyParameter("action", "Store");
		param.addBodyParameter("md5", fileMd5);
		param.addBodyParameter("pos", pos + "");
		param.addBodyParameter("size", file.length() + "");
		param.addBodyParameter("file", file);
		https.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getFileUploadHandlerUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.i(response.result + "------>");
						onUploadHeanderEnd(file, fileMd5, name);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						T.showShort(MyResumeActivity.this, "上传失败");
						L.i(arg1 + "--->store");
					}
				});

	}
	/**
	 * 结束上传
	 */
	private void onUploadHeanderEnd(File file, String fileMd5, String name) {
		HttpUtils httpEnd = new HttpUtils();
		RequestParams paramEnd = new RequestParams();
		paramEnd.addBodyParameter("action", "End");
		paramEnd.addBodyParameter("fileName", name);
		paramEnd.addBodyParameter("md5", fileMd5);
		httpEnd.configHttpCacheSize(0);
		httpEnd.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getFileUploadHandlerUrl(),
				paramEnd, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.i(response.result);
						onSubmitPicUrl();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						T.showShort(MyResumeActivity.this, "上传失败");
						L.i(arg1 + "--->end");
					}
				});
	}
	/**
	 * 提交头像路径
	 */
	private void onSubmitPicUrl() {
		HttpUtils httpSubmit = new HttpUtils();
		httpSubmit.configHttpCacheSize(0);
		RequestParams paramSubmit = new RequestParams();
		paramSubmit.addBodyParameter("token", Contacts.token);
		paramSubmit.addHeader("X-Requested-With", "XMLHttpRequest");
		paramSubmit.addBodyParameter("filePath", tempFile);
		L.i(tempFile);
		httpSubmit.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getEditHeadIconUrl(),
				paramSubmit, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						dialog.dismiss();
						IBean bean = GsonUtil.setJsonToBean(info.result,
								IBean.class);
						T.showShort(MyResumeActivity.this, bean.getMsg());
						bean.getCode().equals("0");
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						T.showShort(MyResumeActivity.this, "上传失败");
						L.i(arg1 + "--->submit");
					}
				});
	}
}
