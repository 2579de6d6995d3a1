/*
 * Declares success, failure, error and completion callbacks for a result of type T.
 */
package com.lanvevio.basemvp;

public interface Callback<T> {
    void onSuccess(T object);

    void onFailure(String message);

    void onError();

    void onComplete();
}
