package unnamed;

/** The value MultiHelper(4) creates: an entry that holds nothing. */
public final class EmptyEntry {
}
