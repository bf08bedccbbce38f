/*
 * Signs a user in against the school server and opens the dashboard for their role. onCreate binds
 * the views and keeps the remember-me checkbox state in rememberme. When a remembered, still
 * logged-in session is stored, it skips the form and routes by the saved role. signin checks the
 * two fields, posts them with header_id and action, and on success saves the returned profile
 * through PreferenceManager before routing by user_type. The progress bar is shown when signin
 * starts and hidden on every path out of it.
 */
package belleno.gazelle.schoolmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import belleno.gazelle.schoolmanagement.Utility.ApplicationProperties;
import belleno.gazelle.schoolmanagement.Utility.NetworkConnection;
import belleno.gazelle.schoolmanagement.Utility.PreferenceManager;

public class LoginActivity extends Activity {

    private EditText editText_username;
    private EditText editText_passwd;
    private ProgressBar progressBar;
    private RequestQueue requestQueue;
    private String url = ApplicationProperties.url;
    private String header_id = ApplicationProperties.header_id;
    private String action = "login";
    private RelativeLayout myLayout;
    private CheckBox checkBoxRememberMe;
    /**
     * Text form of the checkbox state, saved as the remember-me preference on each successful
     * login; it starts as false on every launch and changes only when the box is toggled.
     */
    private String rememberme = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        editText_username = findViewById(R.id.editText_email);
        editText_passwd = findViewById(R.id.editText_password);
        checkBoxRememberMe = findViewById(R.id.rememberMe);
        progressBar = findViewById(R.id.progressBar);
        // Stays hidden until signin runs.
        progressBar.setVisibility(View.INVISIBLE);
        myLayout = findViewById(R.id.myLayout);
        requestQueue = Volley.newRequestQueue(this);


        // Keeps rememberme in step with the box; the value only matters once a login succeeds.
        checkBoxRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    rememberme = "true";
                }else {
                    rememberme = "false";
                }
                Log.d("SignInCheck", "rememberme : " + rememberme);
            }
        });

        // Auto-login needs the stored remember-me text to contain true and the user not to be
        // marked as logged out; otherwise the form stays on screen.
        if(new PreferenceManager(this).getRememberMe().contains("true")){
            Log.d("PreferenceManager", "getRememberMe : true");
            if(!new PreferenceManager(this).isUserLoggedOut()) {
                // Roles are checked in this fixed order and the first match wins; finish removes
                // the login screen so Back does not return to it.
                if(new PreferenceManager(this).isSuperAdmin()){
                    Intent intent = new Intent(this, SuperAdminDashboardActivity.class);
                    startActivity(intent);
                    finish();
                } else if (new PreferenceManager(this).isSchoolAdmin()){
                    Intent intent = new Intent(this, SchoolDashboardActivity.class);
                    startActivity(intent);
                    finish();
                } else if (new PreferenceManager(this).isTeacher()){
                    Intent intent = new Intent(this, TeacherDashBoardActivity.class);
                    startActivity(intent);
                    finish();
                } else if (new PreferenceManager(this).isStudent()){
                    Intent intent = new Intent(this, StudentDashBoardActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A remembered session with none of the four roles leaves the login form open
                    // with only this Toast.
                    Toast.makeText(this, "User doesn't belongs to predefined user type.. Please contact Admin!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Both fields are trimmed first, so input of only spaces counts as empty; the View argument is
     * not used.
     */
    public void signin(View view) {

        final String username = editText_username.getText().toString().trim();
        final String password = editText_passwd.getText().toString().trim();
        // Shown before validation; each branch below hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if(!username.isEmpty() && username != "") {

            if(!password.isEmpty() && password != "") {

                // Offline devices get a Snackbar and no request is queued.
                if(NetworkConnection.isDeviceConnected(this)) {

                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("onResponse", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                Log.d("success", jsonObject.getString("success"));

                                // Any success text containing the character 1 is treated as a good
                                // login.
                                if (jsonObject.getString("success").contains("1")) {

                                    // Every field is read with getString, so a missing username,
                                    // full_name, uid, user_type, email, logo or school_name throws
                                    // into the catch block, possibly after earlier fields were
                                    // already saved.
                                    new PreferenceManager(LoginActivity.this).saveUsername(jsonObject.getString("username"));
                                    new PreferenceManager(LoginActivity.this).saveFullName(jsonObject.getString("full_name"));
                                    new PreferenceManager(LoginActivity.this).saveUserId(jsonObject.getString("uid"));
                                    new PreferenceManager(LoginActivity.this).saveUserType(jsonObject.getString("user_type"));
                                    new PreferenceManager(LoginActivity.this).saveEmail(jsonObject.getString("email"));
                                    // getString returns JSON null as the text null, so the logo is
                                    // saved only for a real non-empty value; otherwise any logo
                                    // saved earlier stays.
                                    if(jsonObject.getString("logo") != null && !jsonObject.getString("logo").isEmpty() && !"null".equals(jsonObject.getString("logo"))) {
                                        new PreferenceManager(LoginActivity.this).saveLogo(jsonObject.getString("logo"));
                                    }
                                    new PreferenceManager(LoginActivity.this).saveSchoolName(jsonObject.getString("school_name"));
                                    // Overwrites the stored flag on every login, so unchecking the
                                    // box on a later login turns auto-login off.
                                    new PreferenceManager(LoginActivity.this).saveRememberMe(rememberme);
                                    Log.d("Remember me", " : " + rememberme);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    // user_type is matched by substring in the order 0, 1, 2, 3
                                    // and the first hit wins; for example, 12 contains 1 and would
                                    // open the school dashboard.
                                    if (jsonObject.getString("user_type").contains("0")) {
                                        Intent intent = new Intent(LoginActivity.this, SuperAdminDashboardActivity.class);
                                        LoginActivity.this.startActivity(intent);
                                        finish();
                                    } else if (jsonObject.getString("user_type").contains("1")) {
                                        Intent intent = new Intent(LoginActivity.this, SchoolDashboardActivity.class);
                                        LoginActivity.this.startActivity(intent);
                                        finish();
                                    } else if (jsonObject.getString("user_type").contains("2")) {
                                        Intent intent = new Intent(LoginActivity.this, TeacherDashBoardActivity.class);
                                        LoginActivity.this.startActivity(intent);
                                        finish();
                                    } else if (jsonObject.getString("user_type").contains("3")) {
                                        Intent intent = new Intent(LoginActivity.this, StudentDashBoardActivity.class);
                                        LoginActivity.this.startActivity(intent);
                                        finish();
                                    } else {
                                        // The profile is already saved, but the user stays on the
                                        // login screen.
                                        Toast.makeText(LoginActivity.this, "User doesn't belongs to predefined user type.. Please contact Admin!", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    // An indefinite Snackbar stays until dismissed; tapping the
                                    // empty OK action is what dismisses it.
                                    Snackbar.make(myLayout, "ALERT!! " + jsonObject.getString("msg"), Snackbar.LENGTH_INDEFINITE)
                                            .setAction("OK", new View.OnClickListener(){
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            }).show();
                                }
                            } catch (JSONException e) {
                                progressBar.setVisibility(View.INVISIBLE);
                                // Also reached when a required key is missing from a success
                                // reply, after the progress bar was already hidden.
                                Snackbar.make(myLayout, "JSON Error!! " + e.toString(), Snackbar.LENGTH_INDEFINITE)
                                        .setAction("OK", new View.OnClickListener(){
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        }).show();
                                e.printStackTrace();
                                Log.e("errorJSON", e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley reports network failures, timeouts and HTTP error statuses
                            // here rather than in onResponse.
                            progressBar.setVisibility(View.INVISIBLE);
                            Snackbar.make(myLayout, "Volley Error!! " + error.toString(), Snackbar.LENGTH_INDEFINITE)
                                    .setAction("OK", new View.OnClickListener(){
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }).show();
                            Log.e("onErrorResponse", error.toString());
                        }
                    }) {

                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();

                            params.put("username", username);
                            params.put("password", password);
                            params.put("header_id", header_id);
                            params.put("action", action);

                            return params;
                        }
                    };
                    requestQueue.add(stringRequest);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    Snackbar.make(myLayout, "Please check your internet connection!", Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK", new View.OnClickListener(){
                                @Override
                                public void onClick(View view) {
                                }
                            }).show();
                }
            }   else {
                // An empty trimmed password stops here, and nothing is sent.
                progressBar.setVisibility(View.INVISIBLE);
                Snackbar.make(myLayout, "Please enter a valid password.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
            }
        }   else {
            // An empty trimmed username stops here, before the password is checked.
            progressBar.setVisibility(View.INVISIBLE);
            Snackbar.make(myLayout, "Please enter a valid username.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
        }
    }
}
