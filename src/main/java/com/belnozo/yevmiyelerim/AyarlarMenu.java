/*
 * Builds a four-entry settings list and, when an entry is tapped, opens the matching settings
 * screen or a guide page in an outside app. Each label is a string resource with a leading space,
 * wrapped in Model_Arr and displayed through BasicAdapterEx.
 */
package com.belnozo.yevmiyelerim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class AyarlarMenu extends AppCompatActivity {

 //-----------------------------------------------------------
 //ACTIVITY STARTER
 //-----------------------------------------------------------
 @Override
 public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.ayarlarmenu);

   initToolbar();

   // The order of these items sets positions 0 to 3, which the click listener below tests, so
   // adding or reordering entries means changing both places.
   ArrayList<Model_Arr> items = new ArrayList<Model_Arr>();
   items.add(new Model_Arr(" "+getResources().getString(R.string.ayarlarAdSoyad)));
   items.add(new Model_Arr(" "+getResources().getString(R.string.ayarlarHatirlatici)));
   items.add(new Model_Arr(" "+getResources().getString(R.string.ayarlarKayitSesleri)));
   items.add(new Model_Arr(" "+getResources().getString(R.string.ayarlarKlavuz)));

   BasicAdapterEx adapter = new BasicAdapterEx(this, items);

   ListView lisView = (ListView) findViewById (R.id.listview);
   lisView.setAdapter(adapter);

   lisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     // Positions 0 to 2 start settings screens by explicit class; the application context only
     // names the target package.
     if (position==0) {
      Intent shw= new Intent();
      shw.setClass(getApplicationContext(), AyarlarAdSoyad.class);
      startActivity(shw);    
     }
     if (position==1) {
      Intent shw= new Intent();
      shw.setClass(getApplicationContext(), AyarlarHatirlatici.class);
      startActivity(shw);    
     }
     if (position==2) {
      Intent shw= new Intent();
      shw.setClass(getApplicationContext(), AyarlarKayitSesleri.class);
      startActivity(shw);    
     }
     if (position==3) {
      // Position 3 hands a fixed web address to whatever app handles ACTION_VIEW, rather than to
      // an activity in this app.
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-guide.example/yevmiye.html"));
      startActivity(browserIntent);
     }

    }
   });
   
   
   
  }

 private void initToolbar(){
  Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
  toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
  setSupportActionBar(toolbar);
  // The title comes from menuAyarlar, while the list labels reuse the titles of the individual
  // settings screens.
  getSupportActionBar().setTitle(getResources().getString(R.string.menuAyarlar));
  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  Tools.setSystemBarColor(this, R.color.grey_900);
  toolbar.setNavigationOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The arrow acts like system back and simply closes this menu.
    onBackPressed();
   }
  });
 }

}
