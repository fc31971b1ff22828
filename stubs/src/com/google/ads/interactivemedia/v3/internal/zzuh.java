// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Builds thread factories whose threads are named by a format with one number. */
public class zzuh {
    public String a;

    public ThreadFactory a() {
        final String format = a;
        final ThreadFactory base = Executors.defaultThreadFactory();
        final AtomicLong count = new AtomicLong();
        return runnable -> {
            Thread thread = base.newThread(runnable);
            if (format != null) {
                thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
            }
            return thread;
        };
    }
}
