// Stand-in for the Bratanor video ad SDK's overlay button description (com.bratanor.objects.ExtensionButtonInfo):
// the fields CountdownOverlayView and BratanorVideoAd read. AdInfos makes one for an ad's action button.
package com.bratanor.objects;

import java.util.ArrayList;

public class ExtensionButtonInfo {
    public int type, viewType, contentType;
    public boolean useImages;
    public String id = "", name = "", clickUrl = "", clickTracking = "", extraTracking = "", imagePath = "";
    public String width = "", height = "", left = "", top = "", right = "", bottom = "", startTime = "", endTime = "";
    public String cornerRadius = "", borderWidth = "", backgroundColor = "", borderColor = "";
    public ArrayList<Item> items = new ArrayList<>();

    /** One text or image line of a button. */
    public static class Item {
        public String text = "", timeFormat = "", countDirection = "", left = "", top = "", right = "", bottom = "";
        public String textColor = "", textStyle = "", fontFamily = "", textSize = "", shadowRadius = "", shadowColor = "";
    }
}
