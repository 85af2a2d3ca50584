// Stand-in for TNK Factory SDK (com.tnkfactory:rwd) TnkPlacementAdItem: one placement ad's data.
package com.tnkfactory.ad;

public class TnkPlacementAdItem {
    public long app_id;
    public String img_url;
    public String app_nm;
    public long pnt_amt;
}
