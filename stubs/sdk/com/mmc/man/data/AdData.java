// Stand-in for Mezzo Media MAN SDK (com.mmc.man) AdData: the ad request settings; keeps only the size
// code (banner "1") and the API module setting.
package com.mmc.man.data;

public class AdData {

    private String sizeCode;
    private String apiModule;

    public void major(String widgetId, String sizeCode, int mediaSeq, int sectionSeq, int adSeq, String storeUrl,
                      String packageName, String appName, int width, int height) {
        this.sizeCode = sizeCode;
    }

    /** Stand-in only: the size code given to major. */
    public String getSizeCode() {
        return sizeCode;
    }

    public void setUserAgeLevel(int level) {
    }

    public void minor(String gender, String age, String userId, String email) {
    }

    public void isPermission(String location, String storage) {
    }

    public void setApiModule(String apiModule, String apiModuleType) {
        this.apiModule = apiModule;
    }

    public String getApiModule() {
        return apiModule;
    }

    public void setIsInLayout(String inLayout) {
    }

    public void movie(String autoPlay, String autoReplay, String muted, String clickFull, String closeButton,
                      String soundButton, String skipButton) {
    }

    public void setIsCloseShow(String closeShow) {
    }
}
