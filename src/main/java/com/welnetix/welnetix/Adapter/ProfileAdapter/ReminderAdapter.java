/*
 * Lists reminders in the reminder item layout, each row showing an expiry day with a month name,
 * plus a phone number, along with edit and remove buttons. Month names come from the month_list
 * string array, loaded once in the constructor and picked by the reminder's month number. Both
 * buttons hand the reminder at the current position to the ReminderClickListener, with true for
 * edit and false for remove. The list is held by reference, and a null list gives zero rows.
 */
package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener.ReminderClickListener;
import com.welnetix.welnetix.Model.UserModel.ReminderModel.ReminderRes;
import com.welnetix.welnetix.R;

import java.util.List;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {
    private Context context;
    private List<ReminderRes> items;

    /**
     * Indexed with month - 1, so month 1 reads entry 0.
     */
    private String[] monthList;
    private ReminderClickListener reminderClickListener;

    public ReminderAdapter(Context context, List<ReminderRes> items, ReminderClickListener reminderClickListener) {
        this.context = context;
        this.items = items;
        this.reminderClickListener = reminderClickListener;
        monthList = context.getResources().getStringArray(R.array.month_list);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_remainder_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.dateTx = (PersianTextView) view.findViewById(R.id.reminder_item_date_txt);
        holder.titleTxt = (PersianTextView) view.findViewById(R.id.reminder_item_title_txt);
        holder.editBtn = (PersianButton) view.findViewById(R.id.reminder_item_edit_btn);
        holder.removeBtn = (PersianButton) view.findViewById(R.id.reminder_item_remove_btn);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String dateString = "";
        // A month below 1 leaves the date text empty. For day 14 and month 3, the text is "14 "
        // plus entry 2 of monthList, before it goes through changeEnglishNumToPer.
        if (items.get(holder.getAdapterPosition()).getExpMonth() - 1 >= 0)
            dateString = items.get(holder.getAdapterPosition()).getExpDay() + " " + monthList[items.get(holder.getAdapterPosition()).getExpMonth() - 1];
        holder.dateTx.setText(MainActivity.changeEnglishNumToPer(context, dateString));
        // A null phone shows a fixed text instead of passing null to changeEnglishNumToPer.
        if (items.get(holder.getAdapterPosition()).getPhone() != null) {
            holder.titleTxt.setText(MainActivity.changeEnglishNumToPer(context, items.get(holder.getAdapterPosition()).getPhone()));
        } else {
            holder.titleTxt.setText("عدم ثبت تلفن");
        }
        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly, so one must be passed to the constructor for
                // the buttons to work. False marks a removal of the item read at tap time.
                reminderClickListener.sendReminderListener(items.get(holder.getAdapterPosition()), false);
            }
        });

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True marks an edit of the same item, also looked up through getAdapterPosition
                // when the button is tapped.
                reminderClickListener.sendReminderListener(items.get(holder.getAdapterPosition()), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private PersianTextView dateTx, titleTxt;
        private PersianButton editBtn, removeBtn;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
