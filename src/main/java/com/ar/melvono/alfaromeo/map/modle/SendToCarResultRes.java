/*
 * Holds one public recordStatus string, which is null until assigned.
 */
package com.ar.melvono.alfaromeo.map.modle;

public class SendToCarResultRes {
    public String recordStatus;
}
