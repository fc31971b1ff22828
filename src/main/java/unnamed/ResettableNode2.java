/*
 * Extends androidx.compose.ui.e.b with one onRelease callback that implementers define.
 */
package unnamed;

public interface ResettableNode2 extends androidx.compose.ui.e.b {

    void onRelease();
}
