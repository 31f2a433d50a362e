/*
 * Field-less type argument for BaseResponse in the account-removal submit reply.
 */
package com.mc.android.maseraticonnect.account.modle.remove;

public class SubmitAccountRemoveResponse {}
