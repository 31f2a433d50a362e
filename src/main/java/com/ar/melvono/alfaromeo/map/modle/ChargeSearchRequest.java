package com.ar.melvono.alfaromeo.map.modle;

/**
 * Filter of a charging-station search.
 */
public class ChargeSearchRequest {
}
