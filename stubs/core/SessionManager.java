// Stand-in for the attribution engine's session manager, written from this project's calls.
package core;

public interface SessionManager {
}
