/*
 * Shows one scrolling news headline that opens its link when tapped. initView inflates the layout
 * and hides it. setModel fills in the text and installs the click handler, and only then makes the
 * view visible, so the line stays GONE until a model is set. Only the one- and two-argument
 * constructors run initView, and setModel needs the text view it finds.
 */
package com.lanvoro.android.fanadvertise.Common.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.lanvoro.android.fanadvertise.Common.Model.Mobfeed.CommonMobFeedNewsLineModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

public class CommonMobFeedNewsLine extends LinearLayout {

    private View rootView;

    private TextView textView;

    public CommonMobFeedNewsLine(Context context) {
        super(context);
        this.initView();
    }

    public CommonMobFeedNewsLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CommonMobFeedNewsLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonMobFeedNewsLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setModel(CommonMobFeedNewsLineModel news){


        final CommonMobFeedNewsLineModel finalNews = news;
        // A TextView has to be selected for a marquee ellipsize to scroll.
        this.textView.setSelected(true);
        this.textView.setText(news.getTitle());

        this.textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalNews.getLinkUrl()));
                // NEW_TASK lets the view start the viewing activity from a context that may not be
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        this.rootView.setVisibility(View.VISIBLE);
    }

    private void initView(){
        this.rootView = inflate(FADUtil.getLocalizedContext(getContext()), R.layout.common_mob_feed_news_line_view, this);
        this.textView = this.rootView.findViewById(R.id.mob_feed_news_line);

        this.rootView.setVisibility(View.GONE);
    }

}
