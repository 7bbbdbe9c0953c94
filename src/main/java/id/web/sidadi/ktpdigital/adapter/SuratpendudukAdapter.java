/*
 * Renders each SuratpendudukModel as a list_row row titled "id. keperluan", with NIK, keterangan,
 * pengambilan and status on the detail line.
 */
package id.web.sidadi.ktpdigital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import id.web.sidadi.ktpdigital.R;
import id.web.sidadi.ktpdigital.model.SuratpendudukModel;

import java.util.ArrayList;

public class SuratpendudukAdapter extends ArrayAdapter<SuratpendudukModel> {

    public SuratpendudukAdapter(ArrayList<SuratpendudukModel> data, Context context) {
        super(context, R.layout.list_row, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: id "3" with keperluan "Pentas seni" gives the title "3. Pentas seni". A
        // recycled row gets both texts set again, so no older item shows through.
        SuratpendudukModel dataModel = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtjudul)).setText(dataModel.getId() + ". " + dataModel.getKeperluan());
        ((TextView) convertView.findViewById(R.id.txtdetail)).setText("NIK: " + dataModel.getNik() + "  " + dataModel.getKeterangan()
                + "  " + dataModel.getPengambilan() + "  Status: " + dataModel.getStatus());
        return convertView;
    }
}
