// Stand-in for the Eltetec offerwall SDK's contact screen kinds (com.eltetec.offerwall.product.ContactType).
package com.eltetec.offerwall.product;

public enum ContactType {
    non,
    contact
}
