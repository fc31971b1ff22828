// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import java.util.concurrent.Executor;

/** Runs a task of the ad page's session on the given executor. */
public class zzer {
    public void a(Runnable task, Object executor) {
        if (executor instanceof Executor) {
            ((Executor) executor).execute(task);
        } else {
            task.run();
        }
    }
}
