package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The authentication type chosen for a car.
 */
public class AuthTypeRequest {
}
