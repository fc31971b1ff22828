package unnamed

import android.widget.ImageView
import com.opera.app.sports.R
import com.squareup.picasso.Picasso

/** Shows the flag or logo at url, or the default flag when there is none. */
fun loadFlag(view: ImageView, picasso: Picasso, url: String?) {
    if (url.isNullOrEmpty()) {
        picasso.cancelRequest(view)
        view.setImageResource(R.drawable.football_default_flag)
    } else {
        picasso.load(url).placeholder(R.drawable.football_default_flag).into(view)
    }
}
