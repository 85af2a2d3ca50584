// Stand-in for TNK Factory SDK (com.tnkfactory:rwd) PlacementEventListener.
package com.tnkfactory.ad;

public interface PlacementEventListener {
    void didMoreLinkClicked();

    void didAdDataLoaded(String placementId, String data);

    void didFailedToLoad(String message);

    void didAdItemClicked(String placementId, String data);
}
