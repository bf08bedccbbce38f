/*
 * Shows the school admin's home screen. viewSections and viewClasses take the clicked View so they
 * can serve as click handlers. Each starts its list screen with an explicit intent that carries no
 * extras, and neither finishes this screen.
 */
package belleno.gazelle.schoolmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SchoolDashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_dashboard);
    }

    //opens the sections of this school
    public void viewSections(View view) {
        startActivity(new Intent(this, ViewSectionsActivity.class));
    }

    //opens the classes of this school
    public void viewClasses(View view) {
        startActivity(new Intent(this, ViewClassesActivity.class));
    }
}
