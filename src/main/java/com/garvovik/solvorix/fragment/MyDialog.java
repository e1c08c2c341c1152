/*
 * Dialog that sets its layout, then hands itself to the caller's listener to wire up its views.
 */
package com.garvovik.solvorix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MyDialog extends Dialog {

		public MyDialog(Context context, int layoutResID,
						onDialogClickListener listener) {
				super(context);
				setContentView(layoutResID);
				// The context is cast to View.OnClickListener, so it must implement that interface
				// or construction throws ClassCastException.
				listener.onDialogViewClick(this, (View.OnClickListener) context);

		}

		interface onDialogClickListener {
				public void onDialogViewClick(MyDialog dialog,
											  View.OnClickListener clickListener);
		}

		public View getCurrentView() {
				return this.getWindow().getDecorView();
		}
}
