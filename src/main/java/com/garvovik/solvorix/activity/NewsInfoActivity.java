/*
 * Shows one notice whose numeric id arrives as the "id" intent extra. The id is stored as a
 * string, and setModel starts GetNewsInfoHandler. Its doTask fetches the entity by that id into
 * myNewsEntity, and updateUI copies the title into the newsInfo TextView.
 */
package com.garvovik.solvorix.activity;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.model.MyNewsModel;
import com.garvovik.solvorix.net.HandlerHelp;
import com.garvovik.solvorix.vo.MyNewsEntity;

public class NewsInfoActivity  extends BaseNewActivity{
	String myId;
	TextView newsInfoText;
	MyNewsModel myNewsModel;
	MyNewsEntity myNewsEntity;
	@Override
	public void setupView() {
		newsInfoText = (TextView)super.findViewById(R.id.newsInfo);
	}

	@Override
	public void setContent() {
		this.setContentView(R.layout.news_info);
	}

	@Override
	public void setModel() {
		new GetNewsInfoHandler(context).execute();
	}

	@Override
	public boolean getIntentValue() {
		boolean b = false;
		// getIntExtra returns 0 when the extra is absent, and prefixing "" turns it into text, so
		// a missing id becomes "0".
		String id = ""+getIntent().getIntExtra("id", 0);// 用来拿一个ID值。
		if (id != null && id.length() > 0) {
			myId = id.trim();
			b = true;
		} else {
			Toast.makeText(context, "id为空", Toast.LENGTH_SHORT).show();
		}
		return b;
	}

	class GetNewsInfoHandler extends HandlerHelp{

		public GetNewsInfoHandler(Context context) {
			super(context);
			myNewsModel = new MyNewsModel(context);
		}

		@Override
		public void updateUI() {
			// The text view is only updated when an entity came back with a non-empty title;
			// otherwise it keeps its layout text.
			if (myNewsEntity != null) {
				String toast = myNewsEntity.getTitle();
				Log.i("title", String.valueOf(toast));
				if (myNewsEntity.getTitle() != null
						&& myNewsEntity.getTitle().length() > 0) {
					// 数据赋值
					newsInfoText.setText(myNewsEntity.getTitle());
				}
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			myNewsEntity = myNewsModel.ReguestInfo(myId);
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}
}
