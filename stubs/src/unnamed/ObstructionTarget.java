// Stand-in for the Open Measurement (OMID) SDK as the IMA SDK uses it; not available.
package unnamed;

import android.view.View;

/** Something told of the views that cover the ad (friendly obstructions). */
public interface ObstructionTarget {
    void addObstruction(View view, ObstructionPurpose purpose, String detailedReason);
}
