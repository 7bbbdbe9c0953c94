/*
 * Shows the letter formats available to the logged-in user as a pull-to-refresh list, loaded from
 * a web endpoint. onViewCreated reads the login data from the hosting activity's intent. It then
 * makes the bottom-navigation item return to MenuFragment and starts the first load through
 * showData. showData posts the username and password and parses the "data" array into
 * FormatsuratModel rows. It rebuilds the adapter and the dataModels list that the row-click
 * handler reads. Tapping a row opens SuratpendudukFragment with that row's key in place of this
 * fragment.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import id.web.sidadi.ktpdigital.R;
import id.web.sidadi.ktpdigital.adapter.FormatsuratAdapter;
import id.web.sidadi.ktpdigital.app.AppController;
import id.web.sidadi.ktpdigital.model.FormatsuratModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LppdFragment extends Fragment {
    /**
     * Endpoint for the format list, assigned in onViewCreated before the first showData call needs
     * it.
     */
    private String url_select;
    /**
     * Tag passed with every request added to the app-wide Volley queue, so queued requests from
     * this screen share one tag.
     */
    String tag_json_obj = "json_obj_req";

    /**
     * Keys under which the login screen's data is read from the hosting activity's intent extras.
     */
    public static final String TAG_EMAIL = "email";
    public static final String TAG_FRAG_NAME = "fragmentname";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_USERNAME = "username";
    public static final String TAG_ID_USER_LEVEL = "id_user_level";
    public static final String TAG_ID = "id";

    public static final String my_shared_preferences = "my_shared_preferences";

    String id_user, username, password, email, id_user_level, frag_name;

    private static final String TAG_MESSAGE="message";
    private static final String TAG_SUCCESS = "success";
    int success;

    ConnectivityManager conMgr;

    String id_format_surat;

    ListView listView;
    /**
     * Static, so the last adapter built by any instance of this fragment is the one held here;
     * each successful load replaces it.
     */
    private static FormatsuratAdapter adapter;
    /**
     * Replaced by a fresh list on every successful response; row clicks index into it by ListView
     * position, so it must match what the adapter shows.
     */
    ArrayList<FormatsuratModel> dataModels;
    SharedPreferences sharedpreferences;
    private SwipeRefreshLayout formatsuratSwipe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_formatsurat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The navigation bar is looked up in the activity's layout, not this fragment's view, so
        // the fragment only works inside an activity that contains nav_formatsurat.
        BottomNavigationView bottomNavigationView= getActivity().findViewById(R.id.nav_formatsurat);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch(menuItem.getItemId()){
                    // Only action_item5 navigates, by replacing whatever sits in main_container
                    // with the menu screen.
                    case R.id.action_item5:

                        MenuFragment fragment=new MenuFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();

                        break;
                }

                // Returning true for every item marks any tapped item as selected, even ones that
                // do nothing here.
                return true;
            }
        });


        // Every value is read straight from the activity intent; a missing extra yields null. A
        // null username or password is then put into the request body as is.
        id_user = getActivity().getIntent().getStringExtra(TAG_ID);
        username = getActivity().getIntent().getStringExtra(TAG_USERNAME);
        password = getActivity().getIntent().getStringExtra(TAG_PASSWORD);
        email = getActivity().getIntent().getStringExtra(TAG_EMAIL);
        id_user_level = getActivity().getIntent().getStringExtra(TAG_ID_USER_LEVEL);

        url_select = "https://app.example/log_surat/cmd_select_format";


        formatsuratSwipe=view.findViewById(R.id.formatsuratSwipe);
        formatsuratSwipe.setColorSchemeResources(R.color.blue, R.color.red, R.color.orange);

        // A pull-down simply re-runs the same load that happens on first display.
        formatsuratSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showData();
            }

        });

        // The request completes asynchronously. Its callback is delivered on the main thread after
        // this method returns, by which time listView below has been assigned.
        showData();

        listView = getActivity().findViewById(R.id.list);
        // A row can only be clicked once an adapter built from dataModels is attached, so the
        // position always indexes a loaded list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FormatsuratModel dataModel= dataModels.get(position);

                // The Snackbar shows the row's key, kode and name for confirmation before the
                // screen is swapped out underneath it.
                Snackbar.make(view, "ID SURAT : "+dataModel.getKey()+"\n"+dataModel.getKode()+" ID PENDUDUK : "+dataModel.getName(), Snackbar.LENGTH_LONG)
                        .setAction("No action", null).show();

                Bundle b = new Bundle();
                b.putString("key", dataModel.getKey());
                SuratpendudukFragment frag = new SuratpendudukFragment();
                frag.setArguments(b);
                // The transaction replaces the container without adding to the back stack, so Back
                // does not return to this list.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, frag).commit();
            }
        });

    }



    /**
     * Sends one POST with the session credentials as a JSON body and fills the list from the
     * response; each call, including each pull-to-refresh, issues a new request.
     */
    private void showData() {
        // The swipe spinner is stopped at once, because a blocking ProgressDialog shows progress
        // instead. Without this, a pull-to-refresh would leave both spinning.
        formatsuratSwipe.setRefreshing(false);

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("Loading");
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username_sesson", username);
        params.put("password_sesson", password);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url_select, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before the attachment check, so it never stays on screen
                // even if the fragment has been detached meanwhile.
                pDialog.dismiss();
                // A detached fragment has no activity to build the adapter or toasts with, so late
                // responses are dropped.
                if (getActivity() == null) return;
                try {
                    JSONArray jArray = response.getJSONArray("data");

                    // Parsing json
                    dataModels = new ArrayList<>();
                    // Each element must carry all eight string fields. A single missing key throws
                    // JSONException, abandons the whole parse and leaves the old adapter in place.
                    // An empty array produces an empty list and still reports Success.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);


                        dataModels.add(new FormatsuratModel(
                                obj.getString("id"),
                                obj.getString("kode_surat"),
                                obj.getString("nama"),
                                obj.getString("lampiran"),
                                obj.getString("count_log"),
                                obj.getString("count_log_0"),
                                obj.getString("count_log_1"),
                                obj.getString("url_surat")));

                    }
                    //untuk menghubungkan activity dengan file adapter
                    //Parsing the fetched Json String to the Adapter Class
                    adapter = new FormatsuratAdapter(dataModels, getActivity().getApplicationContext(), getFragmentManager());



                    //Adding Adapter to listview
                    listView.setAdapter(adapter);
                    // Redundant right after setAdapter on a fresh adapter, but harmless.
                    adapter.notifyDataSetChanged();

                    Toast.makeText(getActivity(), "Success", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "data" array or malformed element surfaces here as a long toast
                    // with the JSON error text.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Network or HTTP failures also close the dialog first, then show Volley's
                // message, which may be null for some error types.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
