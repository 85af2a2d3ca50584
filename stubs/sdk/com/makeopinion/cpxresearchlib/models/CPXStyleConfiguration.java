// Stand-in for CPX Research SDK (com.makeopinion.cpxresearchlib) CPXStyleConfiguration: keeps nothing.
package com.makeopinion.cpxresearchlib.models;

public class CPXStyleConfiguration {

    public CPXStyleConfiguration(SurveyPosition position, String text, int textSize, String textColor,
                                 String backgroundColor, boolean roundedCorners) {
    }
}
