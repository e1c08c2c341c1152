/*
 * Bottom-anchored dialog with three wheel columns that returns a chosen future date and time. init
 * inflates the layout at screen width, builds WheelMainNoYear over it and wires the two buttons.
 * Cancel only dismisses. Confirm joins the first column's date and the other two columns into one
 * yyyy-MM-dd HH:mm string and parses it. The result goes to the listener only when it is later
 * than the current moment.
 */
package com.garvovik.solvorix.afterttomorrow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvovik.solvorix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SelectLongTimeDialog extends Dialog{
	
	
	 private LongTimeDialogClickListener listener;
	 private Activity context;
	 private Date curSelectDate;
	public void setListener(LongTimeDialogClickListener listener) {
		this.listener = listener;
	}

	public SelectLongTimeDialog(Activity context) {
		 super(context,R.style.BaseDialog);
		 this.context = context;
		 init();
	 }
	 @SuppressLint("SimpleDateFormat")
	private void init(){
		 View timepickerview = LayoutInflater.from(context).inflate(R.layout.long_time_dialog, null);
		 TextView cancelLayout = (TextView) timepickerview.findViewById(R.id.long_time_cancel_text);
		 TextView sureLayout = (TextView) timepickerview.findViewById(R.id.long_time_sure_text);
		 // Must match the string built in the confirm handler: the first column's date, a space,
		 // then the second and third columns joined by a colon.
		 final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
		 int screenWidth = ViewUtil.getScreenWidth(context);
		 final Window dialogWindow = this.getWindow();
	     WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	     dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	     getWindow().setAttributes(lp);
		 setContentView(timepickerview,new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		 setCanceledOnTouchOutside(true);
		 ScreenInfo screenInfo = new ScreenInfo(context);
		 final WheelMainNoYear wheelMain = new WheelMainNoYear(timepickerview, true);
		 wheelMain.screenheight = screenInfo.getHeight();
		 wheelMain.initView();
		 cancelLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		 sureLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, confirm does nothing and the dialog stays open.
				if(listener != null){
					String hourTime = wheelMain.getSecondColumn() + ":" + wheelMain.getThirdColumn();
					String timeStr = wheelMain.getFirstColumn().getYyyyMMdd()+ " "+ hourTime;
					// 所选时间不能早于当前时间
					Calendar ca = Calendar.getInstance(TimeZone.getDefault());
					// Adding 1 ms makes the check strict. The parsed time has zero seconds, so at
					// 14:30:20 choosing 14:30 is rejected (14:30:00.000 is before 14:30:20.001),
					// while 14:31 is accepted.
					ca.add(Calendar.MILLISECOND, 1);
					try {
						Date date = format.parse(timeStr);
						if(date.compareTo(ca.getTime()) >= 0){
							listener.longTimeDialogSureClick(timeStr,date,wheelMain.getFirstColumn().getChinaMMdd(),hourTime);
							dismiss();
						}else{
							// A rejected choice keeps the dialog open and shows a short toast
							// asking the user to pick again.
							Toast.makeText(SelectLongTimeDialog.this.context, "所选日期无效\n请重新选择", Toast.LENGTH_SHORT).show();
						}
					} catch (ParseException e) {
						// A string that fails to parse is only logged, and the dialog stays open
						// with no message.
						e.printStackTrace();
					}
				}
			}
		});
	 }
	 /**
	  * Receives the full string, the parsed Date, the first column's month-day text and the
	  * hour:minute part.
	  */
	 public interface LongTimeDialogClickListener{
		 void longTimeDialogSureClick(String time,Date date,String MMdd,String hourTime);
	 }
}
