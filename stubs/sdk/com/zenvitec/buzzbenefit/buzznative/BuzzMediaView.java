// Stand-in for the Zenvitec (BuzzBenefit) SDK's ad media view (com.zenvitec.buzzbenefit.buzznative.BuzzMediaView):
// a plain grey placeholder.
package com.zenvitec.buzzbenefit.buzznative;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class BuzzMediaView extends View {
    public BuzzMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }
}
