// Stand-in for the attribution engine's network client, written from this project's calls.
package network;

public interface NetClient {
}
