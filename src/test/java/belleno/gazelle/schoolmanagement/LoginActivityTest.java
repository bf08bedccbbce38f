/*
 * Checks the sign-in screen without a server. Bad input or a missing network must show a Snackbar
 * and start nothing. A remembered profile must open the matching dashboard as soon as the screen
 * is set up.
 */
package belleno.gazelle.schoolmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belleno.gazelle.schoolmanagement.Utility.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Each call builds a new sign-in screen, clicks Sign in, asserts that no activity was started,
     * and returns the Snackbar text, or null if none was shown.
     */
    private String signIn(String username, String password) {
        LoginActivity activity = Screens.fillSignIn(username, password);
        Screens.click(activity, "Sign in");
        assertNull(shadowOf(activity).getNextStartedActivity());
        return Screens.snackbarText(activity);
    }

    @Test
    public void signinRefusesEmptyFieldsAndNoNetworkWithoutARequest() {
        // Whitespace-only fields must count as empty, and the username is checked before the
        // password.
        assertEquals("Please enter a valid username.", signIn("   ", "secret"));
        assertEquals("Please enter a valid password.", signIn("teacher", "  "));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even valid-looking credentials must be refused with the
        // connection message and no screen change.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("Please check your internet connection!", signIn("teacher", "secret"));
    }

    @Test
    public void rememberedProfileOpensItsDashboard() {
        PreferenceManager preferences = new PreferenceManager(RuntimeEnvironment.getApplication());
        preferences.saveRememberMe("true");
        preferences.saveUsername("teacher");
        // User type 2, together with remember-me true, is expected to lead to
        // TeacherDashBoardActivity without any click.
        preferences.saveUserType("2");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(TeacherDashBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
