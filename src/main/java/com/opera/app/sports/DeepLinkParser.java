/*
 * Turns a launch Intent into a DeepLinkAction to run later, or into null when nothing matches. It
 * first checks that the extras unparcel and drops them on failure. It then prefers an App Links
 * target URI over the intent data, and op-sports article and football URIs each map to their own
 * action. Otherwise the intent action selects a LaunchAction, whose JSON extra becomes either an
 * open-match action or a push-data action.
 */
package com.opera.app.sports;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;
import com.opera.app.sports.api.data.MatchInfo;
import com.opera.app.sports.browser.OpenUrlOperation;
import com.opera.app.sports.push.data.PushData;

import kotlin.text.StringsKt;

import unnamed.AnalyticsLogger;
import unnamed.AppServices;
import unnamed.FootballMatchPage;
import unnamed.LaunchAction;
import unnamed.OpenFootballLinkAction;
import unnamed.OpenMatchAction;

public final class DeepLinkParser {

    public interface DeepLinkAction {
        void perform();
    }

    public static DeepLinkAction parseIntent(Intent intent) {
        DeepLinkAction result = null;
        if (intent == null) {
            return null;
        }
        try {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // Touching the extras forces unparcelling, so a broken parcel fails here.
                extras.size();
            }
        } catch (Throwable e) {
            // Once the extras are dropped, parsing can still go on with the URI and the action,
            // but the later extra lookup finds nothing.
            intent.replaceExtras((Bundle) null);
            AnalyticsLogger.logError("invalid_intent_extras: " + e.getMessage() + ", " + intent.getAction());
        }
        // Facebook App Links data carried in the intent, if any.
        AppLinkData appLinkData = AppLinkData.createFromAlApplinkData(intent);
        Uri data;
        if (appLinkData != null) {
            data = appLinkData.getTargetUri();
        } else {
            data = intent.getData();
        }
        if (data != null) {
            String uri = data.toString();
            if (uri != null && uri.startsWith("op-sports://article")) {
                Uri articleUri = data;
                // The URI is captured for the lambda, and the article opens only when perform
                // runs, not during parsing.
                return () -> OpenUrlOperation.handleDeepLink(articleUri);
            }
            if (uri != null && uri.startsWith("op-sports://football")) {
                return new OpenFootballLinkAction(uri);
            }
        }
        // An action of no LaunchAction leads to a null result.
        LaunchAction launchAction = LaunchAction.fromAction(intent.getAction());
        if (launchAction != null) {
            String extra = intent.getStringExtra("com.opera.app.sports.actions.EXTRAS");
            if (launchAction == LaunchAction.OPEN_MATCH) {
                MatchInfo matchInfo;
                try {
                    // An absent extra is parsed as an empty string. A parse exception or a null
                    // result leads to a null action rather than a thrown error.
                    matchInfo = AppServices.getMoshi().adapter(MatchInfo.class)
                            .fromJson(extra != null ? extra : "");
                } catch (Exception e) {
                    matchInfo = null;
                }
                if (matchInfo == null) {
                    return null;
                }
                // The match id must parse as a long: "12345" gives page id 12345, while "abc"
                // yields null and therefore no action.
                Long longOrNull = StringsKt.toLongOrNull(matchInfo.getMatchId());
                if (longOrNull == null) {
                    return null;
                }
                FootballMatchPage page = new FootballMatchPage(null, longOrNull);
                return new OpenMatchAction(page);
            } else {
                PushData pushData = PushData.fromJson(extra != null ? extra : "");
                if (pushData == null) {
                    return null;
                }
                result = () -> pushData.onAction();
            }
        }
        return result;
    }
}
