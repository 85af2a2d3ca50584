// Stand-in for the Eltetec offerwall SDK's click listener (com.eltetec.offerwall.product.ViewClickListener): a click
// goes straight to onViewClick.
package com.eltetec.offerwall.product;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
