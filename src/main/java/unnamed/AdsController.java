/*
 * Ad controller that builds its loader and a ResolvedStringTask bridge at construction and owns an
 * optional AdSessionView. release stops that view and detaches it from its parent. destroy
 * disposes the view and clears the field.
 */
package unnamed;

import android.content.Context;

public final class AdsController extends AdControllerBase implements Releasable {
    public final PlacementBase.EngineBuilder loader;
    public final ResolvedStringTask bridge;
    public final RequestContext requestContext;
    public final AdsConfig config;
    public AdSessionView adSession;

    public AdsController(Context context, RequestContext newsAdModel, AdsConfig adsConfig, AdErrorListener request, UrlHandler urlHandler, NewsAdModel.PlaybackRules playbackRules) {
        super(request);
        this.requestContext = newsAdModel;
        this.config = adsConfig;

        this.loader = new PlacementBase.EngineBuilder(context, new PlacementBase.ConfigListener() {
        }, urlHandler, playbackRules);
        this.bridge = new ResolvedStringTask(this);

        // Runs last, after bridge is assigned, so the binding gets a non-null bridge together with
        // a callback tied to this controller.
        TaskBinder.bind(this.bridge, new IndexedCallback(this, 13));
    }

    @Override
    public final void destroy() {
        AdSessionView session = this.adSession;
        if (session != null) {
            session.dispose();
            this.adSession = null;
        }
    }

    @Override
    public final void release() {
        // Unlike destroy, adSession stays set here, so a later destroy still disposes the same
        // view.
        AdViewBase view = this.adSession;
        if (view != null) {
            view.stop();
            ViewUtils4.detachFromParent(this.adSession);
        }
    }

}
