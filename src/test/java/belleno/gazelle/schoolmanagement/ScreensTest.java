package belleno.gazelle.schoolmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private void assertButtonOpens(Class<? extends Activity> dashboard, int button, Class<?> listScreen) {
        Activity activity = Robolectric.buildActivity(dashboard).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(button).performClick();
        assertEquals(listScreen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDashboardButtonOpensItsListScreen() {
        assertButtonOpens(SuperAdminDashboardActivity.class, 0, ViewSchoolsActivity.class);
        assertButtonOpens(SchoolDashboardActivity.class, 0, ViewSectionsActivity.class);
        assertButtonOpens(TeacherDashBoardActivity.class, 0, ListHomeworkActivity.class);
        assertButtonOpens(StudentDashBoardActivity.class, 0, ListHomeworkStudentActivity.class);
    }

    @Test
    public void notificationShowsSubjectAndContentReadOnly() {
        Intent intent = new Intent().putExtra("subject", "Trip").putExtra("content", "Bring lunch");
        Activity activity = Robolectric.buildActivity(ViewNotificationForStudentsActivity.class, intent).setup().get();
        EditText subject = (EditText) activity.findViewById(R.id.editTextViewSubjectStud);
        EditText content = (EditText) activity.findViewById(R.id.editTextViewContentStud);
        assertEquals("Trip", subject.getText().toString());
        assertEquals("Bring lunch", content.getText().toString());
        assertFalse(subject.isEnabled() || content.isEnabled());
    }
}
