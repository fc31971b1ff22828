/*
 * Takes a Throwable and passes a message built from its text to SharedUtils.noop; kind 0 labels it
 * a cache read error, and any other kind labels it an impressions store read failure.
 */
package unnamed;

public final class ErrorLogConsumer implements ThrowableConsumer {
    public final int kind;

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The cast is unchecked, so an argument that is not a Throwable throws ClassCastException.
        Throwable error = (Throwable) obj;
        switch (i) {
            case 0:
                SharedUtils.noop("Cache read error: " + error.getMessage());
                return;
            default:
                SharedUtils.noop("Impressions store read fail: " + error.getMessage());
                return;
        }
    }

    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }
}
