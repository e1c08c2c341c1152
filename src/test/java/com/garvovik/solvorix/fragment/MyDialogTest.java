package com.garvovik.solvorix.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDialogTest {

	public static class Host extends Activity implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	@Test
	public void dialogSetsItsLayoutAndHandsTheHostAsClickListener() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		final View.OnClickListener[] handed = new View.OnClickListener[1];
		MyDialog dialog = new MyDialog(host, android.R.layout.simple_list_item_1,
				(d, listener) -> handed[0] = listener);
		assertSame(host, handed[0]);
		assertNotNull(dialog.getCurrentView().findViewById(android.R.id.text1));
	}
}
