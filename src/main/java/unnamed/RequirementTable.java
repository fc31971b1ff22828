/*
 * A protobuf-style message with one repeated field of ItemRecord messages. The stream constructor
 * reads items and keeps the bytes of any unknown field, and writeTo writes the items back and then
 * those bytes. The Builder merges messages, sharing item lists until it must add to one, then
 * copying it.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequirementTable extends GeneratedMessage2 implements MessageLiteOrBuilder {

    /**
     * The no-arg constructor leaves items null, so the static block gives this shared instance an
     * empty list; without it getSerializedSize would fail.
     */
    public static final RequirementTable DEFAULT_INSTANCE = new RequirementTable();
    public static final AbstractParser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, EntryRegistry entryRegistry) throws InvalidProtocolBufferException {
            return new RequirementTable(codedInputStream, entryRegistry);
        }
    };
    public List<ItemRecord> items;
    /**
     * -1 means not yet checked, 1 initialized, 0 not.
     */
    public byte memoizedIsInitialized;
    public int memoizedSize;
    public final ByteString unknownFields;

    static {
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    public RequirementTable() {
        memoizedIsInitialized = -1;
        memoizedSize = -1;
        unknownFields = ByteString.EMPTY;
    }

    /**
     * Reads tags until tag 0 or until skipField returns false. In either case the finally block
     * freezes the list and captures the unknown bytes, even when parsing throws.
     */
    public RequirementTable(CodedInputStream stream, EntryRegistry extensions) throws InvalidProtocolBufferException {
        memoizedIsInitialized = -1;
        memoizedSize = -1;
        items = Collections.emptyList();
        ByteString.Output builder;
        builder = new ByteString.Output();
        CodedOutputStream output = CodedOutputStream.newInstance(builder, 1);
        boolean done = false;
        // Bit 1 marks that items was replaced by a private ArrayList; the starting emptyList
        // cannot be added to.
        int mutableBits = 0;
        try {
            while (!done) {
                try {
                    int tag = stream.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        // field 1: repeated item message
                        if ((mutableBits & 1) != 1) {
                            this.items = new ArrayList<>();
                            mutableBits |= 1;
                        }
                        ((List) this.items).add(stream.readMessage(ItemRecord.PARSER, extensions));
                    } else if (!stream.skipField(tag, output)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException ex) {
                    // The partly filled message goes with the exception, so parseAndMerge can
                    // still merge what was read.
                    ex.unfinishedMessage = this;
                    throw ex;
                } catch (IOException ex) {
                    InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(ex.getMessage());
                    invalid.unfinishedMessage = this;
                    throw invalid;
                }
            }
        } finally {
            if ((mutableBits & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
            }

            try {
                // Flushing pushes buffered bytes into builder before they are taken; a failed
                // flush is ignored and the bytes present are still kept.
                output.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = builder.toByteString();
            }

        }
    }

    /**
     * Copies only unknownFields; buildPartial sets items afterwards.
     */
    public RequirementTable(GeneratedMessage2.Builder builder) {
        super(0);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    @Override
    public final int getSerializedSize() {
        // The size is worked out once and cached. Example: two items whose tagged, length-prefixed
        // sizes are 5 and 7 bytes, plus 3 unknown bytes, give 15.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int calculatedSize = 0;
        for (int i = 0; i < this.items.size(); i++) {
            calculatedSize += CodedOutputStream.computeMessageSize(1, this.items.get(i));
        }
        this.memoizedSize = this.unknownFields.size() + calculatedSize;
        return this.memoizedSize;
    }

    @Override
    public final MessageBase.Builder toBuilder() {
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final MessageBase.Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final void writeTo(CodedOutputStream o) {
        // Called for its side effect: memoizedSize is filled before writing.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            o.writeMessage(1, this.items.get(i));
        }
        o.writeRawBytes(this.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // No field is checked and this class never stores 0, so the first call caches 1.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public static final class Builder extends GeneratedMessage2.Builder implements MessageLiteOrBuilder {

        /**
         * Bit 1 means items is a mutable ArrayList owned by this builder.
         */
        public int bitField;
        public List<ItemRecord> items;

        public Builder() {
            this.items = Collections.emptyList();
        }

        @Override
        public final MessageBase.Builder mergeFromStream(CodedInputStream stream, EntryRegistry entryRegistry) throws InvalidProtocolBufferException {
            parseAndMerge(stream, entryRegistry);
            return this;
        }

        @Override
        public final MessageBase build() {
            RequirementTable result = buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw new UninitializedException();
            }
        }

        @Override
        public final Object clone() {
            // Goes through buildPartial, so the current list is frozen and shared; the copy makes
            // its own list on its next add.
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final AbstractMessage.Builder mergeFromCodedStream(CodedInputStream stream, EntryRegistry extensions) throws InvalidProtocolBufferException {
            parseAndMerge(stream, extensions);
            return this;
        }

        @Override
        public final GeneratedMessage2.Builder copyBuilder() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        @Override
        public final GeneratedMessage2.Builder mergeFromMessage(GeneratedMessage2 message) {
            mergeFrom((RequirementTable) message);
            return this;
        }

        /**
         * The built message and the builder share one frozen list; clearing bit 1 makes the next
         * merge copy it before adding.
         */
        public final RequirementTable buildPartial() {
            RequirementTable rubik = new RequirementTable(this);
            if ((this.bitField & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -2;
            }
            rubik.items = this.items;
            return rubik;
        }

        public final void mergeFrom(RequirementTable other) {
            // Merging the default instance changes nothing, not even the unknown bytes.
            if (other == RequirementTable.DEFAULT_INSTANCE) {
                return;
            }
            if (!other.items.isEmpty()) {
                // An empty builder adopts the other list as it is, without copying; with items
                // already present it copies once and appends, so [a] merged with [b, c] gives [a,
                // b, c].
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField &= -2;
                } else {
                    if ((this.bitField & 1) != 1) {
                        this.items = new ArrayList<>(this.items);
                        this.bitField |= 1;
                    }
                    this.items.addAll(other.items);
                }
            }
            // Unknown bytes build up in merge order.
            this.unknownFields = this.unknownFields.concat(other.unknownFields);
        }

        public final void parseAndMerge(CodedInputStream stream, EntryRegistry registry)
                throws InvalidProtocolBufferException {
            RequirementTable subject = null;
            try {
                // On failure, the finally block merges the partial message before the exception
                // goes on, so items read before the error stay in the builder.
                subject = new RequirementTable(stream, registry);
            } catch (InvalidProtocolBufferException ex) {
                subject = (RequirementTable) ex.unfinishedMessage;
                throw ex;
            } finally {
                if (subject != null) {
                    this.mergeFrom(subject);
                }

            }
        }
    }
}
