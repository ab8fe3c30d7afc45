/*
 * Wires the subscribe screen: onCreate shows the layout and toolbar, then creates an Abone, which
 * starts its billing connection at once. The button calls SatinAl on that same instance, so the
 * store's answer reaches that instance's listener, which stores the state and shows the message.
 */
package com.belnozo.yevmiyelerim;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Subscribe screen: says what the subscription gives and starts its purchase.
 */
public class AbonelikIslemleri extends AppCompatActivity {

    private Abone mAbone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abonelik);
        initToolbar();

        // The activity is passed so the purchase flow can be launched from this screen; the base
        // context serves the preferences and the billing client.
        mAbone = new Abone(this, getBaseContext());

        Button butAboneOl = (Button) findViewById(R.id.butAboneOl);
        butAboneOl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAbone.SatinAl();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuAboneOl));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
