/*
 * Consumer whose action depends on kind: 0 refreshes the AdCard it receives, and any other kind
 * stores the received string in AdGlobals.lastValue.
 */
package unnamed;

public final class SwitchConsumer2 implements Consumer {

    public final int kind;

    public SwitchConsumer2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ((com.opera.app.sports.ads.AdCard) obj).refresh();
                return;
            }
            default: {
                AdGlobals.lastValue = (String) obj;
                return;
            }
        }
    }
}
