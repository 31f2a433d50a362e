// Stand-in for the Meizu push SDK: a status handed to MzPushMessageReceiver (this stand-in never sends one).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
