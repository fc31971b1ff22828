/*
 * An immutable article record. Its four nullable fields may be absent, and generated equality
 * compares all nine properties.
 */
package unnamed

data class FootballArticleModel(
    val newsId: String,
    val title: String,
    val clickUrl: String,
    val articleId: String,
    val shareUrl: String?,
    val openType: String?,
    val thumbnailImageUrl: String?,
    val sourceName: String?,
    val timestampSeconds: Long
)
