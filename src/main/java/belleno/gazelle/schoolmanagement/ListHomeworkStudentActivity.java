/*
 * Loads the homework list for the signed-in student from the school server and shows it in a
 * RecyclerView on the student layout. onCreate builds the Volley queue and the Snackbar anchor,
 * then calls fetchHomeworkListStudent once. That method shows a wait dialog and posts header_id,
 * action and the stored user id. The response listener turns each JSON row into a HomeworkDetails
 * for ViewHomeworkListAdapter, or reports an empty result, a server msg or a parse error. The menu
 * returns to the student dashboard or logs out.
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

import belleno.gazelle.schoolmanagement.Domain.HomeworkDetails;
import belleno.gazelle.schoolmanagement.RecyclerAdapters.ViewHomeworkListAdapter;
import belleno.gazelle.schoolmanagement.Utility.ApplicationProperties;
import belleno.gazelle.schoolmanagement.Utility.NetworkConnection;
import belleno.gazelle.schoolmanagement.Utility.PreferenceManager;

public class ListHomeworkStudentActivity extends AppCompatActivity {

    /**
     * Null until a successful reply fills it; a new list replaces it on each load.
     */
    private ArrayList<HomeworkDetails> homeworkList;
    RecyclerView recyclerView;
    ViewHomeworkListAdapter adapter;
    private String url = ApplicationProperties.url;
    private String header_id = ApplicationProperties.header_id;
    /**
     * Selects the server operation; it is sent with url's header_id in every request body.
     */
    private String action = "fetchhomeworkdetailsbystudentid";
    /**
     * Must exist before fetchHomeworkListStudent is called, since that method adds its request
     * here.
     */
    private RequestQueue requestQueue;
    RelativeLayout myLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_homework_student2);
        requestQueue = Volley.newRequestQueue(this);
        // Every Snackbar here is anchored to this layout, so it is found before the fetch starts.
        myLayout = findViewById(R.id.homeworkListStudent);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fetchHomeworkListStudent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * The wait dialog opens before the connectivity check, so both the offline path and each
     * listener must close it.
     */
    private void fetchHomeworkListStudent(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please wait...")
                .setTitle("Fetching Homework List");
        // Final because the anonymous listeners close this same dialog later.
        final AlertDialog alert = builder.create();
        alert.show();
        if(NetworkConnection.isDeviceConnected(this)) {

            // Read once here; getParams uses this captured value when Volley builds the body.
            final String uid = new PreferenceManager(this).getUserId();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("onResponse", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("success", jsonObject.getString("success"));
                        // The reply counts as successful when its success text contains the
                        // character 1.
                        if (jsonObject.getString("success").contains("1")) {

                            // An empty JSON array still arrives from getString as the text [], so
                            // it shows an empty list; only an empty string opens the no-homework
                            // dialog.
                            if(!jsonObject.getString("data").isEmpty()) {

                                homeworkList = new ArrayList<>();
                                recyclerView = findViewById(R.id.recyclerViewHomeworkListStudent);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(ListHomeworkStudentActivity.this));

                                // Throws JSONException unless data holds array text, which sends
                                // control to the catch block.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject subJsonObject = jsonArray.getJSONObject(i);

                                    // hid, contents, image and adding_date are all required; a
                                    // missing key stops the loop and the catch block runs, leaving
                                    // the list unset.
                                    HomeworkDetails homeworkDetails = new HomeworkDetails();
                                    homeworkDetails.setHomeworkId(subJsonObject.getString("hid"));
                                    homeworkDetails.setDescription(subJsonObject.getString("contents"));
                                    homeworkDetails.setImageUrl(subJsonObject.getString("image"));
                                    homeworkDetails.setCreatedOn(subJsonObject.getString("adding_date"));
                                    homeworkList.add(homeworkDetails);
                                }

                                adapter = new ViewHomeworkListAdapter(ListHomeworkStudentActivity.this, homeworkList);
                                recyclerView.setAdapter(adapter);
                                alert.dismiss();
                            } else {

                                // Closes the wait dialog before the message dialog below, whose
                                // local alert shadows the captured one.
                                alert.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ListHomeworkStudentActivity.this);
                                builder.setMessage("No homeworks uploaded yet!!")
                                        .setTitle("Sorry!!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(ListHomeworkStudentActivity.this, StudentDashBoardActivity.class);
                                                ListHomeworkStudentActivity.this.startActivity(intent);
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } else {

                            alert.dismiss();

                            // If msg is missing, getString throws and the JSON error Snackbar is
                            // shown instead.
                            Snackbar.make(myLayout, "Result : " + jsonObject.getString("msg"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        alert.dismiss();
                        e.printStackTrace();
                        Snackbar.make(myLayout, "Error!!! " + e, Snackbar.LENGTH_LONG).show();
                        Log.e("errorJSON", e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached for network failures and HTTP error statuses reported by Volley.
                    alert.dismiss();
                    Log.e("onErrorResponse", error.toString());
                    Snackbar.make(myLayout, "Internal server error! " + error, Snackbar.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put("header_id", header_id);
                    params.put("action", action);
                    params.put("student_id",uid);

                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            alert.dismiss();
            Snackbar.make(myLayout, "Please check your internet connection!", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home :
                // This activity is not finished here, so Back from the dashboard returns to the
                // list.
                Intent intent = new Intent(ListHomeworkStudentActivity.this, StudentDashBoardActivity.class);
                startActivity(intent);
                return true;
            case R.id.logout:
                // Clearing the profile and calling finishAffinity closes this task's screens, so
                // Back cannot reach them after logout.
                new PreferenceManager(this).clearProfile();
                startActivity(new Intent(this, LoginActivity.class));
                finishAffinity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
