package com.opera.sports.hype

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import java.io.File
import org.junit.Test
import unnamed.MemeInputFragment

/**
 * The meme page of an opened chat's input drawer, from SplashActivity against the replacement chat server: the page
 * asks the server's `user_data` for the account's meme templates and shows each by its uploaded image.
 */
class MemeTemplatesTest : ChatApp() {
    @Test
    fun theServersMemeTemplatesShowInTheDrawer() {
        File(dir.root, "memes.json").writeText("""{"meme_templates": [{"imageId": "11111111111111111111111111111111", "name": "Goal",
            "imageWidth": 20, "imageHeight": 10, "placeholders": []}]}""")
        serverImage("11111111111111111111111111111111", 20, 10)
        val (_, _, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val fragments = (activity as FragmentActivity).supportFragmentManager.fragments
        val drawer = openDrawerTab(activity, 3)
        // Robolectric doesn't run the pager's smooth scroll to its end: the page change the tab asked for ends at once.
        drawer.findViewById<ViewPager2>(R.id.pager)!!.let { it.setCurrentItem(it.currentItem, false) }
        val list = { fragment(MemeInputFragment::class.java, fragments)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        await("the server's meme template with its image in the drawer") {
            list()?.isShown == true && list()!!.childCount == 1 && list()!!.getChildAt(0).findViewById<ImageView>(R.id.image_view)!!.drawable != null
        }
    }
}
