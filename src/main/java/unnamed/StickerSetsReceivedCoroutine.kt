/*
 * Applies a received list of sticker sets inside one database transaction. It converts the sets to
 * updates, writes the sets and their preview URLs, records stickers lacking previews and downloads
 * thumbnails, then rewrites pack icons whose URL or index changed.
 */
package unnamed

suspend fun StickerManager.stickerSetsReceived(stickerSets: List<StickerSetWithStickers>) {
    // Every step, downloads included, runs inside this one transaction, so it stays open until
    // they finish.
    db.withTransaction {
        val updates = stickerSets.toUpdates(urlToBytesCache)

        // Delete all deleted sticker sets and insert/update all others
        stickersDao.applyUpdatesInTransaction(updates.distinctBy { it.stickerSet.id })

        // Insert previews for stickers that don't have one
        stickersDao.applyUrlToPreviewUpdates(updates.filter { it.previewUrl != null })

        // Among the update ids, finds stickers still without previews; these are inserted without
        // images, then their thumbnails are fetched.
        val missingPreviewStickers =
            stickersDao.getAvailableStickersWithoutPreviews(updates.map { it.id })
        stickersDao.insertNewStickerWithoutImages(missingPreviewStickers)
        var downloadCount = autoSizedStickerImages.downloadImages(
            missingPreviewStickers,
            DualImageType.ImageThumbnail,
            HypePrefs.MAX_CONCURRENT_STICKER_PREVIEW_DOWNLOADS,
        )

        // downloadCount sums both download passes for the log line below.
        downloadCount += autoSizedStickerImages.downloadImages(
            updates,
            DualImageType.StickerThumbnail,
            HypePrefs.MAX_CONCURRENT_STICKER_DOWNLOADS,
            HypePrefs.MAX_CONCURRENT_STICKER_EVICTIONS,
        )

        Logger.i("Stickers downloaded: $downloadCount")

        // Add pack icons
        val iconUpdates = updates.mapNotNull { update ->
            val imageType = StickersRepository.IMAGE_TYPE_PACK_ICON
            val image = autoSizedStickerImages.addImageAndDownload(
                update.iconUrl,
                imageType,
                update.iconColors,
                HypePrefs.MAX_CONCURRENT_STICKER_PACK_ICON_DOWNLOADS,
                HypePrefs.MAX_CONCURRENT_STICKER_PACK_ICON_DOWNLOADS
            )
            // Only a changed icon URL or index yields an update. When both are unchanged, the
            // lambda returns null and mapNotNull drops it.
            if (image.imageUrl != update.iconUrl || image.uriIndex != update.iconImageIndex) {
                update.copy(iconImageIndex = image.uriIndex, iconUrl = image.imageUrl)
            } else {
                null
            }
        }
        stickersDao.applyUrlToIconUpdates(iconUpdates)
    }
}
