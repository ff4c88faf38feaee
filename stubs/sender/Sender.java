// Stand-in for the attribution engine's named sender, written from this project's calls.
package sender;

public interface Sender {
}
