/*
 * Lists the requests stored for one letter format. onViewCreated reads username, password and
 * kode_desa from the activity's intent and the format id from the "key" argument, builds the
 * select URL, then calls showData. showData posts the username and password as a JSON body through
 * AppController's Volley queue and fills the ListView from the answer's "data" array. A loading
 * dialog covers the wait and is dismissed by both the answer and the error callback.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import id.web.sidadi.ktpdigital.R;
import id.web.sidadi.ktpdigital.adapter.SuratpendudukAdapter;
import id.web.sidadi.ktpdigital.app.AppController;
import id.web.sidadi.ktpdigital.model.SuratpendudukModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuratpendudukFragment extends Fragment {
    /**
     * Set in onViewCreated, so showData must not run before it.
     */
    private String url_select;
    String tag_json_obj = "json_obj_req";

    /**
     * Names of the intent extras that hold the session. A missing extra reads as null.
     */
    public static final String TAG_USERNAME = "username";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_KODE_DESA = "kode_desa";

    String username, password, kode_desa, valueKey;

    ListView listView;
    private static SuratpendudukAdapter adapter;
    ArrayList<SuratpendudukModel> dataModels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suratpenduduk, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        username = getActivity().getIntent().getStringExtra(TAG_USERNAME);
        password = getActivity().getIntent().getStringExtra(TAG_PASSWORD);
        kode_desa = getActivity().getIntent().getStringExtra(TAG_KODE_DESA);
        // The fragment needs an arguments Bundle carrying "key". Without any arguments
        // getArguments() is null and this line throws a NullPointerException.
        valueKey = getArguments().getString("key");

        // kode_desa is percent-encoded, so a space in it becomes "%20" and an "&" cannot split the
        // query. The format id is appended as it is.
        url_select = "https://citizen-portal.example/log_surat/cmd_select_id_log?id_format_surat=" + valueKey + "&kode_desa=" + Uri.encode(kode_desa);

        listView = view.findViewById(R.id.listpenduduk);
        // showData needs listView and url_select, so it comes last.
        showData();
    }

    private void showData() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("Loading");
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        // The two session fields go in the POST body as JSON, for example
        // {"username_sesson":"…","password_sesson":"…"}, so they stay out of the URL.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username_sesson", username);
        params.put("password_sesson", password);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url_select, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                // By the time the answer comes, the fragment may have been left or its activity
                // destroyed. The dialog is closed first, and then an answer with no activity is
                // dropped.
                if (getActivity() == null) return;
                try {
                    // A missing "data" array, or a missing field in one of its elements, throws
                    // JSONException. That leaves the list unchanged and shows the parse message in
                    // a toast.
                    JSONArray jArray = response.getJSONArray("data");

                    dataModels = new ArrayList<>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);

                        // Fields are read by name. getString turns a numeric value into its text,
                        // so an id of 1 is stored as "1".
                        dataModels.add(new SuratpendudukModel(
                                obj.getString("id"),
                                obj.getString("nik"),
                                obj.getString("keperluan"),
                                obj.getString("keterangan"),
                                obj.getString("pengambilan"),
                                obj.getString("status")));
                    }
                    adapter = new SuratpendudukAdapter(dataModels, getActivity().getApplicationContext());
                    // Each answer builds a new list and adapter, and setAdapter replaces whatever
                    // the ListView showed before.
                    listView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on a failed request, for example a timeout or an HTTP error
                // status.
                pDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
