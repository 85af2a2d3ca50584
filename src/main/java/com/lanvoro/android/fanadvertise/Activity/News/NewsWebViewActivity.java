/*
 * Loads the passed FADMainNewsModel's link into a WebView with JavaScript and DOM storage enabled.
 * Each onPageFinished call goes to rewardNews, which posts the article number through
 * setRewardNews. The isRewardRequested flag is shared between the page callback and the network
 * callbacks. It is raised before the request and lowered again only when the call fails or returns
 * no body, so a later page load can retry. A server code other than 200 keeps the flag raised and
 * only shows the server's message.
 */
package com.lanvoro.android.fanadvertise.Activity.News;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.Activity.SaveUp.SaveUpSuccessActivity;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBar;
import com.lanvoro.android.fanadvertise.Common.View.TopCommonActionBarListener;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Common.TopCommonActionBarViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a news article in a web view. Once the page has loaded, the article's reward (savemoney)
 * is credited, at most once per opening; from the save-up screen the success screen shows it,
 * elsewhere a toast.
 */
public class NewsWebViewActivity extends BaseActivity {

    /**
     * The extra keys are private, so callers build the launch intent through newIntent rather than
     * filling the extras themselves.
     */
    private static final String NEWS_EXTRA_MODEL = "NEWS_EXTRA_MODEL";
    private static final String NEWS_EXTRA_SAVE_UP = "NEWS_EXTRA_SAVE_UP";

    public static Intent newIntent(Activity activity, FADMainNewsModel news, boolean isSaveUp) {
        Intent intent = new Intent(activity, NewsWebViewActivity.class);
        intent.putExtra(NEWS_EXTRA_MODEL, news);
        intent.putExtra(NEWS_EXTRA_SAVE_UP, isSaveUp);
        return intent;
    }

    private FADMainNewsModel mNewsModel;
    private boolean isSaveUp;
    private boolean isRewardRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_view);

        // The model extra is required: it is read without a check and dereferenced for the link
        // below.
        mNewsModel = (FADMainNewsModel) getIntent().getSerializableExtra(NEWS_EXTRA_MODEL);
        // A missing flag defaults to false, which sends a successful reward to the toast branch
        // instead of the success screen.
        isSaveUp = getIntent().getBooleanExtra(NEWS_EXTRA_SAVE_UP, false);

        TopCommonActionBar topCommonActionBar = findViewById(R.id.news_web_view_top_actionbar);
        WebView webView = findViewById(R.id.news_web_view_detail);

        topCommonActionBar.setActionBarViewModel(new TopCommonActionBarViewModel(getString(R.string.save_up_news_title), new TopCommonActionBarListener() {
            @Override
            public void doBack() {
                finish();
            }
        }));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // onPageFinished can fire more than once per opening, for example on redirects or in-page
        // navigation. That is why rewardNews guards with isRewardRequested.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rewardNews();
            }
        });
        webView.loadUrl(mNewsModel.getLink());
    }

    private void rewardNews() {
        if (isRewardRequested) {
            return;
        }
        // The flag is raised before the request is sent, so a second page finish during the call
        // returns early instead of posting a duplicate credit.
        isRewardRequested = true;

        // An article without a reward has nothing to credit.
        Integer vote = mNewsModel.getSavemoney();
        // A null or non-positive savemoney returns with the flag already raised. For example, with
        // 0, later page loads in this opening never try again.
        if (vote == null || vote <= 0) {
            return;
        }

        new FADNetworkManager().setRewardNews(mNewsModel.getNo(), new Callback<FADDefaultResultModel>() {
            @Override
            public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                FADDefaultResultModel result = response.body();
                // Retrofit gives a null body for a non-2xx HTTP status. Lowering the flag here
                // lets the next onPageFinished resend the request.
                if (result == null) {
                    isRewardRequested = false;
                    return;
                }

                // The code is compared as the string "200". Any other code shows the server
                // message and keeps the flag raised, so this opening does not retry.
                if ("200".equals(result.getCode())) {
                    // setUserInfoModelAPI runs for the current user id, with null as its second
                    // argument, before the success is shown.
                    LoginUtil.build().setUserInfoModelAPI(LoginUtil.build().getUserId(), null);
                    if (isSaveUp) {
                        startActivity(SaveUpSuccessActivity.newIntent(NewsWebViewActivity.this, vote, ""));
                    } else {
                        // The vote goes into common_get_text_2 as text. For example, a savemoney
                        // of 30 is formatted as "30".
                        Toast.makeText(NewsWebViewActivity.this, String.format(getString(R.string.common_get_text_2), String.valueOf(vote)), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewsWebViewActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                // A transport failure lowers the flag, so the next page finish can request the
                // credit again.
                isRewardRequested = false;
            }
        });
    }
}
