/*
 * An abstract converter whose convertType delegates to asSupertype. It also has hooks for class
 * ids, modules and descriptors, and a way to list a class's supertypes.
 */
package unnamed

abstract class SupertypeResolver : AbstractTypeConverter() {

    override fun convertType(type: TypeArgumentMarker): ChatItem = asSupertype(type)

    abstract fun visitClassId(classId: ClassId)

    abstract fun visitModule(moduleDescriptor: TypeDescriptor)

    abstract fun visitDescriptor(descriptor: ClassifierDescriptor)

    abstract fun getSupertypes(classDescriptor: BaseListener): Collection<ChatItem>

    abstract fun asSupertype(type: TypeArgumentMarker): ChatItem

    /**
     * The visit hooks do nothing. Supertypes come straight from the type constructor, and
     * asSupertype only casts.
     */
    object DefaultSupertypeResolver : SupertypeResolver() {
        override fun visitClassId(classId: ClassId) {}

        override fun visitModule(moduleDescriptor: TypeDescriptor) {}

        override fun visitDescriptor(descriptor: ClassifierDescriptor) {}

        override fun getSupertypes(classDescriptor: BaseListener): Collection<ChatItem> {
            return classDescriptor.typeConstructor.supertypes
        }

        /**
         * Throws ClassCastException when type isn't a ChatItem.
         */
        override fun asSupertype(type: TypeArgumentMarker): ChatItem = type as ChatItem
    }
}
