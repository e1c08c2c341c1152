// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of teams, groups, invitations and hire orders.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
package backend;

final class TeamApi {

	static void register(StubBackend b) {
	}
}
