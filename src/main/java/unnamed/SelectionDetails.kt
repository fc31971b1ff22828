package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * A line of text shown with a user in a picker: a string resource formatted with its arguments.
 */
open class SelectionDetails(@StringRes val resId: Int, val args: List<String> = emptyList()) : Translatable, Parcelable {

    override fun translate(context: Context): String = context.getString(resId, *args.toTypedArray())

    override fun describeContents(): Int = 0

    /** Kept as its resource and arguments (the web chat button keeps its tooltip in saved state). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
        dest.writeStringList(args)
    }

    companion object CREATOR : Parcelable.Creator<SelectionDetails> {
        fun res(@StringRes resId: Int, args: List<String> = emptyList()) = SelectionDetails(resId, args)

        override fun createFromParcel(source: Parcel): SelectionDetails =
            SelectionDetails(source.readInt(), source.createStringArrayList() ?: emptyList())

        override fun newArray(size: Int): Array<SelectionDetails?> = arrayOfNulls(size)
    }

    object Text {
        class Resource(@StringRes resId: Int) : SelectionDetails(resId)
    }
}
