/*
 * Callback3 subclass that, for each event, adds an EventDispatcher built with itself and kind 19
 * to the event builder.
 */
package unnamed;

public final class ErrorCallback2 extends Callback3 {
    @Override
    public final void onEvent(EventBuilder eventBuilder) {
        eventBuilder.addCallback(new EventDispatcher(this, 19));
        if (eventBuilder instanceof EventBuilder.Failure) {
            ((EventBuilder.Failure) eventBuilder).error.getMessage();
        }
    }

    public ErrorCallback2(Object owner, int kind) {
        super(owner, kind);
    }
}
