package com.welnetix.welnetix.Model.TCOModel.TCOProvinceModel;

import java.io.Serializable;

/**
 * City of a TCOMainProvince.
 */
public class TCOMainCity implements Serializable {
}
