/*
 * Defines a request type that carries no fields or behaviour.
 */
package com.mc.android.maseraticonnect.personal.modle.customer;

public class CustomerServiceRequest {
}
