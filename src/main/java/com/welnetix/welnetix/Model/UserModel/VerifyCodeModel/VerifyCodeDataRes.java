package com.welnetix.welnetix.Model.UserModel.VerifyCodeModel;

import java.io.Serializable;

/**
 * The data part of VerifyCodeMainRes. Nothing in the app reads it, so it maps no keys.
 */
public class VerifyCodeDataRes implements Serializable {
}
