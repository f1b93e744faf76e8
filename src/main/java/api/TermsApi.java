/*
 * Issues GET terms against the server_url string resource and hands the raw response to the
 * caller's handler. No cookie store is installed here, unlike the member calls.
 */
package api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Fetches the campaign's terms page address, {"data":{"tnc":url}}.
 */
public class TermsApi {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void fetch(Context context, ResponseHandlerInterface handler) {
        client.get(context, context.getString(R.string.server_url) + "terms", handler);
    }
}
