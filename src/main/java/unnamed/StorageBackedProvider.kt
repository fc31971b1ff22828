/*
 * A SAM conversion resolver whose construction calls prepare on the given storage manager. The
 * resolver list argument is not kept.
 */
package unnamed

class StorageBackedProvider(storageManager: StorageManager, samWithReceiverResolvers: EmptyList) : SamConversionResolver {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var dependencies: Iterable<Any>

    init {
        storageManager.prepare()
    }
}
