/*
 * Single-method callback that receives an identifier string once a lookup finishes.
 */
package oaid;

public interface OaidCallback {
    void onResult(String oaid);
}
