/*
 * Holds four corner points and derives integer min and max bounds from them, filling in a missing
 * top or bottom pair from the other pair.
 */
package unnamed;

public final class BoundsCalculator {
    public Dimensions dimensions;
    public Point2 topLeft;
    public Point2 topRight;
    public Point2 bottomLeft;
    public Point2 bottomRight;

    public int minX, maxX, minY, maxY;

    /**
     * Leaves every point null and every bound zero; initBounds needs the points set first.
     */
    public BoundsCalculator() {
        //stub constructor
    }

    public BoundsCalculator(Dimensions dimensions, Point2 topLeft, Point2 topRight, Point2 bottomLeft, Point2 bottomRight)
            throws ConfigError {
        // Requires at least one left point and one right point, and a right partner for each left
        // point that is given.
        if (((null == topLeft) && (null == bottomLeft)) ||
                ((null == topRight) && (null == bottomRight)) ||
                ((null != topLeft) && (null == topRight)) ||
                ((null != bottomLeft) && (null == bottomRight))) {
            throw ConfigError.INSTANCE;
        }
        this.dimensions = dimensions;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        initBounds();
    }

    public final void initBounds() {
        // If the top pair is missing, both top points are rebuilt at x 0 with the bottom points'
        // y; a missing bottom pair is rebuilt at x width - 1 with the top points' y, so only that
        // case reads dimensions.
        if (null == topLeft) {
            topLeft = new Point2(0.0F, bottomLeft.y);
            topRight = new Point2(0.0F, bottomRight.y);
        } else if (null == bottomLeft) {
            bottomLeft = new Point2(dimensions.width - 1, topLeft.y);
            bottomRight = new Point2(dimensions.width - 1, topRight.y);
        }

        // The casts truncate toward zero; e.g. top points with x 0 and bottom points with x 7.9
        // and 3 give minX 0 and maxX 7.
        this.minX = (int) Math.min(topLeft.x, topRight.x);
        this.maxX = (int) Math.max(bottomLeft.x, bottomRight.x);
        this.minY = (int) Math.min(topLeft.y, bottomLeft.y);
        this.maxY = (int) Math.max(topRight.y, bottomRight.y);
    }
}
