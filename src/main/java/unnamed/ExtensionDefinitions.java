/*
 * Declares protobuf extensions that attach FootballItem lists and a few single values to several
 * message types, and registers all twelve with a registry. Each descriptor pairs the extended
 * type's default instance with a field number, a wire type and a value class.
 * registerAllExtensions must be called on the registry given to a parser; otherwise these fields
 * are not decoded as typed values and stay as unknown bytes. Three descriptors are built inline
 * and nine in the static block.
 */
package unnamed;

import java.util.List;

public final class ExtensionDefinitions {
    /**
     * Singular int32 at field 151 of FootballDetails, with default 0. The null fills the
     * message-prototype slot, which statusExtension fills with Kind.defaultInstance.
     */
    public static final GeneratedMessage2.GeneratedExtension<FootballDetails, Integer> intExtension = GeneratedMessage2.createSingular(FootballDetails.defaultInstance, 0, null, 151, FieldType.INT32, Integer.class);
    /**
     * Repeated FootballItem messages at field 150. The same number is reused on other extended
     * types, which is allowed because extension numbers need only be unique per extended message.
     */
    public static final GeneratedMessage2.GeneratedExtension<PrimaryMatch, List<FootballItem>> primaryMatchesExtension = GeneratedMessage2.createRepeated(PrimaryMatch.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
    public static final GeneratedMessage2.GeneratedExtension<SecondaryMatch, List<FootballItem>> secondaryMatchesExtension = GeneratedMessage2.createRepeated(SecondaryMatch.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
    public static final GeneratedMessage2.GeneratedExtension<Item, List<FootballItem>> tertiaryExtension;

    /**
     * Call this before parsing. All twelve descriptors are registered, and none is null here
     * because class initialization has finished before any static method runs.
     */
    public static void registerAllExtensions(final EntryRegistry extensionRegistry) {
        extensionRegistry.register(intExtension);
        extensionRegistry.register(primaryMatchesExtension);
        extensionRegistry.register(secondaryMatchesExtension);
        extensionRegistry.register(tertiaryExtension);
        extensionRegistry.register(eventsExtension);
        extensionRegistry.register(lineupsExtension);
        extensionRegistry.register(statsExtension);
        extensionRegistry.register(statusExtension);
        extensionRegistry.register(rankingsExtension);
        extensionRegistry.register(standingsExtension);
        extensionRegistry.register(newsExtension);
        extensionRegistry.register(videosExtension);
    }

    static {
        tertiaryExtension = GeneratedMessage2.createRepeated(Item.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
        // The four ProtoMessage extensions use distinct numbers (150, 151, 152 and 153) because
        // they share one extended type.
        eventsExtension = GeneratedMessage2.createRepeated(ProtoMessage.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
        lineupsExtension = GeneratedMessage2.createRepeated(ProtoMessage.defaultInstance, FootballItem.defaultInstance, 152, FieldType.MESSAGE, FootballItem.class);
        statsExtension = GeneratedMessage2.createRepeated(ProtoMessage.defaultInstance, FootballItem.defaultInstance, 153, FieldType.MESSAGE, FootballItem.class);
        // Singular message extension: the value is one Kind, defaulting to Kind.defaultInstance,
        // rather than a list.
        statusExtension = GeneratedMessage2.createSingular(ProtoMessage.defaultInstance, FootballItem.Metadata.Kind.defaultInstance, FootballItem.Metadata.Kind.defaultInstance, 151, FieldType.MESSAGE, FootballItem.Metadata.Kind.class);
        rankingsExtension = GeneratedMessage2.createRepeated(Ranking.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
        standingsExtension = GeneratedMessage2.createRepeated(Standing.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
        newsExtension = GeneratedMessage2.createRepeated(SecondaryItem.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
        videosExtension = GeneratedMessage2.createRepeated(Video.defaultInstance, FootballItem.defaultInstance, 150, FieldType.MESSAGE, FootballItem.class);
    }

    /**
     * These fields are declared after the static block. Java lets the block assign final fields by
     * simple name before their declaration, and all of them are set once class initialization
     * ends.
     */
    public static final GeneratedMessage2.GeneratedExtension<ProtoMessage, List<FootballItem>> eventsExtension;
    public static final GeneratedMessage2.GeneratedExtension<ProtoMessage, List<FootballItem>> lineupsExtension;
    public static final GeneratedMessage2.GeneratedExtension<ProtoMessage, List<FootballItem>> statsExtension;
    public static final GeneratedMessage2.GeneratedExtension<ProtoMessage, FootballItem.Metadata.Kind> statusExtension;
    public static final GeneratedMessage2.GeneratedExtension<Ranking, List<FootballItem>> rankingsExtension;
    public static final GeneratedMessage2.GeneratedExtension<Standing, List<FootballItem>> standingsExtension;
    public static final GeneratedMessage2.GeneratedExtension<SecondaryItem, List<FootballItem>> newsExtension;
    public static final GeneratedMessage2.GeneratedExtension<Video, List<FootballItem>> videosExtension;

}
