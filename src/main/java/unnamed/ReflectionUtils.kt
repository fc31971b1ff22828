package unnamed

import android.graphics.PointF
import android.graphics.RectF
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.LinkedHashSet

class ReflectionUtils {

    // kotlin-reflect's supertype walk (GraphSearch neighbours over class descriptors) with its shared instances,
    // SavedStateHandle's state-flow helpers and fragment-ktx's expanded viewModels() for the chat fragment held only
    // those libraries' own code: dropped.
    /* First-commit lines of library code dropped from this class, kept out of the build:
    constructor() {
        ValueStore<Any?>()
    }

    constructor(marker: Int)

    override fun getSupertypes(current: Any?): Iterable<Any?> {
        // current must be a ClassTypeDescriptor; anything else throws ClassCastException.
        val descriptor = current as ClassTypeDescriptor
        val supertypes = descriptor.typeConstructor.supertypes
        // The mapping is applied lazily as the returned iterable is walked.
        val classes = SequenceOps.transform(IterableSequences.asSequence(supertypes), SupertypeClassMapper.INSTANCE)
        return SequenceIterable(classes)
    }
    */

    companion object {
        @JvmStatic
        fun PointF.minus(other: PointF): PointF = PointF(x - other.x, y - other.y)

        @JvmStatic
        fun PointF.plus(other: PointF): PointF = PointF(x + other.x, y + other.y)

        @JvmStatic
        fun PointF.times(factor: Float): PointF = PointF(x * factor, factor * y)
        /* First-commit lines of library code dropped from this class, kept out of the build:

        @JvmStatic
        fun KeyedStateHandle.stateFlow(key: String, initial: Any?, scope: LaunchScope) =
            ValueAccessor(KeyedValueSetter(this, key), KeyedValueGetter(this, key)).toStateFlow(initial, scope)

        // Seeds a flow from the accessor and launches an observer of it in the scope.
        @JvmStatic
        fun ValueAccessor.toStateFlow(initial: Any?, scope: LaunchScope) =
            ValueFlows.mutable(get.invoke(initial)).also { flow ->
                FlowJobs.launchIn(OnEachFlow(AccessorWriter(this, null), flow), scope)
            }

        @JvmStatic
        fun androidx.fragment.app.g.chatViewModels(): ViewModelLazyValue<ChatFragmentViewModel> {
            // The owner is resolved once, lazily, and shared by the store, extras and factory
            // producers.
            val ownerProducer = FragmentOwnerProducer(this)
            val owner = Lazies.lazyWithMode(LazySafetyMode.NONE, LazyOwnerInitializer(ownerProducer))
            val viewModelClass = ChatFragmentViewModel::class
            val storeProducer = OwnerStoreProducer(owner)
            val extrasProducer = OwnerExtrasProducer(owner)
            val factoryProducer = OwnerFactoryProducer(this, owner)
            return ViewModelLazyValue(viewModelClass, storeProducer, factoryProducer, extrasProducer)
        }
        */

        @JvmStatic
        fun constructors(vararg signatures: String): Array<String> {
            val list = ArrayList<String>(signatures.size)
            for (signature in signatures) {
                list.add("<init>($signature)V")
            }
            return list.toTypedArray()
        }

        @JvmStatic
        fun inClass(internalName: String, vararg signatures: String): LinkedHashSet<String> {
            val set = LinkedHashSet<String>()
            for (signature in signatures) {
                set.add("$internalName.$signature")
            }
            return set
        }

        @JvmStatic
        fun inJavaLang(name: String, vararg signatures: String): LinkedHashSet<String> =
            inClass(javaLang(name), *signatures)

        @JvmStatic
        fun inJavaUtil(name: String, vararg signatures: String): LinkedHashSet<String> =
            inClass(javaUtil(name), *signatures)

        // Looks the method up through the class hierarchy and invokes it; failures yield null.
        @JvmStatic
        fun invokeMethod(target: Any?, name: String?, parameterTypes: Array<Class<*>?>?, vararg args: Any?): Any? {
            // If no parameter types are given, each one is the argument's exact runtime class and
            // null for a null argument. An Integer argument therefore does not match an int or
            // Number parameter.
            if (target == null) {
                return null
            }
            var types = parameterTypes
            if (types == null) {
                types = arrayOfNulls(args.size)
                for (i in args.indices) {
                    val arg = args[i]
                    types[i] = arg?.javaClass
                }
            }
            // A Class target means a static call, and that class itself is searched.
            var current: Class<*> = if (target is Class<*>) target else target.javaClass
            var method: Method?
            while (true) {
                // The search stops at Object, so methods declared only on Object are never found.
                // Only the superclass chain is walked, not interfaces.
                if (current == Any::class.java) {
                    method = null
                    break
                }
                try {
                    // getDeclaredMethod also sees private methods, but only those of this exact
                    // class, hence the walk up the hierarchy.
                    method = current.getDeclaredMethod(name, *types)
                } catch (e: NoSuchMethodException) {
                    current = current.superclass
                    continue
                } catch (e: SecurityException) {
                    current = current.superclass
                    continue
                }
                break
            }
            if (method != null) {
                // Needed to invoke private or otherwise inaccessible methods.
                method.isAccessible = true
                try {
                    return if (target is Class<*>) method.invoke(null, *args) else method.invoke(target, *args)
                } catch (e: IllegalAccessException) {
                    return null
                } catch (e: IllegalArgumentException) {
                    return null
                } catch (e: InvocationTargetException) {
                    return null
                } catch (e: ExceptionInInitializerError) {
                    return null
                } catch (e: ClassCastException) {
                    // A ClassCastException is rethrown rather than turned into null.
                    throw e
                }
            }
            return null
        }

        @JvmStatic
        fun invokeStatic(className: String?, methodName: String?, parameterTypes: Array<Class<*>?>?, vararg args: Any?): Any? {
            var result: Any? = null
            var cls: Class<*>? = null
            try {
                cls = Class.forName(className)
            } catch (e: ClassNotFoundException) {
            }
            if (cls != null) {
                try {
                    result = invokeMethod(cls, methodName, parameterTypes, *args)
                } catch (e: Throwable) {
                }
            }
            return result
        }

        @JvmStatic
        fun javaFunction(name: String): String = "java/util/function/" + name

        @JvmStatic
        fun javaLang(name: String): String = "java/lang/" + name

        @JvmStatic
        fun javaUtil(name: String): String = "java/util/" + name

        // Bounding box of x/y pairs, each coordinate rounded to one decimal.
        @JvmStatic
        fun boundsOf(points: FloatArray): RectF {
            val bounds = RectF(
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
            )
            var i = 1
            while (i < points.size) {
                val x = Math.round(points[i - 1] * 10.0f) / 10.0f
                val y = Math.round(points[i] * 10.0f) / 10.0f
                if (x < bounds.left) {
                    bounds.left = x
                }
                if (y < bounds.top) {
                    bounds.top = y
                }
                if (x > bounds.right) {
                    bounds.right = x
                }
                if (y > bounds.bottom) {
                    bounds.bottom = y
                }
                i += 2
            }
            // With no points, left stays +inf and right stays -inf; sort swaps them, giving (-inf,
            // -inf, +inf, +inf).
            bounds.sort()
            return bounds
        }
    }

}
