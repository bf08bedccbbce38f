/*
 * Fetches the homework entries for the signed-in user's stored id from the school server and lists
 * them in a RecyclerView. While the request runs, a blocking "please wait" dialog is shown.
 * onCreate sets up the layout, the Volley queue and the up arrow, then calls fetchHomeworkList
 * once. That method posts a form request and, in the response listener, either turns each JSON row
 * into a HomeworkDetails for ViewHomeworkListAdapter or explains why nothing is shown. Every
 * outcome closes the wait dialog, and the options menu leads to the teacher dashboard or logs out.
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

public class ListHomeworkActivity extends AppCompatActivity {

    /**
     * Built anew on each successful response and handed to the adapter; it stays null until then.
     */
    private ArrayList<HomeworkDetails> homeworkList;
    RecyclerView recyclerView;
    ViewHomeworkListAdapter adapter;
    private String url = ApplicationProperties.url;
    private String header_id = ApplicationProperties.header_id;
    /**
     * Names the server operation; url and header_id are shared application settings sent with it.
     */
    private String action = "fetchhomeworkdetailsbystudentid";
    /**
     * Created in onCreate before fetchHomeworkList runs, because the request is added to this
     * queue.
     */
    private RequestQueue requestQueue;
    RelativeLayout myLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_homework);
        requestQueue = Volley.newRequestQueue(this);
        // Anchor for every Snackbar on this screen, so it must be looked up before
        // fetchHomeworkList can report a failure.
        myLayout = findViewById(R.id.homeworkList);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fetchHomeworkList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Shows the wait dialog first, then either queues the POST or, with no network, closes the
     * dialog and shows a Snackbar at once; a queued request finishes later on the main thread
     * through one of the two listeners.
     */
    private void fetchHomeworkList(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please wait...")
                .setTitle("Fetching Homework List");
        // Final so the listeners can close it when the reply or error arrives.
        final AlertDialog alert = builder.create();
        alert.show();
        if(NetworkConnection.isDeviceConnected(this)) {

            // Captured by getParams, which Volley calls only when it builds the request body.
            final String uid = new PreferenceManager(this).getUserId();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("onResponse", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.d("success", jsonObject.getString("success"));
                        // Any success text containing the character 1 counts as success; anything
                        // else goes to the msg branch.
                        if (jsonObject.getString("success").contains("1")) {

                                // getString returns an array as its text, so an empty array
                                // arrives as [] and gives a list with zero rows; only an empty
                                // string reaches the no-homework dialog.
                                if(!jsonObject.getString("data").isEmpty()) {

                                    homeworkList = new ArrayList<>();
                                    recyclerView = findViewById(R.id.recyclerViewHomeworkList);
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(ListHomeworkActivity.this));

                                    // data is parsed again from its text, so it must hold a JSON
                                    // array or a JSONException jumps to the catch block.
                                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject subJsonObject = jsonArray.getJSONObject(i);

                                        // Each row must have hid, contents, image and adding_date;
                                        // one missing key aborts the whole list through the catch
                                        // block, and no adapter is set.
                                        HomeworkDetails homeworkDetails = new HomeworkDetails();
                                        homeworkDetails.setHomeworkId(subJsonObject.getString("hid"));
                                        homeworkDetails.setDescription(subJsonObject.getString("contents"));
                                        homeworkDetails.setImageUrl(subJsonObject.getString("image"));
                                        homeworkDetails.setCreatedOn(subJsonObject.getString("adding_date"));
                                        homeworkList.add(homeworkDetails);
                                    }

                                    adapter = new ViewHomeworkListAdapter(ListHomeworkActivity.this, homeworkList);
                                    recyclerView.setAdapter(adapter);
                                    alert.dismiss();
                                } else {

                                    // The wait dialog is dismissed first; the local alert below is
                                    // a separate dialog that shadows the captured one.
                                    alert.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ListHomeworkActivity.this);
                                    builder.setMessage("No homeworks uploaded yet!!")
                                            .setTitle("Sorry!!")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent(ListHomeworkActivity.this, TeacherDashBoardActivity.class);
                                                    ListHomeworkActivity.this.startActivity(intent);
                                                    finish();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                        } else {

                            alert.dismiss();

                            // msg is read inside the try, so a reply without msg ends in the JSON
                            // error Snackbar instead.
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
                    // Volley sends network failures and HTTP error statuses here instead of to
                    // onResponse.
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
            // Starts the dashboard without finishing this activity, so Back returns to the list.
            case R.id.home :
                Intent intent = new Intent(ListHomeworkActivity.this, TeacherDashBoardActivity.class);
                startActivity(intent);
                return true;
            case R.id.logout:
                // Clears the stored profile; finishAffinity then closes this task's activities so
                // Back cannot return to signed-in screens.
                new PreferenceManager(this).clearProfile();
                startActivity(new Intent(this, LoginActivity.class));
                finishAffinity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
