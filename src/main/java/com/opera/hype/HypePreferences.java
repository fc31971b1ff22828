/*
 * SharedPreferences-backed store for account state. It reads the signed-in user, the FCM token and
 * the traffic-routing host and port, and it records the results of routing-config checks. Every
 * string reader turns a null into an empty string, so callers get non-null values. Login state
 * counts as true when the stored user is non-empty. As an account listener, it clears the
 * notification and token-acknowledgement keys when an account is created; the user-data and
 * restore callbacks do nothing.
 */
package com.opera.hype;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.hype.account.protocol.Register;
import com.opera.hype.account.protocol.UserData;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AccountRestoreListener;
import kotlin.coroutines.Continuation;
import unnamed.ConfigResponse;
import unnamed.HostConfig;
import unnamed.PreferencesStore;

public final class HypePreferences extends PreferencesStore implements AccountRestoreListener {

   @Override
   public final Object onAccountCreated(@NotNull Continuation<? super Unit> $completion) {
      // apply writes asynchronously; after this, reads of these keys return their defaults.
      this.getPreferences().edit().remove("notifications_enabled").remove("fcm-token-ack").apply();
      return Unit.INSTANCE;
   }

   @NotNull
   public final String getUser() {
      String user = this.getPreferences().getString("user", "");
      if (user == null) {
         user = "";
      }

      return user;
   }

   @NotNull
   public final HostConfig getTrafficRoutingServer() {
      // With nothing stored, the host is relay.example and the port, read below, is 443.
      String serverName = this.getPreferences().getString("traffic-routing-server-name", "relay.example");
      if (serverName == null) {
         serverName = "";
      }

      return new HostConfig(serverName, this.getPreferences().getInt("traffic-routing-port", 443));
   }

   /**
    * Records the check; a config that names a server replaces the stored one and records the fetch.
    */
   public final void setTrafficRoutingServer(@Nullable ConfigResponse config) {
      // One timestamp is used for both the check and the fetch, so after a successful fetch the
      // two stored times are equal.
      long now = System.currentTimeMillis();
      SharedPreferences.Editor editor = this.getPreferences().edit().putLong("traffic-routing-last-check-millis", now);
      // A null config, or a config with no routing entry, updates only the last-check time and
      // leaves the stored server unchanged.
      HostConfig server = config != null ? config.getTrafficRouting() : null;
      if (server != null) {
         editor.putString("traffic-routing-server-name", server.getHost())
                 .putInt("traffic-routing-port", server.getPort())
                 .putLong("traffic-routing-last-fetch-millis", now);
      }
      editor.apply();
   }

   @NotNull
   public final String getFcmToken() {
      String fcmToken = this.getPreferences().getString("fcm-token", "");
      if (fcmToken == null) {
         fcmToken = "";
      }

      return fcmToken;
   }

   public final boolean isLoggedIn() {
      // No stored user reads as "", so this returns false.
      return this.getUser().length() > 0;
   }

   @Override
   public final Object onUserData(@NotNull UserData.Response response, @NotNull Continuation<? super Unit> $completion) {
      return Unit.INSTANCE;
   }

   @Override
   public final void onRestore(Register.Restore restore) {
   }

   public HypePreferences(Context context, String name) {
      super(context, name);
   }

   public interface ValueListener {
      void onChanged(int value);
   }
}
