/*
 * Two reminder callbacks: one passes a reminder request with a status flag, the other passes a
 * reminder response with a status flag.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderReq;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderRes;

public interface ReminderClickListener {

    void receiveReminderListener(ReminderReq reminderReq, boolean status);

    void sendReminderListener(ReminderRes reminderRes, boolean status);
}
