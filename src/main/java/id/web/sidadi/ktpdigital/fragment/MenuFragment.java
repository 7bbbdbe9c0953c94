/*
 * Shows two menu entries in a grid. A tap on an entry replaces this fragment in main_container
 * with PengajuanSuratFragment or LppdFragment, and the position under the finger comes from
 * RecyclerClickListener.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.web.sidadi.ktpdigital.R;
import id.web.sidadi.ktpdigital.util.ClickListener;
import id.web.sidadi.ktpdigital.util.RecyclerClickListener;

public class MenuFragment extends Fragment {

    /**
     * MyMenuAdapter reads this array by position, so it needs at least as many images as
     * liststring has entries.
     */
    private int[] menuGambar = {R.drawable.suratwarga, R.drawable.suratwarga};

    private RecyclerView lvmenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        lvmenu = view.findViewById(R.id.lvmenu);
        lvmenu.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        final String[] liststring = new String[]{"Pengajuan Surat", "LPPD"};

        MyMenuAdapter adapter = new MyMenuAdapter(getActivity(), liststring, menuGambar);
        lvmenu.setAdapter(adapter);
        lvmenu.addOnItemTouchListener(new RecyclerClickListener(getActivity(), lvmenu, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position 0 ("Pengajuan Surat") opens PengajuanSuratFragment, and every other
                // position, here 1 ("LPPD"), opens LppdFragment.
                Fragment fragment = position == 0 ? new PengajuanSuratFragment() : new LppdFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
            }

            // A long press on the menu does nothing.
            @Override
            public void onLongClick(View v, int position) {

            }
        }));

        return view;
    }
}
