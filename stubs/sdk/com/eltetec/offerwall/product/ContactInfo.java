// Stand-in for the Eltetec offerwall SDK's contact screen input (com.eltetec.offerwall.product.ContactInfo): passed
// in an Intent under EXTRA_KEY, with the offerwall's settings.
package com.eltetec.offerwall.product;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    public static final String EXTRA_KEY = "ELTETEC_OFFERWALL_CONTACT_INFO";

    private final OfferwallConfig config = new OfferwallConfig();

    public OfferwallConfig getConfig() {
        return config;
    }
}
