package unnamed

import androidx.compose.ui.Modifier

/*
 * Wraps the content for the given modifier in a tracked composable block with a fixed key.
 */
fun modifierContent(modifier: Modifier): ComposableBlock {
    // The key is a constant, so every call creates a block with the same key.
    return ComposableBlocks.create(-1586257396, ModifierContentBlock(modifier), true)
}
