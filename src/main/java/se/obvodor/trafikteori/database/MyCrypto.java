/*
 * Static wrappers forward text to native methods for URL encoding and decoding and for encryption
 * and decryption; the native library must be loaded before the first call, or it throws
 * UnsatisfiedLinkError.
 */
package se.obvodor.trafikteori.database;

/** Uses JNI (Java Native Interface) to call native encoding and encryption functions. */
public class MyCrypto {

    public static String myUrlEncode(String text) { return myUrlEncodeCPP(text); }
    public static String myUrlDecode(String text) { return myUrlDecodeCPP(text); }
    public static native String myUrlEncodeCPP(String text);
    public static native String myUrlDecodeCPP(String text);

    public static String kryptera(String text, int extra) { return KrypteraCPP(text); }
    public static String dekryptera(String text, int extra) { return DekrypteraCPP(text); }
    public static native String KrypteraCPP(String text);
    public static native String DekrypteraCPP(String text);
}
