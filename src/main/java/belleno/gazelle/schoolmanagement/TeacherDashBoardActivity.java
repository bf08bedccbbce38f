/*
 * Shows the teacher home screen. viewHomework starts ListHomeworkActivity with no extras and does
 * not finish this screen, so it stays beneath the homework list.
 */
package belleno.gazelle.schoolmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class TeacherDashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dashboard);
    }

    //opens the homework of the teacher's section
    public void viewHomework(View view) {
        startActivity(new Intent(this, ListHomeworkActivity.class));
    }
}
