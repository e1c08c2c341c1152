// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of the watch shop, the home-watch packages, and the goods and news of the other version.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
package backend;

final class ShopApi {

	static void register(StubBackend b) {
	}
}
