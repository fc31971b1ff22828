/*
 * Builds, once at class load, a shared default text style. It copies every span and paragraph
 * attribute of TextStyle2.DEFAULT into new attribute objects, swaps in the paragraph style of the
 * platform style from PlatformStyleHolder, and pairs the result with that platform style. Callers
 * only read defaultSettings; nothing else in the class runs.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AppConfig {
    @NotNull
    public static final TextStyle2 defaultSettings;

    // copy of the default style that carries the platform style
    static {
        TextStyle2 base = TextStyle2.DEFAULT;
        PlatformTextStyle platformStyle = PlatformStyleHolder.style;
        // The foreground colour is read first so that the foreground step below can decide whether
        // to reuse the existing foreground object.
        long color = base.spanStyle.foreground.color();
        SpanAttributes span = base.spanStyle;
        long fontSize = span.fontSize;
        ParagraphAttributes paragraph = base.paragraphStyle;
        TextAlignSpec textAlign = paragraph.textAlign;
        // Keeps the original foreground when its colour matches the colour read above. Otherwise a
        // specified colour gets a new ColorForeground, and ColorValue.UNSPECIFIED maps to the
        // Unspecified singleton.
        ForegroundStyle foreground = ColorValue.areEqual(color, span.foreground.color()) ? span.foreground : color != ColorValue.UNSPECIFIED ? new ColorForeground(color) : ForegroundStyle.Unspecified.INSTANCE;
        DrawStyleSpec drawStyle = span.drawStyle;
        FontWeightSpec fontWeight = span.fontWeight;
        FontStyleSpec fontStyle = span.fontStyle;
        FontSynthesisSpec fontSynthesis = span.fontSynthesis;
        BaseRequest fontFamily = span.fontFamily;
        String fontFeatureSettings = span.fontFeatureSettings;
        long letterSpacing = span.letterSpacing;
        BaselineShiftSpec baselineShift = span.baselineShift;
        GeometricTransform geometricTransform = span.geometricTransform;
        LocaleListSpec localeList = span.localeList;
        long background = span.background;
        DecorationSpec decoration = span.decoration;
        ShadowSpec shadow = span.shadow;
        SpanAttributes newSpan = new SpanAttributes(foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, geometricTransform, localeList, background, decoration, shadow, drawStyle);
        // Null when no platform style is set, which leaves the paragraph with no platform-specific
        // attributes.
        PlatformParagraphAttributes platformParagraph = platformStyle != null ? platformStyle.paragraphStyle : null;
        TextMotionSpec textMotion = paragraph.textMotion;
        TextDirectionSpec textDirection = paragraph.textDirection;
        long lineHeight = paragraph.lineHeight;
        TextIndentSpec textIndent = paragraph.textIndent;
        LineHeightStyleSpec lineHeightStyle = paragraph.lineHeightStyle;
        LineBreakSpec lineBreak = paragraph.lineBreak;
        HyphensSpec hyphens = paragraph.hyphens;
        ParagraphAttributes newParagraph = new ParagraphAttributes(textAlign, textDirection, lineHeight, textIndent, platformParagraph, lineHeightStyle, lineBreak, hyphens, textMotion);
        // The same platformStyle instance goes into the style as well as into its paragraph.
        defaultSettings = new TextStyle2(newSpan, newParagraph, platformStyle);
    }
}
