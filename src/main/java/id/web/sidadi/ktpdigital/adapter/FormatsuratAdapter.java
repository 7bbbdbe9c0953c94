/*
 * Turns FormatsuratModel items into list_row rows: a "kode - name" title over a detail line with
 * the three count strings.
 */
package id.web.sidadi.ktpdigital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import id.web.sidadi.ktpdigital.R;
import id.web.sidadi.ktpdigital.model.FormatsuratModel;

import java.util.ArrayList;

public class FormatsuratAdapter extends ArrayAdapter<FormatsuratModel> {

    public FormatsuratAdapter(ArrayList<FormatsuratModel> data, Context context, FragmentManager fragmentManager) {
        super(context, R.layout.list_row, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: kode "IZK03" with counts "1", "1" and "0" gives a detail line of "Pengajuan: 1
        // Proses: 1  Selesai: 0", with the counts shown as given.
        FormatsuratModel dataModel = getItem(position);
        // Only a fresh row is inflated; both text views are then set on every call, so a recycled
        // row keeps no text from its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtjudul)).setText(dataModel.getKode() + " - " + dataModel.getName());
        ((TextView) convertView.findViewById(R.id.txtdetail)).setText("Pengajuan: " + dataModel.getCount_log()
                + "  Proses: " + dataModel.getCount_log_0() + "  Selesai: " + dataModel.getCount_log_1());
        return convertView;
    }
}
