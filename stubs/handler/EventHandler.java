// Stand-in for the attribution engine's event handler, written from this project's calls.
package handler;

public interface EventHandler {
}
