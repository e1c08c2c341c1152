/*
 * Shows a task-details form with six text fields for description, location, start and end time,
 * count and a remark, plus a back arrow that closes the screen and a submit button. A private
 * submit helper takes the form values and prepares an HttpUtils client and UTF-8 request
 * parameters.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.R;

public class TaskDetailActivity extends BaseNewActivity{

	private  EditText taskdescription,taskdlocation,taskstarttime,taskendtime,taskcount,contentremark;
	private Button task_detail_submit;
	private ImageView taksdetails_back;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_task_details);
	}


	@Override
	public void setupView() {
		taskdescription = (EditText) findViewById(R.id.taskdescription);
		taskdlocation = (EditText) findViewById(R.id.taskdlocation);
		taskstarttime = (EditText) findViewById(R.id.taskstarttime);
		taskendtime = (EditText) findViewById(R.id.taskendtime);
		taskcount = (EditText) findViewById(R.id.taskcount);
		contentremark = (EditText) findViewById(R.id.contentremark);
		task_detail_submit = (Button) findViewById(R.id.task_deatil_submit);
		taksdetails_back = (ImageView) findViewById(R.id.taskdeatils_back);
		
	}

	@Override
	public void setModel() {
		taksdetails_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing pops this screen, returning to whichever activity started it.
				TaskDetailActivity.this.finish();
			}
		});
		
		task_detail_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	
		
	}

	
	/**
	 * 提交信息
	 * @param description
	 * @param location
	 * @param starttime
	 * @param endtime
	 * @param remark
	 */
	private void submit(String description,String location,String starttime,String endtime,String remark) {
		// In xUtils the int argument is the connection timeout in milliseconds, so 5000 gives five
		// seconds.
		HttpUtils hp=new HttpUtils(5000);
		RequestParams params=new RequestParams("UTF-8");
		
		
	}


	@Override
	public boolean getIntentValue() {
		// Returns false, whereas the other screens here return true from this hook.
		return false;
	}


}
