package com.garvovik.solvorix.publish;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.nearby.Fixtures.click;
import static com.garvovik.solvorix.nearby.Fixtures.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.BusinessAlignActivity;
import com.garvovik.solvorix.activity.BusinessMadeActivity;
import com.garvovik.solvorix.activity.BusinessMadeServeActivity;
import com.garvovik.solvorix.activity.EnterpriseServiceActivity;
import com.garvovik.solvorix.nearby.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Merchant sign-up and business security customisation. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	@Test
	public void merchantSignUpIsStored() throws Exception {
		app.registerAndLogin("13800000001", "pw123456");
		BusinessAlignActivity form = Robolectric.buildActivity(BusinessAlignActivity.class).setup().get();
		click(form, R.id.businessalign_submit_btn);
		assertEquals("请将内容填写完整", Fixtures.toast());
		text(form, R.id.businessalign_businessname_ed, "示例商贸");
		text(form, R.id.businessalign_businessaddress_ed, "朝阳路1号");
		text(form, R.id.businessalign_businesslinkman_ed, "王先生");
		text(form, R.id.businessalign_businesslinknum_ed, "13800000001");
		click(form, R.id.businessalign_submit_btn);
		idleUntil("stored", form::isFinishing);
		Map<String, Object> m = Fixtures.table(app, "merchants").get(0);
		assertEquals("示例商贸", m.get("CompanyName"));
		assertEquals("朝阳路1号", m.get("Address"));
	}

	@Test
	public void businessCustomisationIsStoredFromTheDropDowns() throws Exception {
		app.registerAndLogin("13800000001", "pw123456");
		Robolectric.buildActivity(EnterpriseServiceActivity.class).setup();
		Robolectric.buildActivity(BusinessMadeServeActivity.class).setup();
		BusinessMadeActivity form = Robolectric.buildActivity(BusinessMadeActivity.class).setup().get();
		int[] drops = { R.id.businessmade_housexiala, R.id.businessmade_doornum_xiala, R.id.businessmade_inout_xiala,
				R.id.businessmade_housearea_xiala, R.id.businessmade_housenum_xiala };
		for (int d : drops) {
			click(form, d);
			PopupWindow pw = ReflectionHelpers.getField(form, "popupWindow");
			ListView lv = pw.getContentView().findViewById(R.id.view_list);
			lv.performItemClick(null, 1, 1);
		}
		text(form, R.id.businessmade_housenum_ed, "示例大厦");
		text(form, R.id.businessmade_linkaddress_ed, "朝阳路1号");
		text(form, R.id.businessmade_linkman_ed, "王先生");
		text(form, R.id.businessmade_linknum_ed, "13800000001");
		click(form, R.id.businessmade_submmit);
		idleUntil("stored", () -> !Fixtures.table(app, "customisations").isEmpty());
		Map<String, Object> c = Fixtures.table(app, "customisations").get(0);
		assertEquals("写字楼", c.get("Property"));
		assertEquals("1-5个", c.get("DoorRange"));
		assertEquals("1", c.get("type"));
		assertEquals("北京市朝阳路1号", c.get("Address"));
	}
}
