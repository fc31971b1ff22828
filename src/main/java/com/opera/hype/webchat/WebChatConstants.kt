package com.opera.hype.webchat

import java.util.concurrent.TimeUnit

/**
 * Web chat config download timing. The code gives no value for the back-off unit: one minute is
 * a guess (failures 1, 2, 3 wait 1, 10, 100 minutes).
 */
internal object WebChatConstants {
    /** The back-off unit in milliseconds, multiplied by 10^(failures - 1). */
    val scale: Long = TimeUnit.MINUTES.toMillis(1)
}
