// Stand-in for the BBPOS device SDK (com.bbpos.bbdevice), which no registry serves: only the type
// the payment SDK's listener names.
package com.bbpos.bbdevice;

public class CAPK {
}
