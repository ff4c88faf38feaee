// Stand-in for the attribution engine's A/B test provider, written from this project's calls.
package core;

public interface AbTestProvider {
}
