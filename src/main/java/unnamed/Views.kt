/*
 * Data holder wrapping a single ImageContent.
 */
package unnamed

data class Views(val image: ImageContent)
