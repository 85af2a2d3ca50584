// Stand-in for VRIX (GOM & Company, com.gomcorp.vrix) ExtensionIconAction: type only.
package com.gomcorp.vrix;

public class ExtensionIconAction {
}
