package com.opera.sports.hype

import java.io.File
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import unnamed.AppComponentHolder

/**
 * The account's kept avatar picture reaches the server when the account is made: sign-up tells the account's restore
 * listeners, among them the avatar's uploader, which uploads the picture and makes its upload the account's avatar.
 */
class AvatarUploadTest : ChatApp() {
    @Test
    fun theKeptAvatarIsUploadedAsTheAccountsPicture() {
        val picture = "a kept avatar picture".toByteArray()
        File(RuntimeEnvironment.getApplication().filesDir, "hype/profile.png").apply { parentFile!!.mkdirs() }.writeBytes(picture)
        signUp()
        val accounts = (AppComponentHolder.component().parentComponent as HypeAppComponent).accountRepository()
        await("the uploaded picture as the account's avatar") {
            val id = accounts.identityState.replayCache.lastOrNull()?.avatar
            id != null && File(dir.root, "uploads/$id").let { it.isFile && it.readBytes().contentEquals(picture) }
        }
    }
}
