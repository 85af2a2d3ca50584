// Stand-in for IVE offerwall SDK (kr.ive.offerwall_sdk) IveOfferwallStyle: takes the style and keeps nothing.
package kr.ive.offerwall_sdk;

public class IveOfferwallStyle {

    public void setColor(String key, int color) {
    }

    public void setType(String type) {
    }
}
