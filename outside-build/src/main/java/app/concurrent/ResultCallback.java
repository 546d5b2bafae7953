/*
 * Declares three no-argument callbacks: cancel, error and success.
 */
package app.concurrent;

public interface ResultCallback {
    void onCancel();

    void onError();

    void onSuccess();
}
