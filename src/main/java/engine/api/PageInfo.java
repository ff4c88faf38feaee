/*
 * Describes a page by its path, its title and extra JSON values.
 */
package engine.api;

import org.json.JSONObject;

public interface PageInfo {
    JSONObject getExtras();

    String path();

    String title();
}
