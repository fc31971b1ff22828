package unnamed

/**
 * A span that draws a run of items (emoji) in place of its text. [count] is how many items it
 * draws; a message whose text is fully covered by at most three of them is shown without a bubble.
 */
interface SpanDrawer {
    val count: Int
}
