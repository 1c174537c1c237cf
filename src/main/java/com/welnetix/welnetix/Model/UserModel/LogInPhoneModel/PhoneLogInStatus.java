package com.welnetix.welnetix.Model.UserModel.LogInPhoneModel;

import java.io.Serializable;

/**
 * The status part of the phone login responses.
 */
public class PhoneLogInStatus implements Serializable {
}
