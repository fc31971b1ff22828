/*
 * Mutable holder for one Bundle of arguments, which is null until assigned.
 */
package unnamed;

import android.os.Bundle;

public final class ArgumentsHolder {
    public Bundle arguments;
}
