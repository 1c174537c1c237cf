/*
 * Empty Serializable class; an instance holds no state to read or write.
 */
package com.welnetix.welnetix.Model.CompareModel.InitialCompareModel;

import java.io.Serializable;

public class FireInitModel implements Serializable{
}
