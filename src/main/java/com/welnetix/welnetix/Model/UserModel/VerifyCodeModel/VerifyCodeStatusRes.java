package com.welnetix.welnetix.Model.UserModel.VerifyCodeModel;

import java.io.Serializable;

/**
 * The status part of VerifyCodeMainRes. Nothing in the app reads it, so it maps no keys.
 */
public class VerifyCodeStatusRes implements Serializable {
}
