/*
 * Declares a final subtype of EmojiCompatCallback that adds no members of its own.
 */
package unnamed;

public final class AnimatedViewTransition extends EmojiCompatCallback {
}
