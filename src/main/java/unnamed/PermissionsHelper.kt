package unnamed

/**
 * Provided by the chat component (AppComponent) and injected as UsersFragment's permissionsHelper.
 * No code in the tree calls a member of it, so it holds none.
 */
class PermissionsHelper
