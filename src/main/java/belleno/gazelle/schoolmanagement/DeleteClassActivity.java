/*
 * Shows one class, read-only, taking its name from the class_name extra. On Delete it posts action
 * deleteclass with the id extra through postAction, and a success reply leads back to
 * SchoolDashboardActivity.
 */
package belleno.gazelle.schoolmanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

//shows the class that the class list hands on, read-only, and deletes it
public class DeleteClassActivity extends ServerActionActivity {

    /**
     * Passes SchoolDashboardActivity to the base class, so both the success dialog's OK and the
     * Home menu item open the school dashboard.
     */
    public DeleteClassActivity() {
        super(SchoolDashboardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_class);
        myLayout = findViewById(R.id.deleteClass);
        EditText editTextClassName = findViewById(R.id.editTextClassName);
        editTextClassName.setText(getIntent().getStringExtra("class_name"));
        editTextClassName.setEnabled(false);
    }

    public void deleteClass(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "deleteclass");
        params.put("id", getIntent().getStringExtra("id"));
        postAction("Deleting Class", params);
    }
}
