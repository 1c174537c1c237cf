/*
 * Tests the static pages that StaticActivity opens from the contact tab (FAQ, about us, rules) and
 * the first step of the home's body-insurance form. openPage and bodyForm drive MainActivity to
 * each page, and the tests compare what is shown with server.data(). The rules acceptance is one
 * flag in GeneralDataBase row 1, shared by the rules page and TCOInvoiceFragment's switch. The car
 * value tests type one character at a time and check the thousands grouping after each edit.
 */
package com.welnetix.welnetix;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.StaticActivity;
import com.welnetix.welnetix.Config.ConfigClass;
import com.welnetix.welnetix.Fragment.TCOFragment.TCOInvoiceFragment;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 17, 18, 19 and 5: FAQ, about us, rules and terms, the body-insurance form. */
public class StaticPagesTest extends AppTest {

    /** Opens the contact tab and taps one of its page buttons; returns the page started. */
    private static StaticActivity openPage(MainActivity activity, int button) {
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(3).select();
        // The tab change is given time to settle before its buttons are clicked.
        idle(500);
        click(activity, button);
        StaticActivity page = startNext(StaticActivity.class);
        // The page is returned only after its loading view is hidden, so its server data is
        // already shown.
        assertFalse(page.findViewById(R.id.static_loading_view).isShown());
        return page;
    }

    private static View row(StaticActivity page, int recycler, int position) {
        return ((RecyclerView) page.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void faqShowsGroupsAndOpensAnswers() {
        MainActivity activity = startApp(true);
        StaticActivity page = openPage(activity, R.id.bime_bazar_faq_btn);
        JsonArray groups = server.data().getAsJsonArray("faq");
        String headers = texts(page.findViewById(R.id.faq_header_recycler));
        // Each FAQ group's type_fa title shows up in the header list, and the first group's
        // questions fill the content list.
        for (JsonElement group : groups) {
            assertTrue(headers.contains(group.getAsJsonObject().get("type_fa").getAsString()));
        }
        String first = groups.get(0).getAsJsonObject().getAsJsonArray("faqs").get(0).getAsJsonObject().get("question").getAsString();
        assertTrue(texts(page.findViewById(R.id.faq_content_recycler)).contains(first));

        View question = row(page, R.id.faq_content_recycler, 0);
        View answer = question.findViewById(R.id.faq_content_item_answer_txt);
        // Answers start closed; each click on a question toggles its answer, and 400 ms of idling
        // lets the change settle.
        assertFalse(answer.isShown());
        question.performClick();
        idle(400);
        assertTrue(answer.isShown());
        assertTrue(((TextView) answer).getText().toString().contains("۵ درصد"));
        question.performClick();
        idle(400);
        assertFalse(answer.isShown());

        // Choosing header 1 replaces the content with group 1's questions, so group 0's first
        // question no longer shows.
        row(page, R.id.faq_header_recycler, 1).performClick();
        idle(400);
        String other = groups.get(1).getAsJsonObject().getAsJsonArray("faqs").get(0).getAsJsonObject().get("question").getAsString();
        String shown = texts(page.findViewById(R.id.faq_content_recycler));
        assertTrue(shown.contains(other));
        assertFalse(shown.contains(first));

        // Nothing listens on port 1 of the loopback address, so the next page load fails and shows
        // the network_connection_failed toast, and the URL stays changed for the rest of this
        // test.
        ConfigClass.CONNECTION_URL = "http://127.0.0.1:1/m-api/v1/";
        openPage(activity, R.id.bime_bazar_faq_btn);
        assertEquals(activity.getString(R.string.network_connection_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The answers' open state is kept per question, also when the page shows another group in between. */
    @Test
    public void faqAnswerStaysOpenAcrossGroups() {
        StaticActivity page = openPage(startApp(true), R.id.bime_bazar_faq_btn);
        row(page, R.id.faq_content_recycler, 0).performClick();
        idle(400);
        row(page, R.id.faq_header_recycler, 1).performClick();
        idle(400);
        // Row 0 of group 1 is closed even though row 0 of group 0 was opened, so the open state is
        // not kept by row position.
        assertFalse(row(page, R.id.faq_content_recycler, 0).findViewById(R.id.faq_content_item_answer_txt).isShown());
        row(page, R.id.faq_header_recycler, 0).performClick();
        idle(400);
        View question = row(page, R.id.faq_content_recycler, 0);
        // Back in group 0 the first answer is still open from before the switch.
        assertTrue(question.findViewById(R.id.faq_content_item_answer_txt).isShown());
        question.performClick();
        idle(400);
        assertFalse(question.findViewById(R.id.faq_content_item_answer_txt).isShown());
    }

    @Test
    public void aboutUsShowsTheServersText() {
        StaticActivity page = openPage(startApp(true), R.id.bime_bazar_about_btn);
        assertEquals(server.data().get("about_us").getAsString(), ((TextView) page.findViewById(R.id.about_us_txt)).getText().toString());
        click(page, R.id.static_appbar_back_btn);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rulesShowTheSectionsAndTakeTheAcceptance() {
        StaticActivity page = openPage(startApp(true), R.id.bime_bazar_rule_btn);
        String shown = texts(page.findViewById(R.id.rule_recycler));
        // Each policy_terms section shows both its title and its content.
        for (JsonElement section : server.data().getAsJsonArray("policy_terms")) {
            assertTrue(shown.contains(section.getAsJsonObject().get("title").getAsString()));
            assertTrue(shown.contains(section.getAsJsonObject().get("content").getAsString()));
        }
        assertFalse(page.findViewById(R.id.rule_confirm_rule_img).isShown());
        click(page, R.id.rule_confirm_rule_txt);
        assertTrue(page.findViewById(R.id.rule_confirm_rule_img).isShown());
        // Accepting the rules also sets ruleStatus in GeneralDataBase row 1.
        assertTrue(GeneralDataBase.findById(GeneralDataBase.class, 1).isRuleStatus());
    }

    /** The rules page and the invoice share row 1's flag: each one shows what the other set. */
    @Test
    public void acceptanceIsOneFlagForRulesAndInvoice() {
        MainActivity activity = startApp(true);
        StaticActivity page = openPage(activity, R.id.bime_bazar_rule_btn);
        // Each click toggles the flag: two clicks clear it and the third sets it again before the
        // invoice is shown.
        click(page, R.id.rule_confirm_rule_txt);
        click(page, R.id.rule_confirm_rule_txt);
        assertFalse(GeneralDataBase.findById(GeneralDataBase.class, 1).isRuleStatus());
        click(page, R.id.rule_confirm_rule_txt);

        // The invoice fragment is placed in the page's own container, and its switch reads the
        // flag set on the rules page.
        page.getSupportFragmentManager().beginTransaction().replace(R.id.static_fragment_view, new TCOInvoiceFragment()).commit();
        idle(500);
        SwitchCompat invoiceSwitch = (SwitchCompat) page.findViewById(R.id.tco_invoice_rule_switch);
        assertTrue(invoiceSwitch.isChecked());
        invoiceSwitch.performClick();
        // Turning the switch off clears the same flag, so a freshly opened rules page shows it
        // unaccepted.
        assertFalse(GeneralDataBase.findById(GeneralDataBase.class, 1).isRuleStatus());

        page = openPage(activity, R.id.bime_bazar_rule_btn);
        assertFalse(page.findViewById(R.id.rule_confirm_rule_img).isShown());
        click(page, R.id.rule_confirm_rule_txt);
        assertTrue(page.findViewById(R.id.rule_confirm_rule_img).isShown());
    }

    /** Opens the home's body tab and returns the car value field. */
    private static EditText bodyForm(MainActivity activity) {
        RecyclerView tabs = (RecyclerView) activity.findViewById(R.id.home_tab_list_recycler);
        // Position 1 of the home tab strip is the body tab, whose form holds the car value field.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(500);
        EditText value = (EditText) activity.findViewById(R.id.body_car_value_edt);
        assertTrue(value.isShown());
        return value;
    }

    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Appending one character at a time lets the field regroup the text after each
            // keystroke, as it would while typing.
            field.getText().append(key);
        }
    }

    @Test
    public void bodyFormGroupsTheValueAndLogsNext() {
        MainActivity activity = startApp(true);
        EditText value = bodyForm(activity);
        type(value, "25000000");
        // Eight digits are grouped in threes from the right: 25000000 becomes 25,000,000.
        assertEquals("25,000,000", value.getText().toString());

        click(activity, R.id.body_next_step_btn);
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getLoggedEvents();
        FirebaseAnalytics.LoggedEvent last = events.get(events.size() - 1);
        // Next logs a share_params event whose b parameter is carBodyCompare_two.
        assertEquals("share_params", last.name);
        assertEquals("carBodyCompare_two", last.params.getString("b"));
        // next does nothing else, so the form stays on its first step, and back has none before it
        TextView indicator = (TextView) activity.findViewById(R.id.body_indicator_number_txt);
        // The step indicator text is the same before and after back, and the first step is still
        // showing.
        assertEquals("۱ از ۲", indicator.getText().toString());
        click(activity, R.id.body_prior_step_btn);
        assertEquals("۱ از ۲", indicator.getText().toString());
        assertTrue(activity.findViewById(R.id.body_first_step_view).isShown());
    }

    @Test
    public void carValueGroupingAsTypedAndErased() {
        EditText value = bodyForm(startApp(true));
        type(value, "1234");
        assertEquals("1,234", value.getText().toString());
        // "1234" becomes "1,234" and the cursor stays at the end, index 5.
        assertEquals(5, value.getSelectionEnd());
        // Deleting the "4" leaves "1,23", which regroups to "123".
        value.getText().delete(4, 5);
        assertEquals("123", value.getText().toString());
        type(value, "4567");
        assertEquals("1,234,567", value.getText().toString());
        // Removing the leading "1" from "1,234,567" leaves ",234,567", which regroups to
        // "234,567".
        value.getText().delete(0, 1);
        assertEquals("234,567", value.getText().toString());
        value.getText().clear();
        assertEquals("", value.getText().toString());
        type(value, "9999999999999999999");
        // Eighteen nines are grouped as 999,999,999,999,999,999, but the nineteenth pushes the
        // value past the long range, so that digit is appended without regrouping.
        assertEquals("past the long range the text stays as typed", "999,999,999,999,999,9999", value.getText().toString());
    }
}
