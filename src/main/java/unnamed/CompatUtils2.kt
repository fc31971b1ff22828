package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Posted on the EventBus as an event. R8 had merged library code into this class as well: the
// androidx.webkit incompatible-WebView provider, obfuscated library callbacks, Compose and
// kotlin-reflect helpers (parent hint text, loaders, hash mixing, type-parameter substitution).
// Nothing of the app calls those, so they were dropped; the real libraries hold them.
class CompatUtils2 {
    companion object {
        @JvmField
        val FIRST_INSTANCE = CompatUtils2()

        @JvmField
        val EMPTY_STRING_ARRAY: Array<String> = arrayOf()

        @JvmField
        val SECOND_INSTANCE = CompatUtils2()

        @JvmField
        val THIRD_INSTANCE = CompatUtils2()

        @JvmStatic
        fun packIntPair(i1: Int, i2: Int): Long {
            val num =
                i1.toLong()
            // i2 is masked to its low 32 bits so that a negative value cannot sign-extend over i1.
            // For example, packIntPair(1, -1) gives 0x00000001FFFFFFFF.
            return i2.toLong() and 4294967295L or (num shl 32)
        }

        @JvmStatic
        fun secondsToMinutes(l: Long?): Long? {
            val l1: Long?
            if (l != null) {
                // This gives whole minutes, truncated, so 119 seconds gives 1. A null input
                // returns null.
                l1 = l.toDuration(DurationUnit.SECONDS)
                    .toLong(DurationUnit.MINUTES)
            } else {
                l1 = null
            }
            return l1
        }

        @JvmStatic
        fun appendPlaceholders(

            count: Int, builder: StringBuilder
        ) {
            // A count of 3 appends "?,?,?". A count of zero or less appends nothing.
            for (i in 0..<count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun checkComponentNotNull(`object`: Any?) {
            if (`object` == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkProvidesResultNotNull(`object`: Any?) {
            if (`object` == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun checkProvidesReturnNotNull(`object`: Any?) {
            if (`object` == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun clampFloat(f: Float, min: Float, max: Float): Float {
            // min is tested first, so when min exceeds max a value below min still returns min.
            // NaN fails both tests and is returned unchanged.
            if (f < min) {
                return min
            }
            return if (f > max) {
                max
            } else {
                f
            }
        }

        @JvmStatic
        fun clampInt(i: Int, min: Int, max: Int): Int {
            if (i < min) {
                return min
            }
            return if (i > max) {
                max
            } else {
                i
            }
        }

        /**
         * Computes C(n, k) in Int arithmetic, and results past the Int range wrap silently. Each
         * division is exact, because after dividing by d, ret is a product of d consecutive
         * integers over d!. Example C(5, 2): k becomes 3 and commonMax 2, then ret goes 5, then
         * 5*4/2 = 10.
         */
        @JvmStatic
        fun binomialCoefficient(n: Int, k: Int): Int {
            var k = k
            var n = n
            var commonMax = n - k
            var ret = 1
            var d = 1
            if (commonMax > k) {
                val tmp = commonMax
                //keep the larger of k and n-k in k and the smaller in commonMax,
                //so the numerator only runs from n down to k+1
                commonMax = k
                k = tmp
            }

            while (n > k) {
                //this loop computes the first (n - max(k, n-k)) terms of the numerator, which simplifies to
                //n * (n-1) * .... * (max(k, n-k) + 1)
                ret *= n
                //while d is at most min(k, n-k) we divide as we go to contain
                //the size of 'ret'
                if (d <= commonMax) {
                    ret /= d
                    d += 1
                }
                --n
            }

            while (d <= commonMax) {
                ret /= d
                d += 1
            }

            return ret
        }

        // Only a set made up entirely of int arrays is accepted; anything else yields an empty set.
        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            // Any reflection failure, such as the class or method being absent, yields an empty
            // set.
            return try {
                val c = Class.forName("android.text.EmojiConsistency")
                val getEmojiConsistencySet = c.getMethod("getEmojiConsistencySet")
                // The method is static, hence the null receiver. A null result also becomes the
                // empty set.
                val set = getEmojiConsistencySet.invoke(null)
                    ?: return setOf<Nothing>()
                val l = set as Set<*>
                for (o in l) {
                    if (o !is IntArray) {
                        return setOf<Nothing>()
                    }
                }
                l
            } catch (t: Throwable) {
                setOf<Nothing>()
            }
        }

        // Combinatorial value of the given element widths; combinations with an element wider than height are left out.
        @JvmStatic
        fun countLayouts(rect: IntArray, height: Int, checkSeen: Boolean): Int {
            var sumRect = 0
            for (width in rect) {
                sumRect += width
            }
            val testNums = rect.size
            var lastColumn = 0
            var ret = 0
            var seen = 0
            val lastIndex = testNums - 1
            // The last column is never iterated. In each column the widths run from 1 to
            // rect[lastColumn] - 1.
            while (lastColumn < lastIndex) {
                val bit = 1 shl lastColumn
                seen = seen or bit
                var elementWidth = 1
                while (elementWidth < rect[lastColumn]) {
                    val remainingSum = sumRect - elementWidth
                    val remainingColumns = testNums - lastColumn
                    val pickItems = remainingColumns - 2
                    var permutationsForRemaining = binomialCoefficient(remainingSum - 1, pickItems)
                    // seen holds only the current column's bit, and only during that column's
                    // first width. So this correction applies from the second width onward.
                    if (checkSeen && seen == 0) {
                        val maxAllowableLastColumn = remainingColumns - 1
                        if (remainingSum - maxAllowableLastColumn >= maxAllowableLastColumn) {
                            permutationsForRemaining -= binomialCoefficient(remainingSum - remainingColumns, pickItems)
                        }
                    }
                    if (remainingColumns - 1 > 1) {
                        var outOfBoundInvalidPermutations = 0
                        var largestColumnForRemaining = remainingSum - pickItems
                        while (largestColumnForRemaining > height) {
                            outOfBoundInvalidPermutations += binomialCoefficient(
                                remainingSum - largestColumnForRemaining - 1,
                                remainingColumns - 3
                            )
                            largestColumnForRemaining--
                        }
                        permutationsForRemaining -= (lastIndex - lastColumn) * outOfBoundInvalidPermutations
                    } else if (remainingSum > height) {
                        permutationsForRemaining--
                    }
                    ret += permutationsForRemaining
                    elementWidth++
                    seen = seen and bit.inv()
                }
                // Here elementWidth equals rect[lastColumn], or stays 1 when that entry is below
                // 2. This takes the column's width out of the running sum.
                sumRect -= elementWidth
                lastColumn++
            }
            return ret
        }

        /**
         * Inverts a 4x4 matrix stored in 16 floats using twelve 2x2 sub-determinants, b00 to b11.
         * Every input is read before any write, so other may be the same array as this.
         */
        @JvmStatic
        fun FloatArray.invertTo(other: FloatArray): Boolean {
            val a00 = this[0]
            val a01 = this[1]
            val a02 = this[2]
            val a03 = this[3]
            val a10 = this[4]
            val a11 = this[5]
            val a12 = this[6]
            val a13 = this[7]
            val a20 = this[8]
            val a21 = this[9]
            val a22 = this[10]
            val a23 = this[11]
            val a30 = this[12]
            val a31 = this[13]
            val a32 = this[14]
            val a33 = this[15]
            val b00 = a00 * a11 - a01 * a10
            val b01 = a00 * a12 - a02 * a10
            val b02 = a00 * a13 - a03 * a10
            val b03 = a01 * a12 - a02 * a11
            val b04 = a01 * a13 - a03 * a11
            val b05 = a02 * a13 - a03 * a12
            val b06 = a20 * a31 - a21 * a30
            val b07 = a20 * a32 - a22 * a30
            val b08 = a20 * a33 - a23 * a30
            val b09 = a21 * a32 - a22 * a31
            val b10 = a21 * a33 - a23 * a31
            val b11 = a22 * a33 - a23 * a32
            val det = b00 * b11 - b01 * b10 + b02 * b09 + b03 * b08 - b04 * b07 + b05 * b06
            // Only an exactly zero determinant is refused, and other is then left unchanged. A
            // nearly singular matrix still yields large, imprecise values.
            if (det == 0f) {
                return false
            }
            val invDet = 1f / det
            other[0] = (a11 * b11 - a12 * b10 + a13 * b09) * invDet
            other[1] = (-a01 * b11 + a02 * b10 - a03 * b09) * invDet
            other[2] = (a31 * b05 - a32 * b04 + a33 * b03) * invDet
            other[3] = (-a21 * b05 + a22 * b04 - a23 * b03) * invDet
            other[4] = (-a10 * b11 + a12 * b08 - a13 * b07) * invDet
            other[5] = (a00 * b11 - a02 * b08 + a03 * b07) * invDet
            other[6] = (-a30 * b05 + a32 * b02 - a33 * b01) * invDet
            other[7] = (a20 * b05 - a22 * b02 + a23 * b01) * invDet
            other[8] = (a10 * b10 - a11 * b08 + a13 * b06) * invDet
            other[9] = (-a00 * b10 + a01 * b08 - a03 * b06) * invDet
            other[10] = (a30 * b04 - a31 * b02 + a33 * b00) * invDet
            other[11] = (-a20 * b04 + a21 * b02 - a23 * b00) * invDet
            other[12] = (-a10 * b09 + a11 * b07 - a12 * b06) * invDet
            other[13] = (a00 * b09 - a01 * b07 + a02 * b06) * invDet
            other[14] = (-a30 * b03 + a31 * b01 - a32 * b00) * invDet
            other[15] = (a20 * b03 - a21 * b01 + a22 * b00) * invDet
            return true
        }
        /* First-commit lines of library code dropped from this class, kept out of the build:

        /**
         * This only fills the hint when an input connection exists and the editor has not already
         * set one.
         */
        @JvmStatic
        fun applyParentHintText(

            view: View,
            outAttrs: EditorInfo,
            connection: InputConnection?
        ) {
            // Take the hint text from the closest parent that provides one.
            if (connection != null && outAttrs.hintText == null) {
                var parent = view.parent
                // The walk ends at the first eha ancestor, or at the first parent that is not a
                // View, such as the view root.
                while (parent is View) {
                    val pv = parent
                    if (pv is eha) {
                        outAttrs.hintText = pv.a()
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        @Throws(f05::class)
        fun createPrimaryLoader(
            loader: x05,
            state: uj5
        ) = un(
            0,
            f65.a(
                loader,
                state,
                1.0f,
                v91.a,
                false
            )
        )

        @JvmStatic
        @Throws(f05::class)
        fun createScaledLoader(
            loader: n05,
            state: uj5,
            scaleBySpSize: Boolean,
        ) = vn(
            f65.a(
                loader,
                state,
                if (scaleBySpSize) u4a.c() else 1f,
                tm2.a_4,
                false
            ),
            1
        )

        @JvmStatic
        @Throws(f05::class)
        fun createSecondaryLoader(loader: x05, state: uj5) =
            xn(
                f65.a(
                    loader,
                    state,
                    1.0f,
                    qia.a_4,
                    false
                ),
                1
            )

        @JvmStatic
        @Throws(f05::class)
        fun createTertiaryLoader(loader: x05, state: uj5) =
            ao(
                f65.a(
                    loader,
                    state,
                    u4a.c(),
                    qb7.a,
                    true
                ),
                1
            )

        /**
         * Scrambles the bits of a hash with a multiply, a 15-bit left rotation and a second
         * multiply. Int overflow wraps. An input of 0 stays 0.
         */
        @JvmStatic
        fun mixHashCode(hash: Int): Int {
            val c1 = -0x3361d2af
            val c2 = 0x1b873593

            var k = hash
            k *= c1
            k = java.lang.Integer.rotateLeft(k, 15)
            k *= c2

            return k
        }

        @JvmStatic
        fun hashCodeOrZero(value: Any?): Int {
            // null hashes as 0, and mixing 0 gives 0. So null and any value whose hashCode is 0
            // both return 0.
            return mixHashCode(value?.hashCode() ?: 0)
        }

        /**
         * This behaves like the five-argument overload, but a failed bound substitution throws
         * AssertionError instead of returning null.
         */
        @JvmStatic
        fun substituteTypeParameters(
            typeParameters: List<av9>,
            originalSubstitution: nv9,
            newContainingDeclaration: d02,
            result: MutableList<in y3>,
        ): rv9 {
            val substitutor = substituteTypeParameters(
                typeParameters,
                originalSubstitution,
                newContainingDeclaration,
                result,
                null
            )
            if (substitutor == null) {
                throw AssertionError("Substitution failed")
            }
            return substitutor
        }

        /**
         * Copies each type parameter under newContainingDeclaration and substitutes its upper
         * bounds. It returns null if any bound fails. result already holds every new copy at that
         * point, because the copies are added in the first pass.
         */
        @JvmStatic
        fun substituteTypeParameters(
            typeParameters: List<av9>,
            originalSubstitution: nv9,
            newContainingDeclaration: d02,
            result: MutableList<in y3>,
            wereChanged: BooleanArray?,
        ): rv9? {
            val toOriginal = HashMap<Any?, Any?>()
            val mapping = HashMap<av9, y3>()
            var index = 0

            // All copies are created and mapped before any bound is substituted, so a bound may
            // refer to any parameter in the list. index records each copy's position.
            for (typeParameter in typeParameters) {
                val substitutedDescriptor: y3 = bv9.V0(
                    newContainingDeclaration,
                    typeParameter.x(),
                    typeParameter.K(),
                    com.opera.app.sports.R(),
                    typeParameter.getName(),
                    index++,
                    typeParameter.o0(),
                )

                toOriginal[typeParameter.m()] = lv9(substitutedDescriptor.w())
                mapping[typeParameter] = substitutedDescriptor
                result.add(substitutedDescriptor)
            }

            val companion: lu9.a = lu9.b
            val substitutor: ku9 = lu9.a.b(companion, toOriginal)
            val upperBoundsSubstitutor: rv9 = rv9.f(originalSubstitution, substitutor)
            val immediateSubstitutor: rv9 = rv9.f(ov9(originalSubstitution), substitutor)

            for (typeParameter in typeParameters) {
                val substitutedTypeParameter = mapping[typeParameter] as bv9

                for (upperBound in typeParameter.getUpperBounds()) {
                    val descriptor = upperBound.V0().a()
                    val isDelayed = descriptor is av9 &&
                            i.n(
                                descriptor,
                                null,
                                6
                            )
                    val boundSubstitutor = if (isDelayed) upperBoundsSubstitutor else immediateSubstitutor
                    val substitutedBound: l75? = boundSubstitutor.j(upperBound, d6a.OUT_VARIANCE)
                    if (substitutedBound == null) {
                        return null
                    }
                    // The comparison is by identity. wereChanged[0] is only ever set to true,
                    // never reset, and only when substitution produced a different object.
                    if (substitutedBound !== upperBound && wereChanged != null) {
                        wereChanged[0] = true
                    }
                    // Bounds may only be added before a copy is marked initialized. A copy marked
                    // twice throws.
                    if (substitutedTypeParameter.P) {
                        throw IllegalStateException("Type parameter descriptor is already initialized: " + substitutedTypeParameter.X0())
                    }
                    if (b3.l(substitutedBound)) {
                        continue
                    }
                    substitutedTypeParameter.O.add(substitutedBound)
                }

                if (substitutedTypeParameter.P) {
                    throw IllegalStateException("Type parameter descriptor is already initialized: " + substitutedTypeParameter.X0())
                }
                substitutedTypeParameter.P = true
            }

            return upperBoundsSubstitutor
        }
        */
    }
}
