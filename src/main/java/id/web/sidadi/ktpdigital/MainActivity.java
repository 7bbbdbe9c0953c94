/*
 * Shows MenuFragment in main_container on launch, and the other screens take that container over
 * from it.
 */
package id.web.sidadi.ktpdigital;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import id.web.sidadi.ktpdigital.fragment.MenuFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Restored state brings back the last fragment by itself, so the menu is added only on a
        // fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MenuFragment()).commit();
        }
    }
}
