package com.mc.android.maseraticonnect.binding.modle.car;

/**
 * Answer to whether the user has set a PIN.
 */
public class IsPinExistResponse {
}
