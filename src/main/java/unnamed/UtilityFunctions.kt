package unnamed

import android.os.SystemClock
import android.util.Log

import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.oscore.data.api.model.TeamScore

import kotlin.reflect.KClass

// The merged library members (a Glide GIF encoder, a coil hardware-bitmap gate, a Play services task
// continuation, the coroutines combine block, Compose's scale of a size and jsoup's tree walk) held only
// library code that nothing of the app calls: dropped.
public object UtilityFunctions {
     /**
      * Codes 7 and 10 report a null return value and throw IllegalStateException with two format
      * arguments; every other code reports a null argument and throws IllegalArgumentException
      * with three.
      */
     @JvmStatic
     fun throwArgumentError(i:Int) : Nothing {
        val s = if (i != 7 && i != 10) "Argument for @NotNull parameter '%s' of %s.%s must not be null" else "@NotNull method %s.%s must not return null"
        val os = arrayOfNulls<Any>(if (i != 7 && i != 10) 3 else 2)
        when (i) {
            1, 3, 18, 20 -> os[0] = "supertype"
            4 -> os[0] = "typeCheckingProcedureCallbacks"
            5, 8, 23 -> os[0] = "parameter"
            6, 9 -> os[0] = "argument"
            7, 10 -> os[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
            11 -> os[0] = "type1"
            12 -> os[0] = "type2"
            13 -> os[0] = "typeParameter"
            14 -> os[0] = "typeArgument"
            15 -> os[0] = "typeParameterVariance"
            16 -> os[0] = "typeArgumentVariance"
            21 -> os[0] = "subtypeArgumentProjection"
            22 -> os[0] = "supertypeArgumentProjection"
            else -> os[0] = "subtype"
        }
        // For codes 7 and 10 the second slot holds the method name, because their message has no
        // argument name. For every other code it holds the class name.
        if (i != 7) {
            if (i != 10) {
                os[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
            } else {
                os[1] = "getInType"
            }
        } else {
            os[1] = "getOutType"
        }
        // Codes 7 and 10 leave this slot unset because their array has only two entries.
        when (i) {
            5, 6 -> os[2] = "getOutType"
            7, 10 -> {
            }
            8, 9 -> os[2] = "getInType"
            11, 12 -> os[2] = "equalTypes"
            13, 14, 15, 16 -> os[2] = "getEffectiveProjectionKind"
            17, 18 -> os[2] = "isSubtypeOf"
            19, 20 -> os[2] = "checkSubtypeForTheSameConstructor"
            21, 22, 23 -> os[2] = "capture"
            else -> os[2] = "findCorrespondingSupertype"
        }
        val s1 = java.lang.String.format(s, *os)
        throw if (i != 7 && i != 10) IllegalArgumentException(s1) else IllegalStateException(s1)

    }


    /**
     * val1's bits fill the high 32 bits and val2's the low 32. The mask stops a negative val2 from
     * sign-extending over the high half. Example: packFloats(1f, 2f) = 0x3F800000_40000000.
     */
    @JvmStatic
    fun packFloats(val1: Float, val2: Float): Long {
        val v1 = val1.toBits().toLong()
        val v2 = val2.toBits().toLong()
        return v1 shl 32 or (v2 and 4294967295L)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun mapGoalEvent(value: MatchEventType): GoalEventType {
        // This mapping follows declaration order in MatchEventType, so reordering that enum silently
        // changes the result. Ordinals from 8 upward throw.
        return when (value.ordinal) {
            0 -> GoalEventType.GOAL
            1 -> GoalEventType.CANCELED_GOAL
            2 -> GoalEventType.OWN_GOAL
            3 -> GoalEventType.PENALTY_GOAL
            4 -> GoalEventType.PENALTY_MISSED
            5 -> GoalEventType.PENALTY_CANCELLED
            6 -> GoalEventType.PENALTY_SHOOTOUT_SCORED
            7 -> GoalEventType.PENALTY_SHOOTOUT_MISSED
            else ->
                throw Exception("Event not related to goal")

        }
    }

    @JvmStatic
    fun annotationClass(annotation: Annotation): KClass<out Annotation> {
        // annotationType() gives the declared annotation interface. The instance's own class would
        // be a runtime proxy.
        return kotlinClass((annotation as java.lang.annotation.Annotation).annotationType()) as KClass<out Annotation>
    }

    @JvmStatic
    fun javaClass(e: KClass<*>): Class<*> {
        return e.java
    }

    /**
     * A primitive class maps to its boxed type, including void to Void. Reference types are
     * returned unchanged.
     */
    @JvmStatic
    fun toWrapperClass(e: KClass<*>): Class<*> {
        val c = e.java
        if (!c.isPrimitive) {
            return c
        } else {
            val className = c.name

            return when (className) {
                "double" -> java.lang.Double::class.java
                "int" -> Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> c
            }
        }
    }
    /**
     * Wrapper classes map to their primitive type and primitives stay as they are. Any other class
     * gives null.
     */
    @JvmStatic
    fun toPrimitiveClass(e: KClass<*>): Class<*>? {
        val c = e.java
        return if (c.isPrimitive) {
            c
        } else {
            val className: String = c.name
            when (className) {
                "java.lang.Integer" -> Integer.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                else -> null
            }
        }
    }
    @JvmStatic
    fun kotlinClass(c: Class<*>): KClass<*> {
         return c.kotlin
    }

    @JvmStatic
    fun findSubscription(list: List<SubscribedTeamEntity>, subId: Long): SelectionResult {
        val selection = TeamSubscriptionType.Normal
        // Only the first entry with this teamId counts. With no match the result is false with the
        // Normal type.
        val element = list.find { it.id == subId }
        return if (element != null)
            SelectionResult(true, TeamSubscriptionType.valueOf(element.subscriptionType.name))
        else
            SelectionResult(false, selection)
    }

    // Winner by score, then penalties, then aggregate score; null on a full tie.
    @JvmStatic
    fun tiebreakTime(homeTeam: TeamScore, awayTeam: TeamScore): Long?{
        var candidate: Long? = null
        // A null score, penalty count or aggregate counts as zero, so null against 0 is a tie at
        // that step.
        if (homeTeam.score.unboxOrZero() > awayTeam.score.unboxOrZero()) {
            candidate = homeTeam.teamId
        } else if (homeTeam.score.unboxOrZero() < awayTeam.score.unboxOrZero()) {
            candidate = awayTeam.teamId
        } else {
            if (homeTeam.scorePenalties.unboxOrZero() > awayTeam.scorePenalties.unboxOrZero()) {
                candidate = homeTeam.teamId
            } else if (homeTeam.scorePenalties.unboxOrZero() < awayTeam.scorePenalties.unboxOrZero()) {
                candidate = awayTeam.teamId
            } else {
                if (homeTeam.aggregateScore.unboxOrZero() > awayTeam.aggregateScore.unboxOrZero()) {
                    candidate = homeTeam.teamId
                } else if (homeTeam.aggregateScore.unboxOrZero() < awayTeam.aggregateScore.unboxOrZero()) {
                    candidate = awayTeam.teamId
                }
            }
        }

        return candidate
    }
    @JvmStatic
    fun Int?.unboxOrZero() =  this  ?:0

    @JvmStatic
    fun hasPermission(permissions: Set<Permission>?, permission: Permission) =
        permissions?.contains(permission) ?: false

    @JvmStatic
    fun String.parseMatchStatus(): StoredMatchStatus =
        when (this) {
            "not started" -> StoredMatchStatus.NotStarted
            "in progress" -> StoredMatchStatus.InProgress
            "finished" -> StoredMatchStatus.Finished
            "cancelled" -> StoredMatchStatus.Cancelled
            else -> StoredMatchStatus.Deleted
        }

    @JvmStatic
    fun toSummary(
        score: TeamScore
    ): TeamEntity2 {
        return TeamEntity2(
            score.name,
            score.shortName,
            score.teamId,
            score.logoUrl ?: "",
            score.country
        )
    }

    /* First-commit lines of library code dropped from this class, kept out of the build:
    // Depth-first walk below root without recursion, reporting each node on entry and on exit.
    @JvmStatic
    fun traverseTree(
        visitor: TreeVisitor,
        root: TreeNode
    ) {
        var tree: TreeNode? = root
        var level = 0
        while (tree != null) {
            visitor.enter(tree, level)
            if (tree.childCount() > 0) {
                tree = tree.childNodes()[0] as TreeNode
                ++level
            } else {
                // Climb while the node is a last child, leaving each one on the way. The level
                // check stops the climb at root even if root has siblings.
                while (tree.nextSibling() == null && level > 0) {
                    visitor.leave(tree, level)
                    tree = tree.parentNode
                    --level
                }

                visitor.leave(tree, level)
                // Root is left exactly once. The walk then ends instead of moving on to root's
                // siblings.
                if (tree === root) break
                tree = tree.nextSibling()
            }
        }
    }

    // Recounts open file descriptors at most every 30 calls or 30 seconds.
    override fun allowHardwareOffMainThread(): Boolean {
        return synchronized(FileDescriptorCounter.lock) {
            // The counter rises on every call. Between recounts the cached belowLimit is returned.
            if (FileDescriptorCounter.checksSinceCount++ >= 30 || SystemClock.uptimeMillis() > FileDescriptorCounter.lastCountTime + 30000) {
                FileDescriptorCounter.checksSinceCount = 0
                FileDescriptorCounter.lastCountTime = SystemClock.uptimeMillis()
                val names = FileDescriptorCounter.descriptorDirectory.list()
                // If the directory cannot be listed, the count is zero, so the result is below the
                // limit.
                FileDescriptorCounter.belowLimit = (names ?: emptyArray<String>()).size < 800
            }
            FileDescriptorCounter.belowLimit
        }
    }

    override fun encodeStrategy(options: EncodeOptions): EncodingStrategy {
        return EncodingStrategy.SOURCE
    }

    override fun allowHardwareOnMainThread(size: ImageSize): Boolean {
        val width = size.width
        // Hardware is refused when either dimension is a pixel size of 100 or less. Non-pixel
        // dimensions count as large.
        if (width !is SizeDimension.Pixels || width.px > 100) {
            val height = size.height
            if (height !is SizeDimension.Pixels || height.px > 100) {
                return true
            }
        }
        return false
    }

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val drawable = (data as ResourceHandle<*>).get() as AnimatedGifDrawable
        return try {
            // A read-only view is written so the decoder's own buffer position and limit stay
            // untouched. An IOException yields false instead of propagating.
            ByteBufferWriter.writeToFile(drawable.state.frameLoader.decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (false) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // task.result throws when the task failed, so failures surface here rather than being
        // unwrapped.
        return (task.result as ResultWrapper).unwrap()
    }

    */
}
