/*
 * Stateless helpers for combining and defaulting ah9 styles, fetching a view model through kc6
 * with a null check, wrapping one string in a Bundle and appending a RecyclerView's C() text; the
 * methods do not call each other.
 */
package unnamed

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Intrinsics

object BrushUtils : i56.a {

    /**
     * Combines [base] with [other]; two brush styles keep the brush of [other]
     * and fall back to the alpha of [base] when the alpha of [other] is NaN.
     */
    @JvmStatic
    fun merge(base: ah9, other: ah9): ah9 {
        val result = when {
            other is sh0 && base is sh0 -> sh0(
                other.a,
                when {
                    other.n().isNaN() -> base.n()
                    else -> other.n()
                }
            )
            // Only other is sh0, so it is returned whole and base is dropped.
            other is sh0 && base !is sh0 ->
                other
            // Only base is sh0, so base wins and other is discarded.
            other !is sh0 && base is sh0 ->
                base

            else -> other.b { base }
        }
        return result
    }

    @JvmStatic
    fun orElse(style: ah9, other: () -> ah9): ah9 {
        return when {
            // ah9.a.a serves as the unset value, and only then is the fallback lambda evaluated;
            // any other style is returned unchanged.
            style == ah9.a.a -> other()
            else -> style
        }
    }

    @JvmStatic
    fun obtainViewModel(
        viewModelClass: Class<*>,
        provider: kc6,
        extras: rk2,
        key: String?,
        nullMessage: String,
    ): pz4 {
        val viewModel = provider.b(o4a.a(viewModelClass), extras, key)
        // A null result from the provider fails here with nullMessage instead of reaching the
        // caller.
        Intrinsics.checkNotNullExpressionValue(viewModel, nullMessage)
        return viewModel
    }

    @JvmStatic
    fun stringBundle(key: String?, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    @JvmStatic
    fun appendLabel(view: RecyclerView, builder: StringBuilder): String {
        // The builder is modified in place, so the returned string also holds whatever it
        // contained before.
        builder.append(view.C())
        return builder.toString()
    }

    override fun a(it: i56) {
        c21.a_4
    }
}
