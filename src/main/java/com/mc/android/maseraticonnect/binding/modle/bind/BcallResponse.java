package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The phone number of the call centre.
 */
public class BcallResponse {
}
