/*
 * Holds a repeated list of Item2 messages and an optional int count, which it parses from a tagged
 * input stream, sizes and writes back out, and its nested Builder assembles and merges instances.
 * The parsing constructor reads tags until tag 0 or an unhandled tag, gathers items into a list
 * that is sealed as unmodifiable at the end, and keeps unrecognised fields in unknownFields. In
 * the message, bit 1 of bitField0 means count was set, and a() and g() emit count only when that
 * bit is on. In the Builder, bit 1 means items is the builder's own mutable copy and bit 2 means
 * count was set; buildPartial converts between these two layouts.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemBatch extends is3 implements
    p76 {

  public int bitField0;
  public List<Item2> items;
  public int count;
  public final ck0 unknownFields;
  /**
   * Cache for isInitialized: -1 means not yet checked, 0 means false and 1 means true.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * Set to -1 until a() first runs; after that a() returns the stored value without recomputing
   * it.
   */
  public int memoizedSerializedSize = -1;
  public static final j2 PARSER = new j2() {
    @Override
    public final Object a(b81 input, vr2 extensionRegistry) {
      return new ItemBatch(input, extensionRegistry);
    }
  };
  /**
   * Built with the no-arg constructor, so the static block below must fill in its list and count;
   * mergeOther recognises this instance by identity and skips it.
   */
  public static final ItemBatch DEFAULT_INSTANCE = new ItemBatch();

  static {
    DEFAULT_INSTANCE.items = Collections.emptyList();
    DEFAULT_INSTANCE.count = -1;
  }

  public ItemBatch(b81 input, vr2 extensionRegistry) {
    try {
      items = Collections.emptyList();
      count = -1;
      // Stays false while items is still the shared empty list; the first field-1 entry swaps in
      // an ArrayList so that add is possible.
      boolean itemsMutable = false;
      ck0.b unknownFieldsBuffer = new ck0.b();
      // Fields the switch does not handle are copied through output into this buffer and become
      // unknownFields.
      g81 output = g81.j(unknownFieldsBuffer, 1);
      boolean done = false;
      try {
        // keeps the checked catch clauses below legal
        if (false) {
          throw (zt4) null;
        }
        do {
          while (!done) {
            int tag = input.n();
            switch (tag) {
              case 0: {
                done = true;
                break;
              }
              // Each field-1 entry appends one parsed Item2, so repeated entries keep their stream
              // order.
              case 10: {
                if (!(itemsMutable & true)) {
                  items = new ArrayList();
                  itemsMutable |= true;
                }
                ((List) items).add(input.g(Item2.PARSER, extensionRegistry));
                break;
              }
              // A later field-2 entry overwrites an earlier one, and bit 1 records that count was
              // present.
              case 16: {
                bitField0 |= 1;
                count = input.k();
                break;
              }
              // q copies the unknown field to output; a false return ends parsing just as tag 0
              // does.
              default: {
                if (!input.q(tag, output)) {
                  done = true;
                }
              }
            }
          }
        } while (false);
      } catch (zt4 e) {
        // Attaches the partly parsed message so that mergeFromStream can still merge what was
        // read.
        e.a = this;
        throw e;
      } catch (IOException e) {
        zt4 wrapped = new zt4(e.getMessage());
        wrapped.a = this;
        throw wrapped;
      } finally {
        // Runs on failure as well, so a partial message attached to the exception also has a
        // sealed list and its unknown fields.
        if (itemsMutable & true) {
          items = Collections.unmodifiableList(items);
        }
        try {
          if (false) {
            throw (IOException) null;
          }
          output.i();
        } catch (IOException e) {
          ;
        } finally {
          // Kept in a finally because the final field must be assigned even if flushing fails.
          unknownFields = unknownFieldsBuffer.k();
        }
      }
    } catch (Throwable thrown) {
      // The constructor declares no checked exceptions, so zt4 is rethrown unchecked.
      throw sneakyThrow(thrown);
    }
  }

  public ItemBatch(is3.a builder) {
    super(0);
    unknownFields = builder.a_4;
  }

  public ItemBatch() {
    unknownFields = ck0.a;
  }

  @Override
  public final int a() {
    // The size is the sum of every item entry, count only when bit 1 is set, and the unknown
    // fields.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += g81
          .d(1, items.get(i));
    }
    if (((bitField0 & 1) == 1)) {
      size += g81
          .b(2, count);
    }
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final m76.a f() {
    return new Builder();
  }

  public static Builder newBuilder(ItemBatch prototype) {
    Builder builder = new Builder();
    builder.mergeOther(prototype);
    return builder;
  }

  @Override
  public final m76.a c() {
    return newBuilder(this);
  }

  @Override
  public final void g(g81 output) {
    // Computes and caches the sizes before any bytes are written.
    a();
    for (int i = 0; i < items.size(); i++) {
      output.o(1, items.get(i));
    }
    if (((bitField0 & 1) == 1)) {
      output.m(2, count);
    }
    output.r(unknownFields);
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1)
      return true;
    if (isInitialized == 0)
      return false;

    // Only the items are checked, and the first uninitialized one caches 0; count has no
    // requirement.
    for (int i = 0; i < items.size(); i++) {
      if (!items.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class Builder extends is3.a implements
      p76 {

    public int bitField0;
    public List<Item2> items =
      Collections.emptyList();
    public int count = -1;

    @Override
    public final z1.a e_4(b81 input, vr2 extensionRegistry) throws zt4 {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    @Override
    public final m76.a E(b81 input, vr2 extensionRegistry) throws zt4 {
      mergeFromStream(input, extensionRegistry);
      return this;
    }

    @Override
    public final Object clone() {
      Builder clone = new Builder();
      clone.mergeOther(buildPartial());
      return clone;
    }

    @Override
    public final is3.a h_4() {
      Builder clone = new Builder();
      clone.mergeOther(buildPartial());
      return clone;
    }

    @Override
    public final is3.a j(is3 message) {
      mergeOther((ItemBatch) message);
      return this;
    }

    /**
     * Example: with bitField0 3, the list is sealed, the builder's bits become 2 so that a later
     * merge copies the list instead of changing the built message, and partial.bitField0 becomes
     * 1.
     */
    public final ItemBatch buildPartial() {
      int from = bitField0;
      int result = 0;
      ItemBatch partial = new ItemBatch(this);
      if ((from & 1) == 1) {
        items = Collections.unmodifiableList(items);
        bitField0 &= -2;
      }
      partial.items = items;
      if ((from & 2) == 2) {
        result |= 1;
      }
      // Count is copied even when unset; the bit decides whether it is ever written.
      partial.count = count;
      partial.bitField0 = result;
      return partial;
    }

    @Override
    public final m76 build() {
      ItemBatch partial = buildPartial();
      if (partial.isInitialized()) {
        return partial;
      }
      throw new na6();
    }

    public final void mergeFromStream(b81 input, vr2 extensionRegistry) throws zt4 {
      ItemBatch parsedMessage = null;
      try {
        // keeps the checked catch clause below legal
        if (false) {
          throw (zt4) null;
        }
        // If parsing fails with zt4, e.a holds the partial message, and the finally merges it
        // before the exception propagates.
        parsedMessage = new ItemBatch(input, extensionRegistry);
      } catch (zt4 e) {
        parsedMessage = (ItemBatch) e.a;
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeOther(parsedMessage);
        }
      }
    }

    public final void mergeOther(ItemBatch other) {
      if (other == ItemBatch.DEFAULT_INSTANCE) {
        return;
      }
      if (!other.items.isEmpty()) {
        // Aliases the other message's list without copying it; clearing bit 1 forces a copy before
        // any later addAll.
        if (items.isEmpty()) {
          items = other.items;
          bitField0 = (bitField0 & ~1);
        } else {
          if (!((bitField0 & 1) == 1)) {
            items =
              new ArrayList(items);
            bitField0 |= 1;
          }
          items.addAll(other.items);
        }
      }
      // Count is taken only when the other message set it, and it replaces the builder's value.
      if ((other.bitField0 & 1) == 1) {
        int otherCount = other.count;
        bitField0 |= 2;
        count = otherCount;
      }
      // Combines unknown fields through g on the builder's existing set.
      a_4 = a_4.g(other.unknownFields);
    }
  }
}
