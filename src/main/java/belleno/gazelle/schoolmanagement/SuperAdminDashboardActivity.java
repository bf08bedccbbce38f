/*
 * Shows the super admin home screen. viewSchools starts ViewSchoolsActivity with no extras and
 * does not finish this screen, so Back from the school list comes here.
 */
package belleno.gazelle.schoolmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SuperAdminDashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_dashboard);
    }

    //opens the schools of this super admin
    public void viewSchools(View view) {
        startActivity(new Intent(this, ViewSchoolsActivity.class));
    }
}
