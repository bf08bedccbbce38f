/*
 * Edits a school. The three inputs are trimmed and checked in order. Only when all three are
 * non-empty is action updateschool posted through postAction, with the id extra and the new
 * values. A success reply shows the server's message, and its OK opens
 * SuperAdminDashboardActivity.
 */
package belleno.gazelle.schoolmanagement;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

//edits the name and the admin's login of the school whose id the school list hands on
public class UpdateSchoolActivity extends ServerActionActivity {

    /**
     * These are set in onCreate and read by updateSchool, so a click must not arrive before
     * onCreate has run.
     */
    EditText editTextSchoolName, editTextUsername, editTextPassword;

    public UpdateSchoolActivity() {
        super(SuperAdminDashboardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_school);
        myLayout = findViewById(R.id.updateSchool);
        editTextSchoolName = findViewById(R.id.editTextSchoolName);
        editTextUsername = findViewById(R.id.editTextUsername);
        editTextPassword = findViewById(R.id.editTextPassword);
    }

    /**
     * Validation stops at the first empty value, so each tap shows at most one Snackbar and sends
     * no request. Whitespace-only input counts as empty because of trim: a name of three spaces
     * gives the school name message even when the password is also blank.
     */
    public void updateSchool(View view) {
        String schoolName = editTextSchoolName.getText().toString().trim();
        String username = editTextUsername.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();
        if (schoolName.isEmpty()) {
            Snackbar.make(myLayout, "Please enter a valid school name.", Snackbar.LENGTH_LONG).show();
        } else if (username.isEmpty()) {
            Snackbar.make(myLayout, "Please enter a valid username.", Snackbar.LENGTH_LONG).show();
        } else if (password.isEmpty()) {
            Snackbar.make(myLayout, "Please enter a valid password.", Snackbar.LENGTH_LONG).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("action", "updateschool");
            params.put("id", getIntent().getStringExtra("id"));
            params.put("school_name", schoolName);
            params.put("username", username);
            params.put("password", password);
            postAction("Updating School", params);
        }
    }
}
