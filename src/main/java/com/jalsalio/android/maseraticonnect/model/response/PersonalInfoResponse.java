package com.jalsalio.android.maseraticonnect.model.response;

/**
 * The user's profile as POST get_personal_info answers it; the mall screens read none of its
 * fields.
 */
public class PersonalInfoResponse {
}
