/*
 * Async result pair: onSuccess receives the data, and onFail receives a message.
 */
package app.network;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFail(String msg);

}
