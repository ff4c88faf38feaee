// Stand-in for the attribution engine's event sender, written from this project's calls.
package sender;

public interface EventSender {
}
