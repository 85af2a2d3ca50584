// Stand-in for the NStation offerwall SDK's carousel pager (com.mitetix.nstation.ui.control.AdCarouselView's
// adCarouselPagerView and its carouselAdapter): one line of text that tells how many campaigns the list holds.
package com.mitetix.nstation.ui.control;

import android.content.Context;
import android.widget.TextView;

import com.mitetix.nstation.model.AdCampaign;

import java.util.List;

public class AdCarouselPagerView extends TextView {
    public CarouselAdapter carouselAdapter;

    public AdCarouselPagerView(Context context) {
        super(context);
    }

    public static class CarouselAdapter {
        private final AdCarouselPagerView view;
        private final List<AdCampaign> items;

        CarouselAdapter(AdCarouselPagerView view, List<AdCampaign> items) {
            this.view = view;
            this.items = items;
        }

        public void notifyDataSetChanged() {
            view.setText(items.size() + " campaigns");
        }
    }
}
