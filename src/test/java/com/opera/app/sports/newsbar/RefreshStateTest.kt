/*
 * Checks that RefreshState's Moshi adapter reads and writes states as numeric codes, and reads an
 * unknown code as HIDE instead of failing.
 */
package com.opera.app.sports.newsbar

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class RefreshStateTest {
    private val adapter = Moshi.Builder().add(RefreshState.Adapter()).build().adapter(RefreshState::class.java)

    @Test
    fun readsStatesByCodeAndAnUnknownCodeAsHide() {
        assertEquals(RefreshState.FAILED, adapter.fromJson("3"))
        assertEquals("2", adapter.toJson(RefreshState.REFRESHING))
        assertEquals(RefreshState.HIDE, adapter.fromJson("9"))
    }
}
