/*
 * Declares one callback that restores state from a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface StateRestorable {

    void restoreState(Bundle inState);
}
