/*
 * Shares a vote through KakaoTalk as a feed message built from a ShareViewModel. The card and its
 * single button both carry the vote id and type as app link parameters. Sharing starts only when
 * the device can share through KakaoTalk; otherwise the method returns and shows no message. When
 * the SDK answers with an intent, the given Activity starts it.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.app.Activity;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.R;
import com.lanvoro.android.fanadvertise.ViewModel.Share.ShareViewModel;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FADShareUtil {

    public static void shareKakao(ShareViewModel shareViewModel, Activity context) {
        // The card link carries the same vote_id and type pair as the button's query parameters.
        // No web URLs are set, so tapping the card opens the app with these query parameters.
        Map<String, String> shareParams = new HashMap<String, String>();
        shareParams.put("vote_id", shareViewModel.getVoteId());
        shareParams.put("type", shareViewModel.getType().toString());
        Content content = new Content(shareViewModel.getTitie(), shareViewModel.getImgUrl(),
                new Link(null, null, shareParams),
                shareViewModel.getDescription());

        // 버튼 추가
        ArrayList<Button> buttons = new ArrayList<>();
        // The button gets its own map holding the same two parameters as the card link, so a tap
        // on the card and a tap on the button open the app with equal values.
        Map<String, String> queryParams =  new HashMap<String, String>();
        queryParams.put("vote_id", shareViewModel.getVoteId());
        queryParams.put("type", shareViewModel.getType().toString());
        Link link = new Link(null, null, queryParams);
        // 메인 화면 진입 버튼 및 링크 생성
        buttons.add(new Button(FADUtil.getLocalizedContext(FADApplication.context)
                .getString(R.string.common_check_out_the_app), link));

        // The two nulls leave the optional template parts between the content and the buttons
        // unset.
        FeedTemplate feedTemplate = new FeedTemplate(content,
                null, null, buttons);

        // KakaoLink 발송
        if (ShareClient.getInstance().isKakaoTalkSharingAvailable(FADApplication.context)) {
            // 카카오톡으로 카카오톡 공유 가능
            ShareClient.getInstance().shareDefault(FADApplication.context, feedTemplate,
                    (sharingResult, throwable) -> {
                        // Any error the SDK reports is shown as the localized not-installed toast.
                        if (throwable != null) {
                            Toast.makeText(FADApplication.context, FADUtil.
                                            getLocalizedContext(FADApplication.context).
                                            getString(R.string.common_not_installed_app),
                                    Toast.LENGTH_SHORT).show();
                        } else if (sharingResult != null) {
                            // The intent is started from the Activity; starting it from the
                            // application context would need a new-task flag.
                            context.startActivity(sharingResult.getIntent());
                        }
                        // The callback must return a value to fit the SDK's callback type, so it
                        // returns null.
                        return null;
                    });
        }
    }
}
