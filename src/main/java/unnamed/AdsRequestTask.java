/*
 * Runs one of several unrelated jobs chosen by taskType, with the three Object fields cast to
 * whatever that job expects. Type 0 validates an ads request against the loader and reports the
 * first problem through the loader's error dispatcher. If there is none, it registers the request
 * and starts four futures whose combined completion hands off to AdRequestRunnable. Types 1 and 2
 * set or remove a conditional or user property on a host's measurement engine. Type 3 fetches and
 * stores an app instance id when analytics storage consent is granted, and any other type logs and
 * finishes a scheduled job.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.RemoteException;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;
import com.google.ads.interactivemedia.v3.impl.data.zzbu;
import com.google.ads.interactivemedia.v3.internal.zzagh;
import com.google.ads.interactivemedia.v3.internal.zzel;
import com.google.ads.interactivemedia.v3.internal.zzeo;
import com.google.ads.interactivemedia.v3.internal.zzes;
import com.google.ads.interactivemedia.v3.internal.zzft;
import com.google.ads.interactivemedia.v3.internal.zzow;
import com.google.ads.interactivemedia.v3.internal.zzpr;
import com.google.ads.interactivemedia.v3.internal.zzqr;
import com.google.ads.interactivemedia.v3.internal.zzry;
import com.google.ads.interactivemedia.v3.internal.zzsm;
import com.google.ads.interactivemedia.v3.internal.zztl;
import com.google.ads.interactivemedia.v3.internal.zztw;
import com.google.ads.interactivemedia.v3.internal.zztx;
import com.google.android.gms.internal.measurement.zzdo;

import java.util.Map;

public final class AdsRequestTask implements Runnable {

    /**
     * The meaning of each field depends on taskType: run casts it to the type its case needs, so
     * an argument of the wrong type fails with ClassCastException only when run executes.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int taskType;

    public AdsRequestTask(Object firstArg, Object secondArg, Object thirdArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Takes its arguments in the order third, first, second and types firstArg as TaskSource; the
     * fields end up the same as with the other constructor.
     */
    public AdsRequestTask(Object thirdArg, TaskSource firstArg, Object secondArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        int type = this.taskType;
        // Stays null unless type 3 gets an id from the service, and the finally block of that case
        // sends whatever it holds.
        String appInstanceId = null;
        AdLoadErrorEvent errorEvent = null;
        switch (type) {
            case 0:
                {
                    com.google.ads.interactivemedia.v3.impl.t loader = (com.google.ads.interactivemedia.v3.impl.t) first;
                    AdContext request = (AdContext) second;
                    String requestId = (String) third;
                    // A null result here is reported as an SDK initialization failure, ahead of
                    // every other check.
                    zzbu config = (zzbu) com.google.ads.interactivemedia.v3.impl.t.a(loader.b);
                    BaseAdDisplayContainer container = loader.l;
                    // Checks run in order, and only the first failing one sets errorEvent; for
                    // example, a null request with a null config reports code 1, 1 rather than 1,
                    // 20.
                    if (config == null) {
                        AdError2 error = new AdError2(1, 1, "Error initializing the SDK.");
                        Object marker = new Object();
                        errorEvent = new AdLoadErrorEvent(error, marker);
                    } else if (request == null) {
                        AdError2 error = new AdError2(1, 20, "AdsRequest cannot be null.");
                        errorEvent = new AdLoadErrorEvent(error);
                    } else if (!(container instanceof AdDisplayContainerImpl)) {
                        AdError2 error = new AdError2(1, 20, "AdsLoader must be constructed with AdDisplayContainer.");
                        errorEvent = new AdLoadErrorEvent(error);
                    } else if (container.getUiContainer() == null) {
                        AdError2 error = new AdError2(1, 20, "Ad display container must have a UI container.");
                        errorEvent = new AdLoadErrorEvent(error);
                    } else if (zzpr.b(request.getAdTagUrl()) && zzpr.b(request.getAdsResponse())) {
                        AdError2 error = new AdError2(1, 20, "Either ad tag url or ads response must non-null and non empty.");
                        errorEvent = new AdLoadErrorEvent(error);
                    }
                    ErrorDispatcher dispatcher = loader.e;
                    // Any validation error is dispatched, and nothing is registered or scheduled.
                    if (errorEvent != null) {
                        dispatcher.dispatch(errorEvent);
                    } else {
                        // The instanceof check above ensures this cast succeeds on this branch.
                        AdDisplayContainerImpl displayContainer = (AdDisplayContainerImpl) container;
                        // Checked after the other validations and reported with code 23 instead of
                        // 20.
                        if (displayContainer.getVideoAdPlayer() == null) {
                            AdError2 error = new AdError2(1, 23,
                                    "VideoAdPlayer must be set on AdDisplayContainer before requesting ads.");
                            Object marker = new Object();
                            dispatcher.dispatch(new AdLoadErrorEvent(error, marker));
                        } else {
                            // The request is stored under requestId before any work is submitted
                            // to the executor.
                            loader.g.put(requestId, request);
                            JavaScriptMessage.MsgChannel adsLoader = JavaScriptMessage.MsgChannel.adsLoader;
                            loader.c.d(requestId, adsLoader, loader.d);
                            zzagh latencyTracker = loader.q.b(requestId);
                            zzel configHolder = new zzel(config);
                            Map<String, String> featureFlags = loader.k.getFeatureFlags();
                            TestingConfiguration testingConfig = loader.r;
                            zzes settings = loader.q;
                            Context context = loader.a;
                            zzeo requestBuilder = new zzeo(context, configHolder, settings, featureFlags, testingConfig);
                            AdsRequestSender sender = new AdsRequestSender(loader, requestBuilder, request, requestId);
                            zztx executor = loader.p;
                            // Submits the request send to the loader's executor. Each of the four
                            // futures below gets a timing callback on the same latency tracker and
                            // constant, with the callbacks' last argument telling them apart.
                            zztw requestFuture = executor.zza(sender);
                            requestFuture.a(new StageTimingCallback(latencyTracker, 7269288012000L, 1), executor);
                            zztw configFuture = executor.zza(new ConfigLoadTask(0, loader, config));
                            configFuture.a(new ConfigTimingCallback(latencyTracker, 7269288012000L, 0), executor);
                            zzft listenerSource = loader.n;
                            zztw listenerFuture = executor.zza(new ListenerFetchTask(listenerSource));
                            listenerFuture.a(new ListenerTimingCallback(latencyTracker, 7269288012000L), executor);
                            // The fourth future wraps the task from loader.m.e through zzow.a
                            // rather than submitting new work.
                            zztw taskFuture = zzow.a(loader.m.e.getTask());
                            StageTimingCallback taskCallback = new StageTimingCallback(latencyTracker, 7269288012000L, 0);
                            ((zzsm) taskFuture).a(taskCallback, executor);
                            Object[] futures = new zztw[]{requestFuture, configFuture, listenerFuture, taskFuture};
                            zzry unusedList = zzqr.b;
                            // Works on a clone of the array and rejects any null entry with a
                            // NullPointerException whose message is built from "at index " and
                            // that entry's index.
                            Object[] futuresCopy = (Object[]) futures.clone();
                            int length = futuresCopy.length;
                            for (int index = 0; index < length; index++) {
                                if (futuresCopy[index] == null) {
                                    String message = StringHelper.concat("at index ", index);
                                    throw new NullPointerException(message);
                                }
                            }
                            zzqr futureList = zzqr.s(length, futuresCopy);
                            // runs once all four futures have completed
                            zztw combined = new zztl(futureList)
                                    .a(new ConfigBuilderTask(request, listenerFuture, latencyTracker, 7269288012000L,
                                            requestFuture, configFuture, taskFuture), executor);
                            // Once the combined future finishes, runs AdRequestRunnable on the
                            // executor with the loader, that future, the container, the request,
                            // the config and requestId.
                            AdRequestRunnable onComplete = new AdRequestRunnable(loader, combined, displayContainer, request,
                                    config, requestId);
                            ((zzsm) combined).a(onComplete, executor);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // ensureReady is called on the engine before the property is read, here and in
                    // the next case.
                    AdHost host = (AdHost) third;
                    host.engine.ensureReady();
                    UserPropertyEvent event = (UserPropertyEvent) first;
                    Object value = event.property.getValue();
                    MeasurementEngine engine = host.engine;
                    AppInfo appInfo = (AppInfo) second;
                    // A null property value means removal; any other value is written as a
                    // conditional property for appInfo.
                    if (value == null) {
                        engine.removeConditionalProperty(event, appInfo);
                    } else {
                        engine.setConditionalProperty(event, appInfo);
                    }
                    return;
                }
            case 2:
                {
                    AdHost host = (AdHost) third;
                    host.engine.ensureReady();
                    UserAttribute attribute = (UserAttribute) first;
                    Object value = attribute.getValue();
                    MeasurementEngine engine = host.engine;
                    // Removal goes by the attribute name alone, while setting passes the whole
                    // attribute.
                    if (value == null) {
                        engine.removeUserProperty(attribute.name, (AppInfo) second);
                    } else {
                        engine.setUserProperty(attribute, (AppInfo) second);
                    }
                    return;
                }
            case 3:
                // The finally block always passes appInstanceId to sendResult with second cast to
                // zzdo, so the receiver gets null when consent is denied, the service is missing
                // or a RemoteException occurs.
                try {
                    // With analytics storage consent denied, no service call is made and the
                    // stored id is cleared in both the app identity and the preferences.
                    if (!((AppMeasurementHost) third).getPrefs().getConsentSettings().isGranted(ConsentSettings.Type.ANALYTICS_STORAGE)) {
                        ((AppMeasurementHost) third).getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                        ((AppMeasurementHost) third).getAppIdentity().setAppInstanceId(null);
                        ((AppMeasurementHost) third).getPrefs().appInstanceId.set(null);
                    } else {
                        MeasurementService2 service = ((AppMeasurementHost) third).service;
                        if (service == null) {
                            ((AppMeasurementHost) third).getLogger().error.log("Failed to get app instance id");
                        } else {
                            NullChecks.checkNotNull((AppInfo) first);
                            appInstanceId = service.getAppInstanceId((AppInfo) first);
                            // A null id from the service leaves the stored values unchanged, but
                            // afterServiceCall still runs.
                            if (appInstanceId != null) {
                                ((AppMeasurementHost) third).getAppIdentity().setAppInstanceId(appInstanceId);
                                ((AppMeasurementHost) third).getPrefs().appInstanceId.set(appInstanceId);
                            }
                            ((AppMeasurementHost) third).afterServiceCall();
                        }
                    }
                } catch (RemoteException exception) {
                    ((AppMeasurementHost) third).getLogger().error.logWith("Failed to get app instance id", exception);
                } finally {
                    ((AppMeasurementHost) third).getUtils().sendResult(appInstanceId, (zzdo) second);
                }
                return;
            default:
                {
                    // Every taskType other than 0 to 3 lands here: it logs the upload as processed
                    // and reports the job finished for parameters through jobHelper.callbacks.
                    MeasurementJobHelper jobHelper = (MeasurementJobHelper) first;
                    Logger2 logger = (Logger2) second;
                    JobParameters parameters = (JobParameters) third;
                    logger.verbose.log("AppMeasurementJobService processed last upload request.");
                    ((JobCallbacks) jobHelper.callbacks).onJobFinished(parameters);
                    return;
                }
        }
    }
}
