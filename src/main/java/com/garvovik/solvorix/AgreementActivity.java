package com.garvovik.solvorix;

import android.view.View;
import android.widget.TextView;

import com.garvovik.solvorix.activity.BaseNewActivity;

/**
 * Shows the agreement it is handed: the title in "agreement_title" and the text in
 * "agreement_text".
 */
public class AgreementActivity extends BaseNewActivity implements View.OnClickListener {
	private TextView back;
	private TextView tvTitle;
	private TextView tvText;
	private String title;
	private String text;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_agreement);
	}

	@Override
	public boolean getIntentValue() {
		title = getIntent().getStringExtra("agreement_title");
		text = getIntent().getStringExtra("agreement_text");
		return true;
	}

	@Override
	public void setupView() {
		back = (TextView) findViewById(R.id.agreement_back);
		tvTitle = (TextView) findViewById(R.id.agreement_title);
		tvText = (TextView) findViewById(R.id.agreement_text);
	}

	@Override
	public void setModel() {
		tvTitle.setText(title);
		tvText.setText(text);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement_back:
			finish();
			break;
		}
	}
}
