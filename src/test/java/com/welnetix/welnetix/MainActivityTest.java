/*
 * Tests the main screen through MainActivity started by AppTest's startApp: the first-start intro,
 * the update prompt driven by the server's version data, the home tab strip and banners, and the
 * contact details and their dial and mail intents. startApp(false) gives a run where the intro is
 * shown and startApp(true) one where it is already done. Several tests change server.data() in
 * place and set the changed keys back before they end. Started intents are read in order through
 * nextStarted(), so each test consumes them in the order its clicks started them.
 */
package com.welnetix.welnetix;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Fragment.MainFragment.IntroFragment;
import com.welnetix.welnetix.Fragment.MainFragment.UpdateFragment;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 2, 3 and 20: intro, update prompt, home, contact us. */
public class MainActivityTest extends AppTest {

    /**
     * The intro and the update prompt are placed in the main_dialog_fragment_view container, so a
     * null result means neither is showing.
     */
    private static Fragment overlay(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_dialog_fragment_view);
    }

    @Test
    public void introShowsOnFirstStartOnly() {
        MainActivity activity = startApp(false);
        assertTrue(overlay(activity) instanceof IntroFragment);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.intro_viewpager);
        // The intro pager opens on item 3 and next counts down, so one click moves it to item 2.
        assertEquals(3, pager.getCurrentItem());
        click(activity, R.id.intro_next_btn);
        assertEquals(2, pager.getCurrentItem());
        click(activity, R.id.intro_skip_btn);
        assertNull(overlay(activity));
        // Skipping stores the intro as done in GeneralDataBase row 1, which is why the second
        // start below shows no overlay.
        assertTrue(GeneralDataBase.findById(GeneralDataBase.class, 1).isIntroStatus());
        assertTrue(activity.findViewById(R.id.home_view_pager).isShown());

        MainActivity second = startApp(false);
        assertNull(overlay(second));
    }

    @Test
    public void introEndsWhenNextReachesTheLastPage() {
        MainActivity activity = startApp(false);
        // Starting from item 3, three next clicks walk the pager through items 2, 1 and 0, and the
        // intro is gone after the third.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.intro_next_btn);
        }
        assertNull(overlay(activity));
        assertTrue(GeneralDataBase.findById(GeneralDataBase.class, 1).isIntroStatus());
    }

    @Test
    public void updatePromptFollowsTheServersVersion() {
        // A last_version of "1.0" brings up no prompt, while "1.2" on the next start does.
        server.data().addProperty("last_version", "1.0");
        assertNull(overlay(startApp(true)));

        server.data().addProperty("last_version", "1.2");
        MainActivity activity = startApp(true);
        assertTrue(overlay(activity) instanceof UpdateFragment);
        assertTrue(texts(activity.findViewById(R.id.main_dialog_fragment_view)).contains(server.data().get("update_text").getAsString()));
        click(activity, R.id.update_right_btn);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The update button opens the server's base URL in a browser with ACTION_VIEW.
        assertEquals(server.baseUrl(), browser.getDataString());
        // Without force_update the left button only closes the prompt and the activity keeps
        // running.
        click(activity, R.id.update_left_btn);
        assertNull(overlay(activity));
        assertFalse(activity.isFinishing());

        // With force_update set, the prompt shows force_update_text instead, and the left button
        // finishes the activity.
        server.data().addProperty("force_update", true);
        activity = startApp(true);
        assertTrue(texts(overlay(activity).getView()).contains(server.data().get("force_update_text").getAsString()));
        click(activity, R.id.update_left_btn);
        assertTrue(activity.isFinishing());
        // These keys are changed on the server data itself, so the test sets them back for the
        // tests that run after it.
        server.data().addProperty("force_update", false);
        server.data().addProperty("last_version", "1.0.0");
    }

    private static android.view.View tab(android.support.v7.widget.RecyclerView tabs, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the strip is first scrolled to it and given 500 ms to lay out.
        tabs.scrollToPosition(position);
        idle(500);
        return tabs.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeTabsAndBanners() {
        MainActivity activity = startApp(true);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.home_view_pager);
        android.support.v7.widget.RecyclerView tabs = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.home_tab_list_recycler);
        assertEquals(3, tabs.getAdapter().getItemCount());
        // A click on a tab moves the home pager to that tab's position.
        tab(tabs, 1).performClick();
        assertEquals(1, pages.getCurrentItem());
        tab(tabs, 2).performClick();
        assertEquals(2, pages.getCurrentItem());

        ViewPager banners = (ViewPager) activity.findViewById(R.id.home_banner_view_pager);
        // The banner pager has one page for each entry in the server's banners array.
        assertEquals(server.data().getAsJsonArray("banners").size(), banners.getAdapter().getCount());
        ((com.welnetix.welnetix.Interface.BannerInterface.BannerInterface) banners.getAdapter()).getCardViewAt(0).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.data().getAsJsonArray("banners").get(0).getAsJsonObject().get("url").getAsString(), browser.getDataString());
        // The intent started after the browser one names MainActivity itself.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void contactUsShowsTheServersDetails() {
        MainActivity activity = startApp(true);
        String shown = texts(activity.findViewById(R.id.bime_bazar_call_btn).getRootView());
        // Email and address come from MainActivity's static contactUsModel, which is filled from
        // the server's contact_us data.
        assertTrue(shown.contains(MainActivity.contactUsModel.getEmail()));
        assertTrue(shown.contains(MainActivity.contactUsModel.getAddress()));
        click(activity, R.id.bime_bazar_call_btn);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button dials the server's phone_number as a tel: URI, for example "tel:"
        // followed by the number.
        assertEquals("tel:" + server.data().getAsJsonObject("contact_us").get("phone_number").getAsString(), dial.getDataString());
        click(activity, R.id.bime_bazar_bug_report_btn);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The bug-report mail is addressed to the server's crash_report_url value, taken as the
        // first EXTRA_EMAIL entry.
        assertEquals(server.data().getAsJsonObject("contact_us").get("crash_report_url").getAsString(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void startsWithoutBannersOrContactDetails() {
        // JsonObject.remove returns the removed elements, and the finally block puts them back
        // even if an assertion fails.
        com.google.gson.JsonElement banners = server.data().remove("banners"), contact = server.data().remove("contact_us");
        try {
            MainActivity activity = startApp(true);
            assertEquals(0, ((ViewPager) activity.findViewById(R.id.home_banner_view_pager)).getAdapter().getCount());
            click(activity, R.id.bime_bazar_call_btn);
            Intent dial = nextStarted();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // With no contact_us data the dial intent still starts, only without a number.
            assertNull(dial.getData());
            click(activity, R.id.bime_bazar_bug_report_btn);
            assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
        } finally {
            server.data().add("banners", banners);
            server.data().add("contact_us", contact);
        }
    }

    private static int look(android.view.View tab) {
        android.graphics.drawable.Drawable background = tab.findViewById(R.id.main_tab_item_view).getBackground();
        // Returns the resource id that Robolectric records for the tab's background drawable, or 0
        // when the tab has none.
        return background == null ? 0 : org.robolectric.Shadows.shadowOf(background).getCreatedFromResId();
    }

    /** On a screen narrower than the strip it scrolls, and each tab keeps its look as it comes into view. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w60dp")
    public void tabHighlightStaysWhileTheStripScrolls() {
        // The w60dp qualifier makes the screen narrower than the strip, and visiting tabs 0, 2, 1,
        // 0 scrolls holders out of view and back in, so each tab's background is checked as it is
        // bound again.
        MainActivity activity = startApp(true);
        android.support.v7.widget.RecyclerView tabs = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.home_tab_list_recycler);
        assertEquals(R.drawable.main_tab_selected_background, look(tab(tabs, 0)));
        assertEquals(R.drawable.main_tab_un_selected_background, look(tab(tabs, 2)));
        assertEquals(R.drawable.main_tab_un_selected_background, look(tab(tabs, 1)));
        assertEquals(R.drawable.main_tab_selected_background, look(tab(tabs, 0)));
    }
}
