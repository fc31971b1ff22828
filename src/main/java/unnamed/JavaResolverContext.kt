/*
 * Groups a fixed set of collaborators into one object with read-only properties, so they can be
 * passed along together.
 */
package unnamed

class JavaResolverContext(
        val storageManager: StorageManager,
        val finder: ClassFinder,
        val kotlinClassFinder: PageClassFinder,
        val deserializedDescriptorResolver: DeserializedDescriptorResolver,
        val signaturePropagator: SignaturePropagator,
        val errorReporter: ErrorReporter,
        val javaPropertyInitializerEvaluator: JavaPropertyInitializerEvaluator,
        val samConversionResolver: SamConversionResolver,
        val sourceElementFactory: SourceElementFactory,
        val moduleClassResolver: ModuleClassResolver,
        val packagePartProvider: PackagePartProvider,
        val supertypeLoopChecker: SupertypeLoopChecker,
        val lookupTracker: LookupTracker,
        val module: ModuleDescriptorBase,
        val reflectionTypes: ReflectionTypes,
        val annotationTypeQualifierResolver: AnnotationTypeQualifierResolver,
        val signatureEnhancement: SignatureEnhancement,
        val javaClassesTracker: JavaClassesTracker,
        val settings: JavaResolverSettings,
        val kotlinTypeChecker: KotlinTypeChecker,
        val javaTypeEnhancementState: JavaTypeEnhancementState,
        val javaModuleResolver: EventListener
) {
    /**
     * Neither of these comes from the constructor: every instance uses the shared EMPTY cache and
     * the EMPTY parts provider.
     */
    val javaResolverCache: JavaResolverCache = JavaResolverCache.EMPTY
    val syntheticPartsProvider: SyntheticPartsProvider = SyntheticPartsProvider.EMPTY
}
