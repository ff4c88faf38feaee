// Stand-in for the attribution engine's info provider, written from this project's calls.
package core;

public interface InfoProvider {
}
