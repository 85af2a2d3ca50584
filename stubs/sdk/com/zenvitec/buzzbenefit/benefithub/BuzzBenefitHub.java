// Stand-in for the Zenvitec (BuzzBenefit) SDK's benefit hub screen (com.zenvitec.buzzbenefit.benefithub.BuzzBenefitHub):
// the hub is not part of this build, so show() only tells the user.
package com.zenvitec.buzzbenefit.benefithub;

import android.content.Context;
import android.widget.Toast;

public final class BuzzBenefitHub {
    private BuzzBenefitHub() {
    }

    public static void show(Context context) {
        Toast.makeText(context, "Benefit hub", Toast.LENGTH_SHORT).show();
    }
}
