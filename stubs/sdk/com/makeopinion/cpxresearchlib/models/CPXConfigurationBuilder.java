// Stand-in for CPX Research SDK (com.makeopinion.cpxresearchlib) CPXConfigurationBuilder: keeps nothing.
package com.makeopinion.cpxresearchlib.models;

public class CPXConfigurationBuilder {

    public CPXConfigurationBuilder(String appId, String userId, String secureHash, CPXStyleConfiguration style) {
    }

    public CPXConfiguration build() {
        return new CPXConfiguration();
    }
}
