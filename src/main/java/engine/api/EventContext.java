package engine.api;

/**
 * Context an engine attaches to its events; set and read through EventEngine.
 */
public interface EventContext {
}
