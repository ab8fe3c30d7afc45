/*
 * Shows the information layout under a toolbar titled with the app name; its one action, the OK
 * button, closes the screen.
 */
package com.belnozo.yevmiyelerim;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Information screen shown once on first use; MainActivity sets the flag that keeps it from
 * opening again.
 */
public class Bilgilendirme extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bilgilendirme);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // No up arrow or navigation listener is set here, so only the button or the system back
        // leaves.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        Tools.setSystemBarColor(this, R.color.grey_900);

        Button butBilgiTamam = (Button) findViewById(R.id.butBilgiTamam);
        butBilgiTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
