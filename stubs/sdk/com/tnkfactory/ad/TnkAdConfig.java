// Stand-in for TNK Factory SDK (com.tnkfactory:rwd) TnkAdConfig: takes the setting and keeps nothing.
package com.tnkfactory.ad;

public class TnkAdConfig {

    public void setUsePointUnit(boolean usePointUnit) {
    }
}
