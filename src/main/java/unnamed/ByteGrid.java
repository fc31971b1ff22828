/*
 * Fixed-size two-dimensional byte grid stored as cells[y][x], so every accessor takes x then y but
 * indexes the row first. A coordinate out of range throws ArrayIndexOutOfBoundsException from the
 * array access.
 */
package unnamed;

public final class ByteGrid {

    public final byte[][] cells;
    public final int width, height;

    public ByteGrid(int width, int height) {
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return cells[y][x];
    }

    public final void set(int x, int y, int value) {
        // The narrowing cast keeps only the low 8 bits, so 300 is stored as 44.
        cells[y][x] = (byte) value;
    }

    public final void setFlag(int x, int y, boolean flag) {
        cells[y][x] = (byte) (flag ? 1 : 0);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            final byte[] row = cells[y];
            for (int x = 0; x < width; x++) {
                byte cell = row[x];
                // Any value other than 0 or 1 renders as two blanks, so a 3x2 grid of flags prints
                // two lines of six characters each.
                sb.append(cell == 0 ? " 0" : cell == 1 ? " 1" : "  ");
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
