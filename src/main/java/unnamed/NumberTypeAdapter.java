package unnamed;

/** Type adapter that reads numbers through a number-reading strategy and writes them as numbers. */
public final class NumberTypeAdapter extends TypeAdapter {
  /**
   * Shared factory holding one adapter that uses the lazily parsed number policy.
   */
  public static final NumberTypeAdapterFactory FACTORY;

  public NumberTypeAdapter(ToNumberStrategy numberToNumberStrategy) {
    numberAdapter = numberToNumberStrategy;
  }

  public final ToNumberStrategy numberAdapter;

  @Override
  public final Object read(JsonReader in) throws ReadException {
    JsonToken jsonToken = in.peek();
    // ordinal 8 is read as null, ordinals 5 and 6 as numbers
    switch (jsonToken.ordinal()) {
      case 8:
        in.nextNull();
        return null;
      case 5:
      case 6:
        return numberAdapter.readNumber(in);
      default:
        // Any other token fails, naming the token and the reader's current path.
        throw new JsonSyntaxException("Expecting number, got: " + jsonToken + "; at path " + in.getPath());
    }
  }

  @Override
  public final void write(JsonWriter out, Object value) {
    // The cast is unchecked; a non-Number value throws ClassCastException.
    out.value((Number) value);
  }

  static {
    ToNumberPolicy numberToNumberStrategy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
    NumberTypeAdapter numberTypeAdapter = new NumberTypeAdapter(numberToNumberStrategy);
    FACTORY = new NumberTypeAdapterFactory(numberTypeAdapter);
  }
}
