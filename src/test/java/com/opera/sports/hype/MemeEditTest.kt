/*
 * One Robolectric test puts a single template into the server's memes.json, opens Bob's chat and
 * switches the input drawer to tab 3. It then taps the only tile and reads the EditMemeViewModel
 * scoped to MemeInputFragment.
 */
package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.opera.app.sports.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.EditMemeViewModel
import unnamed.MemeInputFragment

/** A tap on a meme template in an opened chat's input drawer starts editing that meme (EditMemeUi.showDialog). */
class MemeEditTest : ChatApp() {
    @Test
    fun aTappedMemeTemplateIsEdited() {
        File(dir.root, "memes.json").writeText("""{"meme_templates": [{"imageId": "11111111111111111111111111111111", "name": "Goal",
            "imageWidth": 20, "imageHeight": 10, "placeholders": []}]}""")
        // The image that the template's imageId names is registered on the server with the same
        // 20x10 size.
        serverImage("11111111111111111111111111111111", 20, 10)
        val (_, _, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val fragments = (activity as FragmentActivity).supportFragmentManager.fragments
        val drawer = openDrawerTab(activity, 3)
        // Setting the pager's current item again with smooth scroll off settles the page the tab
        // selected.
        drawer.findViewById<ViewPager2>(R.id.pager)!!.let { it.setCurrentItem(it.currentItem, false) }
        val list = { fragment(MemeInputFragment::class.java, fragments)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        await("the server's meme template in the drawer") { list()?.isShown == true && list()!!.childCount == 1 }
        usable(list()!!.getChildAt(0)).performClick()
        // ViewModelProvider returns the instance the fragment already holds, so memeState carries
        // what the tap set.
        val memes = ViewModelProvider(fragment(MemeInputFragment::class.java, fragments)!!)[EditMemeViewModel::class.java]
        assertEquals("Goal", memes.memeState.value?.template?.name)
    }
}
