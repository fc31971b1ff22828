/*
 * Runs one of four unrelated jobs on the payload, chosen by mode. Mode 0 finishes ad-manager setup
 * once the core configuration is available. Mode 1 resumes an ad view. Mode 2 fails a binding
 * connection that is still in state 1 when a timeout fires. Any other mode retries fetching a
 * deferred deep link. The payload must be of the type its mode casts to, or run throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.zzbs;
import com.google.ads.interactivemedia.v3.impl.data.zzbu;
import com.google.ads.interactivemedia.v3.internal.zzacx;
import com.google.ads.interactivemedia.v3.internal.zzagg;
import com.google.ads.interactivemedia.v3.internal.zzagj;
import com.google.ads.interactivemedia.v3.internal.zzeh;
import com.google.ads.interactivemedia.v3.internal.zzei;
import com.google.ads.interactivemedia.v3.internal.zzes;
import com.google.ads.interactivemedia.v3.internal.zzfb;
import com.google.ads.interactivemedia.v3.internal.zzfc;
import com.google.ads.interactivemedia.v3.internal.zzfe;
import com.google.ads.interactivemedia.v3.internal.zzff;
import com.google.ads.interactivemedia.v3.internal.zzfo;
import com.google.ads.interactivemedia.v3.internal.zzfp;
import com.google.ads.interactivemedia.v3.internal.zzfr;
import com.google.ads.interactivemedia.v3.internal.zzfs;
import com.google.ads.interactivemedia.v3.internal.zzft;
import com.google.ads.interactivemedia.v3.internal.zzqu;
import com.google.ads.interactivemedia.v3.internal.zztx;
import com.google.android.gms.internal.ads.zzbuh;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class TaskRunner implements Runnable {

    public final Object payload;
    public final int mode;

    public TaskRunner(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                com.google.ads.interactivemedia.v3.impl.t adManager = (com.google.ads.interactivemedia.v3.impl.t) this.payload;
                // The core configuration is read through the bridge. A null result means core
                // initialisation failed, so an error event is sent and no other setup is done.
                zzbu config = (zzbu) com.google.ads.interactivemedia.v3.impl.t.a(adManager.c.e);
                if (config == null) {
                    VideoAdError adError = new VideoAdError(1, 1, "core component initialization failed");
                    AdErrorEvent errorEvent = new AdErrorEventImpl(adError);
                    adManager.e.a(errorEvent);
                    return;
                }
                boolean instrumentationEnabled = config.enableInstrumentation;
                zzes instrumentation = adManager.q;
                ConcurrentLinkedQueue pendingMessages = instrumentation.a;
                TaskCompletionSource taskCompletionSource;
                // With instrumentation on, the state becomes 2 and every message queued before the
                // config arrived is passed in order to the bridge's e method until the queue is
                // empty. With it off, the state becomes 3 and the queued messages are dropped.
                if (instrumentationEnabled) {
                    instrumentation.d = 2;
                    while (true) {
                        JavaScriptMessage message = (JavaScriptMessage) pendingMessages.poll();
                        if (message == null) {
                            break;
                        }
                        ((com.google.ads.interactivemedia.v3.impl.g) instrumentation.b).e(message);
                    }
                } else {
                    instrumentation.d = 3;
                    pendingMessages.clear();
                }
                // ESP collection starts only when both a timeout and an adapter list are
                // configured. Every continuation in the chain runs on the collector's executor.
                Integer espTimeoutMs = config.espAdapterTimeoutMs;
                if (espTimeoutMs != null) {
                    List<String> espAdapters = config.espAdapters;
                    if (espAdapters != null) {
                        zzft espCollector = adManager.n;
                        espCollector.a(espTimeoutMs, espAdapters);
                        espCollector.b.getTask().continueWith(espCollector.e, new zzfr(espCollector)).continueWithTask(espCollector.e, new zzfo(espCollector)).continueWith(espCollector.e, new zzfp()).continueWith(espCollector.e, new zzfs(espCollector));
                        espCollector.c.getTask();
                    }
                }
                // With a signal provider and a timeout, collection runs on the collector's
                // executor and the shared result is set if it finishes within signalTimeoutMs; for
                // example, a value of 500 waits at most 500 milliseconds. A failure or timeout
                // goes to zzfe. Without a provider or a timeout, the result is set to null at once
                // so anything waiting on it can proceed.
                Integer signalTimeoutMs = config.platformSignalCollectorTimeoutMs;
                zzff signalCollector = adManager.m;
                SignalProvider signalProvider = signalCollector.c;
                taskCompletionSource = signalCollector.e;
                if (signalProvider != null) {
                    if (signalTimeoutMs != null) {
                        TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                        Context context = signalCollector.a;
                        // These getClass calls only make a missing context or executor fail before
                        // the task is queued.
                        context.getClass();
                        Executor executor = signalCollector.b;
                        executor.getClass();
                        executor.execute(new SignalCollectionTask(context, taskCompletionSource2));
                        Task task = Tasks.withTimeout(taskCompletionSource2.getTask(), signalTimeoutMs.intValue(), TimeUnit.MILLISECONDS);
                        task.addOnSuccessListener((OnSuccessListener<Map>) taskCompletionSource::setResult);
                        task.addOnFailureListener(new zzfe(signalCollector));
                    } else {
                        taskCompletionSource.setResult(null);
                    }
                } else {
                    taskCompletionSource.setResult(null);
                }
                // Consent key types default to zzeh.c. They are replaced by the configured map
                // only when both the consent settings and their map are present.
                zzqu consentKeys = zzeh.c;
                zzbs consentSettings = config.consentSettingsConfig;
                if (consentSettings != null) {
                    Map map = consentSettings.consentKeyTypes;
                    if (map != null) {
                        consentKeys = zzqu.d(map);
                    }
                }
                // The config holds a disable flag, so it is inverted before being passed to zzeh.
                boolean jsIdLessEvaluation = !config.disableJsIdLessEvaluation;
                zzeh consentConfig = new zzeh(consentKeys, jsIdLessEvaluation);
                Context context2 = adManager.a;
                zztx configHelper = adManager.p;
                com.google.ads.interactivemedia.v3.impl.g bridge = adManager.c;
                // zzei takes the consent settings and the instrumentation, so it is built only
                // after both are settled; c is then invoked on it.
                adManager.s = new zzei(bridge, context2, configHelper, consentConfig, instrumentation);
                adManager.s.c();
                boolean omidJsManaged = config.enableOmidJsManagedSessions;
                OmidSession omidSession = adManager.i.c;
                DisplayContainer displayContainer = adManager.l;
                ViewGroup container = displayContainer.getContainer();
                HashSet obstructions = ((DisplayContainerImpl) displayContainer).obstructions;
                // The obstruction set is copied, so the loops below do not see later changes to
                // the display container's own set.
                obstructions = new HashSet(obstructions);
                AdSessionController sessionController;
                // With JS-managed sessions on and a session present, each obstruction is added to
                // every registered session and to the default session. Otherwise a native
                // controller is built over the bridge's WebView.
                if (omidJsManaged && omidSession != null) {
                    JsManagedSessionController jsController = new JsManagedSessionController(omidSession, container);
                    Iterator iterator = obstructions.iterator();
                    sessionController = jsController;
                    while (iterator.hasNext()) {
                        Obstruction obstruction = (Obstruction) iterator.next();
                        View view = obstruction.getView();
                        // The purpose is converted between the two enums by name, so both must
                        // declare the same constant names or valueOf throws
                        // IllegalArgumentException.
                        ObstructionPurpose purpose = Enum.valueOf(ObstructionPurpose.class, obstruction.getPurpose().name());
                        String reason = obstruction.getDetailedReason();
                        OmidSession session = jsController.session;
                        for (ObstructionTarget target : session.registeredSessions.values()) {
                            target.addObstruction(view, purpose, reason);
                        }
                        session.defaultSession.addObstruction(view, purpose, reason);
                    }
                } else {
                    WebView webView = bridge.b.a;
                    new zzfc();
                    zzfb sessionConfig = adManager.i;
                    com.google.ads.interactivemedia.v3.impl.i nativeController = new com.google.ads.interactivemedia.v3.impl.i(bridge, webView, sessionConfig, container);
                    Iterator it = obstructions.iterator();
                    while (it.hasNext()) {
                        Obstruction obstruction2 = (Obstruction) it.next();
                        HashSet registered = nativeController.f;
                        // The registered set turns repeated obstructions into no-ops. An
                        // obstruction is recorded even when there is no session handle yet, but it
                        // is pushed to the handle, and passed to the controller's a method, only
                        // when a handle exists.
                        if (!registered.contains(obstruction2)) {
                            registered.add(obstruction2);
                            SessionHandle handle = nativeController.i;
                            if (handle != null) {
                                handle.addObstruction(obstruction2.getView(), Enum.valueOf(ObstructionPurpose.class, obstruction2.getPurpose().name()), obstruction2.getDetailedReason());
                                nativeController.a(Arrays.asList(new Obstruction[]{obstruction2}));
                            }
                        }
                    }
                    sessionController = nativeController;
                }
                // The chosen controller is stored on the manager before the configuration is
                // handed on below.
                adManager.j = sessionController;
                zzacx timingBuilder = instrumentation.c.e;
                zzagg initTime = zzes.a(7269288012000L, 7269288012000L);
                timingBuilder.l();
                zzagj.x((zzagj) timingBuilder.b, initTime);
                // The configuration is handed to b last, after instrumentation, consent handling
                // and the session controller are all in place.
                adManager.b.f(config);
                return;
            }
            case 1: {
                AdViewBase adView = (AdViewBase) this.payload;
                try {
                    // A missing remote ad manager means there is nothing to resume. A
                    // RemoteException is logged, and an IllegalStateException is reported against
                    // the view's context, so neither exception escapes run.
                    AdViewDelegate delegate = adView.delegate;
                    delegate.getClass();
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        AdManagerStub adManagerStub = delegate.adManager;
                        if (adManagerStub != null) {
                            adManagerStub.resume();
                        }
                    } catch (RemoteException e) {
                        AdLogger.logRemoteError("#007 Could not call remote method.", e);
                    }
                } catch (IllegalStateException e2) {
                    zzbuh.zza(adView.getContext()).zzh(e2, "BaseAdView.resume");
                }
                return;
            }
            case 2: {
                BindingConnection connection = (BindingConnection) this.payload;
                // The state is checked under the connection's lock, so a connection that moved
                // past state 1 before the timeout fired is left alone.
                synchronized (connection) {
                    if (connection.state == 1) {
                        connection.fail(1, "Timed out while binding");
                    }
                }
                return;
            }
            default: {
                DeepLinkManager deepLinkManager = (DeepLinkManager) this.payload;
                deepLinkManager.checkOnWorkerThread();
                // Once the retrieved flag is set, later runs return at once; the flag also ends
                // retries after the limit is reached.
                if (deepLinkManager.getPreferences().deepLinkRetrieved.get()) {
                    deepLinkManager.getLogger().verbose.log("Deferred Deep Link already retrieved. Not fetching again.");
                    return;
                }
                // The counter is read and then incremented before the limit check. Runs that read
                // counts 0 to 4 schedule a fetch, which gives five attempts; the run that reads 5
                // gives up and marks the link as retrieved.
                long retryCount = deepLinkManager.getPreferences().deepLinkRetryCount.get();
                deepLinkManager.getPreferences().deepLinkRetryCount.set(1L + retryCount);
                if (retryCount >= 5L) {
                    deepLinkManager.getLogger().error.log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                    deepLinkManager.getPreferences().deepLinkRetrieved.set(true);
                } else {
                    // The task is created on the first attempt and reused by later runs; it is
                    // scheduled with no delay.
                    if (deepLinkManager.deepLinkTask == null) {
                        MeasurementService service = (MeasurementService) deepLinkManager.service;
                        deepLinkManager.deepLinkTask = new DeferredDeepLinkTask(deepLinkManager, service, 1);
                    }
                    deepLinkManager.deepLinkTask.schedule(0L);
                }
                return;
            }
        }
    }
}
