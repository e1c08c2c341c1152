// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of custom and package orders, paying, coupons and the wallet.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
package backend;

final class OrderApi {

	static void register(StubBackend b) {
	}
}
