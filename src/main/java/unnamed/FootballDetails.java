/*
 * Protobuf-lite message with three repeated message fields (3 items, 4 teams, 5 events), two
 * optional message fields (30 info, 32 settings), extensions and preserved unknown fields. The
 * stream constructor decodes tags into these fields and freezes every list it filled. The Builder
 * gathers values through mergeFrom and parseAndMerge, and buildPartial hands its lists and values
 * to a new message. Both classes track presence in bitField0 but with different bits: builder bits
 * 0x8 and 0x10 become message bits 0x1 and 0x2. getSerializedSize caches its sum, and writeTo
 * relies on that cache being filled first.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FootballDetails extends GeneratedMessage2.ExtendableMessage<FootballDetails> {
    /**
     * Shared parser. Each parsePartialFrom runs the stream constructor, so a failure surfaces as
     * that constructor's exception with the partial message attached.
     */
    public static final Parser PARSER = new Parser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, EntryRegistry extensionRegistryLite) {
            return new FootballDetails(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Made with the int constructor, so its lists and singular fields stay null until the static
     * block fills them. Builder.mergeFrom compares against it by identity to skip no-op merges.
     */
    public static final FootballDetails defaultInstance = new FootballDetails(0);
    /**
     * Presence bits for the singular fields: 0x1 means info was set and 0x2 means settings was
     * set. The repeated lists carry no bits here.
     */
    public int bitField0;
    public List<Item> items;
    /**
     * Cached isInitialized answer: -1 means not yet computed, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized;
    /**
     * Cached getSerializedSize result, -1 until first computed. Nothing here resets it, so it
     * assumes the fields do not change after construction.
     */
    public int memoizedSerializedSize;
    public ItemBatch info;
    public RequirementTable settings;
    public List<ProtoMessage> teams;
    public List<Event> events;
    public final UnknownFieldSet unknownFields;

    // always throws
    public FootballDetails() {
        // throw null raises a NullPointerException, so no object ever comes out of this
        // constructor.
        throw null;
    }

    /**
     * Backs defaultInstance. The argument is ignored, and unknownFields starts as the shared empty
     * set.
     */
    public FootballDetails(int unused) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    @Override
    public final int getSerializedSize() {
        // A cached value skips the walk over every element.
        int cached = memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        // Each element is counted with its field number, which adds the tag and length prefix to
        // the element's own size. Empty lists contribute zero.
        for (int i = 0; i < items.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(3, items.get(i));
        }
        for (int j = 0; j < teams.size(); ++j) {
            size += CodedOutputStream.computeMessageSize(4, teams.get(j));
        }
        for (int k = 0; k < events.size(); ++k) {
            size += CodedOutputStream.computeMessageSize(5, events.get(k));
        }
        // Optional fields count only when their presence bit is set, so an unset info or settings
        // adds nothing even though the field holds a default instance.
        if ((bitField0 & 0x1) == 0x1) {
            size += CodedOutputStream.computeMessageSize(30, info);
        }
        if ((bitField0 & 0x2) == 0x2) {
            size += CodedOutputStream.computeMessageSize(32, settings);
        }
        // Extensions and raw unknown-field bytes are added last, matching the order in which
        // writeTo emits them.
        final int withExtensions = size + extensionsSerializedSize();
        memoizedSerializedSize = unknownFields.size() + withExtensions;
        return memoizedSerializedSize;
    }

    @Override
    public final MessageLite.Builder toBuilder() {
        Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    /**
     * Called from Builder.buildPartial. Only unknownFields is copied here; buildPartial assigns
     * the lists, info, settings and bitField0 right after this returns.
     */
    public FootballDetails(GeneratedMessage2.ExtendableBuilder extendableBuilder) {
        super(extendableBuilder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        unknownFields = extendableBuilder.unknownFields;
    }

    @Override
    public final MessageLite getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) {
        // Fills the size caches of this message and, through computeMessageSize, of its nested
        // messages. writeMessage needs those sizes to write length prefixes.
        this.getSerializedSize();
        // Created before any field is written so that it can emit extensions in field-number order
        // after the regular fields.
        final GeneratedMessage2.ExtendableMessage<FootballDetails>.ExtensionWriter extensionWriter = this.newExtensionWriter();
        for (int i = 0; i < items.size(); ++i) {
            codedOutputStream.writeMessage(3, items.get(i));
        }
        for (int j = 0; j < teams.size(); ++j) {
            codedOutputStream.writeMessage(4, teams.get(j));
        }
        for (int k = 0; k < events.size(); ++k) {
            codedOutputStream.writeMessage(5, events.get(k));
        }
        if ((bitField0 & 0x1) == 0x1) {
            codedOutputStream.writeMessage(30, info);
        }
        if ((bitField0 & 0x2) == 0x2) {
            codedOutputStream.writeMessage(32, settings);
        }
        // Writes every extension with a field number below 200. For example, intExtension at 151
        // is written here, after field 32 and before the unknown bytes.
        extensionWriter.writeUntil(200, codedOutputStream);
        // Unknown fields kept from parsing are written back unchanged, so a round trip keeps data
        // this class does not model.
        codedOutputStream.writeRawBytes(unknownFields);
    }

    /**
     * Stream constructor. It first sets every field to its empty default, then loops over tags
     * until readTag returns 0 or parseUnknownField returns false. Lists are frozen and
     * unknownFields is built on both the success and failure paths.
     */
    public FootballDetails(CodedInputStream codedInputStream, EntryRegistry extensionRegistryLite) {
        try {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.items = Collections.emptyList();
            teams = Collections.emptyList();
            events = Collections.emptyList();
            this.info = ItemBatch.defaultInstance;
            this.settings = RequirementTable.defaultInstance;
            // Fields the loop does not handle are passed to parseUnknownField together with this
            // output, which feeds unknownFieldsOutput; that builder becomes unknownFields at the
            // end.
            final UnknownFieldSet.Builder unknownFieldsOutput = new UnknownFieldSet.Builder();
            final CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
            boolean done = false;
            // Bits 0x1, 0x2 and 0x4 record that items, teams and events have been swapped from the
            // immutable empty list to a fresh ArrayList this constructor may add to.
            int mutableBits = 0;
            while (!done) {
                try {
                    try {
                        // At end of input readTag returns 0, which skips every branch and ends the
                        // loop.
                        final int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            List list;
                            MessageLite message;
                            // Tag 26 is field 3 with wire type 2 (length-delimited): 3 << 3 | 2 =
                            // 26.
                            if (tag == 26) {
                                // The first element replaces Collections.emptyList(), which would
                                // reject add, with a mutable list.
                                if ((mutableBits & 0x1) != 0x1) {
                                    this.items = new ArrayList<>();
                                    mutableBits |= 1;
                                }
                                list = this.items;
                                message = codedInputStream.readMessage(Item.PARSER, extensionRegistryLite);
                                list.add(message);
                                continue;
                            }
                            // Tag 34 = 4 << 3 | 2, field 4.
                            if (tag == 34) {
                                if ((mutableBits & 0x2) != 0x2) {
                                    this.teams = new ArrayList<>();
                                    mutableBits |= 2;
                                }
                                list = this.teams;
                                message = codedInputStream.readMessage(ProtoMessage.PARSER, extensionRegistryLite);
                                list.add(message);
                                continue;
                            }
                            // Tag 42 = 5 << 3 | 2, field 5.
                            if (tag == 42) {
                                if ((mutableBits & 0x4) != 0x4) {
                                    events = new ArrayList<>();
                                    mutableBits |= 4;
                                }
                                list = events;
                                message = codedInputStream.readMessage(Event.PARSER, extensionRegistryLite);
                                list.add(message);
                                continue;
                            }
                            RequirementTable.Builder settingsBuilder = null;
                            ItemBatch.Builder infoBuilder = null;
                            // Tag 242 = 30 << 3 | 2. If info appeared earlier, the new occurrence
                            // is merged into the old one rather than replacing it.
                            if (tag == 242) {
                                if ((bitField0 & 0x1) == 0x1) {
                                    infoBuilder = ItemBatch.newBuilder(this.info);
                                }
                                // this.info is overwritten before the merge, but infoBuilder
                                // already holds the earlier value, so nothing is lost.
                                ItemBatch parsedInfo = this.info = (ItemBatch) codedInputStream.readMessage(ItemBatch.PARSER, extensionRegistryLite);
                                if (infoBuilder != null) {
                                    infoBuilder.mergeFrom(parsedInfo);
                                    this.info = infoBuilder.buildPartial();
                                }
                                bitField0 |= 1;
                                continue;
                            }
                            // Tag 258 = 32 << 3 | 2. settings gets the same merge-on-repeat
                            // handling as info.
                            if (tag == 258) {
                                if ((bitField0 & 0x2) == 0x2) {
                                    settingsBuilder = new RequirementTable.Builder();
                                    settingsBuilder.mergeFrom(this.settings);
                                }
                                RequirementTable parsedSettings = this.settings = (RequirementTable) codedInputStream.readMessage(RequirementTable.PARSER, extensionRegistryLite);
                                if (settingsBuilder != null) {
                                    settingsBuilder.mergeFrom(parsedSettings);
                                    this.settings = settingsBuilder.buildPartial();
                                }
                                bitField0 |= 2;
                                continue;
                            }
                            // Any other tag goes to parseUnknownField; a false result falls
                            // through and ends the loop.
                            if (this.parseUnknownField(codedInputStream, codedOutputStream, extensionRegistryLite, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this half-built message lets callers such as parseAndMerge
                        // keep what was parsed before the error.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        // Other I/O errors are wrapped so that callers see one exception type,
                        // still carrying the partial message.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                } catch (Throwable e) {
                    // On any failure the lists are frozen and unknownFields is built before
                    // rethrowing, so the partial message on the exception is in the same state as
                    // a finished one.
                    if ((mutableBits & 0x1) == 0x1) {
                        items = Collections.unmodifiableList(items);
                    }
                    if ((mutableBits & 0x2) == 0x2) {
                        teams = Collections.unmodifiableList(teams);
                    }
                    if ((mutableBits & 0x4) == 0x4) {
                        events = Collections.unmodifiableList(events);
                    }
                    try {
                        // flush pushes buffered unknown-field bytes into unknownFieldsOutput. An
                        // IOException here is ignored, and unknownFields is built either way.
                        codedOutputStream.flush();
                    } catch (IOException ignored) {
                    } finally {
                        unknownFields = unknownFieldsOutput.build();
                    }
                    this.makeExtensionsImmutable();
                    throw e;
                }
            }
            // Success path: only the lists this constructor created are wrapped; untouched ones
            // are still the shared immutable empty list.
            if ((mutableBits & 0x1) == 0x1) {
                items = Collections.unmodifiableList(items);
            }
            if ((mutableBits & 0x2) == 0x2) {
                teams = Collections.unmodifiableList(teams);
            }
            if ((mutableBits & 0x4) == 0x4) {
                events = Collections.unmodifiableList(events);
            }
            try {
                codedOutputStream.flush();
            } catch (IOException ignored) {
            } finally {
                unknownFields = unknownFieldsOutput.build();
            }
            this.makeExtensionsImmutable();
        } catch (Throwable e) {
            // rethrowUnchecked throws e itself, so this throw is never reached. It lets checked
            // exceptions leave a constructor that declares none.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public final boolean isInitialized() {
        // A cached 1 or 0 returns at once; -1 runs the full check and stores the answer.
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        // One uninitialized element in items, teams or events, in info when it is present, or in
        // an extension makes the whole message uninitialized.
        for (int i = 0; i < this.items.size(); ++i) {
            if (!this.items.get(i).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int j = 0; j < this.teams.size(); ++j) {
            if (!this.teams.get(j).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int k = 0; k < this.events.size(); ++k) {
            if (!this.events.get(k).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        // info is checked only when its presence bit is set, since an unset field holds the
        // default instance.
        if ((this.bitField0 & 0x1) == 0x1 && !this.info.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    static {
        // Runs after the field initializers above and fills in what the int constructor left null,
        // so defaultInstance reads like an empty parsed message.
        defaultInstance.items = Collections.emptyList();
        defaultInstance.teams = Collections.emptyList();
        defaultInstance.events = Collections.emptyList();
        defaultInstance.info = ItemBatch.defaultInstance;
        defaultInstance.settings = RequirementTable.defaultInstance;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder bits 0x1, 0x2 and 0x4 mean items, teams or events is a private ArrayList this
     * builder may add to; 0x8 and 0x10 mean info and settings have been set. A list whose owned
     * bit is clear may be shared with a message and is copied before any add.
     */
    public static final class Builder extends GeneratedMessage2.ExtendableBuilder
    {
        public int bitField0;
        public List<Item> items;
        public List<ProtoMessage> teams;
        public List<Event> events;
        public ItemBatch info;
        public RequirementTable settings;

        public Builder() {
            // Starts from shared immutable empty lists and default instances; no list is owned
            // until mergeFrom copies one.
            this.items = Collections.emptyList();
            this.teams = Collections.emptyList();
            this.events = Collections.emptyList();
            this.info = ItemBatch.defaultInstance;
            this.settings = RequirementTable.defaultInstance;
        }

        @Override
        public final MessageLite build() {
            // buildPartial skips the check. build adds it and throws UninitializedMessageException
            // when isInitialized is false.
            final FootballDetails buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw new UninitializedMessageException();
        }

        @Override
        public final MessageLite.Builder mergeFrom(CodedInputStream codedInputStream, EntryRegistry extensionRegistryLite) throws InvalidProtocolBufferException {
            // Both stream-merge entry points delegate to parseAndMerge, which keeps partial data
            // on failure.
            parseAndMerge(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public final Object clone() {
            // The copy goes through buildPartial, which also freezes this builder's owned lists.
            // Both builders then copy before their next add instead of sharing a mutable list.
            Builder copy = new Builder();
            copy.mergeFrom(buildPartial());
            return copy;
        }

        @Override
        public final BaseMessage.Builder mergeFromInput(CodedInputStream codedInputStream, EntryRegistry extensionRegistryLite) throws InvalidProtocolBufferException {
            parseAndMerge(codedInputStream, extensionRegistryLite);
            return this;
        }

        @Override
        public final GeneratedMessage2.Builder cloneBuilder() {
            Builder copy = new Builder();
            copy.mergeFrom(buildPartial());
            return copy;
        }

        @Override
        public final GeneratedMessage2.Builder mergeFrom(GeneratedMessage2 message) {
            // The cast means any other message type throws ClassCastException.
            mergeFrom((FootballDetails) message);
            return this;
        }

        public final FootballDetails buildPartial() {
            // The result receives this builder's lists by reference. The lists are frozen and
            // their owned bits cleared below, so later additions in the builder copy first and
            // leave the built message unchanged.
            final FootballDetails result = new FootballDetails(this);
            final int bits = this.bitField0;
            // Builder bit 0x8 maps to message bit 0x1, and 0x10 maps to 0x2. Example: builder bits
            // 0x19 (items owned, info and settings set) freeze items, leave the builder at 0x18
            // and give the result bitField0 = 3.
            int resultBits = 1;
            if ((bits & 0x1) == 0x1) {
                items = Collections.unmodifiableList(items);
                this.bitField0 &= 0xFFFFFFFE;
            }
            result.items = items;
            if ((this.bitField0 & 0x2) == 0x2) {
                teams = Collections.unmodifiableList(teams);
                this.bitField0 &= 0xFFFFFFFD;
            }
            result.teams = teams;
            if ((this.bitField0 & 0x4) == 0x4) {
                events = Collections.unmodifiableList(events);
                this.bitField0 &= 0xFFFFFFFB;
            }
            result.events = events;
            if ((bits & 0x8) != 0x8) {
                resultBits = 0;
            }
            result.info = info;
            int finalBits = (bits & 0x10) == 0x10 ? resultBits | 2 : resultBits;
            result.settings = settings;
            result.bitField0 = finalBits;
            return result;
        }

        public final void mergeFrom(FootballDetails other) {
            // Merging the empty default is a no-op, detected by identity.
            if (other == FootballDetails.defaultInstance) {
                return;
            }
            // If our list is empty, it adopts the other list by reference with the owned bit
            // cleared, so it is copied before any later add. Otherwise it is made private once and
            // appended to. Example: ours [a], not owned, merged with [b, c] gives a new ArrayList
            // [a, b, c] with bit 0x1 set.
            if (!other.items.isEmpty()) {
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 &= 0xFFFFFFFE;
                } else {
                    if ((bitField0 & 0x1) != 0x1) {
                        items = new ArrayList<>(items);
                        bitField0 |= 1;
                    }
                    items.addAll(other.items);
                }
            }
            if (!other.teams.isEmpty()) {
                if (teams.isEmpty()) {
                    teams = other.teams;
                    bitField0 &= 0xFFFFFFFD;
                } else {
                    if ((bitField0 & 0x2) != 0x2) {
                        teams = new ArrayList<>(teams);
                        bitField0 |= 2;
                    }
                    teams.addAll(other.teams);
                }
            }
            if (!other.events.isEmpty()) {
                if (events.isEmpty()) {
                    events = other.events;
                    bitField0 &= 0xFFFFFFFB;
                } else {
                    if ((bitField0 & 0x4) != 0x4) {
                        events = new ArrayList<>(events);
                        bitField0 |= 4;
                    }
                    events.addAll(other.events);
                }
            }
            // An incoming info replaces ours, unless we already hold a set, non-default value;
            // then the two are merged field by field.
            if ((other.bitField0 & 0x1) == 0x1) {
                ItemBatch otherInfo = other.info;
                if ((bitField0 & 0x8) == 0x8) {
                    ItemBatch currentInfo = this.info;
                    if (currentInfo != ItemBatch.defaultInstance) {
                        ItemBatch.Builder infoBuilder = ItemBatch.newBuilder(currentInfo);
                        infoBuilder.mergeFrom(otherInfo);
                        otherInfo = infoBuilder.buildPartial();
                    }
                }
                this.info = otherInfo;
                bitField0 |= 8;
            }
            // settings follows the same rule, tracked by builder bit 0x10.
            if ((other.bitField0 & 0x2) == 0x2) {
                RequirementTable otherSettings = other.settings;
                if ((bitField0 & 0x10) == 0x10) {
                    RequirementTable currentSettings = this.settings;
                    if (currentSettings != RequirementTable.defaultInstance) {
                        RequirementTable.Builder settingsBuilder = new RequirementTable.Builder();
                        settingsBuilder.mergeFrom(currentSettings);
                        settingsBuilder.mergeFrom(otherSettings);
                        otherSettings = settingsBuilder.buildPartial();
                    }
                }
                this.settings = otherSettings;
                bitField0 |= 0x10;
            }
            // Extensions merge through the base class, and unknown bytes are concatenated with
            // ours first.
            mergeExtensionFields(other);
            unknownFields = unknownFields.concat(other.unknownFields);
        }

        public final void parseAndMerge(CodedInputStream codedInputStream, EntryRegistry extensionRegistryLite) throws InvalidProtocolBufferException {
            // If parsing fails partway, the partial message attached to the exception is merged
            // before rethrowing, so the builder keeps the fields read up to the error. On success
            // the whole parsed message is merged.
            FootballDetails partial = null;
            FootballDetails parsed;
            try {
                parsed = new FootballDetails(codedInputStream, extensionRegistryLite);
            } catch (Throwable e) {
                // the parsing constructor throws InvalidProtocolBufferException without declaring it
                if (e instanceof InvalidProtocolBufferException) {
                    partial = (FootballDetails) ((InvalidProtocolBufferException) e).unfinishedMessage;
                }
                if (partial != null) {
                    mergeFrom(partial);
                }
                throw e;
            }
            mergeFrom(parsed);
        }
    }

}
