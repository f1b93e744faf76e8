package api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Fetches the goodies campaign with the member's collected rewards. The session cookie tells the
 * server who is asking.
 */
public class GoodiesApi {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void fetch(Context context, ResponseHandlerInterface handler) {
        client.setCookieStore(new PersistentCookieStore(context));
        client.get(context, context.getString(R.string.server_url) + "goodies", handler);
    }
}
