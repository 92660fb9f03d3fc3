// Stand-in for OPPO (HeyTap) push's DataMessage (SDK not served).
package com.heytap.msp.push.mode;

public class DataMessage {
}
