// Stand-in for the Eltetec offerwall SDK's inquiry history page (com.eltetec.offerwall.product.HistoryFragmentFactory):
// a plain page; the stand-in keeps no inquiries.
package com.eltetec.offerwall.product;

import androidx.fragment.app.Fragment;

public class HistoryFragmentFactory {
    public static Fragment newInstance(ContactInfo contactInfo, int contactType) {
        return TextPageFragment.newInstance("No inquiries yet.");
    }
}
