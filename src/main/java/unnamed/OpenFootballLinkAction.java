package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.DeepLinkParser;

/** Opens an op-sports://football link: the football part parses it and runs its destination. */
public final class OpenFootballLinkAction implements DeepLinkParser.DeepLinkAction {
    @NonNull
    public final String uri;

    public OpenFootballLinkAction(@NonNull String uri) {
        this.uri = uri;
    }

    @Override
    public void perform() {
        // A link whose destination can't be parsed opens nothing.
        BaseConfig destination = ((ResourceProvider) AppServices.lazyResourceProvider.get()).getPrimary()
                .parseDestination(uri);
        if (destination != null) {
            destination.execute();
        }
    }
}
