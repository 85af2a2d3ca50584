// Stand-in for AdPopcorn SSP (IGAWorks, com.igaworks.ssp) SSPErrorCode: type only.
package com.igaworks.ssp;

public class SSPErrorCode {
}
