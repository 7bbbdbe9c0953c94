/*
 * Callbacks that RecyclerClickListener makes with the touched row's view and its adapter position.
 */
package id.web.sidadi.ktpdigital.util;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View v, int position);
}
