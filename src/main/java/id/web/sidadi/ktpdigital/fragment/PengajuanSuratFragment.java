/*
 * Presents a three-column grid of fixed letter-request types from which a logged-in resident picks
 * one to fill in. onCreateView warns when there is no network and copies session values from the
 * activity intent. It then binds the hard-coded titles and icons through PengajuanSuratAdapter. A
 * long press derives the letter-format id from the tile's position and opens
 * FormInputSuratFragment with that id, the token, the village code and the title. A separate
 * videoStream routine plays a URL in videoView behind a non-cancelable buffering dialog.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.web.sidadi.ktpdigital.R;
import id.web.sidadi.ktpdigital.util.ClickListener;
import id.web.sidadi.ktpdigital.util.RecyclerClickListener;

public class PengajuanSuratFragment extends Fragment {


    Intent intent;

    String  frag_name, email,  token_user, id_format_surat, countdata, id_3,
            username, password, id_user, kode_desa, valueKey, id_user_level;

    public static final String TAG_ID_FORMAT_SURAT = "id_format_surat";
    public static final String TAG_ID_USER_LEVEL = "id_user_level";
    public static final String TAG_TOKEN_USER = "token_user";
    public static final String TAG_KODE_DESA = "kode_desa";
    public static final String TAG_COUNTDATA = "countdata";
    public static final String TAG_USERNAME = "username";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_EMAIL = "email";
    public static final String TAG_FRAG_NAME = "fragmentname";
    public static final String TAG_ID = "id";

    /**
     * One icon per title in liststring, in the same order; the adapter reads both arrays at the
     * same position.
     */
    private int[] menuGambar={R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga,
            R.drawable.suratwarga,R.drawable.suratwarga,R.drawable.suratwarga};

    private SwipeRefreshLayout fragmentSwipe;
    private RecyclerView lvmenu;

    private String url_select;

    public static final String my_shared_preferences_frag = "my_shared_preferences_frag";
    public  static final String session_status_frag = "session_status_frag";
    SharedPreferences sharedpreferences;
    ConnectivityManager conMgr;
    ProgressDialog pDialog;

    public static int visitCount;
    VideoView videoView;
    Uri video;

    /**
     * Source passed to Uri.parse by videoStream.
     */
    private String VIDEO_URL = "";
    MediaController mediaController;

    TextView txt_id, txt_username, txt_countdata;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //check internet connection
        conMgr = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        // The network check only warns; the screen is built the same way with or without a
        // connection.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

        } else {
            Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Each extra is read from the activity intent and becomes null when absent. token_user and
        // kode_desa are passed on to the form screen as they are.
        id_user = getActivity().getIntent().getStringExtra(TAG_ID);
        username = getActivity().getIntent().getStringExtra(TAG_USERNAME);
        password = getActivity().getIntent().getStringExtra(TAG_PASSWORD);
        frag_name = getActivity().getIntent().getStringExtra(TAG_FRAG_NAME);
        email = getActivity().getIntent().getStringExtra(TAG_EMAIL);
        token_user = getActivity().getIntent().getStringExtra(TAG_TOKEN_USER);
        kode_desa = getActivity().getIntent().getStringExtra(TAG_KODE_DESA);






        View view = inflater.inflate(R.layout.fragment_pengajuansurat, container, false);


        fragmentSwipe = view.findViewById(R.id.fragmentSwipe);
        fragmentSwipe.setColorSchemeResources(R.color.blue, R.color.red, R.color.orange);

        // Nothing is reloaded on pull; the handler only stops the spinner, because the tile list
        // is built locally.
        fragmentSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fragmentSwipe.setRefreshing(false);
            }

        });





        lvmenu = view.findViewById(R.id.lvmenu);
        // Three tiles per row. The tiles are ordered as in liststring, and that order also fixes
        // the ids below.
        lvmenu.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        final String[] liststring = new String[]{"Fotocopy KTP-EL", "Biodata Penduduk", "Pengantar Izin Keramaian", "Izin Orang Tua(N-5)",
                "Bepergian / Jalan", "Pemberitahuan Kehendak Nikah (N-7)", "Surat Keterangan Umum", "Keterangan Asal Usul (N-2)", "Beda Identitas",
                "Surat Keterangan Catatan Kepolisian", "Datang Penduduk", "Domisili Usaha", "Jamkesos", "Jual Beli", "Pengantar Laporan Kehilangan",
                "Kelahiran", "Kematian", "Kematian Suami/Istri(N-6)", "KTP dalam Proses", "Kurang Mampu", "Lahir Mati", "Untuk Nikah (N-1)",
                "Tentang Orang Tua (N-4)", "Keterangan Penduduk","Pergi Kawin", "Pindah Penduduk", "Pengantar Rujuk/Cerai",  "Keterangan Usaha", "Keterangan Wali",
                "Keterangan Wali Hakim", "Cetak Kartu Keluarga", "Permohonan Akta Lahir", "Permohonan Cerai",
                "Permohonan Duplikat Kelahiran", "Permohonan Duplikat Surat Nikah", "Permohonan Kartu Keluarga", "Pernyataan Belum Memiliki Akta Lahir",
                "Persetujuan Mempelai (N-3)", "Pindah Antar Kabupaten/ Provinsi", "Ubah Sesuaikan", "Lamaran Pekerjaan", "Riwayat Hidup"};

        PengajuanSuratAdapter adapter = new PengajuanSuratAdapter(getActivity(), liststring, menuGambar);
        lvmenu.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Only a long press opens a form; the short-click handler below is empty, so a plain tap
        // does nothing.
        lvmenu.addOnItemTouchListener(new RecyclerClickListener(getActivity(), lvmenu, new ClickListener() {
            @Override
            public void onLongClick(View v, int position) {
                // The title is read back from the on-screen tile's text view. This relies on the
                // tile being laid out; findViewHolderForAdapterPosition returns null for a
                // position without a bound view.
                final String name = ((TextView) lvmenu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtmenuitem_surat)).getText().toString();


                Toast.makeText(getActivity(), name, Toast.LENGTH_SHORT).show();

                // The format id is the 1-based grid position. For example, a long press on the
                // first tile, "Fotocopy KTP-EL" at position 0, sends "1". Reordering liststring
                // therefore changes which id each title sends.
                id_format_surat = Integer.toString(position + 1);
                valueKey = Integer.toString(position + 1);

                // key and id_log carry the same value. token_user and kode_desa come from the
                // intent, and nama_surat is the title shown on the tile.
                Bundle bundle = new Bundle();
                bundle.putString("key", valueKey);
                bundle.putString("token_user", token_user);
                bundle.putString("kode_desa", kode_desa);
                bundle.putString("id_log", id_format_surat);
                bundle.putString("nama_surat", name);

                FormInputSuratFragment detailFragment = new FormInputSuratFragment();
                detailFragment.setArguments(bundle);
                // The form replaces this grid in main_container without a back-stack entry.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, detailFragment).commit();
            }

            @Override
            public void onClick(View view, int position) {

            }

        }));

        url_select = "https://app.example/";

        return view;
    }


    /**
     * Buffers and plays VIDEO_URL in videoView. A non-cancelable progress dialog stays up until
     * the player reports it is prepared, so videoView must be set before this runs.
     */
    private void videoStream() {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Buffering ...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        try {
            // Start the MediaController
            mediaController = new MediaController(getActivity());
            mediaController.setAnchorView(videoView);
            // Get the URL from String VideoURL
            video = Uri.parse(VIDEO_URL);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            // Playback starts only from onPrepared, so the dialog closes exactly when the stream
            // is ready. If preparation never completes, the dialog stays up.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                                                        @Override
                                                                        public void onPrepared(MediaPlayer mp) {
                                                                              pDialog.dismiss();
                                                                              videoView.start();
                                                                        }
                                                                    });

        } catch (Exception e) {
            // Any exception while setting up the controller or URI is only logged; the buffering
            // dialog is not dismissed on this path.
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

    }

}
