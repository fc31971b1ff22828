// Stand-in for the Open Measurement (OMID) SDK as the IMA SDK uses it; not available.
package unnamed;

import android.view.View;

/** A view that covers the ad on purpose (a friendly obstruction), with why. */
public class Obstruction {
    private final View view;
    private final ObstructionPurpose purpose;
    private final String detailedReason;

    public Obstruction(View view, ObstructionPurpose purpose, String detailedReason) {
        this.view = view;
        this.purpose = purpose;
        this.detailedReason = detailedReason;
    }

    public View getView() {
        return view;
    }

    public ObstructionPurpose getPurpose() {
        return purpose;
    }

    public String getDetailedReason() {
        return detailedReason;
    }
}
