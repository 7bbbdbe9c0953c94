/*
 * Holds the caption and icon views of one menu tile so a RecyclerView adapter can fill them
 * without repeating the lookups.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.web.sidadi.ktpdigital.R;

class MyMenuViewHolder extends RecyclerView.ViewHolder {
    TextView txtmenuitem;
    ImageView imgmenuitem;

    public MyMenuViewHolder(View itemView) {
        super(itemView);
        txtmenuitem=itemView.findViewById(R.id.txtmenuitem);
        imgmenuitem=itemView.findViewById(R.id.imgmenuitem);
    }
}
