/*
 * Base of the screens that post one action to the school server: UpdateSchoolActivity,
 * DeleteSectionActivity, DeleteClassActivity and ViewClassesActivity. postAction shows the wait
 * dialog and posts header_id with the screen's fields; a success reply goes to onSuccess, which by
 * default shows the server's msg in a dialog whose OK opens the dashboard, every other outcome a
 * Snackbar on myLayout, worded as on the list screens. The option menu leads to the same dashboard
 * or logs out.
 */
package belleno.gazelle.schoolmanagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import belleno.gazelle.schoolmanagement.Utility.ApplicationProperties;
import belleno.gazelle.schoolmanagement.Utility.NetworkConnection;
import belleno.gazelle.schoolmanagement.Utility.PreferenceManager;

public abstract class ServerActionActivity extends AppCompatActivity {

    private RequestQueue requestQueue;
    private String url = ApplicationProperties.url;
    private String header_id = ApplicationProperties.header_id;
    /**
     * Opened by the success dialog and the Home item.
     */
    private final Class<?> dashboard;
    /**
     * Anchor of every Snackbar; each screen looks it up after setContentView.
     */
    RelativeLayout myLayout;

    protected ServerActionActivity(Class<?> dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Posts fields (action and the row's values) with header_id under the wait dialog titled title.
     */
    protected void postAction(String title, final Map<String, String> fields) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please wait...")
                .setTitle(title);
        final AlertDialog alert = builder.create();
        alert.show();
        if (NetworkConnection.isDeviceConnected(this)) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("onResponse", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        alert.dismiss();
                        if (jsonObject.getString("success").contains("1")) {
                            onSuccess(jsonObject);
                        } else {
                            Snackbar.make(myLayout, "Result : " + jsonObject.getString("msg"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        alert.dismiss();
                        Snackbar.make(myLayout, "Error!!! " + e, Snackbar.LENGTH_LONG).show();
                        Log.e("errorJSON", e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    alert.dismiss();
                    Log.e("onErrorResponse", error.toString());
                    Snackbar.make(myLayout, "Internal server error! " + error, Snackbar.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>(fields);
                    params.put("header_id", header_id);
                    return params;
                }
            };
            requestQueue.add(stringRequest);
        } else {
            alert.dismiss();
            Snackbar.make(myLayout, "Please check your internet connection!", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Handles a success reply: shows the server's msg in a dialog that leads to the dashboard.
     */
    protected void onSuccess(JSONObject jsonObject) throws JSONException {
        showDashboardDialog("Success!!", jsonObject.getString("msg"));
    }

    /**
     * A dialog whose OK opens the dashboard and closes this screen.
     */
    protected void showDashboardDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ServerActionActivity.this, dashboard));
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                startActivity(new Intent(this, dashboard));
                return true;
            case R.id.logout:
                new PreferenceManager(this).clearProfile();
                startActivity(new Intent(this, LoginActivity.class));
                finishAffinity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
