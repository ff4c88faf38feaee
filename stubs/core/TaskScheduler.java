// Stand-in for the attribution engine's task scheduler, written from this project's calls.
package core;

public interface TaskScheduler {
}
