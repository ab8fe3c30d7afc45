/*
 * A reports menu whose five tappable layouts each start a different report activity. Four start
 * their target with no extras. The yearly entry passes pYil and pAy, both set to 0, to RaporYeni3.
 * The toolbar's back arrow returns like the system back action.
 */
package com.belnozo.yevmiyelerim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class RaporlarMenu extends AppCompatActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raporlarmenu);
        initToolbar();
        // Each of these listeners starts its report with an explicit intent from this activity and
        // carries no extras.
        LinearLayout ly_bakiyelistesi = (LinearLayout)findViewById(R.id.ly_bakiyelistesi);
        ly_bakiyelistesi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                Intent myIntent = new Intent(RaporlarMenu.this, CariBakiyeRaporu.class);
                RaporlarMenu.this.startActivity(myIntent);
            }

        });
        LinearLayout ly_isverenektresi = (LinearLayout)findViewById(R.id.ly_isverenektresi);
        ly_isverenektresi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(RaporlarMenu.this, CariEkstre.class);
                RaporlarMenu.this.startActivity(myIntent);
            }
        });
        LinearLayout ly_gunluk_rapor = (LinearLayout) findViewById(R.id.ly_gunluk_rapor);
        ly_gunluk_rapor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(RaporlarMenu.this, DetayliRapor.class);
                RaporlarMenu.this.startActivity(myIntent);
            }
        });
        // This is the only entry that sends data: a Bundle with pYil and pAy both 0.
        LinearLayout ly_yillik_rapor = (LinearLayout) findViewById(R.id.ly_yillik_rapor);
        ly_yillik_rapor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent();
                Bundle extras = new Bundle();
                extras.putInt("pYil", 0);
                extras.putInt("pAy",0);

                myIntent.putExtras(extras);
                // The intent is targeted with the application context through setClass, but it is
                // started from this activity.
                myIntent.setClass(getApplicationContext(), RaporYeni3.class);
                RaporlarMenu.this.startActivity(myIntent);
            }
        });
        LinearLayout ly_genel_rapor = (LinearLayout) findViewById(R.id.ly_genel_rapor);
        ly_genel_rapor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(RaporlarMenu.this, GunlukRapor.class);
                RaporlarMenu.this.startActivity(myIntent);
            }
        });

    }
    /**
     * Sets the toolbar title from menuRaporlar and tints the system bar. The navigation arrow
     * calls onBackPressed.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuRaporlar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
