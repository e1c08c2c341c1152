package com.garvovik.solvorix;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.T;

/**
 * Comment on a finished, paid task: the task's ID comes in "testIntent"; the user gives stars and
 * a text and submits them.
 */
public class CommentActivity extends BaseNewActivity implements View.OnClickListener {
	private TextView back;
	private RatingBar rbStar;
	private EditText etContent;
	private Button btSubmit;
	private String taskId;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	public boolean getIntentValue() {
		taskId = getIntent().getStringExtra("testIntent");
		return true;
	}

	@Override
	public void setupView() {
		back = (TextView) findViewById(R.id.comment_back);
		rbStar = (RatingBar) findViewById(R.id.comment_rating);
		etContent = (EditText) findViewById(R.id.comment_content);
		btSubmit = (Button) findViewById(R.id.comment_submit);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back:
			finish();
			break;
		case R.id.comment_submit:
			onSubmit();
			break;
		}
	}

	private void onSubmit() {
		int star = (int) rbStar.getRating();
		String content = etContent.getText().toString().trim();
		if (star == 0) {
			T.showShort(context, "请选择评分");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			T.showShort(context, "请输入评价内容");
			return;
		}
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", taskId);
		param.addBodyParameter("starnum", star + "");
		param.addBodyParameter("content", content);
		btSubmit.setEnabled(false);
		postSend(HttpUrl.getInstance().getCommitEvalUrl(), param, new HttpCallBack() {

			@Override
			public void isuccess(String value) {
				T.showShort(context, "评价成功");
				finish();
			}

			@Override
			public void ifailure() {
				btSubmit.setEnabled(true);
				T.showShort(context, bean != null ? bean.getMsg() : "评价失败");
			}
		});
	}
}
