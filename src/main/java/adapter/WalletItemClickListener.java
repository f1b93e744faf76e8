/*
 * Starts StampActivity for one reward, passing its id under "id" and the boolean "isFromWallet"
 * set to true. Both values are fixed when the row is bound.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drasaza.yoshinoya.StampActivity;

/**
 * Opens the stamp screen for one wallet reward, on the redeem path.
 */
class WalletItemClickListener implements View.OnClickListener {
    private final Context context;
    private final int id;

    WalletItemClickListener(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, StampActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isFromWallet", true);
        // The context is the adapter's, so the activity starts from whatever context the list was
        // built with.
        context.startActivity(intent);
    }
}
