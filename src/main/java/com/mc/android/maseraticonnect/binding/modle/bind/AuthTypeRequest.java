package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Body of POST submit_auth_type: the authentication type chosen for a car.
 */
public class AuthTypeRequest {
}
