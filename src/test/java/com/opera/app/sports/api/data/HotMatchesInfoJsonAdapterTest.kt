/*
 * Checks that the Moshi adapter for HotMatchesInfo reads its match-id arrays, skips unknown keys
 * and writes a missing array as null.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HotMatchesInfoJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(HotMatchesInfo::class.java)

    @Test
    fun readsTheMatchIdArraysAndLeavesAnAbsentOneNull() {
        // The unknown "extra" object is skipped, and "sub_match" is absent.
        val info = adapter.fromJson("""{"hot_match":[5,6],"extra":{"x":1}}""")!!
        assertArrayEquals(arrayOf(5L, 6L), info.hotMatches)
        assertNull(info.followedMatches)
        // With serializeNulls the null followedMatches is written out as "sub_match":null.
        assertEquals("""{"hot_match":[5,6],"sub_match":null}""", adapter.serializeNulls().toJson(info))
    }
}
