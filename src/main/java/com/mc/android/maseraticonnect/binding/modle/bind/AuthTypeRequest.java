package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * Body of submit_auth_type; no caller fills it yet.
 */
public class AuthTypeRequest {
}
