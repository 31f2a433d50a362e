package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Body of the request that submits how a car's owner is authenticated.
 */
public class AuthTypeRequest {
}
