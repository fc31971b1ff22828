/*
 * Callbacks for an operation that may subscribe, succeed with a value, fail or complete.
 */
package unnamed;

public interface ResultObserver<T> {
    void onComplete();

    void onSuccess(T observer);

    void onSubscribe(SubscriptionHandle observable);

    void onError(Throwable observer);
}
