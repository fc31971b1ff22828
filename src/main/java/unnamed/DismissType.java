/*
 * Lists the kinds of dismissal, each with a fixed integer value, plus a validator that accepts
 * exactly those integers.
 */
package unnamed;

public enum DismissType implements IntEnumContract.Value {
    UNKNOWN_DISMISS_TYPE(0),
    AUTO(1),
    CLICK(2),
    SWIPE(3);

    /**
     * Number returned by getValue. The four constants hold 0 to 3 in declaration order.
     */
    public final int value;

    private DismissType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }

    public static final class Validator implements IntEnumContract.Validator {

        public static final Validator INSTANCE = new Validator();

        public Validator() {
        }

        /**
         * Maps the number to its constant and reports whether one matched. So 0 to 3 give true,
         * and values such as 4 or -1 fall to the default and give false.
         */
        @Override
        public final boolean isValid(int number) {
            DismissType dismissType;
            switch (number) {
                case 0:
                    dismissType = DismissType.UNKNOWN_DISMISS_TYPE;
                    break;
                case 1:
                    dismissType = DismissType.AUTO;
                    break;
                case 2:
                    dismissType = DismissType.CLICK;
                    break;
                case 3:
                    dismissType = DismissType.SWIPE;
                    break;
                default:
                    dismissType = null;
                    break;
            }
            return dismissType != null;
        }
    }
}
