/*
 * Listener interface whose single method receives an EmojiCompatCallback on update.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(EmojiCompatCallback callback);
}
