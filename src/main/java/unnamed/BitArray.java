package unnamed;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitArray implements Cloneable {

    /**
     * Bit i is bit (i & 31) of bits[i / 32]; bits.length * 32 may exceed size.
     */
    public int[] bits;
    public int size;

    /**
     * Creates an empty bit array with no initial size.
     */
    public BitArray() {
        size = 0;
        bits = new int[1];
    }

    /**
     * Creates a bit array with the given size.
     *
     * @param size How many bits the new array should contain
     */
    public BitArray(int size) {
        this.size = size;
        // Rounds up: 33 bits need 2 ints, 32 bits need 1.
        bits = new int[(size + 31) / 32];
    }

    /**
     * Creates an instance without a backing array; {@link #clone()} fills in the fields.
     */
    public BitArray(int first, int second) {}

    /**
     * @param i bit to get
     * @return true iff bit i is set
     */
    public boolean get(int i) {
        // Not checked against size; i within capacity but past size reads spare bits.
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    /**
     * Sets bit i.
     *
     * @param i bit to set
     */
    public void set(int i) {
        bits[i / 32] |= 1 << (i & 0x1F);
    }

    /**
     * @param from first bit to check
     * @return index of first bit that is set, starting from the given index, or size if none are set
     * at or beyond this given index
     * @see #getNextUnset(int)
     */
    public int getNextSet(int from) {
        if (from >= size) {
            return size;
        }
        int bitsOffset = from / 32;
        int currentBits = bits[bitsOffset];
        // mask off lesser bits first
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == bits.length) {
                return size;
            }
            currentBits = bits[bitsOffset];
        }
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, size);
    }

    /**
     * @param from index to start looking for unset bit
     * @return index of next unset bit, or {@code size} if none are unset until the end
     * @see #getNextSet(int)
     */
    public int getNextUnset(int from) {
        if (from >= size) {
            return size;
        }
        int bitsOffset = from / 32;
        int currentBits = ~bits[bitsOffset];
        // mask off lesser bits first
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == bits.length) {
                return size;
            }
            currentBits = ~bits[bitsOffset];
        }
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        // Spare bits past size read as unset after ~, so the clamp returns size instead of their
        // index.
        return Math.min(result, size);
    }

    /**
     * Efficient method to check that no bit in a range is set.
     *
     * @param start start of range, inclusive.
     * @param end end of range, exclusive
     * @return true iff no bit in the range is set
     * @throws IllegalArgumentException if end is less than start or the range is not contained in the array
     */
    public boolean isRange(int start, int end) {
        if (end < start || start < 0 || end > size) {
            throw new IllegalArgumentException();
        }
        if (end == start) {
            return true; // empty range matches
        }
        end--; // will be easier to treat this as the last actually set bit -- inclusive
        int firstInt = start / 32;
        int lastInt = end / 32;
        // Only the first and last ints are partial. Example mask for bits 2 to 4: (2 << 4) - (1 <<
        // 2) = 28, binary 11100. For lastBit 31, 2 << 31 wraps to 0, and the subtraction still
        // gives ones from firstBit up.
        for (int i = firstInt; i <= lastInt; i++) {
            int firstBit = i > firstInt ? 0 : start & 0x1F;
            int lastBit = i < lastInt ? 31 : end & 0x1F;
            // Ones from firstBit to lastBit, inclusive
            int mask = (2 << lastBit) - (1 << firstBit);
            // Return false if any of the masked bits is set
            if((bits[i] & mask) != 0) {
                return false;
            }
        }
        return true;
    }

  /**
   * {@inheritDoc }
   */
  @Override
  public Object clone() {
    // The int array is copied, so changes to the clone never reach this one.
    int[] copy = bits.clone();
    BitArray result = new BitArray(0, 0);
    result.bits = copy;
    result.size = size;
    return result;
  }

    /**
     * Reverses all bits in the array.
     */
    public void reverse() {
        int[] newBits = new int[bits.length];
        // reverse all int's first
        int len = ((size - 1) / 32) + 1;
        int oldBitsLen = len;
        for (int i = 0; i < oldBitsLen; i++) {
            long x = bits[i];
            // Swaps single bits, then pairs, nibbles, bytes and halves, reversing one int; the
            // masks keep each step in the low 32 bits and the cast drops the rest.
            x = ((x >> 1) & 0x55555555L) | ((x & 0x55555555L) << 1);
            x = ((x >> 2) & 0x33333333L) | ((x & 0x33333333L) << 2);
            x = ((x >> 4) & 0x0f0f0f0fL) | ((x & 0x0f0f0f0fL) << 4);
            x = ((x >> 8) & 0x00ff00ffL) | ((x & 0x00ff00ffL) << 8);
            x = ((x >> 16) & 0x0000ffffL) | ((x & 0x0000ffffL) << 16);
            newBits[len - 1 - i] = (int) x;
        }
        // now correct the int's if the bit size isn't a multiple of 32
        if (size != oldBitsLen * 32) {
            // Reversal left the real bits at the top; everything shifts down by leftOffset. Size
            // 40 in 2 ints gives leftOffset 24, and mask then holds 8 low ones.
            int leftOffset = oldBitsLen * 32 - size;
            int mask = 1;
            for (int i = 0; i < 31 - leftOffset; i++) {
                mask = (mask << 1) | mask;
            }
            int currentInt = (newBits[0] >> leftOffset) & mask;
            for (int i = 1; i < oldBitsLen; i++) {
                int nextInt = newBits[i];
                // Low bits of the next int fill the top of the current one.
                currentInt |= nextInt << (32 - leftOffset);
                newBits[i - 1] = currentInt;
                currentInt = (nextInt >> leftOffset) & mask;
            }
            newBits[oldBitsLen - 1] = currentInt;
        }
        bits = newBits;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // Compares whole arrays, so equal sizes with different capacity or spare bits compare
        // unequal.
        return size == other.size && Arrays.equals(bits, other.bits);
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(bits);
    }

    /**
     * @return the number of bytes needed to hold the bits
     */
    public int getSizeInBytes() {
        // Rounds up: 9 bits need 2 bytes.
        return (size + 7) / 8;
    }

    /**
     * Grows to exactly (size + 31) / 32 ints and never shrinks, so bit-by-bit appends reallocate
     * at each 32-bit boundary.
     */
    public void ensureCapacity(int size) {
        if (size > bits.length * 32) {
            int[] newBits = new int[(size + 31) / 32];
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    /**
     * Appends a bit.
     *
     * @param bit the bit to add
     */
    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // A false bit writes nothing; bits past size must already be zero.
            bits[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    /**
     * Appends the least-significant bits, from value, in order from most-significant to
     * least-significant. For example, appending 6 bits from 0x000001E will append the bits
     * 0 1 1 1 1 0 in that order.
     *
     * @param value {@code int} containing bits to append
     * @param numBits bits from value to append
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        // Reserves room once so the appends below never reallocate; numBits 0 appends nothing.
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    @Override
    public String toString() {
        // Output starts with a space; 10 bits, all clear, print as " ........ ..".
        StringBuilder result = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // a space before every group of 8 bits
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }

}
