// Stand-in for the Bratanor video ad SDK's parsed ad (com.bratanor.objects.AdInfos), read from the plain JSON ad
// of http.parser.AdInfoParser:
//   adid, sessionkey            ad id ("" or "-1": no ad) and the key reported to the app's listener
//   mediafile                   the clip's URL; the stand-in player plays "duration" ms of it
//   duration, chargetime        in ms (defaults 15000 and 10000): quartiles are at 1/4, 1/2, 3/4 of duration,
//                               the charge tag is sent after chargetime ms of play
//   impression, start, firstquartile, midpoint, thirdquartile, complete, charge, skip, error,
//   clickthrough, clicktracking URLs (with a query, as "&..." is appended to each)
// The plain ad has no extension overlays (skip, description or action buttons).
package com.bratanor.objects;

import android.net.Uri;

import org.json.JSONObject;

import java.util.ArrayList;

public class AdInfos {
    private static final String[] QUARTER_TAGS = {"", "firstquartile", "midpoint", "thirdquartile"};

    private final JSONObject json;
    private final Extension extension = new Extension();

    public AdInfos(JSONObject json) {
        this.json = json;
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

    /** The overlay buttons of an ad; the plain ad has none. */
    public static class Extension {
        private final ExtensionBitmapLoader bitmaps = new ExtensionBitmapLoader();

        public boolean getIsAvailable() {
            return false;
        }

        public ExtensionBitmapLoader getExtensionBitmap() {
            return bitmaps;
        }

        public ArrayList<ExtensionButtonInfo> getExtensionInfo() {
            return new ArrayList<>();
        }

        public int getSkipShowTime() {
            return 0;
        }
    }
}
