/*
 * Feeds the menu grid by binding title i and image i into a menu_row holder. The row count comes
 * from the title array alone.
 */
package id.web.sidadi.ktpdigital.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import id.web.sidadi.ktpdigital.R;

class MyMenuAdapter extends RecyclerView.Adapter<MyMenuViewHolder> {
    int[] gambar;
    String[] menu;
    Activity activity;

    public MyMenuAdapter(FragmentActivity fragmentActivity, String[] menu, int[] gambar) {
        this.menu = menu;
        this.gambar = gambar;
        this.activity = fragmentActivity;
    }

    @NonNull
    @Override
    public MyMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the row the grid's layout params without attaching
        // it, because RecyclerView attaches the row itself.
        View myView = LayoutInflater.from(activity).inflate(R.layout.menu_row, viewGroup, false);
        return new MyMenuViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyMenuViewHolder myMenuViewHolder, int i) {
        myMenuViewHolder.txtmenuitem.setText(menu[i]);
        // getItemCount uses menu.length, so a gambar array shorter than menu throws
        // ArrayIndexOutOfBoundsException here.
        myMenuViewHolder.imgmenuitem.setImageResource(gambar[i]);
    }

    @Override
    public int getItemCount() {
        return menu.length;
    }
}
