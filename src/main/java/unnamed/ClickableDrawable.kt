package unnamed

/**
 * Marks the spans the chat draws itself in message text (styles and mentions), so
 * SpannedTextParser can find them in edited text and store them with the message.
 */
interface ClickableDrawable
