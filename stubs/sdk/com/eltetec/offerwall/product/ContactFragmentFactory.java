// Stand-in for the Eltetec offerwall SDK's contact page (com.eltetec.offerwall.product.ContactFragmentFactory): a
// plain page that says where to write.
package com.eltetec.offerwall.product;

import androidx.fragment.app.Fragment;

public class ContactFragmentFactory {
    public static Fragment newInstance(ContactInfo contactInfo) {
        return TextPageFragment.newInstance("Write to the offerwall's customer service.");
    }
}
