// Stand-in for the Open Measurement SDK's purposes of a friendly obstruction; not available.
package unnamed;

public enum ObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
