/*
 * Callback that carries one boolean status, with a name that refers to reloading a fragment.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface ReloadFragment {

    void reloadFragmentInterFace(boolean status);
}
