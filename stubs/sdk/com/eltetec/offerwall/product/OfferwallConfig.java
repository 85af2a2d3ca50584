// Stand-in for the Eltetec offerwall SDK's settings carried by ContactInfo (com.eltetec.offerwall.product.ContactInfo's
// getConfig()): the night mode the screens follow (AppCompatDelegate.MODE_NIGHT_*).
package com.eltetec.offerwall.product;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.Serializable;

public class OfferwallConfig implements Serializable {
    private int nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;

    public int getNightMode() {
        return nightMode;
    }
}
