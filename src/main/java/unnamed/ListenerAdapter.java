package unnamed;

public final class ListenerAdapter extends ToggleCallback {
    public final StringCipher delegate;

    /**
     * The adapter registers itself with the cipher it builds. onToggle does nothing.
     */
    public ListenerAdapter(ContentSource source) {
        StringCipher cipher = new StringCipher(new IndexedFactory(3, source));
        cipher.register(this);
        this.delegate = cipher;
    }

    @Override
    public final void onToggle(boolean enabled) {
    }
}
