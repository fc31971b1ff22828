/*
 * Function0 that reads state.selection.value on each invoke, so callers get the selection current
 * at that moment rather than one captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StateLambda extends AbstractLambda implements Function0 {
    public final SelectionModifierHolder state;

    public StateLambda(SelectionModifierHolder holder) {
        super(0);
        this.state = holder;
    }



    @Override
    public final Object invoke() {
        return this.state.selection.value;
    }
}
