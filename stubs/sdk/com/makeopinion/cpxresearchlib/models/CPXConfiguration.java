// Stand-in for CPX Research SDK (com.makeopinion.cpxresearchlib) CPXConfiguration: type only.
package com.makeopinion.cpxresearchlib.models;

public class CPXConfiguration {
}
