/*
 * Loads the school list for the signed-in user from the server and shows it in a RecyclerView,
 * with an action-bar menu for going home or logging out. onCreate creates the Volley queue and
 * finds myLayout, then calls fetchSchoolList. That method shows a "Please wait" dialog, checks
 * connectivity and posts a form request. Its success listener parses the JSON reply into
 * SchoolInfo objects and hands them to ViewSchoolListAdapter. Each outcome branch dismisses the
 * dialog and reports through a Snackbar on myLayout, so myLayout must be found before the fetch
 * starts; onDestroy stops the queue.
 */
package belleno.gazelle.schoolmanagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belleno.gazelle.schoolmanagement.Domain.SchoolInfo;
import belleno.gazelle.schoolmanagement.RecyclerAdapters.ViewSchoolListAdapter;
import belleno.gazelle.schoolmanagement.Utility.ApplicationProperties;
import belleno.gazelle.schoolmanagement.Utility.NetworkConnection;
import belleno.gazelle.schoolmanagement.Utility.PreferenceManager;

public class ViewSchoolsActivity extends AppCompatActivity {

    /**
     * Created in onCreate and stopped in onDestroy; fetchSchoolList needs it to be non-null.
     */
    private RequestQueue requestQueue;
    private String url=ApplicationProperties.url;
    private String header_id=ApplicationProperties.header_id;
    /**
     * Sent as the "action" form field alongside header_id and uid; the reply is expected to carry
     * school rows under "data".
     */
    private String action="fetchschooldata";

    /**
     * Rebuilt on each successful response, so a repeat fetch replaces the previous list rather
     * than appending to it.
     */
    private ArrayList<SchoolInfo> schoolList;
    RecyclerView recyclerView;
    ViewSchoolListAdapter adapter;

    RelativeLayout myLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_schools);

        requestQueue = Volley.newRequestQueue(this);
        // Every Snackbar in fetchSchoolList anchors here, including the offline branch that runs
        // synchronously, so this lookup must come first.
        myLayout = findViewById(R.id.viewSchool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fetchSchoolList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still pending when the screen
        // closes are not processed further.
        requestQueue.stop();
    }

    //to fetch the school list from the server
    private void fetchSchoolList() {
        final AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setMessage("Please wait...")
                .setTitle("Fetching School List");
        // Shown before the connectivity check so it appears at once; each branch below dismisses
        // it, and the offline branch does so immediately.
        final AlertDialog alert=builder.create();
        alert.show();
        if(NetworkConnection.isDeviceConnected(this)){
            PreferenceManager manager = new PreferenceManager(ViewSchoolsActivity.this);
            // Read once and captured by the anonymous request, so getParams sends the id stored
            // when the fetch started.
            final String uid = manager.getUserId();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // the response carries credentials, so only its arrival is logged
                    Log.e("onResponse","response received");
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        Log.d("success",jsonObject.getString("success"));
                        // The check uses contains rather than equals, so any success value holding
                        // the character 1, such as "1", takes this path. A missing "success" key
                        // throws JSONException and ends in the catch.
                        if (jsonObject.getString("success").contains("1")){
                            if (!jsonObject.getString("data").isEmpty()){
                                schoolList = new ArrayList<>();
                                // The RecyclerView is set up only after a non-empty reply, so on
                                // every other branch it has no adapter.
                                recyclerView = findViewById(R.id.recyclerViewSchoolList);
                                recyclerView.setHasFixedSize(true);
                                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(ViewSchoolsActivity.this);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                // getString returns an array's text form, so this works whether
                                // "data" came as a real JSON array or as a quoted string.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));//convert the string into json array

                                // Each element needs id, school_name, username and password. One
                                // missing key throws, abandons the whole loop and shows nothing.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //converting the elements into the array
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    SchoolInfo info = new SchoolInfo();

                                    String id = object.getString("id");
                                    String schoolName = object.getString("school_name");
                                    String userName = object.getString("username");
                                    String password = object.getString("password");
                                    info.setId(id);
                                    info.setSchool_name(schoolName);
                                    info.setUsername(userName);
                                    info.setPassword(password);
                                    schoolList.add(info);
                                }

                                adapter = new ViewSchoolListAdapter(ViewSchoolsActivity.this, schoolList);
                                recyclerView.setAdapter(adapter);
                                // Dismissed only after the adapter is attached, so the wait dialog
                                // stays up while the reply is parsed.
                                alert.dismiss();
                            }
                            else {
                                alert.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ViewSchoolsActivity.this);
                                // setCancelable(false) stops back presses and outside taps, so OK
                                // is the only way out of this dialog.
                                builder.setMessage("School List Not Found!").setTitle("Sorry!!").setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent  = new Intent(ViewSchoolsActivity.this,SuperAdminDashboardActivity.class);
                                                startActivity(intent);
                                                // Finishing here keeps back from returning to the
                                                // empty list after the dashboard opens.
                                                finish();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            }
                        } else {
                            alert.dismiss();
                            // Shows the server's "msg" text. If "msg" is absent, getString throws
                            // and the catch shows the exception instead.
                            Snackbar.make(myLayout,"Result : "+jsonObject.getString("msg"),Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // Reached for malformed JSON or any missing key above; the exception text
                        // goes to the Snackbar and its message to the log.
                        alert.dismiss();
                        e.printStackTrace();
                        Snackbar.make(myLayout,"Error!!! "+e,Snackbar.LENGTH_LONG).show();
                        Log.e("errorJSON",e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley reports network failures, timeouts and HTTP error statuses here; the
                    // wait dialog closes before the error is shown.
                    alert.dismiss();
                    Log.e("onErrorResponse",error.toString());
                    Snackbar.make(myLayout,"Internal server error! "+error,Snackbar.LENGTH_SHORT).show();

                }
            }){
                @Override
                public Map<String, String> getParams() {
                    // Volley calls getParams while building the POST body and form-encodes these
                    // three fields.
                    Map<String,String> params = new HashMap<>();
                    params.put("header_id",header_id);
                    params.put("action",action);
                    params.put("uid",uid);
                    return params;
                }
            };
            // The request is queued, not sent synchronously: this method returns while the dialog
            // stays open until a listener runs.
            requestQueue.add(stringRequest);
        }
        else{
            alert.dismiss();
            Snackbar.make(myLayout,"Please check your internet connection!",Snackbar.LENGTH_LONG).show();
        }
    }

    //to show the option menu in the actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //the menu is inflated from its xml resource
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.option_menu, menu);
        return true;
    }

    //the event when a menu item is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //determine which menu item was selected by the user
        int id=item.getItemId();
        switch (id){
            // Starts the dashboard on top without finishing this activity, so back returns here.
            case R.id.home:
                Intent homeIntent = new Intent(ViewSchoolsActivity.this,SuperAdminDashboardActivity.class);
                startActivity(homeIntent);
                return true;
            case R.id.logout:
                //to clear the saved profile while logout
                PreferenceManager manager = new PreferenceManager(this);
                // Clearing the stored profile before navigating means LoginActivity starts with no
                // saved user.
                manager.clearProfile();

                Intent logoutIntent = new Intent(ViewSchoolsActivity.this,LoginActivity.class);
                startActivity(logoutIntent);
                // finishAffinity closes this activity and those below it with the same affinity,
                // so back from the login screen does not reach them.
                finishAffinity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
