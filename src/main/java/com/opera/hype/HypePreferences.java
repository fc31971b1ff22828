package com.opera.hype;

import android.content.Context;

import com.opera.hype.account.protocol.Register;
import com.opera.hype.account.protocol.UserData;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.AccountRestoreListener;
import kotlin.coroutines.Continuation;
import unnamed.HostConfig;
import unnamed.PreferencesStore;

public final class HypePreferences extends PreferencesStore implements AccountRestoreListener {

   /**
    * Drops both keys so neither carries over to a newly created account. apply() writes
    * asynchronously.
    */
   @Override
   public final Object onAccountCreated(@NotNull Continuation<? super Unit> $completion) {
      this.getPreferences().edit().remove("notifications_enabled").remove("fcm-token-ack").apply();
      return Unit.INSTANCE;
   }

   @NotNull
   public final String getUser() {
      // Null falls back to "", so callers never see null.
      String var10000 = this.getPreferences().getString("user", "");
      if (var10000 == null) {
         var10000 = "";
      }

      return var10000;
   }

   @NotNull
   public final HostConfig getTrafficRoutingServer() {
      // When unset, the built-in host name and port 443 are used.
      String var10002 = this.getPreferences().getString("traffic-routing-server-name", "relay.example");
      if (var10002 == null) {
         var10002 = "";
      }

      return new HostConfig(var10002, this.getPreferences().getInt("traffic-routing-port", 443));
   }

   @NotNull
   public final String getFcmToken() {
      String var10000 = this.getPreferences().getString("fcm-token", "");
      if (var10000 == null) {
         var10000 = "";
      }

      return var10000;
   }

   /**
    * Logged in only when the stored user is non-empty, so a missing user counts as logged out.
    */
   public final boolean isLoggedIn() {
      return this.getUser().length() > 0;
   }

   /**
    * Does nothing. Both restore callbacks finish immediately.
    */
   @Override
   public final Object onUserData(@NotNull UserData.Response response, @NotNull Continuation<? super Unit> $completion) {
      return Unit.INSTANCE;
   }

   @Override
   public final Unit onRestore(Register.Restore restore) {
      return Unit.INSTANCE;
   }

   public HypePreferences(Context context, String name) {
      super(context, name);
   }

   public interface ValueListener {
      void onChanged(int value);
   }
}
