/*
 * A Function0 that returns the list passed to its constructor; invoke hands back that same list
 * instance each time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ImmutableListSupplier extends LambdaBase implements Function0 {

    public final List<TextNode> items;

    public ImmutableListSupplier(ArrayList<TextNode> children) {
        super(0);
        this.items = children;
    }

    @Override
    public final Object invoke() {
        return items;
    }
}
