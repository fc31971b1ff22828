// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl;

/** A message to the SDK's ad page. */
public class JavaScriptMessage {
    public enum MsgChannel { adsManager }

    public enum MsgType { init, pause, resume, discardAdBreak }

    public final MsgChannel channel;
    public final MsgType type;
    public final String sessionId;
    public final Object data;

    public JavaScriptMessage(MsgChannel channel, MsgType type, String sessionId, Object data) {
        this.channel = channel;
        this.type = type;
        this.sessionId = sessionId;
        this.data = data;
    }
}
