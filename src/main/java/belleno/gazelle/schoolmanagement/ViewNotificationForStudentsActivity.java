/*
 * Shows a notification's subject and content, read from the launching intent's "subject" and
 * "content" extras, in two text fields.
 */
package belleno.gazelle.schoolmanagement;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class ViewNotificationForStudentsActivity extends Activity {
    EditText editTextSubject,editTextContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationforstudentlayout);
        editTextSubject=findViewById(R.id.editTextViewSubjectStud);
        editTextContent = findViewById(R.id.editTextViewContentStud);

        editTextSubject.setText(getIntent().getStringExtra("subject"));
        editTextContent.setText(getIntent().getStringExtra("content"));
        // Disabling both fields after filling them makes the screen read-only. A missing extra
        // gives null, which the field shows as empty text.
        editTextSubject.setEnabled(false);
        editTextContent.setEnabled(false);
    }
}
