/*
 * Implements both AttachListener callbacks as empty methods; the class is not final, so a subclass
 * can override just one.
 */
package unnamed;

public class NoOpAttachListener implements AttachListener {
    @Override // unnamed.AttachListener
    public void onAttach() {
    }

    @Override // unnamed.AttachListener
    public void onDetach() {
    }
}
