package unnamed

import android.os.Parcelable

/** A page of a tabbed pager: the id the pager finds it by and the title of its tab. */
abstract class BasePageInfo(open val id: String, open val title: String?) : Parcelable
