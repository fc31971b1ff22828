/*
 * Binder-style IInterface with one argument-less callback, notifyReady, that returns nothing.
 */
package unnamed;

import android.os.IInterface;

public interface ConnectionCallback extends IInterface {

  void notifyReady();
}
