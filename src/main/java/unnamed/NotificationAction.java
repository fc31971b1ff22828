/*
 * Holds one notification action: its icon, title, intent, extras, remote inputs, and flags for
 * generated replies, shown UI and authentication, plus a semantic action code. The constructor
 * stores most arguments as given, with three exceptions: a resource icon's id is copied into
 * iconType, the title goes through NotificationBuilder.limitCharSequence, and a null extras Bundle
 * is replaced by an empty one.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
  public final PendingIntent actionIntent;
  public boolean allowGeneratedReplies = true;
  public final Bundle extras;
  /**
   * Stays 0 unless the constructor finds a resource icon.
   */
  @Deprecated public int iconType;
  public IconCompat icon;
  public final boolean extraFlag;
  public final boolean isAuthenticationRequired;
  public final RemoteInputData[] remoteInputs;
  public final boolean showsUserInterface;
  public final CharSequence title;
  public final int semanticAction;

  public NotificationAction(
      IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras, RemoteInputData[] remoteInputs, RemoteInputData[] extraRemoteInputs, boolean showsUserInterface, int semanticAction, boolean allowGeneratedReplies, boolean extraFlag, boolean isAuthenticationRequired) {
    this.icon = icon;
    if (icon != null) {
      int type = icon.mType;
      // A type of -1 is replaced by one taken from the icon's mObj1 before the check.
      if (type == -1) {
        type = IconCompat.a.c(icon.mObj1);
      }
      // Type 2 icons are resource icons.
      if (type == 2) {
        this.iconType = icon.getResId();
      }
    }
    this.title = NotificationBuilder.limitCharSequence(title);
    this.actionIntent = actionIntent;
    // extras is never null after construction, so callers can read or add keys without a check.
    this.extras = extras == null ? new Bundle() : extras;
    this.remoteInputs = remoteInputs;
    this.showsUserInterface = showsUserInterface;
    this.semanticAction = semanticAction;
    this.allowGeneratedReplies = allowGeneratedReplies;
    this.extraFlag = extraFlag;
    this.isAuthenticationRequired = isAuthenticationRequired;
  }

}
