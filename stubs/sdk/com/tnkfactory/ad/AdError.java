// Stand-in for TNK Factory SDK (com.tnkfactory:rwd/pub) AdError: type only.
package com.tnkfactory.ad;

public class AdError {
}
