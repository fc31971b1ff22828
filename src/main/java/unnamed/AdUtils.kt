/*
 * Groups stateless helpers: a search up the Compose modifier tree for a modifier-local value,
 * bid-price capping by mediation adapter, adapter-name lookup, binder reading from a parcel, and
 * small collection-building steps. Each helper reads only its receiver and arguments.
 */
package unnamed

import android.os.Parcel
import androidx.compose.ui.Modifier
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.opera.app.sports.ads.AdItem
import kotlin.math.min

internal object AdUtils : ValueSupplier {
    /**
     * Always throws IllegalStateException, so no value is ever supplied through this object.
     */
    override fun get(): Any = throw IllegalStateException()

    /**
     * Finds the nearest ancestor that provides key. It first checks the nodes above this one in
     * its own layout node, then each parent layout node starting from its tail. Layout nodes whose
     * aggregate kind set lacks the provider bit are skipped, and key.defaultFactory() is returned
     * when no ancestor provides the key.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> ModifierLocalNode.findAncestor(key: ProvidableKey<T>): T {
        require(node.isAttached)
        check(node.isAttached) { "visitAncestors called on an unattached node" }
        var currentElement: Modifier.Node? = node.parent
        var layoutNode: LayoutNode? = requireLayoutNode()
        while (layoutNode != null) {
            // 0x20 is the kind bit of nodes that provide modifier locals
            if ((layoutNode.nodes.head.aggregateChildKindSet and 0x20) != 0) {
                while (currentElement != null) {
                    if ((currentElement.kindSet and 0x20) != 0) {
                        var candidate: Modifier.Node? = currentElement
                        var stack: MutableVector<Modifier.Node>? = null
                        // Walks a delegating node's delegate chain. A single matching delegate is
                        // followed directly, while two or more are pushed onto a stack and popped
                        // one at a time.
                        while (candidate != null) {
                            if (candidate is ModifierLocalNode) {
                                if (candidate.providedValues.contains(key)) {
                                    return candidate.providedValues.get(key) as T
                                }
                            } else if ((candidate.kindSet and 0x20) != 0 && candidate is DelegatingNode) {
                                var child: Modifier.Node? = candidate.delegate
                                var count = 0
                                while (child != null) {
                                    if ((child.kindSet and 0x20) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = child
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                // With exactly one matching delegate, the loop continues with that
                                // delegate and leaves the stack untouched.
                                if (count == 1) {
                                    continue
                                }
                            }
                            candidate = stack.pop()
                        }
                    }
                    currentElement = currentElement.parent
                }
            }
            layoutNode = layoutNode.parent
            // Moving to the parent layout node restarts the scan from its last node.
            currentElement = layoutNode?.nodes?.tail
        }
        return key.defaultFactory()
    }

    /**
     * Caps a Facebook-mediated bid at the loader's limit for adType; any other adapter yields the
     * limit itself. With a limit of 100, a FACEBOOK.limit of 80 gives 80 and one of 150 gives 100,
     * while AdMob or a missing response gives 100.
     */
    fun AdItem.resolveBidPrice(): Long {
        val limit = loader.limitFor(adType)
        val adapterClass = (this as MediationAdapterSource).response?.adapterClassName
        val price = if (adapterClass != null && adapterClass != AdMobAdapter::class.java.name) {
            if (adapterClass == FacebookMediationAdapter::class.java.name) {
                AdPlacement.FACEBOOK.limit
            } else {
                val nativeType = AdType.NATIVE
                0L
            }
        } else {
            0L
        }
        return if (price > 0L) min(price, limit) else limit
    }

    /**
     * Returns null when there is no response or the adapter is AdMob's.
     */
    fun MediationAdapterSource.getMediationAdapterClassName(): String? {
        return response?.adapterClassName?.takeIf { it != AdMobAdapter::class.java.name }
    }

    /**
     * Wraps the strong binder via Stub.asInterface and then recycles the parcel, so the caller
     * must not use the parcel afterward.
     */
    fun Parcel.readInterface(): AdRequestToken =
        AdRequestToken.Stub.asInterface(readStrongBinder()).also {
            this.recycle()
        }

    /**
     * Stores the finished list under key, replacing any earlier one, and returns a new list of the
     * given capacity that already holds first.
     */
    fun putAndStartList(
        key: Int,
        map: HashMap<Int, ArrayList<String>>,
        list: ArrayList<String>,
        capacity: Int,
        first: String
    ): ArrayList<String> {
        map[key] = list
        val next = ArrayList<String>(capacity)
        next.add(first)
        return next
    }

    /**
     * Adds entry to set, where a duplicate is ignored, and returns a fresh empty set that does not
     * contain entry.
     */
    fun addAndStartSet(
        set: HashSet<EntryRegistry.Entry>,
        entry: EntryRegistry.Entry,
        capacity: Int
    ): HashSet<EntryRegistry.Entry> {
        set.add(entry)
        return HashSet(capacity)
    }
}
