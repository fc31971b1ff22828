/*
 * Callback3 built with the dispatcher and code 4; when executed it adds an Action with code 6
 * carrying itself and the stored callback to the builder.
 */
package unnamed;

public final class PresenterTask extends Callback3 {
    public final ChoiceListenerProxy presenter;
    public final Callback5 callback;

    public PresenterTask(ChoiceListenerProxy presenter, AdOverlayDispatcher dispatcher, Callback5 callback) {
        super(dispatcher, 4);
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void execute(EventBuilder builder) {
        builder.add(new Action(6, this, this.callback));
    }
}
