// Stand-in for the Bratanor video ad SDK's ad response parser (com.bratanor.http.parser.AdInfoParser). It reads a
// plain JSON ad instead of the vendor's format: one object whose keys objects.AdInfos lists.
// Text that is not a JSON object gives an AdInfos with isParsingProblemOccured() true.
package com.bratanor.http.parser;

import com.bratanor.objects.AdInfos;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoParser {
    private final String response;

    public AdInfoParser(String response) {
        this.response = response;
    }

    public AdInfos parse() {
        try {
            return new AdInfos(new JSONObject(response));
        } catch (JSONException e) {
            return new AdInfos(null);
        }
    }
}
