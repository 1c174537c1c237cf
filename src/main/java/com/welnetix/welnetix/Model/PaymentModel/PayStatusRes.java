/*
 * Declares no fields, so an instance carries no data at all.
 */
package com.welnetix.welnetix.Model.PaymentModel;

import java.io.Serializable;

public class PayStatusRes implements Serializable {

    public PayStatusRes(){

    }
}
