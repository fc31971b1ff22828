/*
 * Produces a string by converting the controller's configured value through the shared codec's
 * delegate; a null value passes through as null.
 */
package unnamed;

public final class ResolvedStringTask extends LazySupplier {
    public final AdsController controller;

    public ResolvedStringTask(AdsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final Object compute() {
        StringCodec codec = StringCodecImpl.getInstance();
        String value = (String) this.controller.config.value.get();
        // Throws ClassCastException if getInstance returns any other StringCodec type.
        StringCodecImpl codecImpl = (StringCodecImpl) codec;
        String result;
        if (value == null) {
            result = null;
        } else {
            result = codecImpl.delegate.convert(value);
        }
        return result;
    }
}
