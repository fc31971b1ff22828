/*
 * Nests abstract matcher subclasses under CharMatcher. The subclass with a final description
 * string returns that string from toString. Whitespace creates one shared instance labelled
 * "CharMatcher.whitespace()" when the class initializes.
 */
package unnamed;

public abstract class CharMatcher {


    public static abstract class a extends CharMatcher {

    }

    public static abstract class b extends a {
        public final String a;

        public b(String a) {
            this.a = a;
        }

        /**
         * Final, so every subclass reports exactly the string given to its constructor.
         */
        final public String toString() {
            return this.a;
        }
    }

    public static final class Whitespace extends b {
        public static final Whitespace b;

        static {
            Integer.numberOfLeadingZeros(31);
            b = new Whitespace("CharMatcher.whitespace()");
        }

        public Whitespace(String str) {
            super(str);
        }
    }
}
