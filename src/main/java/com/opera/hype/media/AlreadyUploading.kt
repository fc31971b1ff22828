package com.opera.hype.media

/** The message's media are already being uploaded. */
object AlreadyUploading : IllegalStateException("The message's media are already being uploaded")
