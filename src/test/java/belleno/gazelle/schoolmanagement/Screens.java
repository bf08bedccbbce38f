/*
 * Test helpers that drive Robolectric screens as a user would: they build a filled sign-in screen,
 * click a view by its text, follow the intent an activity started, and read Snackbar and dialog
 * text. waitFor underlies the helpers that deal with replies. It pumps the main looper in short
 * steps, and dialogMessage uses it to get past the wait dialog.
 */
package belleno.gazelle.schoolmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

//test helpers: drive a screen as a user would and read what it shows
final class Screens {

    //runs the main looper, where Volley and Picasso deliver, until the condition holds (5 s at most)
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop body runs before the deadline is checked, so the condition is tested at least
        // once. Only if it never holds within the 5 s does the AssertionError follow.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // A real sleep gives background threads time to post their results before the looper
            // is pumped again.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    static String snackbarText(Activity activity) {
        // Runs pending main-thread work first, so a Snackbar that was just made is in the view
        // tree before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    //a new sign-in screen with both fields filled
    static LoginActivity fillSignIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText(username);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        return login;
    }

    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the text. A missing or ambiguous label fails with the text
        // as the assertion message instead of clicking the wrong view.
        assertEquals(text, 1, views.size());
        views.get(0).performClick();
    }

    //the activity that activity started, created and shown
    static Activity next(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The started activity is built from the same intent, so its extras reach it as they would
        // in the app. If nothing was started, the intent is null and this call fails with an
        // exception.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    //waits for the dialog that answers a request and returns its message
    static String dialogMessage() throws Exception {
        // The wait dialog from postAction is also an AlertDialog. Its Please wait... message is
        // skipped until the answering dialog has replaced it as the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !"Please wait...".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
