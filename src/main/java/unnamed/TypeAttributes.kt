/*
 * Holds a set of attributes in a storage indexed by an integer id, which the shared factory
 * assigns per attribute key. Storage starts empty and holds a single-entry list after the first
 * attribute. It turns into an array map once a second, different id arrives. The factory hands out
 * ids under a double-checked lock and returns one shared empty instance for an empty list.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class TypeAttributes(attrs: List<Attribute<*>>) : AttributeContainer<Attribute<*>, Attribute<*>>() {

    class TypeAttributesFactory : ConcurrentIntCache<Attribute<*>, Attribute<*>>() {

        fun fromList(attributes: List<Attribute<*>>) =
            if (attributes.isEmpty()) EMPTY else TypeAttributes(attributes)

        override fun getOrComputeId(map: ConcurrentHashMap<String, Int>, key: String, compute: LifecycleProvider) =
            map[key] ?: synchronized(map) {
                map[key]
                    ?: compute(key).apply {
                        map.putIfAbsent(key, this)
                    }
            }

    }

    companion object {
        val FACTORY = TypeAttributesFactory()
        private val EMPTY = TypeAttributes(emptyList())
    }

    init {
        attrs.forEach {
            val index = FACTORY.getId(it.key)
            when (storage.size) {
                0 -> {
                    // The first attribute is stored alone with its id.
                    storage = SingletonList(it, index)
                }
                1 -> {
                    val storage: SingletonList<Attribute<*>> = storage as SingletonList<Attribute<*>>
                    // A later attribute with the same id replaces the one already held.
                    if (storage.index == index) {
                        this.storage = SingletonList(it, index)
                    } else {
                        // A second distinct id switches to the array map, copying the held entry
                        // over before adding the new one.
                        this.storage = MultiElementArrayMap()
                        this.storage.set(storage.index, storage.element)
                        this.storage.set(index, it)
                    }
                }
                else -> {
                    storage.set(index, it)
                }
            }
        }
    }
}
