/*
 * Abstract subtype of BaseRequest that adds no members of its own.
 */
package unnamed;

public abstract class BaseResult extends BaseRequest {
}
