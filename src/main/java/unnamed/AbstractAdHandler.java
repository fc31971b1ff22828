/*
 * Abstract base for ad handlers that adds nothing to AdViewListener.
 */
package unnamed;

public abstract class AbstractAdHandler implements AdViewListener {

}
