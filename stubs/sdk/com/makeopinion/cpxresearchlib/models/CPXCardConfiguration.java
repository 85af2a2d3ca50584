// Stand-in for CPX Research SDK (com.makeopinion.cpxresearchlib) CPXCardConfiguration: keeps nothing.
package com.makeopinion.cpxresearchlib.models;

public class CPXCardConfiguration {

    public static class Builder {
        public CPXCardConfiguration build() {
            return new CPXCardConfiguration();
        }
    }
}
