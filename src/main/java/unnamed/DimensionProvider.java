/*
 * Contracts for computing an offset from a size and an available space under a layout direction,
 * plus small function interfaces for span and span-size lookups. CornerSizeConstants holds preset
 * BiasAlignment values at -1 and 0, both combined and per axis.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DimensionProvider {
    long computeOffset(long size, long space, @NotNull LayoutDirection layoutDirection);

    public static final int NO_FLAGS = 0;

    public interface SpanFunction {
        int computeSpan(int i, @NotNull LayoutDirection layoutDirection);
    }

    public interface SpanSizeFunction {
        int computeSpanSize(int i);
    }

    final class CornerSizeConstants {
        /**
         * Each preset is a static final built once, so every caller shares the same instance.
         */
        public static final @NotNull BiasAlignment fullSize = new BiasAlignment(-1.0f, -1.0f);
        public static final @NotNull BiasAlignment zeroSize = new BiasAlignment(0.0f, 0.0f);
        public static final @NotNull BiasAlignment.Vertical fixedNegative = new BiasAlignment.Vertical(-1.0f);
        public static final @NotNull BiasAlignment.Vertical fixedZero = new BiasAlignment.Vertical(0.0f);
        public static final @NotNull BiasAlignment.Horizontal ratioNegative = new BiasAlignment.Horizontal(-1.0f);
        public static final @NotNull BiasAlignment.Horizontal ratioZero = new BiasAlignment.Horizontal(0.0f);
    }
}
