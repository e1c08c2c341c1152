package com.garvovik.solvorix.other;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.GoodsListActivity;
import com.garvovik.solvorix.activity.LoginActivity;
import com.garvovik.solvorix.activity.MyNewsActivity;
import com.garvovik.solvorix.activity.NewsActivity;
import com.garvovik.solvorix.activity.NewsInfoActivity;
import com.garvovik.solvorix.service.LoginService;
import com.garvovik.solvorix.service.NewsService;
import com.garvovik.solvorix.view.XListView;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	/** The goods list loads page 1, then page 2 from the footer; an empty page 3 adds nothing. */
	@Test
	public void goodsListPagesOnFromTheFooter() {
		GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		XListView lv = a.findViewById(R.id.listview);
		idleUntil("page 1", () -> rows(lv) == 5);
		pull(lv);
		TextView tips = lv.findViewById(R.id.head_tipsTextView);
		assertEquals("正在刷新...", tips.getText().toString());
		assertEquals("查看更多", footerHint(lv)); // the refresh alone
		idleUntil("refreshed", () -> "下拉刷新".equals(tips.getText().toString()));
		assertEquals(5, rows(lv));
		loadMore(lv);
		idleUntil("page 2", () -> rows(lv) == 7);
		assertEquals("应急救援包", ((TextView) row(lv, 7).findViewById(R.id.tv_name)).getText().toString());
		loadMore(lv);
		idleUntil("page 3", () -> "查看更多".equals(footerHint(lv)));
		assertEquals(7, rows(lv));
	}

	/** A shop without goods: the first page is empty and the progress dialog goes. */
	@Test
	public void emptyGoodsListDismissesTheProgressDialog() {
		app.backend().config().getAsJsonObject("xiaoan").add("goods", new JsonArray());
		GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		idleUntil("dialog dismissed", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows(a.findViewById(R.id.listview)));
	}

	/** The news list; a tapped row opens its own news; an empty next page adds nothing; my news closes. */
	@Test
	public void newsListOpensTheTappedNews() {
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
		XListView lv = a.findViewById(R.id.list_view);
		idleUntil("the news", () -> rows(lv) == 3);
		loadMore(lv);
		idleUntil("the next page", () -> "查看更多".equals(footerHint(lv)));
		assertEquals(3, rows(lv));

		lv.performItemClick(row(lv, 2), 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("id", 0));
		NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, next).setup().get();
		TextView title = info.findViewById(R.id.newsInfo);
		idleUntil("the news detail", () -> title.getText().length() > 0);
		assertEquals("冬季出行安全提示", title.getText().toString());

		MyNewsActivity mine = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
		mine.findViewById(R.id.mynews_back).performClick();
		assertTrue(mine.isFinishing());
	}

	/** The other news service reads the list ListAPI gives, of catalog "1". */
	@Test
	public void newsServiceReadsTheList() {
		assertEquals(3, new NewsService(Robolectric.buildActivity(NewsActivity.class).get()).getList("0").getList().size());
	}

	/** The demo login is accepted by the backend. */
	@Test
	public void demoLoginSignsIn() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("loginEntity");
		f.setAccessible(true);
		idleUntil("the demo login", () -> {
			try {
				return f.get(a) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// the password goes whole, "&" and "+" included
		app.backend().config().getAsJsonObject("xiaoan").getAsJsonObject("demoAccount").addProperty("password", "p&ss+1");
		assertNotNull(new LoginService(a).loginRequest("demo_user", "p&ss+1"));
	}

	/** Rows of the list, without its header and footer. */
	private static int rows(ListView lv) {
		HeaderViewListAdapter h = (HeaderViewListAdapter) lv.getAdapter();
		return h == null ? 0 : h.getWrappedAdapter().getCount();
	}

	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Pulls the list down past its header's height and lets go. */
	private static void pull(ListView lv) {
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 900, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	/** Taps the "load more" footer. */
	private static void loadMore(ListView lv) {
		row(lv, lv.getAdapter().getCount() - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String footerHint(ListView lv) {
		return ((TextView) row(lv, lv.getAdapter().getCount() - 1)
				.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString();
	}
}
