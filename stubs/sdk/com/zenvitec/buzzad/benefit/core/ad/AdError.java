// Stand-in for the Zenvitec (BuzzAd) SDK's ad error (com.zenvitec.buzzad.benefit.core.ad.AdError). The stand-in
// loads never fail, so none is made.
package com.zenvitec.buzzad.benefit.core.ad;

public class AdError extends Exception {
}
