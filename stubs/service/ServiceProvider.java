// Stand-in for the attribution engine's service provider, written from this project's calls.
package service;

public interface ServiceProvider {
}
