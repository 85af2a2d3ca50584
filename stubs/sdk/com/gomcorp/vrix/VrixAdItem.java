// Stand-in for VRIX (GOM & Company, com.gomcorp.vrix) VrixAdItem: type only.
package com.gomcorp.vrix;

public class VrixAdItem {
}
