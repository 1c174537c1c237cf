/*
 * Fourth-step TCO callback reporting a benefit, a code and a question status.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

public interface TCOFourthStepClickListener {

    void fourthListener(String benefit, String code, boolean statusQuestion);
}
