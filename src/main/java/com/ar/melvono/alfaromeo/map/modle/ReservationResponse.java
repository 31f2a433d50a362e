/*
 * Declares an empty type with no fields or methods.
 */
package com.ar.melvono.alfaromeo.map.modle;

public class ReservationResponse {
}
