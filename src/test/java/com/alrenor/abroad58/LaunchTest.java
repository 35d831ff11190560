/*
 * Drives the app's entry screens under Robolectric and checks where each one leads, by reading the
 * intent each action starts. A helper launches WelcomeActivity, confirms it asked for the
 * permissions in its list, refuses all of them, and then advances the main looper in two steps to
 * pin down when the activity hands off. Calling that helper twice in one test expects the first
 * launch to reach SplashActivity and the second to reach MainActivity, so the second result
 * depends on state the first launch leaves behind. The remaining tests tap views and compare the
 * next started intent with the expected screen.
 */
package com.alrenor.abroad58;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.alrenor.abroad58.activity.IdentifyActivity;
import com.alrenor.abroad58.activity.LoginActivity;
import com.alrenor.abroad58.activity.MainActivity;
import com.alrenor.abroad58.activity.MyhomeActivity;
import com.alrenor.abroad58.activity.MypushActivity;
import com.alrenor.abroad58.activity.PersonalCertificationActivity;
import com.alrenor.abroad58.activity.SettingActivity;
import com.alrenor.abroad58.activity.ShortCutActivity;
import com.alrenor.abroad58.activity.SplashActivity;
import com.alrenor.abroad58.activity.SuggestionActivity;
import com.alrenor.abroad58.activity.SystemInformationActivity;
import com.alrenor.abroad58.activity.WelcomeActivity;
import com.alrenor.abroad58.fragment.FoundFragment;
import com.alrenor.abroad58.fragment.HomeFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Launch and first-run routing, the main screen. */
public class LaunchTest extends AppHarness {

    /** Starts WelcomeActivity, refuses its permission request and returns the screen it opens. */
    private String launchRefusingPermissions() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // containsAll only requires that every entry of PERMISSION_LIST was asked for; extra
        // permissions or a different order still pass.
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(WelcomeActivity.PERMISSION_LIST)));
        // The first started intent is the permission dialog itself, so it is consumed here and
        // later nextScreen calls see only what the activity starts.
        nextScreen(); // the system's permission dialog
        // The result array needs one entry per requested permission, and filling it with
        // PERMISSION_DENIED refuses every permission.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // After 600 ms of virtual main-thread time nothing has opened, and after 100 ms more the
        // activity is finishing, so the hand-off is scheduled between 600 and 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(welcome.isFinishing());
        return nextScreen().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensSplashLaterRunsMainEvenWithPermissionsRefused() {
        // Both launches run in the same test: the first is expected to open the splash screen, and
        // the repeat goes straight to the main screen even though permissions were refused.
        assertEquals(SplashActivity.class.getName(), launchRefusingPermissions());
        assertEquals(MainActivity.class.getName(), launchRefusingPermissions());
    }

    @Test
    public void splashButtonOpensMain() {
        click(open(SplashActivity.class), R.id.tv_enter);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void mainTabsShowTheirFragmentsAndEntriesOpenTheirScreens() {
        MainActivity main = open(MainActivity.class);
        // Both tab fragments are looked up by tag, so they must already be attached when the
        // activity opens, with only the home tab visible.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        FoundFragment found = (FoundFragment) main.getSupportFragmentManager().findFragmentByTag("found");
        assertTrue(home.isVisible());
        assertFalse(found.isVisible());

        click(main, R.id.tv_found);
        assertTrue(found.isVisible());
        assertFalse(home.isVisible());

        // Unlike the other tab labels, tv_push starts a separate activity instead of switching
        // fragments.
        click(main, R.id.tv_push);
        assertEquals(ShortCutActivity.class.getName(), nextScreen().getComponent().getClassName());

        click(main, R.id.tv_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine).getVisibility());
        // entries and screens are parallel arrays that must stay in the same order and length,
        // because index i of one is checked against index i of the other. Each click consumes
        // exactly one started intent, so an entry that starts nothing would leave nextScreen
        // returning null.
        int[] entries = {R.id.tv_login, R.id.tv_myhome, R.id.tv_mypush, R.id.tv_system_info, R.id.tv_identify,
                R.id.tv_certification, R.id.tv_setting, R.id.tv_suggestion};
        Class<?>[] screens = {LoginActivity.class, MyhomeActivity.class, MypushActivity.class,
                SystemInformationActivity.class, IdentifyActivity.class, PersonalCertificationActivity.class,
                SettingActivity.class, SuggestionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }

        // Returning to home sets the mine panel to GONE, not INVISIBLE, so it takes no layout
        // space.
        click(main, R.id.tv_home);
        assertTrue(home.isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine).getVisibility());
    }
}
