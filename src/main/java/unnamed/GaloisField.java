/*
 * Arithmetic in a finite field GF(2^n), using exponent and logarithm tables built once per
 * instance from a primitive polynomial. Several fields are shared as constants, and
 * FIELD_301_ALIAS and SMALL_FIELD are the same instances as FIELD_301 and FIELD_67. multiply and
 * inverse turn products into sums of logarithms, and buildMonomial makes GaloisPoly values tied to
 * this field.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1);
    public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1);
    public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);
    public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);
    public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0);
    public static final GaloisField FIELD_301;
    public static final GaloisField FIELD_301_ALIAS;
    public static final GaloisField SMALL_FIELD;
    public final int[] expTable;
    public final int fieldSize;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitivePolynomial;
    public final GaloisPoly zeroPoly;
    public final GaloisPoly onePoly;

    static {
        GaloisField galoisField = new GaloisField(301, 256, 1);
        FIELD_301 = galoisField;
        FIELD_301_ALIAS = FIELD_301;
        SMALL_FIELD = FIELD_67;
    }

    public GaloisField(int primitive, int size, int gen) {
        this.primitivePolynomial = primitive;
        this.fieldSize = size;
        this.generatorBase = gen;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        int i = 0;
        while (i < size) {
            this.expTable[i] = x;
            x *= 2;
            if (x >= size) {
                // A doubling that reaches the field size is reduced by the primitive polynomial.
                // In FIELD_19 (size 16) the powers run 1, 2, 4, 8, and then 16 becomes (16 ^ 19) &
                // 15 = 3.
                x = (x ^ primitive) & (size - 1);
            }
            i++;
        }
        // The loop stops at size - 2 because, for a primitive polynomial, expTable[size - 1] wraps
        // back to 1. logTable[0] stays 0 and is never read, since zero is rejected before lookup.
        for (i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPoly = new GaloisPoly(this, new int[] { 0 });
        this.onePoly = new GaloisPoly(this, new int[] { 1 });
    }

    public final GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.zeroPoly;
        }
        // The array has degree + 1 entries, with the coefficient at index 0 and zeros after it.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse of a is exp[(size - 1) - log a]. In FIELD_19, inverse(2) = exp[14] = 9, and
        // multiply(2, 9) = exp[(1 + 14) % 15] = 1.
        return this.expTable[(this.fieldSize - this.logTable[a]) - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        int log_a = iArr[a];
        int log_b = iArr[b];
        return this.expTable[(log_a + log_b) % (this.fieldSize - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder temp = new StringBuilder();
        String str = "GF(0x";
        temp.append(str).append(Integer.toHexString(this.primitivePolynomial)).append(',').append(this.fieldSize).append(')');
        return temp.toString();
    }
}
