package com.garvovik.solvorix.account;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvovik.solvorix.AgreementActivity;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.ForgetActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.LoginStartActivity;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.activity.MyChoosePwdActivity;
import com.garvovik.solvorix.activity.RegistStartActivity;
import com.garvovik.solvorix.activity.StartActivity;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.util.SharepreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Member;

/** The start screen, log in, register, reset a forgotten password, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private final Context context = RuntimeEnvironment.getApplication();

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Clicks and waits for the toast that answers it. */
	private static String clickForToast(Activity a, int id) {
		ShadowToast.reset();
		click(a, id);
		idleUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void startScreenOpensLoginRegisterOrGuestHome() {
		StartActivity start = open(StartActivity.class, null);
		click(start, R.id.activity_start_loginbutton);
		assertEquals(LoginStartActivity.class.getName(), next(start).getComponent().getClassName());
		assertEquals("2", SharepreferenceUtil.getString(context, "type"));
		assertTrue(start.isFinishing());

		start = open(StartActivity.class, null);
		click(start, R.id.activity_start_registerbutton);
		assertEquals(LoginStartActivity.class.getName(), next(start).getComponent().getClassName());
		assertEquals("1", SharepreferenceUtil.getString(context, "type"));

		start = open(StartActivity.class, null);
		click(start, R.id.activity_start_nologintext);
		Intent guest = next(start);
		assertEquals(MainHomeActivity.class.getName(), guest.getComponent().getClassName());
		assertEquals("0", guest.getStringExtra("isauth")); // the tab host needs it (HomeShellTest opens it)
	}

	@Test
	public void logInStoresTheTokenAndOpensHome() throws Exception {
		app.register("13800001111", "secret1");
		LoginStartActivity login = open(LoginStartActivity.class, null);
		assertEquals("用户名不能为空", clickForToast(login, R.id.loginstart_login_btn));
		type(login, R.id.loginstart_username_ed, "13800001111");
		assertEquals("密码不能为空", clickForToast(login, R.id.loginstart_login_btn));
		type(login, R.id.loginstart_pwd_ed, "wrong");
		assertEquals("身份有误，请重新登录", clickForToast(login, R.id.loginstart_login_btn));

		type(login, R.id.loginstart_pwd_ed, "secret1");
		click(login, R.id.loginstart_login_btn);
		idleUntil("home", () -> shadowOf(login).peekNextStartedActivity() != null);
		Intent home = next(login);
		assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("0", home.getStringExtra("isauth"));
		Member m = app.backend().store.memberByToken(Contacts.token);
		assertEquals("13800001111", m.mobile);
		assertEquals(Contacts.token, SharepreferenceUtil.getString(context, "token"));
		assertEquals(m.id, SharepreferenceUtil.getString(context, "id"));
		assertTrue(login.isFinishing());
		for (String file : new String[] { "share_data", "user_info" }) // no preferences file keeps the password
			assertFalse(context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().containsValue("secret1"));
	}

	@Test
	public void registerWithSmsCodeAfterReadingTheAgreement() {
		LoginStartActivity login = open(LoginStartActivity.class, null);
		click(login, R.id.loginstart_registbtn);
		RegistStartActivity reg = open(RegistStartActivity.class, next(login));

		click(reg, R.id.regist_agreement);
		AgreementActivity agreement = open(AgreementActivity.class, next(reg));
		assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.agreement_title)).getText().toString());
		assertEquals(context.getString(R.string.register_areement),
				((TextView) agreement.findViewById(R.id.agreement_text)).getText().toString());

		type(reg, R.id.registstart_number_phone_teamname, "13800002222");
		assertEquals("发送成功", clickForToast(reg, R.id.registstart_test_btn));
		type(reg, R.id.registstart_number_ed, app.smsCode("13800002222"));
		type(reg, R.id.registstart_password_ed, "secret2");
		type(reg, R.id.registstart_repassword_ed, "secret2");
		((CheckBox) reg.findViewById(R.id.regist_agreement_check)).setChecked(false);
		assertEquals("用户注册协议未同意", clickForToast(reg, R.id.registstart_start_btn));
		((CheckBox) reg.findViewById(R.id.regist_agreement_check)).setChecked(true);
		assertEquals("注册成功", clickForToast(reg, R.id.registstart_start_btn));
		assertEquals(LoginStartActivity.class.getName(), next(reg).getComponent().getClassName());
		assertEquals("secret2", app.backend().store.memberByMobile("13800002222").password);

		// the number is taken now; a wrong code is refused with the server's message
		assertEquals("手机号码已被注册", clickForToast(reg, R.id.registstart_test_btn));
		type(reg, R.id.registstart_number_phone_teamname, "13800003333");
		type(reg, R.id.registstart_number_ed, "000000");
		assertEquals("验证码错误", clickForToast(reg, R.id.registstart_start_btn));
		assertNull(app.backend().store.memberByMobile("13800003333"));
	}

	@Test
	public void resetForgottenPasswordWithSmsCode() throws Exception {
		app.register("13800004444", "old444");
		LoginStartActivity login = open(LoginStartActivity.class, null);
		click(login, R.id.loginstart_tv1);
		ForgetActivity forget = open(ForgetActivity.class, next(login));
		type(forget, R.id.findpwd_username_et, "13800004444");
		assertEquals("发送成功", clickForToast(forget, R.id.findpwd_authcode_btn));
		type(forget, R.id.findpwd_authcode_et, app.smsCode("13800004444"));
		type(forget, R.id.findpwdnext_pwdet, "new444");
		type(forget, R.id.findpwdnext_surepwdet, "new4444");
		assertEquals("密码两次输入不一致", clickForToast(forget, R.id.findpwd_next_btn));
		type(forget, R.id.findpwdnext_surepwdet, "new444");
		assertEquals("密码重置成功，请重新登录", clickForToast(forget, R.id.findpwd_next_btn));
		assertEquals(LoginStartActivity.class.getName(), next(forget).getComponent().getClassName());
		assertTrue(forget.isFinishing());
		app.login("13800004444", "new444");
	}

	@Test
	public void changePasswordFromTheMePage() throws Exception {
		app.registerAndLogin("13800005555", "old555");
		MyChoosePwdActivity pwd = open(MyChoosePwdActivity.class, null);
		assertEquals("请将内容填写完整", clickForToast(pwd, R.id.choosepwd_choosepwd_btn));
		type(pwd, R.id.choosepwd_number_ed, "old555");
		type(pwd, R.id.choosepwd_newpwd_ed, "new555");
		type(pwd, R.id.choosepwd_surepwd_ed, "new556");
		assertEquals("新密码两次输入不一致", clickForToast(pwd, R.id.choosepwd_choosepwd_btn));
		type(pwd, R.id.choosepwd_surepwd_ed, "new555");
		assertEquals("修改成功", clickForToast(pwd, R.id.choosepwd_choosepwd_btn));
		assertEquals(LoginStartActivity.class.getName(), next(pwd).getComponent().getClassName());
		assertEquals("new555", app.backend().store.memberByMobile("13800005555").password);
	}
}
