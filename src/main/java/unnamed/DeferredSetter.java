package unnamed;

/**
 * A step an ad's video player runs while it plays; kind picks it. Kind 12: target is the AdPlayer,
 * whose listeners hear how far the ad has played.
 */
public final class DeferredSetter implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredSetter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                AdPlayer player = (AdPlayer) target;
                player.dispatchEvent(player.currentAd, AdEvent.AD_PROGRESS);
                break;
            }
        }
    }
}
