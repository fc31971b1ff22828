/*
 * Kotlin function-reference object for UrlUtils2.isUrl. The one shared INSTANCE can be passed
 * wherever a Function1 is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UrlCheckFunction extends FunctionReferenceImpl implements Function1 {

    public static final UrlCheckFunction INSTANCE = new UrlCheckFunction();

    public UrlCheckFunction() {
        super(1, UrlUtils2.class, "isUrl", "isUrl(Ljava/lang/String;)Z", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to String, so any other type throws, and the boolean result is
        // boxed.
        return Boolean.valueOf(UrlUtils2.isUrl((String) obj));
    }
}
