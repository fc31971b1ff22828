package unnamed

/**
 * Provided by the chat component (AppComponent) and injected as ChatListFragment's
 * relativeDateFormatter, which hands it to ChatListAdapter. No code in the tree calls a member of
 * it, so it holds none.
 */
class RelativeDateFormatter
