/*
 * Base for notification styles that keep a link to their builder and write the summary text and
 * template name into an extras Bundle; subclasses supply the template name and the apply step.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class Style {
  public NotificationBuilder builder;
  public boolean summaryTextSet = false;
  public CharSequence summaryText;

  public void addCompatExtras(@NonNull Bundle extras) {
    if (summaryTextSet) {
      extras.putCharSequence("android.summaryText", this.summaryText);
    }

    extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", this.getTemplateName());
  }

  public abstract void apply(BuilderExtender extender);

  public abstract String getTemplateName();

  public final void setBuilder(NotificationBuilder builder) {
    // Setting the same builder again does nothing; a null builder clears the link without calling
    // setStyle.
    if (this.builder != builder) {
      this.builder = builder;
      if (this.builder != null) {
        this.builder.setStyle(this);
      }
    }

  }
}
