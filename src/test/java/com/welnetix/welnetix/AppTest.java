package com.welnetix.welnetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orm.SugarContext;
import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Config.ConfigClass;
import com.welnetix.welnetix.Connection.CustomHeaderAdder;
import com.welnetix.welnetix.Model.DataBaseModel.GeneralDataBase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its start against the stand-in server, as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started once and kept for every later test, so any change a test makes to server.data() must
     * be undone before it ends.
     */
    protected static ShopServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        // The app reads these static fields for each request; they are set before every test
        // because some tests point CONNECTION_URL at a dead port.
        ConfigClass.CONNECTION_URL = server.apiUrl();
        ConfigClass.CONNECTION_URL_NEW = server.baseUrl();
        // Cleared so each test starts logged out.
        CustomHeaderAdder.TOKEN = null;
    }

    /** Starts MainActivity; with introSeen the first-run row is made beforehand, as after a first start. */
    protected MainActivity startApp(boolean introSeen) {
        // Cleared so the wait below sees this start's answer, not a list left by an earlier test.
        MainActivity.carMainResList = null;
        if (introSeen) {
            // Sugar has to be set up before the row can be saved, ahead of the activity's own
            // start.
            SugarContext.init(RuntimeEnvironment.getApplication());
            new GeneralDataBase(true, false, null).save();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MainActivity.carMainResList != null);
        idle(500);
        return activity;
    }

    /** Runs the main looper until the condition holds (Retrofit answers on it), 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each round, and the final assert reports a timeout after
        // 10 s of wall-clock time.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Real time has to pass so network threads can post their answers to the looper.
            sleep();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the main looper's clock run on, for animations and delayed posts. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the server's answer: idles until nothing more arrives for a short while. */
    protected static void settle() {
        // About 15 × 40 ms of real time for answers to arrive, then 500 ms of looper time for what
        // they post.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        idle(500);
    }

    private static void sleep() {
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The intent the app started last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity of the next intent the app started, as the system would. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        // The null check comes first so a missing start fails with this message rather than a
        // NullPointerException.
        assertTrue("no " + type.getSimpleName() + " started", intent != null && intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Every shown text under the view, one per line. */
    protected static String texts(View view) {
        // Hidden rows (INVISIBLE or GONE) and all their children add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        settle();
    }
}
