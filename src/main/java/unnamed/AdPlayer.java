/*
 * Drives one interactive-media ad session. The constructor builds the SDK endpoint URI, takes or
 * creates a loader session on the shared AdSdkState executor, and registers the inner AdsListener
 * with the resulting manager implementation. When a load result matching pendingRequest arrives,
 * the listener keeps the ads manager and sends it an init message; isReady then lets
 * startPlayback, pause and resume act. Ad events and errors update the video size, lastError and
 * adsDone and are passed on to the adBreakHandler's callback and listener, while release undoes
 * registrations, cancels companion image work and empties the container.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.interactivemedia.v3.impl.ImaSdkSettingsImpl;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;
import com.google.ads.interactivemedia.v3.impl.data.zzc;
import com.google.ads.interactivemedia.v3.impl.data.zzh;
import com.google.ads.interactivemedia.v3.internal.zzacx;
import com.google.ads.interactivemedia.v3.internal.zzage;
import com.google.ads.interactivemedia.v3.internal.zzagg;
import com.google.ads.interactivemedia.v3.internal.zzagj;
import com.google.ads.interactivemedia.v3.internal.zzet;
import com.google.ads.interactivemedia.v3.internal.zzeu;
import com.google.ads.interactivemedia.v3.internal.zzey;
import com.google.ads.interactivemedia.v3.internal.zzoy;
import com.google.ads.interactivemedia.v3.internal.zzoz;
import com.google.ads.interactivemedia.v3.internal.zzuh;
import com.google.ads.interactivemedia.v3.internal.zzuu;
import com.google.ads.interactivemedia.v3.internal.zzwq;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AdPlayer
{
    /**
     * UI element types PRIMARY and SECONDARY, built once in the static block and handed to the ads
     * manager settings in onAdsManagerLoaded.
     */
    public static final ElementSet ALLOWED_TYPES;
    /**
     * AdEventListener instances that dispatchEvent notifies in list order for each event.
     */
    public final ArrayList listeners;
    /**
     * Companion slots; the constructor adds two when companion slots are requested, and
     * startPlayback lays out only the first one.
     */
    public final ArrayList overlays;
    public AdMediaPlayer mediaPlayerWrapper;
    /**
     * Must be true, together with a non-null mediaPlayerWrapper, before dispatchEvent reports real
     * progress instead of AdProgress.NOT_READY.
     */
    public boolean mediaPlayerReady;
    /**
     * Width and height start from VideoDefaults.SIZE and are replaced by the loaded ad's
     * dimensions in onAdEvent.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Milliseconds handed to MediaPlayer.seekTo by resume; zero or less means no seek, and resume
     * resets it to 0 once used.
     */
    public int pendingSeekPosition;
    /**
     * When true, onAdEvent rejects a loaded ad whose f() is true or whose b() is positive, instead
     * of taking its text and size.
     */
    public boolean ignoreSkippable;
    public AdBreakHandler adBreakHandler;
    /**
     * Set only by onAdsManagerLoaded and cleared by release; isReady needs it non-null, and the
     * same object is cast to both impl.d and impl.u.
     */
    public AdCallback adsManager;
    public com.google.ads.interactivemedia.v3.impl.t adsManagerImpl;
    public final AdsListener adListener;
    public final AdSdkState globalState;
    public AdData currentAd;
    public CompanionView companion;
    public final Handler mainHandler;
    /**
     * Removed from mainHandler whenever a request ends through a load result, an error or release.
     */
    public final DeferredTask timeoutRunnable = new DeferredTask(this, 12);
    public AdErrorCode lastError;
    /**
     * Set by the completion events in onAdEvent; once true, getCompanionView hides the companion
     * instead of loading its image.
     */
    public boolean adsDone;
    public URI adTagUri;
    /**
     * Run once, in insertion order, when onAdEvent sees a completion event, then cleared; each
     * startPlayback call adds two entries.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    /**
     * Created once and passed to NativeAdHolder; startPlayback moves it from any previous parent
     * into the container above the video surface.
     */
    public final FrameLayout overlayFrame;
    public FrameLayout container;
    /**
     * Read by ActivityRedirectContext to route activity launches; a null or cleared reference
     * sends launches to the wrapped context.
     */
    public WeakReference activityRef;
    static 
    {
        final List list = Arrays.asList(new AdUiElement[] {
            AdUiElement.PRIMARY, AdUiElement.SECONDARY
        });
        final ElementSet allowedTypes = new ElementSet<>();
        if (list != null) {
            allowedTypes.addAll(list);
        }
        ALLOWED_TYPES = allowedTypes;
    }
    
    /**
     * Builds the SDK session before any request is made: settings, endpoint URI, loader session,
     * manager implementation and, when withCompanionSlots is true, two companion slots sharing one
     * hidden vertical LinearLayout.
     */
    public AdPlayer(final Context context, final boolean withCompanionSlots) {
        this.listeners = new ArrayList(1);
        this.overlays = new ArrayList(1);
        this.videoWidth = VideoDefaults.SIZE[0];
        this.videoHeight = VideoDefaults.SIZE[1];
        this.pendingSeekPosition = 0;
        // Bound to the main looper, so anything posted to it, such as the timeout runnable, runs
        // on the UI thread whichever thread builds the player.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.overlayFrame = new FrameLayout(context);
        // Shared state is created once and reused by every player
        if (AdSdkState.instance == null) {
            final AdSdkState state = new AdSdkState();
            state.nextId = 0;
            AdSdkState.instance = state;
        }
        this.globalState = AdSdkState.instance;
        this.globalState.getClass();
        final ImaSdkSettingsImpl imaSdkSettingsImpl = new ImaSdkSettingsImpl();
        // Ad breaks do not start on their own, and the redirect limit is set to 5.
        imaSdkSettingsImpl.setAutoPlayAdBreaks(false);
        imaSdkSettingsImpl.setMaxRedirects(5);
        // The last query value defaults to "4" and becomes "0" when the WebView lacks
        // WEB_MESSAGE_LISTENER support.
        String s = "4";
        this.adListener = new AdsListener();
        final NativeAdHolder nativeAdHolder = new NativeAdHolder(this.overlayFrame);
        nativeAdHolder.nativeAd = this.adListener;
        // The SDK loader and manager built below both get this wrapper as their context, so
        // activity launches they make go through ActivityRedirectContext.
        final ActivityRedirectContext nativeAdContext = new ActivityRedirectContext(context, this);
        final String packageName = nativeAdContext.getPackageName();
        final Uri.Builder buildUpon = (imaSdkSettingsImpl.isDebugMode() ? SdkEndpoints.DEBUG : SdkEndpoints.RELEASE).buildUpon();
        String language = imaSdkSettingsImpl.getLanguage();
        if (true != androidx.webkit.WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            s = "0";
        }
        buildUpon.appendQueryParameter("sdk_version", "").appendQueryParameter("", language).appendQueryParameter("", "1.5.2-google_20241009").appendQueryParameter("app", packageName).appendQueryParameter("", s);
        // A testing configuration is serialized to JSON with an extra strategy; the excluder is
        // cloned and given a copied strategy list first, so the builder's original excluder list
        // stays unchanged.
        if (imaSdkSettingsImpl.getTestingConfig() != null) {
            final zzuu jsonBuilder = new zzuu();
            jsonBuilder.c.add(new zzoz());
            final zzoy strategy = new zzoy();
            final zzwq excluder = jsonBuilder.a;
            final zzwq excluderCopy = excluder.clone();
            final ArrayList strategies = new ArrayList<>(excluder.a);
            excluderCopy.a = strategies;
            strategies.add(strategy);
            jsonBuilder.a = excluderCopy;
            buildUpon.appendQueryParameter("", jsonBuilder.a().d(imaSdkSettingsImpl.getTestingConfig()));
        }
        final Uri build = buildUpon.build();
        AdSdkState globalState;
        // The executor is created once in the shared state and reused by later players; its
        // threads are named from the pattern "imasdk-%d".
        if ((globalState = this.globalState).executor == null) {
            final zzuh threadFactoryBuilder = new zzuh();
            final Locale locale = Locale.ROOT;
            threadFactoryBuilder.a = "imasdk-%d";
            globalState.executor = Executors.newCachedThreadPool(threadFactoryBuilder.a());
        }
        final ExecutorService executor = this.globalState.executor;
        final TestingConfiguration testingConfig = imaSdkSettingsImpl.getTestingConfig();
        final ArrayList preloaded = AdSdkState.preloadPool.sessions;
        zzet loader;
        // A preloaded session is removed from the pool whether or not it matches; on a mismatch it
        // is dropped and a fresh session is built.
        if (preloaded.isEmpty()) {
            loader = zzeu.a(nativeAdContext, build, testingConfig, executor);
        }
        else {
            // Reuse a preloaded session only if it was made for the same URI and configuration
            loader = (zzet) preloaded.remove(0);
            if (!Objects.equals(loader.a(), build) || !Objects.equals(loader.c(), testingConfig)) {
                loader = zzeu.a(nativeAdContext, build, testingConfig, executor);
            }
        }
        // Each player takes the next id from the shared counter, so the first player gets 0 and
        // the second gets 1.
        final int n = this.globalState.nextId++;
        final zzey requestInfo = new zzey(n);
        requestInfo.e = loader.e();
        // The TaskRunner scheduled next is handed to loader.b().e together with loader.f(), the
        // same value this manager is built with.
        final com.google.ads.interactivemedia.v3.impl.t adsManagerImpl = new com.google.ads.interactivemedia.v3.impl.t(loader.b(), nativeAdContext, imaSdkSettingsImpl, nativeAdHolder, requestInfo, loader.f(), loader.d());
        loader.b().e.a(new TaskRunner(adsManagerImpl, 0), loader.f());
        final zzacx telemetry = requestInfo.e;
        final zzage timing = zzagg.t();
        timing.n(7269288012000L);
        timing.m(7269288012000L);
        telemetry.l();
        zzagj.v((zzagj) telemetry.b, (zzagg) timing.h());
        this.adsManagerImpl = adsManagerImpl;
        // The listener goes into both registration lists here; release removes it from the same
        // two lists.
        this.adsManagerImpl.e.a.add(this.adListener);
        this.adsManagerImpl.f.add(this.adListener);
        // Both slots share one vertical LinearLayout that starts GONE and whose hierarchy changes
        // are watched; the first slot is sized from SlotSizes index 2 and the second from index 1.
        if (withCompanionSlots) {
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setVisibility(View.GONE);
            linearLayout.setOnHierarchyChangeListener(new HierarchyListener());
            this.globalState.getClass();
            final CompanionSlotImpl firstSlot = new CompanionSlotImpl();
            firstSlot.container = linearLayout;
            firstSlot.width = SlotSizes.width(2);
            firstSlot.height = SlotSizes.height(2);
            this.overlays.add(firstSlot);
            this.globalState.getClass();
            final CompanionSlotImpl secondSlot = new CompanionSlotImpl();
            secondSlot.container = linearLayout;
            secondSlot.width = SlotSizes.width(1);
            secondSlot.height = SlotSizes.height(1);
            this.overlays.add(secondSlot);
            nativeAdHolder.setCompanionSlots(this.overlays);
        }
        // The companion view is created last and lives until release clears it.
        this.companion = new CompanionView(context);
    }
    
    public Object pendingRequest;
    
    /**
     * Notifies every listener of one event; a null ad drops the event, and events whose label is
     * outside 6 to 13, including unmapped ones that read 0, reach no listener callback.
     */
    public final void dispatchEvent(final AdData ad, final AdEvent adEvent) {
        if (ad == null) {
            return;
        }
        final Iterator<AdEventHub.AdEventListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AdEventHub.AdEventListener adEventListener = iterator.next();
            switch (EventSwitchMap.EVENTS[adEvent.ordinal()]) {
                case 6: {
                    adEventListener.onBuffering(ad);
                    break;
                }
                case 7: {
                    adEventListener.getClass();
                    break;
                }
                case 8: {
                    adEventListener.onPaused(ad);
                    break;
                }
                case 9: {
                    adEventListener.onResumed(ad);
                    break;
                }
                case 10: {
                    adEventListener.onAdBreakReady(ad);
                    break;
                }
                case 11: {
                    adEventListener.onAdBreakEnded(ad);
                    break;
                }
                case 12: {
                    adEventListener.onAdBreakFetchError(ad);
                    break;
                }
                case 13: {
                    // Progress is real only when the player is marked ready, the wrapper exists,
                    // its MediaPlayer is prepared and its duration is non-negative, otherwise
                    // NOT_READY; for example position 3000 with duration 15000 gives
                    // AdProgress(3000, 15000).
                    AdProgress progress;
                    if (this.mediaPlayerReady && this.mediaPlayerWrapper != null) {
                        final VideoPlayer mediaPlayerWrapper = (VideoPlayer)this.mediaPlayerWrapper;
                        final MediaPlayer mediaPlayer = mediaPlayerWrapper.mediaPlayer;
                        if (mediaPlayer != null && PlaybackState.isPrepared(mediaPlayerWrapper.playbackState) && mediaPlayer.getDuration() >= 0) {
                            final VideoPlayer videoPlayer = (VideoPlayer)this.mediaPlayerWrapper;
                            final MediaPlayer mediaPlayer2 = videoPlayer.mediaPlayer;
                            int currentPosition;
                            if (mediaPlayer2 != null && PlaybackState.isPrepared(videoPlayer.playbackState)) {
                                currentPosition = mediaPlayer2.getCurrentPosition();
                            }
                            else {
                                currentPosition = 0;
                            }
                            final VideoPlayer videoPlayer2 = (VideoPlayer)this.mediaPlayerWrapper;
                            final MediaPlayer mediaPlayer3 = videoPlayer2.mediaPlayer;
                            int duration;
                            if (mediaPlayer3 != null && PlaybackState.isPrepared(videoPlayer2.playbackState)) {
                                duration = ((VideoPlayer)this.mediaPlayerWrapper).mediaPlayer.getDuration();
                            }
                            else {
                                duration = -1;
                            }
                            progress = new AdProgress(currentPosition, duration);
                        }
                        else {
                            progress = AdProgress.NOT_READY;
                        }
                    }
                    else {
                        progress = AdProgress.NOT_READY;
                    }
                    adEventListener.onProgress(ad, progress);
                    break;
                }
            }
        }
    }
    
    /**
     * Does nothing unless isReady; otherwise creates a VideoPlayer for adTagUri, stacks a
     * full-size TextureView and the overlay frame in container, and lays out the first companion
     * slot in linearLayout when both exist.
     */
    public final void startPlayback(final Context context, final FrameLayout container, final LinearLayout linearLayout, final Callback callback) {
        if (!this.isReady()) {
            return;
        }
        final ReloadListener reloadListener = new ReloadListener(this);
        final VideoPlayer mediaPlayerWrapper = new VideoPlayer(this.adTagUri, new DeferredSetter(this, 12));
        // Both the caller's callback and a ReloadListener run when a completion event arrives, so
        // repeated calls add more pairs.
        this.pendingCallbacks.add(callback);
        this.pendingCallbacks.add(reloadListener);
        this.mediaPlayerWrapper = mediaPlayerWrapper;
        mediaPlayerWrapper.listeners.add(new AdEventForwarder(this));
        final FrameLayout overlayFrame = this.overlayFrame;
        // A View can have only one parent, so the overlay frame is detached before being added
        // again; addView would otherwise throw IllegalStateException.
        AdViewUtils.detachFromParent(overlayFrame);
        final TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new VideoSurfaceListener(mediaPlayerWrapper, textureView));
        mediaPlayerWrapper.videoSurface = new VideoSurface(this, textureView);
        // The arguments -1, -1 and 17 are MATCH_PARENT, MATCH_PARENT and Gravity.CENTER; adding
        // the TextureView first keeps the overlay drawn above the video.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        container.addView(textureView, layoutParams);
        container.addView(overlayFrame, layoutParams);
        CompanionSlot slot;
        // With no companion slots, slot is null and the companion layout step is skipped.
        if (this.overlays.size() < 1) {
            slot = null;
        }
        else {
            slot = (CompanionSlot)this.overlays.get(0);
        }
        // Adding 0.5 before the int cast rounds the pixel height to nearest: a 50 dp slot at
        // density 2.75 gives 137.5 + 0.5 = 138 px, with width matching the parent.
        if (slot != null && linearLayout != null) {
            // Slot height is given in dp; convert it to pixels
            final int n = (int)(slot.getHeight() * context.getResources().getDisplayMetrics().density + 0.5f);
            final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, n);
            linearLayoutParams.gravity = 17;
            linearLayout.addView(slot.getView(), linearLayoutParams);
        }
        // Kept so release can remove the views added here.
        this.container = container;
    }
    
    /**
     * Tears down in a fixed order: the request and its timeout first, then listener registrations
     * before a() on the manager, then the playback callback, companion work and container views.
     */
    public final void release() {
        this.pendingRequest = null;
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        // The listener leaves the manager's two lists before a() is called on it, so no further
        // events reach it.
        if (this.adsManager != null) {
            ((com.google.ads.interactivemedia.v3.impl.d)this.adsManager).d.a.remove(this.adListener);
            ((com.google.ads.interactivemedia.v3.impl.d)this.adsManager).c.remove(this.adListener);
            ((com.google.ads.interactivemedia.v3.impl.u)this.adsManager).a();
            this.adsManager = null;
        }
        if (this.adsManagerImpl != null) {
            this.adsManagerImpl.e.a.remove(this.adListener);
            this.adsManagerImpl.f.remove(this.adListener);
            this.adsManagerImpl = null;
        }
        if (this.adBreakHandler != null && this.adBreakHandler.callback != null) {
            ((AdPlaybackCallback)this.adBreakHandler.callback).onReleased();
        }
        this.adTagUri = null;
        final CompanionView companion = this.companion;
        // The released flag makes this teardown run at most once; futures are cancelled with
        // interruption allowed and their fields cleared.
        if (!companion.released) {
            companion.released = true;
            companion.shownBitmap = null;
            companion.imageUrl = null;
            companion.bitmap = null;
            final Future loadFuture = companion.loadFuture;
            if (loadFuture != null) {
                loadFuture.cancel(true);
                companion.loadFuture = null;
            }
            companion.loadCallback = null;
            final Future prefetchFuture = companion.prefetchFuture;
            if (prefetchFuture != null) {
                prefetchFuture.cancel(true);
                companion.prefetchFuture = null;
            }
        }
        // After this the companion is null, so getCompanionView must not be called once the player
        // is released.
        this.companion = null;
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
    }
    
    /**
     * Returns the companion ImageView and drives its image: after adsDone it hides it; otherwise
     * it shows an already fetched bitmap or starts a fetch, with at most one fetch pending.
     */
    public final ImageView getCompanionView() {
        if (!this.adsDone) {
            final CompanionView companion = this.companion;
            // Load the image unless it is already shown or a load is still running
            if ((companion.shownBitmap == null || companion.shownBitmap != companion.bitmap) && !TextUtils.isEmpty(companion.imageUrl)) {
                final Future pending = companion.loadFuture;
                // A new fetch starts only when no earlier one is pending; its result goes to an
                // EventDispatcher bound to the companion.
                if (pending == null || pending.isDone()) {
                    final Bitmap loaded = companion.bitmap;
                    if (loaded == null) {
                        final String url = companion.imageUrl;
                        companion.loadFuture = TaskExecutor.submit(new ImageFetchTask(url, new EventDispatcher(this.companion, 22)));
                    }
                    else if (!companion.released) {
                        final ImageView imageView = companion.imageView;
                        imageView.setImageBitmap(loaded);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setClickable(false);
                        companion.bitmap = loaded;
                        companion.shownBitmap = loaded;
                    }
                }
            }
        }
        else {
            this.companion.hide();
        }
        return this.companion.imageView;
    }
    
    /**
     * Ready means no request is pending, an ad tag URI exists and a manager has been accepted;
     * startPlayback, pause and resume act only then.
     */
    public final boolean isReady() {
        return this.pendingRequest == null && this.adTagUri != null && this.adsManager != null;
    }
    
    public final void pause() {
        if (!this.isReady()) {
            return;
        }
        // The pause message goes out only when the MediaPlayer is prepared and in playback state
        // 4.
        if (this.mediaPlayerWrapper != null && PlaybackState.isPrepared(((VideoPlayer)this.mediaPlayerWrapper).playbackState) && ((VideoPlayer)this.mediaPlayerWrapper).playbackState == 4) {
            final com.google.ads.interactivemedia.v3.impl.d manager = (com.google.ads.interactivemedia.v3.impl.u)this.adsManager;
            manager.getClass();
            manager.f(JavaScriptMessage.MsgType.pause);
        }
    }
    
    public final void resume() {
        if (!this.isReady()) {
            return;
        }
        if (this.mediaPlayerWrapper != null) {
            if (this.pendingSeekPosition > 0) {
                // Seek now if the player is prepared, otherwise let it seek once it is
                final VideoPlayer videoPlayer = (VideoPlayer)this.mediaPlayerWrapper;
                final MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
                if (mediaPlayer != null && PlaybackState.isPrepared(videoPlayer.playbackState)) {
                    mediaPlayer.seekTo(this.pendingSeekPosition);
                    videoPlayer.pendingSeek = 0;
                }
                else {
                    videoPlayer.pendingSeek = this.pendingSeekPosition;
                }
                // Cleared after the hand-off so a later resume does not seek again.
                this.pendingSeekPosition = 0;
            }
            // The resume message is sent only for a prepared player, while the seek above is
            // handed on even when it is not.
            if (PlaybackState.isPrepared(((VideoPlayer)this.mediaPlayerWrapper).playbackState)) {
                final com.google.ads.interactivemedia.v3.impl.d manager = (com.google.ads.interactivemedia.v3.impl.u)this.adsManager;
                manager.getClass();
                manager.f(JavaScriptMessage.MsgType.resume);
            }
        }
    }
    
    /**
     * One object receives load results, ad events and errors from both the manager implementation
     * and the accepted ads manager.
     */
    public final class AdsListener implements AdEventHub, AdsLoadedListener, AdEventReceiver, AdErrorEvent.Listener, AdErrorReceiver
    {
        @Override
        public final void onAdsManagerLoaded(final AdsLoadedEvent event) {
            // Results are kept only when their request context equals pendingRequest; any other
            // result leaves the player unchanged.
            if (!Objects.equals(event.requestContext, AdPlayer.this.pendingRequest)) {
                return;
            }
            AdPlayer.this.pendingRequest = null;
            AdPlayer.this.mainHandler.removeCallbacks(AdPlayer.this.timeoutRunnable);
            AdPlayer.this.adsManager = (AdCallback)event.adsManager;
            // The listener registers on the manager's two lists, then settings limited to
            // ALLOWED_TYPES are stored on the manager and sent in an init message on the
            // adsManager channel before h.zzd() runs.
            if (AdPlayer.this.adsManager != null) {
                ((com.google.ads.interactivemedia.v3.impl.d)AdPlayer.this.adsManager).c.add(this);
                ((com.google.ads.interactivemedia.v3.impl.d)AdPlayer.this.adsManager).d.a.add(this);
                AdPlayer.this.globalState.getClass();
                final zzh settings = new zzh();
                settings.j();
                settings.k(AdPlayer.ALLOWED_TYPES);
                final com.google.ads.interactivemedia.v3.impl.d manager = (com.google.ads.interactivemedia.v3.impl.d)AdPlayer.this.adsManager;
                manager.l = settings;
                manager.m.b = settings;
                final HashMap map = manager.d(settings);
                manager.a.e(new JavaScriptMessage(JavaScriptMessage.MsgChannel.adsManager, JavaScriptMessage.MsgType.init, manager.b, map));
                manager.h.zzd();
            }
        }
        
        @Override
        public final void onAdEvent(final AdEventInfo event) {
            // Labels come from EventSwitchMap: 3 and 4 end the ads, 5 forwards a click, 2 checks a
            // loaded ad and 1 reports a start.
            switch (EventSwitchMap.EVENTS[event.type.ordinal()]) {
                case 3:
                case 4: {
                    // Each pending callback's onFinished runs once; clearing the list keeps a
                    // second completion event from calling them again.
                    final Iterator<Callback> iterator = (Iterator<Callback>)AdPlayer.this.pendingCallbacks.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onFinished();
                    }
                    AdPlayer.this.pendingCallbacks.clear();
                    AdPlayer.this.adsDone = true;
                    break;
                }
                case 5: {
                    if (AdPlayer.this.adBreakHandler != null) {
                        AdPlayer.this.adBreakHandler.onClicked();
                        break;
                    }
                    break;
                }
                case 2: {
                    final zzc loadedAd = (zzc)event.ad;
                    // Accepts the ad unless ignoreSkippable is set and either f() is true or b()
                    // is positive: with ignoreSkippable true, f() false and b() 5.0 the ad is
                    // rejected, while b() 0.0 accepts it.
                    if (!loadedAd.f() && !(loadedAd.b() > 0.0) || !AdPlayer.this.ignoreSkippable) {
                        // An accepted ad supplies the companion text from a() and the video width
                        // and height from d() and c().
                        final String a = loadedAd.a();
                        AdPlayer.this.getClass();
                        AdPlayer.this.companion.adText = a;
                        final int d = loadedAd.d();
                        final int c = loadedAd.c();
                        AdPlayer.this.videoWidth = d;
                        AdPlayer.this.videoHeight = c;
                        break;
                    }
                    // Skippable ads are dropped when they are to be ignored
                    AdPlayer.this.lastError = AdErrorCode.VAST_IGNORE_SKIPPABLE_AD;
                    // Before the rejection listener hears VAST_IGNORE_SKIPPABLE_AD, the manager
                    // gets a discardAdBreak message and then a().
                    if (AdPlayer.this.adsManager != null) {
                        ((com.google.ads.interactivemedia.v3.impl.u)AdPlayer.this.adsManager).f(JavaScriptMessage.MsgType.discardAdBreak);
                        ((com.google.ads.interactivemedia.v3.impl.u)AdPlayer.this.adsManager).a();
                    }
                    if (AdPlayer.this.adBreakHandler != null) {
                        final AdErrorCode error = AdPlayer.this.lastError;
                        final AdRejectionListener listener = (AdRejectionListener)AdPlayer.this.adBreakHandler.listener;
                        if (listener != null) {
                            listener.onAdRejected(error);
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 1: {
                    if (AdPlayer.this.adBreakHandler != null && AdPlayer.this.adBreakHandler.callback != null) {
                        ((AdPlaybackCallback)AdPlayer.this.adBreakHandler.callback).onStarted();
                        break;
                    }
                    break;
                }
            }
        }
        
        @Override
        public final void onAdError(final AdErrorEvent event) {
            // Any error ends the pending request and its timeout; errorType 1 becomes
            // NO_SUITABLE_AD for the rejection listener, and any other type becomes
            // VAST_PLAYBACK_ERROR for the playback callback, followed by a() on the manager.
            final VideoAdError a = ((AdErrorEventImpl)event).error;
            a.toString();
            AdPlayer.this.pendingRequest = null;
            AdPlayer.this.mainHandler.removeCallbacks(AdPlayer.this.timeoutRunnable);
            AdPlayer.this.lastError = AdErrorCode.VAST_PLAYBACK_ERROR;
            if (a.errorType == 1) {
                AdPlayer.this.lastError = AdErrorCode.NO_SUITABLE_AD;
                if (AdPlayer.this.adBreakHandler != null) {
                    final AdRejectionListener listener = (AdRejectionListener)AdPlayer.this.adBreakHandler.listener;
                    if (listener != null) {
                        listener.onAdRejected(AdPlayer.this.lastError);
                    }
                }
            }
            else {
                AdPlayer.this.lastError = AdErrorCode.VAST_PLAYBACK_ERROR;
                if (AdPlayer.this.adBreakHandler != null && AdPlayer.this.adBreakHandler.callback != null) {
                    ((AdPlaybackCallback)AdPlayer.this.adBreakHandler.callback).onError(AdPlayer.this.lastError);
                }
                if (AdPlayer.this.adsManager != null) {
                    ((com.google.ads.interactivemedia.v3.impl.u)AdPlayer.this.adsManager).a();
                }
            }
        }
    }
    
    /**
     * Called once when a completion event arrives after startPlayback has registered it.
     */
    public interface Callback
    {
        void onFinished();
    }
}
