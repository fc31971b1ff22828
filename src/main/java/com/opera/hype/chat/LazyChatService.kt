package com.opera.hype.chat

import dagger.Lazy

/**
 * The chat service, resolved only when first asked for.
 */
class LazyChatService(val service: Lazy<*>)
