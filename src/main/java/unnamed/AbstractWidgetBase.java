/*
 * Abstract base that implements BaseItems without adding any members of its own.
 */
package unnamed;

public abstract class AbstractWidgetBase implements BaseItems {}
