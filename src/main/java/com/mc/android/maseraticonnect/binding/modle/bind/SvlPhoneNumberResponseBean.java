package com.mc.android.maseraticonnect.binding.modle.bind;

/**
 * The phone number to call about a stolen car.
 */
public class SvlPhoneNumberResponseBean {
}
