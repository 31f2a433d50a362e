package com.ar.melvono.alfaromeo.map.modle;

/**
 * Body of a remote command; the same as the home screen's request.
 */
public class ControlRequest extends com.mc.android.maseraticonnect.module.module.home.ControlRequest {
}
