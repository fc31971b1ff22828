package unnamed;

/**
 * Posted on the event bus each time an ad is shown (a full-screen ad starts, or a card's
 * impression is counted).
 */
public final class AdShownEvent {
}
