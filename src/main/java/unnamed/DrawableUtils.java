/*
 * Static pass-throughs to framework Drawable and TypedArray calls, so that parsing and inflating
 * XML drawables with an optional theme go through one place.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableUtils {
    /**
     * Builds a drawable from the element the parser is positioned on, using that element's
     * attributes; a null theme inflates without theme attributes.
     */
    @NonNull
    public static Drawable createFromXml(@NonNull final Resources resources,
                                         @NonNull final XmlPullParser parser,
                                         @NonNull final AttributeSet set,
                                         final Resources.Theme theme) throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, parser, set, theme);
    }
    
    /**
     * Returns the bit mask of configuration changes that the typed values depend on.
     */
    public static int getChangingConfigurations(@NonNull final TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }
    
    /**
     * Fills an existing drawable from the parser's current element, taking the same inputs and
     * throwing the same exceptions as createFromXml.
     */
    public static void inflateDrawable(@NonNull final Drawable drawable,
                                       @NonNull final Resources resources,
                                       @NonNull final XmlPullParser parser,
                                       @NonNull final AttributeSet set,
                                       final Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(resources, parser, set, theme);
    }
}
