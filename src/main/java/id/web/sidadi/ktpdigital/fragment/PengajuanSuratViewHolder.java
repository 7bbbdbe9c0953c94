/*
 * Caches the title text view and icon image view of one pengajuansurat_row tile, filled by
 * PengajuanSuratAdapter.onBindViewHolder for each grid position.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.web.sidadi.ktpdigital.R;

class PengajuanSuratViewHolder extends RecyclerView.ViewHolder {
    TextView txtmenuitem_surat;
    ImageView imgmenuitem_surat;

    public PengajuanSuratViewHolder(View itemView) {
        super(itemView);
        txtmenuitem_surat=itemView.findViewById(R.id.txtmenuitem_surat);
        imgmenuitem_surat=itemView.findViewById(R.id.imgmenuitem_surat);
    }
}
