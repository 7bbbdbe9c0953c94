/*
 * Shows a form for submitting a request for one surat, then posts it to a web service and returns
 * to PengajuanSuratFragment. onViewCreated reads the user's identity from the hosting activity's
 * intent and the request details from the fragment arguments. It also wires three buttons: Batal
 * leaves, and Dijemput and Diantar each set url_insert with their own pengambilan query value
 * before calling insert_data. insert_data builds a Volley form POST from the current text fields
 * and stored values, and shows a blocking progress dialog until one of its callbacks runs.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import id.web.sidadi.ktpdigital.R;
import id.web.sidadi.ktpdigital.adapter.SuratpendudukAdapter;
import id.web.sidadi.ktpdigital.app.AppController;
import id.web.sidadi.ktpdigital.model.SuratpendudukModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormInputSuratFragment extends Fragment {
    String id_user;
    String username;
    String password;
    String frag_name;
    String email;
    String valueKey;
    /**
     * Sent to the server under the form key nik, not token_user.
     */
    String token_user;
    String kode_desa;
    FragmentManager fragmentManager;
    private SwipeRefreshLayout formatsuratSwipe;
    private String url_select;
    /**
     * Written by the Dijemput or Diantar click handler immediately before insert_data, which reads
     * it when building the request; the two URLs differ only in the pengambilan value.
     */
    private String url_insert;
    private String url_cetak;
    SharedPreferences my_shared_preferences;
    ConnectivityManager conMgr;
    private static final String TAG = FormInputSuratFragment.class.getSimpleName();
    /**
     * Replaced by a new dialog on every insert_data call; showDialog and hideDialog assume it has
     * already been created there.
     */
    ProgressDialog pDialog;
    ArrayList<SuratpendudukModel> dataModels;
    ListView listView;
    private static SuratpendudukAdapter adapter;
    private String UPLOAD_URL = "http://village-admin.example/tt_kades/upload.php";

    private String KEY_IMAGE = "image";
    private String KEY_NAME = "name";

    Bitmap bitmap,decoded;
    int bitmap_size = 40;
    int max_resolution_image = 800;

    //JSON Node Names
    int success;
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";
    public static final String TAG_ID = "id";
    public static final String TAG_USERNAME = "username";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_EMAIL = "email";
    public static final String TAG_FRAG_NAME = "fragmentname";
    public static final String TAG_STATUS = "status";
    public static final String TAG_IMAGE = "image";
    String tag_json_obj = "json_obj_req";

    Uri fileUri;
    ImageView imageView;

    public String nama_surat;
    public String id_log;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forminputsurat, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getStringExtra returns null for a missing extra, and string concatenation later turns
        // such a null into the text "null".
        id_user = getActivity().getIntent().getStringExtra(TAG_ID);
        username = getActivity().getIntent().getStringExtra(TAG_USERNAME);
        password = getActivity().getIntent().getStringExtra(TAG_PASSWORD);
        frag_name = getActivity().getIntent().getStringExtra(TAG_FRAG_NAME);
        email = getActivity().getIntent().getStringExtra(TAG_EMAIL);

        // The fragment must be created with arguments, because the calls below dereference this
        // bundle without a null check.
        Bundle bundle = this.getArguments();

        valueKey = bundle.getString("key");
        token_user = bundle.getString("token_user");
        kode_desa = bundle.getString("kode_desa");
        id_log = bundle.getString("id_log");
        nama_surat = bundle.getString("nama_surat");
        // Builds the label from the arguments; for example, key "12" and nama_surat "Domisili"
        // give "( 12 ) Surat Domisili".
        TextView txtNamaSurat = getActivity().findViewById(R.id.lblnama_surat);
        txtNamaSurat.setText("( "+valueKey+" ) Surat " + nama_surat);

        // Values are concatenated into the query as they are, so a missing username appears as
        // username_sesson=null.
        url_select = "https://citizen-portal.example/log_surat/cmd_select_id_log?username_sesson="+username+"&password_sesson="+password+"&id_format_surat="+valueKey+"&kode_desa="+kode_desa+"&id_log="+id_log;


        Button btnbatal = getView().findViewById(R.id.btnBatal);
        btnbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the form without addToBackStack, so Back does not return to it.
                Fragment fragment = new PengajuanSuratFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
            }
        });

        Button btnDijemput = getView().findViewById(R.id.btnDijemput);
        btnDijemput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read at click time, so the text current when the button is pressed is
                // what gets posted.
                EditText vkeperluan = getView().findViewById(R.id.txtkeperluan);
                EditText vketerangan = getView().findViewById(R.id.txtketerangan);

                String keperluan = vkeperluan.getText().toString();
                String keterangan = vketerangan.getText().toString();

                url_insert = "https://citizen-portal.example/surat/insert_log_android?pengambilan=DIJEMPUT";

                insert_data(valueKey, kode_desa, keperluan,keterangan);
                // Shown as soon as the request is queued, before the server replies, so it
                // confirms only the chosen option, not success.
                Toast.makeText(getActivity(), "Dijemput", Toast.LENGTH_LONG).show();
            }
        });

        Button btnDiantar = getView().findViewById(R.id.btnDiantar);
        btnDiantar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText vkeperluan = getView().findViewById(R.id.txtkeperluan);
                EditText vketerangan = getView().findViewById(R.id.txtketerangan);

                String keperluan = vkeperluan.getText().toString();
                String keterangan = vketerangan.getText().toString();

                // Identical to the Dijemput handler apart from this pengambilan value and the
                // toast text.
                url_insert = "https://citizen-portal.example/surat/insert_log_android?pengambilan=DIANTAR";

                insert_data(valueKey, kode_desa, keperluan, keterangan);
                Toast.makeText(getActivity(), "Diantar", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parameters are final so the anonymous getParams override can capture them; token_user and
     * id_user are instead read from the fields when Volley builds the body.
     */
    private void insert_data(final String IdFormatSurat, final String kode_desa, final String keperluan, final String keterangan){


        // Not cancelable, so Back cannot dismiss it while the request runs; only hideDialog in
        // either callback closes it.
        pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.setMessage("Processing ...");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, url_insert, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "Register Response: " + response.toString());
                // Dismissed before parsing so the dialog closes even when the body is not valid
                // JSON.
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    // Throws JSONException if success is missing or not an integer, which the
                    // catch below reports by toasting the exception message.
                    success = jObj.getInt(TAG_SUCCESS);

                    // Check for success node in json
                    if (success == 1) {

                        // For example, {"success":1,"message":"ok"} toasts "ok" and then swaps in
                        // PengajuanSuratFragment.
                        Log.e("Berhasil!", jObj.toString());

                        Toast.makeText(getActivity().getApplicationContext(),
                                jObj.getString(TAG_MESSAGE), Toast.LENGTH_LONG).show();

                        PengajuanSuratFragment fragment = new PengajuanSuratFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();

                    } else {
                        // Get the error message
                        String errorMsg = jObj.getString(TAG_MESSAGE);
                        // A response with any success value other than 1 keeps the form open with
                        // its entered text, so the user can retry.
                        Toast.makeText(getActivity().getApplicationContext(),
                                errorMsg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(getActivity().getApplicationContext(),
                            e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                // Volley reports network failures and non-success HTTP statuses here, and the form
                // stays open.
                Toast.makeText(getActivity().getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to insert url
                Map<String, String> params = new HashMap<String, String>();
                params.put("IdFormatSurat", IdFormatSurat);
                params.put("kode_desa", kode_desa);
                // The user's token is posted under the key nik.
                params.put("nik", token_user);
                params.put("id", id_user);
                params.put("keperluan", keperluan);
                params.put("keterangan", keterangan);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    private void showDialog() {
        // The isShowing check keeps a repeated call from showing the same dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Called from both callbacks, so the check keeps the dismiss from running on a dialog that
        // is already closed.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
