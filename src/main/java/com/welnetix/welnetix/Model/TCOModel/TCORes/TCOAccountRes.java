package com.welnetix.welnetix.Model.TCOModel.TCORes;

import java.io.Serializable;

/**
 * Entry of the order's account list. Nothing in the app reads it, so it maps no keys.
 */
public class TCOAccountRes implements Serializable {
}
