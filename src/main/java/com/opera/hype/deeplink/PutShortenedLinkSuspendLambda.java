/*
 * Adds one long-to-short URI pair to a DynamicLinkCache.Data and returns an updated copy instead
 * of changing the input. invoke routes the data through create, which builds a new instance
 * carrying the two URIs and that data. It then runs invokeSuspend on that instance without
 * suspending. The body copies every current link into a new UriLruCache, inserts the new pair and
 * passes the map to copy.
 */
package com.opera.hype.deeplink;

import android.net.Uri;

import java.util.AbstractMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import unnamed.UriLruCache;

@DebugMetadata(c = "com.opera.hype.deeplink.DynamicLinkCache$putShortenedLink$2",
    f = "DynamicLinkCache.kt", l = {}, m = "invokeSuspend")
public final class PutShortenedLinkSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object data;
    public final Uri longUri;
    public final Uri shortUri;

    public PutShortenedLinkSuspendLambda(Uri longUri, Uri shortUri, Continuation<? super PutShortenedLinkSuspendLambda> completion) {
        super(2, (Continuation) completion);
        this.longUri = longUri;
        this.shortUri = shortUri;
    }

    @NotNull @Override
    public final Continuation<Unit> create(Object value, 
                                                        @NotNull Continuation<?> completion) {
        PutShortenedLinkSuspendLambda lambda = new PutShortenedLinkSuspendLambda(this.longUri, this.shortUri, (Continuation) completion);
        lambda.data = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override public Object invoke(Object data, Object continuation) {
         return ((PutShortenedLinkSuspendLambda) (Object) create((DynamicLinkCache.Data) data,
             (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // A null data value fails with a NullPointerException at getLinks.
        DynamicLinkCache.Data current = (DynamicLinkCache.Data) this.data;
        AbstractMap<Uri, Uri> newLinks = new UriLruCache();
        // putAll runs before put, so a short link already stored for longUri is replaced: an old
        // a→x followed by putting a→y leaves a→y.
        newLinks.putAll(current.getLinks());
        newLinks.put(longUri, shortUri);
        return current.copy(newLinks);
    }
}
