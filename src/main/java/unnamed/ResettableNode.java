/*
 * Extends androidx.compose.ui.e.b with a release method.
 */
package unnamed;

public interface ResettableNode extends androidx.compose.ui.e.b {

    void release();
}
