// Stand-in for the NStation offerwall SDK's carousel view (com.mitetix.nstation.ui.control.AdCarouselView): a plain
// placeholder with the title, and a pager line that tells the error or how many campaigns there are.
package com.mitetix.nstation.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetix.nstation.model.AdCampaign;

import java.util.List;

public class AdCarouselView extends LinearLayout {
    public final AdCarouselPagerView adCarouselPagerView;
    private final TextView titleView;

    public AdCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        adCarouselPagerView = new AdCarouselPagerView(context);
        addView(titleView);
        addView(adCarouselPagerView);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setError(String message) {
        adCarouselPagerView.setText(message);
    }

    public void setList(List<AdCampaign> list) {
        adCarouselPagerView.carouselAdapter = new AdCarouselPagerView.CarouselAdapter(adCarouselPagerView, list);
        adCarouselPagerView.carouselAdapter.notifyDataSetChanged();
    }

    public void setPriceDecimal(int priceDecimal) {
    }
}
