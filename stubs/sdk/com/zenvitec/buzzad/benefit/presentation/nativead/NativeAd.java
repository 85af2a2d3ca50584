// Stand-in for the Zenvitec (BuzzAd) SDK's native ad type (com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd),
// used only as a list element type by the app.
package com.zenvitec.buzzad.benefit.presentation.nativead;

public class NativeAd {
}
