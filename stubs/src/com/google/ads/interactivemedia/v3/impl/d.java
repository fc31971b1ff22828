// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl;

import com.google.ads.interactivemedia.v3.impl.data.zzh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** An ads manager: its listeners, settings and the messages it sends to the ad page. */
public class d {
    public static class Sender {
        public final List<JavaScriptMessage> sent = new ArrayList<>();

        public void e(JavaScriptMessage message) {
            sent.add(message);
        }
    }

    public static class Listeners {
        public final List<Object> a = new ArrayList<>();
    }

    public static class SettingsHolder {
        public Object b;
    }

    public static class Session {
        public boolean started;

        public void zzd() {
            started = true;
        }
    }

    public final Sender a = new Sender();
    public String b;
    public final List<Object> c = new ArrayList<>();
    public final Listeners d = new Listeners();
    public final Session h = new Session();
    public zzh l;
    public final SettingsHolder m = new SettingsHolder();
    public JavaScriptMessage.MsgType lastCommand;

    public HashMap<String, Object> d(zzh settings) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adsRenderingSettings", settings);
        return map;
    }

    public void f(JavaScriptMessage.MsgType type) {
        lastCommand = type;
        a.e(new JavaScriptMessage(JavaScriptMessage.MsgChannel.adsManager, type, b, null));
    }
}
