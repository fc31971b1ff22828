package unnamed;

/**
 * Piecewise curve around a pivot p with sharpness s:
 * f(x) = (p * x) / (x + s * (p - x)) if x < p
 * f(x) = ((x - 1) * (1 - p)) / (1 - x - s * (p - x)) if x >= p
 */
public final class PowerCurveInterpolator extends Interpolator2 {
    public double pivot;
    public double sharpness;

    @Override
    public double get(final double t) {
        // With sharpness 1 this branch reduces to f(t) = t. Example: p 0.5, t 0.25 gives 0.125 /
        // 0.5 = 0.25.
        if (t < pivot) {
            return t * pivot / (t + sharpness * (pivot - t));
        } else {//t >=pivot
            return ((t - 1) * (1 - pivot))
                    / (1 - t - sharpness * (pivot - t));
        }
    }

    /**
     * Closed-form derivative of get for each branch. Example: with sharpness 1 it equals 1 below
     * the pivot.
     */
    @Override
    public double getDiff(final double t) {
        if (t < pivot) {
            final double p = pivot;
            final double s = sharpness;
            final double denom = t + s * (p - t);
            return p * p * s / (denom * denom);
        } else {
            final double p = pivot;
            final double s = sharpness;
            final double denom = -t - s * (p - t) + 1;
            return (p - 1) * (p - 1) * s / (denom * denom);
        }
    }
}
