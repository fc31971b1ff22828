/*
 * Maps each match outcome to the string, background drawable and text color resources used to show
 * its label.
 */
package com.opera.app.sports.api.data

import com.opera.app.sports.R

/**
 * an enumeration to solve match result show
 */
enum class MatchResultType constructor(
    @JvmField
    val label: Int,
    @JvmField
    val labelBgRes: Int,
    @JvmField
    val textColor: Int
) {
    WIN(R.string.win_label, R.drawable.match_win_bg, R.color.white),
    LOSE(R.string.lose_label, R.drawable.match_lose_bg, R.color.white),
    DRAW(R.string.draw_label, R.drawable.match_draw_bg, R.color.content_1)
}
