/*
 * Runs each server action end to end. A SchoolServer loaded from stubs/school-data.txt answers the
 * requests. Each test signs in, walks dashboards and list screens with the Screens helpers, and
 * checks list rows, dialog text and stored preferences. The tests that change data (one update and
 * two deletes) reopen the list afterwards to see the change, so they rely on the server keeping
 * its state within a test. startServer and stopServer give each test its own server.
 */
package belleno.gazelle.schoolmanagement;

import static belleno.gazelle.schoolmanagement.Screens.click;
import static belleno.gazelle.schoolmanagement.Screens.clickOk;
import static belleno.gazelle.schoolmanagement.Screens.dialogMessage;
import static belleno.gazelle.schoolmanagement.Screens.fillSignIn;
import static belleno.gazelle.schoolmanagement.Screens.next;
import static belleno.gazelle.schoolmanagement.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import belleno.gazelle.schoolmanagement.Utility.ApplicationProperties;
import belleno.gazelle.schoolmanagement.Utility.PreferenceManager;
import stubs.SchoolServer;

//every server action through the app's screens, against the school server stand-in in stubs/; the
//screen is tall enough to lay out every row of the lists
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ServerActionsTest {

    /**
     * Replaced in startServer before every test and stopped in stopServer after it.
     */
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0, Paths.get("stubs/school-data.txt"));
        // This must run before any screen is built. ServerActionActivity copies
        // ApplicationProperties.url into its url field when constructed, so a screen made earlier
        // would keep the old address.
        ApplicationProperties.url = server.url();
        // Picasso.get in ViewHomeworkActivity takes its context from this provider, which
        // Robolectric does not start on its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    //signs in and returns the dashboard it opens
    private Activity signIn(String username, String password, Class<? extends Activity> dashboard) throws Exception {
        return signIn(fillSignIn(username, password), dashboard);
    }

    /**
     * Waits with peekNextStartedActivity, which leaves the started intent in place. next can then
     * take it with getNextStartedActivity and build that dashboard.
     */
    private Activity signIn(final LoginActivity login, Class<? extends Activity> dashboard) throws Exception {
        click(login, "Sign in");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, dashboard);
    }

    //the texts that the list's rows show, once the reply has filled it
    private List<String> rows(Activity list, int recyclerView, int text) throws Exception {
        final RecyclerView view = list.findViewById(recyclerView);
        // The wait ends only when every adapter item has a laid-out child; the tall screen set in
        // @Config makes room for all of them. A list with more rows than fit would time out here.
        waitFor(() -> view.getAdapter() != null && view.getChildCount() == view.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Text is read from the TextView's Layout, so the result is the text as drawn on
            // screen. Any display transformation shows up, not just the raw text set on the view.
            texts.add(((TextView) view.getChildAt(i).findViewById(text)).getLayout().getText().toString());
        }
        return texts;
    }

    /**
     * row is a child index of the RecyclerView, not an adapter position. The tests call this only
     * after rows() has seen every item laid out.
     */
    private void clickRow(Activity list, int recyclerView, int row) {
        ((RecyclerView) list.findViewById(recyclerView)).getChildAt(row).performClick();
    }

    @Test
    public void signInOpensEachRolesDashboardAndStoresItsProfile() throws Exception {
        PreferenceManager profile = new PreferenceManager(RuntimeEnvironment.getApplication());
        signIn("admin", "admin123", SuperAdminDashboardActivity.class);
        assertTrue(profile.isSuperAdmin());
        signIn("greenvalley", "gv123", SchoolDashboardActivity.class);
        assertTrue(profile.isSchoolAdmin());
        assertEquals("Green Valley School", profile.getSchoolName());
        signIn("teacher1b", "t1b", TeacherDashBoardActivity.class);
        assertTrue(profile.isTeacher());
        // The user id is checked per role: it is the stored value that later screens, such as
        // ViewClassesActivity, send as uid.
        assertEquals("2", profile.getUserId());
        // The spaces around the username must be trimmed. The stored username is expected without
        // them.
        signIn(" student1a ", "s1a", StudentDashBoardActivity.class);
        assertTrue(profile.isStudent());
        assertEquals("student1a", profile.getUsername());
        assertEquals("1", profile.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        final LoginActivity login = fillSignIn("admin", "wrong");
        click(login, "Sign in");
        // The reply is asynchronous, so the test waits for the Snackbar before reading it. A
        // failed sign-in must neither start a screen nor store a logged-in profile.
        waitFor(() -> Screens.snackbarText(login) != null);
        assertEquals("ALERT!! Invalid username or password", Screens.snackbarText(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(new PreferenceManager(login).isUserLoggedOut());
    }

    @Test
    public void schoolListOpensAnUpdateThatTheListThenShows() throws Exception {
        Activity dashboard = signIn("admin", "admin123", SuperAdminDashboardActivity.class);
        click(dashboard, "View Schools");
        Activity list = next(dashboard, ViewSchoolsActivity.class);
        assertEquals(List.of("Green Valley School", "Hill Side School"), rows(list, R.id.recyclerViewSchoolList, R.id.school_name));
        // Each password cell must read as five repeats of one escaped character.
        assertEquals(List.of("\u2022\u2022\u2022\u2022\u2022", "\u2022\u2022\u2022\u2022\u2022"), rows(list, R.id.recyclerViewSchoolList, R.id.textViewPassword));

        // Row 1 is the second school. UpdateSchoolActivity posts the id extra that the row's
        // intent carries.
        clickRow(list, R.id.recyclerViewSchoolList, 1);
        Activity update = next(list, UpdateSchoolActivity.class);
        ((EditText) update.findViewById(R.id.editTextSchoolName)).setText("Hill Top School");
        ((EditText) update.findViewById(R.id.editTextUsername)).setText("hilltop");
        click(update, "Update");
        // The empty password is refused locally, with no wait dialog or request, so the Snackbar
        // can be read at once.
        assertEquals("Please enter a valid password.", Screens.snackbarText(update));
        ((EditText) update.findViewById(R.id.editTextPassword)).setText("ht123");
        click(update, "Update");
        // The message is the server's msg for updateschool, shown by the base class's default
        // onSuccess.
        assertEquals("School Hill Top School updated", dialogMessage());
        // OK starts SuperAdminDashboardActivity and finishes the update screen. next below then
        // builds that dashboard, because the tests create each started screen themselves.
        clickOk();

        click(dashboard = next(update, SuperAdminDashboardActivity.class), "View Schools");
        list = next(dashboard, ViewSchoolsActivity.class);
        assertEquals(List.of("Green Valley School", "Hill Top School"), rows(list, R.id.recyclerViewSchoolList, R.id.school_name));
        // The renamed school keeps second place and shows the new username, so the existing row
        // was changed rather than a new one added.
        assertEquals("hilltop", rows(list, R.id.recyclerViewSchoolList, R.id.textViewUsername).get(1));
    }

    @Test
    public void sectionListOpensADeleteThatRemovesTheSection() throws Exception {
        Activity dashboard = signIn("greenvalley", "gv123", SchoolDashboardActivity.class);
        click(dashboard, "View Sections");
        Activity list = next(dashboard, ViewSectionsActivity.class);
        // Three sections across two classes, in reply order. The second A belongs to Class 2, as
        // the next check confirms.
        assertEquals(List.of("A", "B", "A"), rows(list, R.id.recyclerViewSectionList, R.id.textViewSec_name));
        assertEquals("Class 2", rows(list, R.id.recyclerViewSectionList, R.id.textViewClassName).get(2));
        assertEquals("\u2022\u2022\u2022", rows(list, R.id.recyclerViewSectionList, R.id.textViewTeachPasswd).get(0));
        assertEquals("\u2022\u2022\u2022", rows(list, R.id.recyclerViewSectionList, R.id.textViewStudentPasswd).get(0));

        // Row 1 is section B. Its values reach DeleteSectionActivity as extras and are shown in
        // disabled fields.
        clickRow(list, R.id.recyclerViewSectionList, 1);
        Activity delete = next(list, DeleteSectionActivity.class);
        EditText teacher = delete.findViewById(R.id.editTextTeachUsername);
        assertEquals("teacher1b", teacher.getText().toString());
        assertFalse(teacher.isEnabled());
        click(delete, "Delete");
        assertEquals("Section B deleted", dialogMessage());
        clickOk();

        click(dashboard = next(delete, SchoolDashboardActivity.class), "View Sections");
        list = next(dashboard, ViewSectionsActivity.class);
        // After the delete, only the other two sections' teachers remain, in their earlier order.
        assertEquals(List.of("teacher1a", "teacher2a"), rows(list, R.id.recyclerViewSectionList, R.id.textViewTeachUsername));
    }

    @Test
    public void classListOpensADeleteThatRemovesTheClass() throws Exception {
        Activity dashboard = signIn("greenvalley", "gv123", SchoolDashboardActivity.class);
        click(dashboard, "View Classes");
        Activity list = next(dashboard, ViewClassesActivity.class);
        assertEquals(List.of("Class 1", "Class 2"), rows(list, R.id.recyclerViewClassList, R.id.textViewClassNameLV));

        // Row 0 is Class 1. DeleteClassActivity shows its name from the class_name extra.
        clickRow(list, R.id.recyclerViewClassList, 0);
        Activity delete = next(list, DeleteClassActivity.class);
        assertEquals("Class 1", ((EditText) delete.findViewById(R.id.editTextClassName)).getText().toString());
        click(delete, "Delete");
        assertEquals("Class Class 1 deleted", dialogMessage());
        clickOk();

        click(dashboard = next(delete, SchoolDashboardActivity.class), "View Classes");
        list = next(dashboard, ViewClassesActivity.class);
        // The list is fetched again through fetchclassdata and now holds only Class 2.
        assertEquals(List.of("Class 2"), rows(list, R.id.recyclerViewClassList, R.id.textViewClassNameLV));
    }

    @Test
    public void homeworkListsShowTheSectionsHomeworkAndOpenItsImage() throws Exception {
        Activity dashboard = signIn("student1a", "s1a", StudentDashBoardActivity.class);
        click(dashboard, "View Homework");
        Activity list = next(dashboard, ListHomeworkStudentActivity.class);
        // The student's list shows the descriptions of the homework for that student's section, in
        // reply order.
        assertEquals(List.of("Read chapter 2 and answer the questions", "Learn the 7 times table"),
                rows(list, R.id.recyclerViewHomeworkListStudent, R.id.editTextDesc));

        // A second sign-in in the same test builds a new login screen. The teacher's list is then
        // checked by its added-on label.
        dashboard = signIn("teacher1b", "t1b", TeacherDashBoardActivity.class);
        click(dashboard, "View Homework");
        list = next(dashboard, ListHomeworkActivity.class);
        assertEquals(List.of("Added On : 2026-12-03"), rows(list, R.id.recyclerViewHomeworkList, R.id.textViewAddedOn));
        clickRow(list, R.id.recyclerViewHomeworkList, 0);
        Activity homework = next(list, ViewHomeworkActivity.class);
        final ImageView image = homework.findViewById(R.id.imageViewHomework);
        // Picasso loads on its own threads and sets the drawable through the main looper, so the
        // test waits for it.
        waitFor(() -> image.getDrawable() != null);
        // The asserted intrinsic width shows that an image from the server was decoded into the
        // view.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
    }

    /**
     * Signs in, opens the list, expects the not-found dialog with message, and checks that its OK
     * starts dashboard again. For ViewClassesActivity this is showDashboardDialog, whose target is
     * the class given to the base constructor.
     */
    private void assertNotFound(String username, String password, Class<? extends Activity> dashboard, String button,
                                Class<? extends Activity> listScreen, String message) throws Exception {
        Activity home = signIn(username, password, dashboard);
        click(home, button);
        Activity list = next(home, listScreen);
        assertEquals(message, dialogMessage());
        clickOk();
        next(list, dashboard);
    }

    @Test
    public void emptyListsOpenTheNotFoundDialogThatLeadsToTheDashboard() throws Exception {
        // Each account here must have an empty list for the screen checked. hillside is used
        // twice, once for sections and once for classes.
        assertNotFound("newadmin", "new123", SuperAdminDashboardActivity.class, "View Schools",
                ViewSchoolsActivity.class, "School List Not Found!");
        assertNotFound("hillside", "hs123", SchoolDashboardActivity.class, "View Sections",
                ViewSectionsActivity.class, "Section List Not Found!");
        assertNotFound("hillside", "hs123", SchoolDashboardActivity.class, "View Classes",
                ViewClassesActivity.class, "Class List Not Found!");
        assertNotFound("teacher2a", "t2a", TeacherDashBoardActivity.class, "View Homework",
                ListHomeworkActivity.class, "No homeworks uploaded yet!!");
        assertNotFound("student2a", "s2a", StudentDashBoardActivity.class, "View Homework",
                ListHomeworkStudentActivity.class, "No homeworks uploaded yet!!");
    }

    @Test
    public void listMenuLeadsHomeAndLogoutEndsTheRememberedSession() throws Exception {
        // Remember-me is checked so that the later logout can be seen to clear it.
        LoginActivity login = fillSignIn("admin", "admin123");
        ((CheckBox) login.findViewById(R.id.rememberMe)).setChecked(true);
        Activity dashboard = signIn(login, SuperAdminDashboardActivity.class);
        click(dashboard, "View Schools");
        Activity list = next(dashboard, ViewSchoolsActivity.class);

        // Home starts the dashboard without finishing the list, so the same list screen can still
        // receive the logout click below.
        shadowOf(list).clickMenuItem(R.id.home);
        next(list, SuperAdminDashboardActivity.class);
        // the up arrow goes to the manifest's parent
        assertEquals(SuperAdminDashboardActivity.class.getName(),
                ((ViewSchoolsActivity) list).getSupportParentActivityIntent().getComponent().getClassName());
        // Going home must leave the remembered session as it was.
        assertEquals("true", new PreferenceManager(list).getRememberMe());

        // Logout clears the profile, starts LoginActivity and calls finishAffinity. Afterwards the
        // user must read as logged out, and remember-me must no longer be true.
        shadowOf(list).clickMenuItem(R.id.logout);
        next(list, LoginActivity.class);
        assertTrue(new PreferenceManager(list).isUserLoggedOut());
        assertEquals("", new PreferenceManager(list).getRememberMe());
    }
}
