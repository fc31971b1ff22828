package unnamed;

import android.graphics.Typeface;

import org.jetbrains.annotations.NotNull;

/**
 * Creates non-null Typeface objects from a font spec and style, either on their own or within a
 * given typeface family.
 */
public interface TypefaceLoader {
    @NotNull
    Typeface createTypeface(@NotNull FontSpec font, int style);

    @NotNull
    Typeface createTypefaceFromFamily(@NotNull TypefaceFamily family, @NotNull FontSpec font, int style);
}
