/*
 * Performs a blocking GET with HttpURLConnection and returns the status and body as an
 * HttpResponse, or null when an exception escapes. It sends the configured user agent and the
 * stored cookie, plus a Referer header for request type 1700. It saves Set-Cookie values for 200,
 * 204, 301 and 302. When the connection itself returns 301 or 302, it walks the Location chain by
 * hand and replaces the response with the final status and an empty body.
 */
package com.bratanor.http;

import android.content.Context;

import com.bratanor.common.AdConfig;
import com.bratanor.util.CommonUtils;
import com.bratanor.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HttpFetcher {

    /**
     * Blocks on network I/O, so HttpTask calls it from its background thread.
     */
    public static HttpResponse fetch(String url, Context ctx, int requestType){
        BufferedReader br = null;
        HttpResponse response = null;
        HttpURLConnection con = null;

    	String userAgent = AdConfig.userAgent;
		Logger.info("%%%%%%%%%%%%%%%%%%%%%%%%% User agent!! " + userAgent);

        try {
            Logger.info("BKHttpRequest URL : " + url);
            URL u = new URL(url);
            con = (HttpURLConnection) u.openConnection();
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setDefaultUseCaches(false);
            con.setConnectTimeout(AdConfig.requestTimeout);
            // Both limits apply per phase, connect and each read, so a slow but steady response
            // can take longer than requestTimeout overall.
            con.setReadTimeout(AdConfig.requestTimeout);
            con.setRequestProperty("User-Agent", userAgent);

            if(requestType == 1700){
	            try {
	            	con.setRequestProperty("Referer", "http://sdk.adserver.example/"+AdConfig.referrerPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

            String cookieVal = CommonUtils.getCookie(ctx);
            if(cookieVal != null && !cookieVal.equals("")) con.setRequestProperty("Cookie", cookieVal);

            // For a status of 400 or above getInputStream throws, so fetch returns null and
            // HttpTask reports -300.
            InputStream is = con.getInputStream();
            br = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
            String line;
            StringBuilder sb = new StringBuilder();

            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so the body is rebuilt with "\n": "a\r\nb"
                // becomes "a\nb\n".
                sb.append(line + "\n");
            }

			br.close();
            is.close();

            // Recorded before redirect handling so that a failure while following the chain still
            // returns this first response.
            response = new HttpResponse(con.getResponseCode(), sb.toString());

			if (con.getResponseCode() == 200 || con.getResponseCode() == 204 || con.getResponseCode() == 301 || con.getResponseCode() == 302) {
				try {
					List<String> cookies = con.getHeaderFields().get("set-cookie");
					if (cookies != null) {
						CommonUtils.saveCookies(ctx, cookies);
						CommonUtils.syncCookies(ctx);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

            if(con.getResponseCode() == 301 || con.getResponseCode() == 302) {
            	boolean redirect = true;
				Logger.info("Redirect : " + requestType + ", " + con.getHeaderField("Location"));

				// Follow the redirect chain manually; only the final status code is reported
				try {
					// Only this first Location must be absolute. Later ones resolve against the
					// current URL. Follow-up connections set no User-Agent or Cookie.
					URL url2 = new URL(con.getHeaderField("Location"));
					// Tracks every URL in the chain: for A → B → A, adding A again fails, the
					// IOException is caught below and the original 301/302 response with its body
					// is returned.
					Set<String> visited = new HashSet<String>();
					visited.add(u.toString());
					visited.add(url2.toString());
					con.disconnect();
					con = (HttpURLConnection) url2.openConnection();
					while(redirect) {
						if (con instanceof HttpURLConnection)
							con.setInstanceFollowRedirects(false);
						con.setConnectTimeout(AdConfig.requestTimeout);
						con.setReadTimeout(AdConfig.requestTimeout);
						is = con.getInputStream();
						if(con.getResponseCode() == 301 || con.getResponseCode() == 302) {
							// A relative Location is resolved against the URL of the hop that sent
							// it.
							url2 = new URL(con.getURL(), con.getHeaderField("Location"));
							if (!visited.add(url2.toString()))
								throw new java.io.IOException("Redirect loop");
							con.disconnect();
							con = (HttpURLConnection) url2.openConnection();
						} else {
							redirect = false;
						}
					}
					is.close();
					// For A 302 → B 200 this yields HttpResponse(200, ""), which HttpTask then
					// delivers as a success with an empty body.
					response = new HttpResponse(con.getResponseCode(), "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Disconnects whichever connection is current, which after redirects is the last hop.
            if (con != null) con.disconnect();
        }
        
        return response;
    }
        
}
