/*
 * An immutable pair of paragraph settings, compared by value: a font-padding switch and an emoji
 * support match code. Both constructors set the same defaults, padding on and match code 0. So
 * every instance is equal to every other and all share one hash code.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PlatformParagraphStyle {
    public final boolean includeFontPadding;
    public final int emojiSupportMatch;

    static {
        // Creates one instance when the class loads; the result is not stored anywhere.
        new PlatformParagraphStyle();
    }

    public PlatformParagraphStyle() {
        this.includeFontPadding = true;
        this.emojiSupportMatch = 0;
    }

    public PlatformParagraphStyle(int unused) {
        this.includeFontPadding = true;
        this.emojiSupportMatch = 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlatformParagraphStyle)) {
            return false;
        }
        PlatformParagraphStyle other = (PlatformParagraphStyle)object;
        if (this.includeFontPadding != other.includeFontPadding) {
            return false;
        }
        return this.emojiSupportMatch == other.emojiSupportMatch;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false. With the defaults the
        // hash is 1231*31 + 0 = 38161.
        int paddingHash = this.includeFontPadding ? 1231 : 1237;
        int matchHash = this.emojiSupportMatch;
        return paddingHash * 31 + matchHash;
    }

    @NotNull
    @Override
    public final String toString() {
        // Prints the match code's name rather than its number.
        String matchName = EmojiMatch.nameOf(this.emojiSupportMatch);
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + matchName + ')';
    }
}
