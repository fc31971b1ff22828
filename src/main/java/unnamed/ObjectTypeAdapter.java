package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapts values whose static type is {@code Object}. JSON arrays are read as lists, JSON objects
 * as maps and other values as strings, numbers, booleans or null. Writing uses the adapter of the
 * value's runtime type.
 */
public final class ObjectTypeAdapter extends AbstractBase<Object> {

  /**
   * The default factory reads numbers as doubles.
   */
  public static final ObjectTypeAdapterFactory FACTORY =
      new ObjectTypeAdapterFactory(NumberPolicy.DOUBLE);

  public final JsonMapper gson;
  public final NumberReader objectAdapter;

  public ObjectTypeAdapter(JsonMapper gson, NumberReader objectAdapter) {
    this.gson = gson;
    this.objectAdapter = objectAdapter;
  }

  @Override
  public Object readValue(JsonInput in) throws JsonReadException {
    JsonTokenKind peek = in.peek();

    // A top-level scalar is returned directly; only arrays and objects enter the loop below.
    Object current = tryBeginNesting(in, peek);
    if (current == null) {
      return readTerminal(in, peek);
    }

    // An explicit stack of enclosing containers replaces recursion, so deep nesting does not grow
    // the call stack.
    ArrayDeque<Object> stack = new ArrayDeque<>();

    while (true) {
      if (in.hasNext()) {
        String name = null;
        // Object members carry a name before each value; array elements do not.
        if (current instanceof Map) {
          name = in.nextName();
        }

        peek = in.peek();
        Object value = tryBeginNesting(in, peek);
        boolean isNesting = value != null;

        if (value == null) {
          value = readTerminal(in, peek);
        }

        // A nested container is added to its parent before descending, so the tree is complete
        // when the outermost value returns.
        if (current instanceof List) {
          List<Object> list = (List<Object>) current;
          list.add(value);
        } else {
          Map<String, Object> map = (Map<String, Object>) current;
          map.put(name, value);
        }

        if (isNesting) {
          stack.addLast(current);
          current = value;
        }
      } else {
        // Closes the current container. An empty stack means the top-level value is finished.
        if (current instanceof List) {
          in.endArray();
        } else {
          in.endObject();
        }

        if (stack.isEmpty()) {
          return current;
        } else {
          current = stack.removeLast();
        }
      }
    }
  }

  /**
   * Tries to begin reading a JSON array or JSON object, returning {@code null} if the next element
   * is neither of those.
   */
  private Object tryBeginNesting(JsonInput in, JsonTokenKind peek) throws JsonReadException {
    switch (peek.ordinal()) {
      case 0: // begin array
        in.beginArray();
        return new ArrayList<>();

      case 2: // begin object
        in.beginObject();
        return new OrderedTreeMap<>();

      default:
        return null;
    }
  }

  /**
   * Reads an {@code in} value as a terminal value, i.e. it has no nested JSON arrays or objects.
   */
  public final Serializable readTerminal(JsonInput in, JsonTokenKind peek) throws JsonReadException {
    switch (peek.ordinal()) {
      case 5: // string
        return in.nextString();

      case 6: // number
        // The kind of number returned depends on the NumberReader given at construction.
        return objectAdapter.readNumber(in);

      case 7: // boolean
        return in.nextBoolean();

      case 8: // null
        in.nextNull();
        return null;

      default:
        // Thrown for any token not listed above.
        throw new IllegalStateException("Unexpected token: " + peek);
    }
  }

  @SuppressWarnings({"unchecked", "unparam"})
  @Override public void writeValue(JsonOutput out, Object value) throws IOException {
    // A null value is written as JSON null without looking up an adapter.
    if (value == null) {
      out.nullValue();
      return;
    }

    @SuppressWarnings("unchecked")
    AbstractBase<Object> typeAdapter = (AbstractBase<Object>) gson.getAdapter(TypeKey.get((Class<Object>) value.getClass()));
    // An adapter of this class means the runtime type is plain Object. Writing an empty object
    // here avoids calling this method forever with the same value.
    if (typeAdapter instanceof ObjectTypeAdapter) {
      out.beginObject();
      out.endObject();
      return;
    }

    typeAdapter.writeValue(out, value);
  }
}
