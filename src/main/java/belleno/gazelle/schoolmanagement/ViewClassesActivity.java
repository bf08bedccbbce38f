/*
 * Fetches and lists the signed-in school's classes. onCreate posts fetchclassdata at once, with
 * the stored user id as uid. The base class routes a success reply to the overridden onSuccess,
 * which either shows a not-found dialog or builds ClassDetails rows for the RecyclerView. Failure
 * replies and network errors stay with the base class's Snackbars.
 */
package belleno.gazelle.schoolmanagement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belleno.gazelle.schoolmanagement.Domain.ClassDetails;
import belleno.gazelle.schoolmanagement.RecyclerAdapters.ViewClassListAdapter;
import belleno.gazelle.schoolmanagement.Utility.PreferenceManager;

//lists the classes of the signed-in school; a tapped class opens DeleteClassActivity
public class ViewClassesActivity extends ServerActionActivity {

    public ViewClassesActivity() {
        super(SchoolDashboardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_classes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // myLayout must be set before postAction below, because postAction shows its no-connection
        // Snackbar synchronously, anchored to myLayout.
        myLayout = findViewById(R.id.viewClass);
        Map<String, String> params = new HashMap<>();
        params.put("action", "fetchclassdata");
        params.put("uid", new PreferenceManager(this).getUserId());
        postAction("Fetching Class List", params);
    }

    //rows id and class_name for ViewClassListAdapter; an empty data string means the school has no classes
    @Override
    protected void onSuccess(JSONObject jsonObject) throws JSONException {
        // On an empty data string the method returns here, before any RecyclerView work. The
        // dialog's OK opens SchoolDashboardActivity and finishes this screen.
        if (jsonObject.getString("data").isEmpty()) {
            showDashboardDialog("Sorry!!", "Class List Not Found!");
            return;
        }
        ArrayList<ClassDetails> classList = new ArrayList<>();
        // data is a string that itself holds a JSON array, so it is parsed a second time. A data
        // value holding two objects yields two rows in reply order. A malformed array or a missing
        // key throws JSONException, which the base class turns into an error Snackbar.
        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ClassDetails info = new ClassDetails();
            info.setId(object.getString("id"));
            info.setClass_name(object.getString("class_name"));
            classList.add(info);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerViewClassList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ViewClassListAdapter(this, classList));
    }
}
