package com.opera.hype.chat

/** The row kinds of the invite list, in the order of their view type numbers (0 to 3). */
enum class ListItemType { TYPE_HEADER, TYPE_EMPTY, TYPE_HYPE_USER, TYPE_ACCOUNT_CONTACT }
