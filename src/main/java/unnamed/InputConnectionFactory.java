/*
 * Function0 that returns a new BaseInputConnection for the owning TextInputSession's view on each
 * invoke. The connection is created with fullEditor false, so it is not treated as a full text
 * editor.
 */
package unnamed;

import android.view.inputmethod.BaseInputConnection;

import kotlin.jvm.functions.Function0;

public final class InputConnectionFactory extends AbstractLambda implements Function0<BaseInputConnection> {
    public final TextInputSession owner;

    public InputConnectionFactory(TextInputSession session) {
        super(0);
        this.owner = session;
    }


    @Override
    public final BaseInputConnection invoke() {
        return new BaseInputConnection(this.owner.view, false);
    }
}
