/*
 * AdPlayer callback that reloads the host player's companion when playback finishes.
 */
package unnamed;

public final class ReloadListener implements AdPlayer.Callback {
    public final AdPlayer host;

    public ReloadListener(AdPlayer adPlayer) {
        this.host = adPlayer;
    }

    @Override
    public final void onFinished() {
        this.host.companion.reload();
    }
}
