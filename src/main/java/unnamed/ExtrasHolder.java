/*
 * Wraps one Android Bundle of extras in a final public field.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class ExtrasHolder {

    public final Bundle extras;

    public ExtrasHolder(@NonNull Bundle extras) {
        this.extras = extras;
    }

}
