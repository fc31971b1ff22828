// Stand-in for the Open Measurement (OMID) SDK as the IMA SDK uses it; not available.
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A measurement session: the obstructions it was told of. */
public class SessionHandle implements ObstructionTarget {
    public final List<View> obstructions = new ArrayList<>();

    @Override
    public void addObstruction(View view, ObstructionPurpose purpose, String detailedReason) {
        obstructions.add(view);
    }
}
