/*
 * Applies an inbox-style expanded layout to a platform notification builder. It sets a null big
 * title, adds summary text only if it was set, and adds one line per entry in lines.
 */
package unnamed;

import android.app.Notification;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class InboxStyleBuilder extends Style {
    public ArrayList<CharSequence> lines;

    @Override
    public final void apply(final BuilderCompat builderCompat) {

        final Notification.InboxStyle style =
                new Notification.InboxStyle(builderCompat.builder).setBigContentTitle(null);

        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }

        // Lines are added in list order. A null list adds no lines.
        if (lines != null) {
            for (CharSequence line : lines) {
                style.addLine(line);
            }
        }
    }

    @NonNull
    @Override
    public final String getClassName() {
        // Returns the AndroidX InboxStyle class name as this style's identifier.
        return "androidx.core.app.NotificationCompat$InboxStyle";
    }
}
