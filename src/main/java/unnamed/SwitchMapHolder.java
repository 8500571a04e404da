/*
 * Ordinal 0 of StateKind maps to 1 and ordinal 1 maps to 2. Any further ordinals stay 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
    // Maps StateKind ordinals to switch case labels.
    public static final int[] $SwitchMap$unnamed$StateKind = new int[StateKind.values().length];

    static {
        try {
            $SwitchMap$unnamed$StateKind[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$StateKind[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
