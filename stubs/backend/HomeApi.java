// Part of the stub backend (see StubBackend), which stands for the app's server: the home shell's
// addresses. The home page banner (its pictures served under /files/), the identity-check gate of
// the Me page, the location heartbeat, and the push long poll.
//
// Tables this area keeps (Store.table):
// - "heartbeats": one row a member, {memberid, lng, lat, time (ms)}, the last position its
//   heartbeat sent.
// - "pushes": messages waiting for a member's long poll, {memberid, event}; event is the reply
//   sent as is, e.g. {Header:"AcceptTask", Content:1, Sender:<member id>} or
//   {Header:"TaskBroadcast", Content:{Description, Fee, TakeHours "30.0"}}. Headers the app
//   knows: TaskCallback (Content 1 accepted, else refused), NewTask, TaskBroadcast, TaskCancel,
//   TaskDone, TaskPay, PaySuccess, AcceptTask. Other areas queue one with HomeApi.push(...).
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class HomeApi {
	/** How long a long poll is held open when nothing is waiting (the app gives up after 120 s). */
	static final long HOLD_MS = 60 * 1000;

	static void register(StubBackend b) throws IOException {
		b.on("getHomePhotoUrl", HomeApi::homePhotos);
		b.on("getCheckSubmiUrl", HomeApi::checkSubmit);
		b.on("getHeartBeat", HomeApi::heartBeat);
		b.on("getpublishUrl", HomeApi::publish);
		for (JsonElement name : b.config().getAsJsonObject("home").getAsJsonArray("banners"))
			banner(b.file(name.getAsString()));
	}

	/** Queues a push message for a member's long poll (see "pushes" above) and wakes the poll. */
	static void push(Store store, String memberId, Map<String, Object> event) {
		synchronized (store) {
			store.table("pushes").add(map("memberid", memberId, "event", event));
			store.notifyAll();
		}
	}

	/** data.banner: [{imgurl}], paths under the picture address (config home.banners). */
	static Object homePhotos(Call c) {
		List<Object> banner = new ArrayList<>();
		for (JsonElement name : c.backend.config().getAsJsonObject("home").getAsJsonArray("banners"))
			banner.add(map("imgurl", name.getAsString()));
		return ok("成功", map("banner", banner));
	}

	/** May the member submit the identity check? Not while one is being checked or once it passed. */
	static Object checkSubmit(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		if ("1".equals(m.isAuth))
			return fail("您的认证资料正在审核中");
		if ("3".equals(m.isAuth))
			return fail("您已通过认证");
		return ok("可以提交认证", null);
	}

	/** token, lng, lat: keeps the member's last position. */
	static Object heartBeat(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		List<Map<String, Object>> rows = c.store().table("heartbeats");
		rows.removeIf(r -> m.id.equals(r.get("memberid")));
		rows.add(map("memberid", m.id, "lng", c.param("lng"), "lat", c.param("lat"), "time", System.currentTimeMillis()));
		return ok("成功", null);
	}

	/**
	 * The long poll: answers the member's oldest waiting message, else holds the request until one
	 * is queued; after HOLD_MS with none it answers an empty body (the app then polls again).
	 */
	static Object publish(Call c) {
		Member m = c.member();
		long end = System.currentTimeMillis() + HOLD_MS;
		while (true) {
			if (m != null)
				for (Iterator<Map<String, Object>> it = c.store().table("pushes").iterator(); it.hasNext();) {
					Map<String, Object> row = it.next();
					if (m.id.equals(row.get("memberid"))) {
						it.remove();
						return row.get("event");
					}
				}
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				return "";
			try {
				c.store().wait(left); // handlers run holding the store's lock; waiting lets others in
			} catch (InterruptedException e) { // the backend is stopping
				return "";
			}
		}
	}

	/** A plain picture standing for a banner photo, made once. */
	private static void banner(File f) throws IOException {
		if (f == null || f.isFile())
			return;
		BufferedImage img = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color color = new Color(Math.abs(f.getName().hashCode()) % 0x1000000);
		g.setPaint(new GradientPaint(0, 0, color, 720, 300, Color.WHITE));
		g.fillRect(0, 0, 720, 300);
		g.dispose();
		ImageIO.write(img, "png", f);
	}
}
