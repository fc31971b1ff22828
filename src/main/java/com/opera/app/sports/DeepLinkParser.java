package com.opera.app.sports;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.internal.u;
import com.opera.app.sports.api.data.MatchInfo;
import com.opera.app.sports.browser.OpenUrlOperation;
import com.opera.app.sports.push.data.PushData;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsLogger;
import unnamed.CommandBuilder;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import unnamed.FootballMatchPage;
import unnamed.Ids;
import unnamed.LazyValue;
import unnamed.LogBehavior;
import unnamed.MatchInfoMapperKt;
import unnamed.OpenFootballLinkAction;
import unnamed.OpenMatchAction;
import unnamed.PendingIntentUtils;
import unnamed.SqlBuilder;
import unnamed.UrlUtils2;

public final class DeepLinkParser {

    public interface DeepLinkAction {
        void perform();
    }

    /**
     * Turns an intent into an action to run, or null when nothing applies; op-sports links in the
     * data win over action-based intents.
     */
    public static DeepLinkAction parseIntent(Intent intent) {
        DeepLinkAction result = null;
        if (intent == null) {
            return null;
        }
        Random random = PendingIntentUtils.random;
        try {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // Touching the extras forces unparcelling, so a broken parcel fails here.
                extras.size();
            }
        } catch (Throwable e) {
            // Dropping unreadable extras lets parsing go on with the action and data alone.
            intent.replaceExtras((Bundle) null);
            AnalyticsLogger.logError("invalid_intent_extras: " + e.getMessage() + ", " + intent.getAction());
        }
        // Facebook App Links data carried in the intent, if any.
        com.facebook.applinks.b appLinkData;
        // Skipped entirely once CrashShieldHandler has flagged this class; any throwable inside also just
        // yields no app-link data.
        if (!CrashShieldHandler.isObjectCrashing(com.facebook.applinks.b.class)) {
            try {
                Bundle bundleExtra = intent.getBundleExtra("al_applink_data");
                if (bundleExtra != null) {
                    appLinkData = new com.facebook.applinks.b();
                    com.facebook.applinks.b.c(appLinkData.a_4 = intent.getData());
                    // Falls back to target_url only when the intent carries no data URI of its
                    // own.
                    if (appLinkData.a_4 == null) {
                        String targetUrl = bundleExtra.getString("target_url");
                        if (targetUrl != null) {
                            appLinkData.a_4 = Uri.parse(targetUrl);
                        }
                    }
                    appLinkData.c_3 = bundleExtra;
                    appLinkData.b = null;
                    BaseBundle refererData = bundleExtra.getBundle("referer_data");
                    if (refererData != null) {
                        refererData.getString("fb_ref");
                    }
                    BaseBundle linkExtras = bundleExtra.getBundle("extras");
                    if (linkExtras != null) {
                        String deeplinkContext = linkExtras.getString("deeplink_context");
                        if (deeplinkContext != null) {
                            try {
                                JSONObject object = new JSONObject(deeplinkContext);
                                if (object.has("promo_code")) {
                                    object.getString("promo_code");
                                }
                            } catch (JSONException e) {
                                u utility = u.a;
                                LogBehavior behavior = LogBehavior.DEFAULT;
                            }
                        }
                    }
                } else {
                    appLinkData = null;
                }
            } catch (Throwable e) {
                CrashShieldHandler.handleThrowable(com.facebook.applinks.b.class, e);
                appLinkData = null;
            }
        } else {
            appLinkData = null;
        }
        Uri data;
        // The app-link target URI takes the place of the raw intent data.
        if (appLinkData != null) {
            data = appLinkData.a_4;
        } else {
            data = intent.getData();
        }
        if (data != null) {
            String uri = data.toString();
            LazyValue.Holder urlHolder = UrlUtils2.holder;
            // Only the article and football prefixes of op-sports are handled here; any other URI
            // falls through to the action check.
            if (uri != null && uri.startsWith("op-sports://article")) {
                Uri articleUri = data;
                return () -> OpenUrlOperation.open(articleUri);
            }
            if (uri != null && uri.startsWith("op-sports://football")) {
                return new OpenFootballLinkAction(uri);
            }
        }
        String action = intent.getAction();
        boolean empty = TextUtils.isEmpty(action);
        int actionId = 0;
        if (!empty) {
            // actionId stays 0 when the action is empty or matches no candidate, and 0 leads to a
            // null result.
            for (int candidate : CommandBuilder.values(2)) {
                if (SqlBuilder.getAction(candidate).equals(action)) {
                    actionId = candidate;
                    break;
                }
            }
        }
        if (actionId != 0) {
            String extra = intent.getStringExtra("com.opera.app.sports.actions.EXTRAS");
            // Ordinal 0 is push data and 1 is a match; any other ordinal returns null.
            int ordinal = CommandBuilder.ordinal(actionId);
            if (ordinal != 0) {
                if (ordinal == 1) {
                    int initMarker = Ids.CLASS_INIT;
                    // A missing extra is parsed as an empty string; a null result or a non-numeric
                    // matchId returns null.
                    MatchInfo matchInfo = MatchInfo.fromJson(extra != null ? extra : "");
                    if (matchInfo == null) {
                        return null;
                    }
                    Long longOrNull = MatchInfoMapperKt.toLongOrNull(matchInfo.matchId);
                    if (longOrNull == null) {
                        return null;
                    }
                    FootballMatchPage page = new FootballMatchPage(null, longOrNull);
                    return new OpenMatchAction(page);
                }
            } else {
                int initMarker = Ids.CLASS_INIT;
                PushData pushData = PushData.fromJson(extra != null ? extra : "");
                if (pushData == null) {
                    return null;
                }
                // pushData is captured; onAction runs only when the caller performs the action.
                result = () -> pushData.onAction();
            }
        }
        return result;
    }
}
