// Stand-in for CPX Research SDK (com.makeopinion.cpxresearchlib) SurveyPosition.
package com.makeopinion.cpxresearchlib.models;

public enum SurveyPosition {
    SideRightNormal
}
