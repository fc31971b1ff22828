/*
 * Abstract contract with bind, unbind and release operations on views; subclasses supply all
 * behavior.
 */
package unnamed;

import android.view.View;

public abstract class ViewBinder {

    public abstract void bind(View view, ViewPurpose purpose, String string);

    public abstract void release();

    public abstract void unbind(View view);
}
