/*
 * Shows the stored name in a text field. On save it writes the trimmed text back under the same
 * key and closes; the back arrow leaves without saving.
 */
package com.belnozo.yevmiyelerim;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Settings row 0: the user's name, stored under "YevmiyeAdSoyad" for the report headers and the
 * PDF file names.
 */
public class AyarlarAdSoyad extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayarlar_adsoyad);
        initToolbar();

        final SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
        final EditText txtAdSoyad = (EditText) findViewById(R.id.txtAdSoyad);
        // With no name stored yet, the field starts blank.
        txtAdSoyad.setText(setting.getString("YevmiyeAdSoyad", ""));

        Button butAdSoyadKaydet = (Button) findViewById(R.id.butAdSoyadKaydet);
        butAdSoyadKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor settingEditor = setting.edit();
                // Trimmed, so leading and trailing spaces never reach the report headers or file
                // names; an entry of only spaces stores an empty name.
                settingEditor.putString("YevmiyeAdSoyad", txtAdSoyad.getText().toString().trim());
                // commit writes to disk before it returns, so the name is saved before the
                // activity closes.
                settingEditor.commit();
                finish();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.ayarlarAdSoyad));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        // The arrow takes the back path, so text typed but not saved is dropped.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
