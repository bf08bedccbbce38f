/*
 * Shows one section's class, name and both logins, read-only, from intent extras. On Delete it
 * posts action deletesection with the sec_id extra, and success returns to
 * SchoolDashboardActivity.
 */
package belleno.gazelle.schoolmanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

//shows the section that the section list hands on, read-only, and deletes it
public class DeleteSectionActivity extends ServerActionActivity {

    public DeleteSectionActivity() {
        super(SchoolDashboardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_section);
        myLayout = findViewById(R.id.deleteSection);
        // fields and extras are parallel arrays: the view at index i is filled from the extra at
        // index i. Both arrays must keep the same length and order, or a field gets the wrong
        // value or the loop overruns extras. A missing extra gives null, and each field is
        // disabled right after it is filled.
        int[] fields = {R.id.editTextClassName, R.id.editTextSectionName, R.id.editTextTeachUsername,
                R.id.editTextTeachPassword, R.id.editTextStudUsername, R.id.editTextStudPassword};
        String[] extras = {"class_name", "section_name", "teah_username", "teah_password", "stu_username", "stu_password"};
        for (int i = 0; i < fields.length; i++) {
            EditText editText = findViewById(fields[i]);
            editText.setText(getIntent().getStringExtra(extras[i]));
            editText.setEnabled(false);
        }
    }

    public void deleteSection(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "deletesection");
        params.put("sec_id", getIntent().getStringExtra("sec_id"));
        postAction("Deleting Section", params);
    }
}
