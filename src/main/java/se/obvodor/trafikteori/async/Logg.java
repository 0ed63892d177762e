/*
 * Sends text to one of two fixed server endpoints through AsyncPost. Each value is passed through
 * MyCrypto.myUrlEncode and then MyCrypto.kryptera with 1 before it is posted. send posts the
 * result as "str". send_text posts it as "text", along with a "guid" that goes through kryptera
 * only.
 */
package se.obvodor.trafikteori.async;

import se.obvodor.trafikteori.database.MyCrypto;

public class Logg {

    private final static String serverUrl = "https://server.example/vmquiz/logg_kk_fragor_2024.php";
    private final static String serverTextUrl = "https://server.example/vmquiz/logg_kk_fragor_text_2024.php";

    public Logg() {
    }

    public void send(String text){
        text = MyCrypto.myUrlEncode(text);
        text = MyCrypto.kryptera(text, 1);

        AsyncPost post = new AsyncPost();
        post.url = serverUrl;

        post.params.put("str", text);
        post.execute();
    }

    public void send_text(String text, String guid){
        text = MyCrypto.myUrlEncode(text);
        text = MyCrypto.kryptera(text, 1);

        guid = MyCrypto.kryptera(guid, 1);

        AsyncPost post = new AsyncPost();
        post.url = serverTextUrl;

        post.params.put("text", text);
        post.params.put("guid", guid);
        post.execute();
    }
}
