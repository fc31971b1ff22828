/*
 * Accepts an observer typed to T or any supertype of T.
 */
package unnamed;

public interface Subscribable<T>
{
	void subscribe(EventObserver<? super T> observer);
}
