/*
 * Checks screens that need no server. Each dashboard button must start its list screen, and the
 * notification screen must show its subject and content extras in disabled fields.
 */
package belleno.gazelle.schoolmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Builds the dashboard, clicks the view labelled button and compares only the started class
     * name. The list screen is never built, so no request is sent.
     */
    private void assertButtonOpens(Class<? extends Activity> dashboard, String button, Class<?> listScreen) {
        Activity activity = Robolectric.buildActivity(dashboard).setup().get();
        Screens.click(activity, button);
        assertEquals(listScreen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDashboardButtonOpensItsListScreen() {
        assertButtonOpens(SuperAdminDashboardActivity.class, "View Schools", ViewSchoolsActivity.class);
        assertButtonOpens(SchoolDashboardActivity.class, "View Sections", ViewSectionsActivity.class);
        assertButtonOpens(SchoolDashboardActivity.class, "View Classes", ViewClassesActivity.class);
        // Both homework buttons carry the label View Homework. Each dashboard is built on its own,
        // so click still finds exactly one view.
        assertButtonOpens(TeacherDashBoardActivity.class, "View Homework", ListHomeworkActivity.class);
        assertButtonOpens(StudentDashBoardActivity.class, "View Homework", ListHomeworkStudentActivity.class);
    }

    @Test
    public void notificationShowsSubjectAndContentReadOnly() {
        Intent intent = new Intent().putExtra("subject", "Trip").putExtra("content", "Bring lunch");
        Activity activity = Robolectric.buildActivity(ViewNotificationForStudentsActivity.class, intent).setup().get();
        EditText subject = activity.findViewById(R.id.editTextViewSubjectStud);
        EditText content = activity.findViewById(R.id.editTextViewContentStud);
        assertEquals("Trip", subject.getText().toString());
        assertEquals("Bring lunch", content.getText().toString());
        // The assertion fails if either field is enabled.
        assertFalse(subject.isEnabled() || content.isEnabled());
    }
}
