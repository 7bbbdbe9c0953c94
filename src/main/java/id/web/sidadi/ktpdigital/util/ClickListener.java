package id.web.sidadi.ktpdigital.util;

import android.view.View;

public interface ClickListener {
    void OnClick(View view, int position);

    void onLongClick(View v, int position);
}
