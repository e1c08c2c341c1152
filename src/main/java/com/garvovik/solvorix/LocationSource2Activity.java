package com.garvovik.solvorix;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.util.T;

/**
 * Address picker started for a result: shows the title handed in "map_title" and answers
 * RESULT_OK with the address the user enters under "map_address". Back answers nothing.
 */
public class LocationSource2Activity extends BaseNewActivity implements View.OnClickListener {
	private TextView back;
	private TextView tvTitle;
	private TextView ok;
	private EditText keyWord;
	private String title;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_location_source2);
	}

	@Override
	public boolean getIntentValue() {
		title = getIntent().getStringExtra("map_title");
		return true;
	}

	@Override
	public void setupView() {
		back = (TextView) findViewById(R.id.map_back);
		tvTitle = (TextView) findViewById(R.id.map_title);
		ok = (TextView) findViewById(R.id.map_ok);
		keyWord = (EditText) findViewById(R.id.keyWord);
	}

	@Override
	public void setModel() {
		tvTitle.setText(title);
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					answerAddress();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_back:
			finish();
			break;
		case R.id.map_ok:
			answerAddress();
			break;
		}
	}

	private void answerAddress() {
		String address = keyWord.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			T.showShort(context, "请输入地址");
			return;
		}
		Intent data = new Intent();
		data.putExtra("map_address", address);
		setResult(RESULT_OK, data);
		finish();
	}
}
