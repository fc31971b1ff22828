/*
 * Picker that answers every pick with the same precomputed result. That result carries an ERROR
 * status described as a panic, with the given throwable as its cause, and toString shows it.
 */
package unnamed;

public final class PanicPicker extends Source.Picker {
    public final Source.PickResult pickResult;

    public PanicPicker(Throwable throwable) {
        CallStatus status = CallStatus.ERROR.withDescription("Panic! This is a bug!").withCause(throwable);
        Source.PickResult okResult = Source.PickResult.EMPTY;
        MiscUtils.checkArgumentText("drop status shouldn't be OK", !status.isOk());
        // The result is built once here, so every pick returns the same instance.
        this.pickResult = new Source.PickResult(null, null, status, true);
    }

    @Override
    public final Source.PickResult pick(Source.PickArgs pickSubchannelArgs) {
        return this.pickResult;
    }

    @Override
    public final String toString() {
        ObjectsHelper.ToStringHelper helper = new ObjectsHelper.ToStringHelper(PanicPicker.class.getSimpleName());
        helper.add(this.pickResult, "panicPickResult");
        return helper.toString();
    }

}
