/*
 * Checks the stored text form of MyCrypto: URL-encoding followed by kryptera with key 1 must give
 * printable characters, and reversing both steps must give back the original Swedish text.
 */
package se.obvodor.trafikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.obvodor.trafikteori.database.MyCrypto;

public class CryptoTest extends AppTestCase {

    @Test
    public void storedFormRoundTripsSwedishTextAsPrintableAscii() throws Exception {
        // The app loads the native library in MainActivity's static block.
        Class.forName(MainActivity.class.getName(), true, getClass().getClassLoader());
        // Mixes Swedish letters, spaces, '&', '%' and other punctuation, which URL-encoding must
        // all escape.
        String text = "Får en bil köra förbi på höger sida? Ja, ibland: 50 km/h & 2 %!";

        String encoded = MyCrypto.myUrlEncode(text);
        String stored = MyCrypto.kryptera(encoded, 1);

        // The encoded form may hold only unreserved characters and '%'.
        assertTrue(encoded.matches("[A-Za-z0-9%._~-]+"));
        assertTrue(stored.matches("\\p{Print}+"));
        assertNotEquals(encoded, stored);
        // Decryption with the same key 1 must give back exactly the encoded form.
        assertEquals(encoded, MyCrypto.dekryptera(stored, 1));
        assertEquals(text, MyCrypto.myUrlDecode(MyCrypto.dekryptera(stored, 1)));
    }
}
