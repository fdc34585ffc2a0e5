/*
 * Generic two-way outcome: onSuccess with a typed result, or onFail with a numeric code and
 * message.
 */
package base;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
