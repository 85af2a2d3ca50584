// Stand-in for TNK Factory SDK (com.tnkfactory:pub) NativeViewBinder: names the views of a native ad.
package com.tnkfactory.ad;

import java.util.ArrayList;
import java.util.List;

public class NativeViewBinder {

    final List<Integer> clickViewIds = new ArrayList<>();

    public NativeViewBinder(int containerId) {
    }

    public NativeViewBinder addClickView(int viewId) {
        clickViewIds.add(viewId);
        return this;
    }
}
