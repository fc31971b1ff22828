package com.opera.app.sports.push.data

enum class PushType(val scheme: String, val articleType: String) {
    MATCH("opera://dashboard/match", "match"), ARTICLE("opera://dashboard/article", "normal");

    companion object {
        fun fromDeeklink(deeplink: String): PushType? = values().firstOrNull {
            deeplink.startsWith(it.scheme)
        }
    }
}
