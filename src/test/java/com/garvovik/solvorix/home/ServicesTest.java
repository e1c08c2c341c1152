package com.garvovik.solvorix.home;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static backend.StubBackend.map;
import static com.garvovik.solvorix.home.Home.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.bean.LoginBean;
import com.garvovik.solvorix.fragment.MeFragment;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.iservice.Hearbeat;
import com.garvovik.solvorix.iservice.PushService;
import com.garvovik.solvorix.update.AppService;
import com.garvovik.solvorix.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import backend.Member;
import backend.Store;

/** The location heartbeat, the push long poll, the update check and its download. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void heartbeatPostsTheMembersPosition() throws Exception {
		Member m = member(app, "13600000001", "护卫");
		ServiceController<Hearbeat> beat = Robolectric.buildService(Hearbeat.class).create().startCommand(0, 1);
		idleUntil("heartbeat", () -> {
			synchronized (app.backend().store) {
				return !app.backend().store.table("heartbeats").isEmpty();
			}
		});
		Map<String, Object> row = app.backend().store.table("heartbeats").get(0);
		assertEquals(m.id, row.get("memberid"));
		assertTrue(row.containsKey("lng") && row.containsKey("lat"));
		beat.destroy();
	}

	@Test
	public void pushServiceLongPollsAndNotifies() throws Exception {
		Member m = member(app, "13600000002", "普通用户");
		ServiceController<PushService> push = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		backendPush(m.id, "AcceptTask", 1);
		idleUntil("notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainHomeActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("0", tap.getStringExtra("isauth"));
		assertEquals(1, (int) (Integer) SPUtil.get(context, "imesssage", 0));
		// the poll goes on: a second message is answered too
		backendPush(m.id, "TaskPay", 1);
		idleUntil("second notification", () -> (Integer) SPUtil.get(context, "imesssage", 0) == 2);
		// a task broadcast whose time has no decimal point is shown too
		backendPush(m.id, "TaskBroadcast", map("Description", "陪跑", "Fee", "50", "TakeHours", "30"));
		idleUntil("broadcast notification", () -> (Integer) SPUtil.get(context, "imesssage", 0) == 3);
		// a notification opens the tab host (it needs its isauth)
		Robolectric.buildActivity(MainHomeActivity.class, tap).setup();
		push.destroy();
	}

	/** Queues a message for the member's long poll, as the backend's areas do (HomeApi.push). */
	private void backendPush(String memberId, String header, Object content) {
		Store store = app.backend().store;
		synchronized (store) {
			store.table("pushes").add(map("memberid", memberId, "event", map("Header", header, "Content", content, "Sender", 1)));
			store.notifyAll();
		}
	}

	@Test
	public void updateCheckDownloadsAndInstallsTheNewVersion() throws Exception {
		member(app, "13600000003", "普通用户");
		MainHomeActivity home = Home.open("0");
		assertEquals("已是最新版本", awaitToast()); // Update1 at start, nothing newer yet

		app.backend().config().getAsJsonObject("app").addProperty("latestVersion", "1.1");
		click(home.findViewById(R.id.ll_mytab));
		MeFragment me = (MeFragment) slot(home, 3);
		ShadowToast.reset();
		click(me, R.id.check_update);
		idleUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.update_update) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(home).clearStartedServices();
		click(dialog.findViewById(R.id.update_update));
		Intent download = shadowOf(home).getNextStartedService();
		assertEquals(AppService.class.getName(), download.getComponent().getClassName());
		String url = download.getStringExtra("updateUrl");
		assertTrue(url, url.startsWith(System.getProperty("solvorix.server") + "/files/"));

		// the host's package manager stands for the device's: it knows the app's signer and, as a
		// device would read it from the downloaded file, the archive's package and signer
		File apk = new File(Environment.getExternalStorageDirectory().getPath() + "/renrenan/renrenan.apk");
		Signature signer = new Signature(new byte[] {1, 2, 3});
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] {signer};
		PackageInfo archive = new PackageInfo();
		archive.packageName = context.getPackageName();
		archive.signatures = new Signature[] {signer};
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

		Robolectric.buildService(AppService.class, download).create().startCommand(0, 1);
		idleUntil("install", () -> shadowOf(context).peekNextStartedActivity() != null);
		Intent install = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(app.backend().file("solvorix.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}
}
