/*
 * Base for holders that keep a callback which receives StatsInfo values.
 */
package unnamed

abstract class InfoHolder(info: (StatsInfo) -> Unit) {
    val infoCallback = info
}
