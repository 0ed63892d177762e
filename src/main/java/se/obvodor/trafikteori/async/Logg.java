package se.obvodor.trafikteori.async;

import se.obvodor.trafikteori.database.MyCrypto;

public class Logg {

    private final static String serverUrl = "https://server.example/vmquiz/logg_kk_fragor_2024.php";
    private final static String serverUrl2 = "https://server.example/vmquiz/logg_kk_fragor_text_2024.php";

    public Logg() {
    }

    /**
     * The text is URL-encoded before MyCrypto.kryptera, and the request runs asynchronously with
     * no result returned.
     */
    public void send(String q){
        q = MyCrypto.myUrlEncode(q);
        q = MyCrypto.kryptera(q, 1);

        AsyncPost post = new AsyncPost();
        post.url = serverUrl;

        post.params.put("str", q);
        post.execute();
    }

    /**
     * Only the text is URL-encoded; the guid goes straight to kryptera.
     */
    public void send_text(String q, String guid){
        q = MyCrypto.myUrlEncode(q);
        q = MyCrypto.kryptera(q, 1);

        guid = MyCrypto.kryptera(guid, 1);

        AsyncPost post = new AsyncPost();
        post.url = serverUrl2;

        post.params.put("text", q);
        post.params.put("guid", guid);
        post.execute();
    }
}
