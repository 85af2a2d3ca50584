// Stand-in for the Bratanor video ad SDK's parsed ad (com.bratanor.objects.AdInfos), read from the plain JSON ad
// of http.parser.AdInfoParser:
//   adid, sessionkey            ad id ("" or "-1": no ad) and the key reported to the app's listener
//   mediafile                   the clip's URL; the stand-in player plays "duration" ms of it
//   duration, chargetime        in ms (defaults 15000 and 10000): quartiles are at 1/4, 1/2, 3/4 of duration,
//                               the charge tag is sent after chargetime ms of play
//   impression, start, firstquartile, midpoint, thirdquartile, complete, charge, skip, error,
//   clickthrough, clicktracking URLs (with a query, as "&..." is appended to each)
//   actiontext                  optional: the label of an action button over the video; a tap on it
//                               opens clickthrough and reports the click-through to the app
// Other extension overlays (skip, description, progress, timed buttons) are not offered.
package com.bratanor.objects;

import android.net.Uri;

import org.json.JSONObject;

import java.util.ArrayList;

public class AdInfos {
    private static final String[] QUARTER_TAGS = {"", "firstquartile", "midpoint", "thirdquartile"};

    private final JSONObject json;
    private final Extension extension;

    public AdInfos(JSONObject json) {
        this.json = json;
        extension = new Extension(json == null ? "" : json.optString("actiontext"));
    }

    public boolean isParsingProblemOccured() {
        return json == null;
    }

    public String getAdId() {
        return json.optString("adid");
    }

    public String getSessionKey() {
        return json.optString("sessionkey");
    }

    public Uri getMediaFileUrl() {
        String url = json.optString("mediafile");
        return url.isEmpty() ? null : Uri.parse(url).buildUpon().appendQueryParameter("duration", getAdDuration()).build();
    }

    public String getAdDuration() {
        return String.valueOf(json.optInt("duration", 15000));
    }

    public int getChargeTime() {
        return json.optInt("chargetime", 10000);
    }

    public int getQuarterTime(int quarter) {
        return json.optInt("duration", 15000) * quarter / 4;
    }

    public String getQuarterTag(int quarter) {
        return json.optString(QUARTER_TAGS[quarter]);
    }

    public String getImpressionTag() {
        return json.optString("impression");
    }

    public String getStartTag() {
        return json.optString("start");
    }

    public String getEndTag() {
        return json.optString("complete");
    }

    public String getChargeTag() {
        return json.optString("charge");
    }

    public String getSkipTag() {
        return json.optString("skip");
    }

    public String getErrorUrl() {
        return json.optString("error");
    }

    public String getVideoclickThrough() {
        return json.optString("clickthrough");
    }

    public String getVideoClickTracking() {
        return json.optString("clicktracking");
    }

    public Extension getExtension() {
        return extension;
    }

    /** The overlay buttons of an ad: the action button when the ad names one, else none. */
    public static class Extension {
        private final ExtensionBitmapLoader bitmaps = new ExtensionBitmapLoader();
        private final ArrayList<ExtensionButtonInfo> buttons = new ArrayList<>();

        Extension(String actionText) {
            if (actionText.isEmpty()) return;
            // A text button (type 10001, view type 100) at the bottom right of the video.
            ExtensionButtonInfo action = new ExtensionButtonInfo();
            action.type = 10001;
            action.viewType = 100;
            action.id = "action";
            action.name = "action";
            action.right = "8";
            action.bottom = "8";
            action.cornerRadius = "4";
            action.backgroundColor = "#E91E63";
            ExtensionButtonInfo.Item label = new ExtensionButtonInfo.Item();
            label.text = actionText;
            label.textColor = "#FFFFFF";
            label.textSize = "14";
            label.left = "8";
            label.top = "4";
            action.items.add(label);
            buttons.add(action);
        }

        public boolean getIsAvailable() {
            return !buttons.isEmpty();
        }

        public ExtensionBitmapLoader getExtensionBitmap() {
            return bitmaps;
        }

        public ArrayList<ExtensionButtonInfo> getExtensionInfo() {
            return buttons;
        }

        public int getSkipShowTime() {
            return 0;
        }
    }
}
