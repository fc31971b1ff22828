/*
 * A CancellationException subtype that adds no fields or behavior.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

}
