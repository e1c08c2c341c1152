// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of tasks, guards, resumes, identity and favourites.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
package backend;

final class TaskApi {

	static void register(StubBackend b) {
	}
}
