// Stand-in for the attribution engine's request callback, written from this project's calls.
package callback;

public interface RequestCallback {
}
