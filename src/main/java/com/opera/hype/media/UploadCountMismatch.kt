package com.opera.hype.media

/** Fewer media came back from the upload than were sent, so the message is left as it was. */
object UploadCountMismatch : IllegalStateException("Not every media of the message was uploaded")
