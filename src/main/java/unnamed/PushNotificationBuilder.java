/*
 * Builds the notification for match pushes. The constructor rejects push data without match info.
 * createBuilder extends the base builder with a large icon, a BigPictureStyle, a title, text and a
 * colour. The large icon comes from the push's icon URL when there is one; otherwise it is
 * composed by overlapping the first two publisher logos on one canvas. getTag and getChannel route
 * these notifications to the "match" tag and the matches channel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.BigPictureStyle;
import androidx.core.content.ContextCompat;

import com.opera.app.sports.R;
import com.opera.app.sports.api.data.MatchInfo;
import com.opera.app.sports.push.data.PushData;
import com.opera.app.sports.push.data.PushExtras;


public final class PushNotificationBuilder extends PushNotification {
  @NonNull public final MatchInfo matchInfo;

  public PushNotificationBuilder(
          @NonNull Context context, @NonNull PushData pushData) {
    super(context, pushData);
    // Failing here lets createBuilder use matchInfo without a null check.
    MatchInfo matchInfo = pushData.extras.matchInfo;
    if (matchInfo == null) {
      throw new IllegalArgumentException("No match info");
    }
    this.matchInfo = matchInfo;
  }

  @NonNull
  @Override
  public final NotificationCompat.Builder createBuilder() {
    NotificationCompat.Builder builder = super.createBuilder();

    PushExtras extras = pushData.extras;

    Bitmap iconBitmap = null;
    if (TextUtils.isEmpty(pushData.iconUrl)) {
      // If match does not contain icon URI generate it from the team logos
      String[] logos = matchInfo.getPublishersLogos();
      // With fewer than two logos, iconBitmap stays null.
      if (logos.length >= 2) {
        try {
          // A logo that cannot be loaded leaves its bitmap null, which skips the composite.
          Bitmap homeIconBitmap = ViewUtils.loadBitmap(logos[0]);
          if (homeIconBitmap != null) {
            Bitmap awayIconBitmap = ViewUtils.loadBitmap(logos[1]);
            if (awayIconBitmap != null) {
              // Both logos are scaled to the smaller width and the smaller height so they line up
              // on the canvas.
              int logoWidth = Math.min(homeIconBitmap.getWidth(), awayIconBitmap.getWidth());
              int logoHeight = Math.min(homeIconBitmap.getHeight(), awayIconBitmap.getHeight());
              Bitmap homeScaled =
                      Bitmap.createScaledBitmap(homeIconBitmap, logoWidth, logoHeight, false);
              Bitmap awayScaled =
                      Bitmap.createScaledBitmap(awayIconBitmap, logoWidth, logoHeight, false);
              // The canvas is 1.5 times the logo size. Example: logos of 120x100 and 80x90 both
              // become 80x90, the canvas is 120x135, and the away logo is drawn at (26.67, 30),
              // overlapping the home logo.
              final int width = logoWidth * 3 / 2;
              final int height = logoHeight * 3 / 2;
              try {
                // If allocation fails, iconBitmap stays null and drawing and recycling are
                // skipped.
                iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
              } catch (OutOfMemoryError e) {
                // no image
              }
              if (iconBitmap != null) {
                Canvas canvas = new Canvas(iconBitmap);
                canvas.drawBitmap(homeScaled, 0, 0, null);
                canvas.drawBitmap(awayScaled, (float) logoWidth / 3, (float) logoHeight / 3, null);
                // Sources and scaled copies are recycled only after both have been drawn onto the
                // canvas.
                homeIconBitmap.recycle();
                awayIconBitmap.recycle();
                homeScaled.recycle();
                awayScaled.recycle();
              }
            }
          }
        } catch (OutOfMemoryError e) {
          // no image
          iconBitmap = null;
        }
      }
    } else {
      iconBitmap = ViewUtils.loadBitmap(pushData.iconUrl);
    }
    // When no icon could be produced, null is passed here.
    builder.setLargeIcon(iconBitmap);

    builder.setStyle(new BigPictureStyle());
    // An empty pushTitle becomes null rather than an empty string. The body text comes from
    // extras.title.
    builder.setContentTitle(
            !TextUtils.isEmpty(extras.pushTitle) ? extras.pushTitle : null);
    builder.setContentText(extras.title);

    builder.setColor(ContextCompat.getColor(context, R.color.notification_color));

    return builder;
  }

  @Override
  public final String getTag() {
    return "match";
  }

  @NonNull
  @Override
  public final NotificationChannelRegistry.ChannelSpec getChannel() {
    return NotificationChannelRegistry.matchesChannel;
  }
}
