package com.melteria.secrets;

public final class ClientSecrets {
    static {
        // The native library loads once, when the class is first used. Every native method below
        // depends on it, and the app fails at class load if the library is missing.
        System.loadLibrary("melteria");
    }

    /**
     * @param input string to encode
     * @return encoded string
     */
    public static native String encryptString(String input);

    /**
     * @param input string to decode
     * @return decoded string
     */
    public static native String decryptString(String input);

    public static native String getPassword(String password);

    /**
     * @param index index of the secret in the native library
     * @return secret string from jni
     */
    public static native String getSecret(int index);


}
