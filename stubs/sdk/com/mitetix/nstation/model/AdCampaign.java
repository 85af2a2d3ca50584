// Stand-in for the NStation offerwall SDK's campaign model (com.mitetix.nstation.model.AdCampaign): no fields are read.
package com.mitetix.nstation.model;

public class AdCampaign {
}
