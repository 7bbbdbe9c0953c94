/*
 * Backs a RecyclerView grid of letter-request tiles from two parallel arrays: titles in menu and
 * image resources in gambar. onCreateViewHolder inflates pengajuansurat_row into a
 * PengajuanSuratViewHolder, and onBindViewHolder fills it from the same index in both arrays. The
 * ItemClickListener and inner ViewHolder forward taps with the adapter position.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import id.web.sidadi.ktpdigital.R;

class PengajuanSuratAdapter extends RecyclerView.Adapter<PengajuanSuratViewHolder> {
    int[] gambar;
    String[] menu;
    Activity activity;

    /**
     * The arrays are paired by index. gambar must be at least as long as menu, since the item
     * count comes from menu and binding reads gambar at the same index.
     */
    public PengajuanSuratAdapter(FragmentActivity fragmentActivity, String[] menu, int[] gambar) {
        this.menu = menu;
        this.gambar = gambar;
        this.activity = fragmentActivity;
    }


    @NonNull
    @Override
    public PengajuanSuratViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View myView= LayoutInflater.from(activity)
                .inflate(R.layout.pengajuansurat_row, viewGroup, false);

        return new PengajuanSuratViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull PengajuanSuratViewHolder viewHolder, int i) {
        viewHolder.txtmenuitem_surat.setText(menu[i]);
        viewHolder.imgmenuitem_surat.setImageResource(gambar[i]);

    }

    @Override
    public int getItemCount() {
        // The tile count is the number of titles; gambar entries beyond that are ignored.
        return menu.length;
    }

    String getItem(int id) {
        return menu[id];
    }

    private ItemClickListener mClickListener;

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.txtmenuitem_surat);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION while the adapter is updating, and that value
            // is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
