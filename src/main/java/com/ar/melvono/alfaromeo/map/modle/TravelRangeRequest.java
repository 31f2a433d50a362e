package com.ar.melvono.alfaromeo.map.modle;

import java.io.Serializable;

/**
 * Request or response body of the map service; its members come with the map screens that use it.
 */
public class TravelRangeRequest implements Serializable {
}
