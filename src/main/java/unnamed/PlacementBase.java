/*
 * Holds a PlacementEngine that is built once, at construction. EngineBuilder assembles a
 * DefaultPlacementEngine from a context, config values, a URL handler and playback rules. The
 * three nested interfaces declare no members.
 */
package unnamed;

import android.content.Context;

public abstract class PlacementBase {
  public final PlacementEngine engine;

  public PlacementBase(DefaultPlacementEngine engine) {
    this.engine = engine;
  }

  public interface ActionHandler {

  }

  public interface ConfigListener {

  }

  public interface EventListener {

  }

  public static final class EngineBuilder
    extends PlacementBase {
    public EngineBuilder(Context context, PlacementConfig.Values config, UrlHandler urlHandler, NewsAdModel.PlaybackRules playbackRules) {
      super(new DefaultPlacementEngine(context, config, urlHandler, playbackRules));
    }
  }
}
