/*
 * Function returning the body field of a ResponseWrapper argument; any other argument type fails
 * the cast.
 */
package unnamed;

import java.util.function.Function;

public final class BodyExtractor implements Function {
  @Override
  public final Object apply(Object yesNoOkFail) {
    return ((ResponseWrapper) yesNoOkFail).body;
  }
}
