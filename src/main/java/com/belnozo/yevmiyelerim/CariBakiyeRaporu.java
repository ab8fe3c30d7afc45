/*
 * Builds an HTML report of balances per employer and shows it in a WebView. onCreate opens the
 * database and reads the currency symbol. It then calls setListData, which loads employer rows and
 * the summed amounts per payment type, and then EkranRaporuHazirla, which turns those rows and the
 * grand totals into a table. The two calls must run in that order, because the report reads the
 * list and the totals that setListData fills. The database helper is closed in onDestroy.
 */
package com.belnozo.yevmiyelerim;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class CariBakiyeRaporu extends AppCompatActivity {

    /**
     * One row per employer, holding that employer's summed amount for each payment type;
     * setListData fills it and EkranRaporuHazirla reads it.
     */
    public ArrayList<BakiyeRapor_Model> CustomListViewValuesArr = new ArrayList<BakiyeRapor_Model>();
    public RaporYeniGunluk lst=null;

    public String cRapor="";
    public String tmpParaBirimi="";

    clsFunctions MyFunc=new clsFunctions();

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    TextView tKavram;
    TextView tSearch;

    /**
     * Grand totals per type, summed over all employers by setListData. A type's column appears in
     * the report only when its total is above zero.
     */
    double nOzetYevmiye=0d;
    double nOzetSaatli=0d;
    double nOzetgoturu=0d;
    double nOzetTahsilat=0d;
    double nOzetGider=0d;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gunlukraporgoster);
        // toolbar
        initToolbar();

        // The device locale gives the currency; word characters are removed from its symbol, and
        // any failure leaves no symbol shown.
        tmpParaBirimi="";
        try {
            Currency cur = Currency.getInstance(getResources().getConfiguration().locale);
            tmpParaBirimi = cur.getSymbol();
            tmpParaBirimi = tmpParaBirimi.replaceAll("\\w", "");
        } catch (Exception e) {
            tmpParaBirimi = "";
        }

        mDbHelper = new DatabaseHelper(this);

        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));

        TextView RelPrint=(TextView)findViewById(R.id.LblAym);
        RelPrint.setVisibility(View.INVISIBLE);

        LinearLayout RelRapor=(LinearLayout) findViewById(R.id.LyGunlukRaporGosterButton);
        RelRapor.setVisibility(View.GONE);

        // Must come before EkranRaporuHazirla, which reads CustomListViewValuesArr and the grand
        // totals that this call fills.
        setListData(3);
        EkranRaporuHazirla();


        Button ButMailGonder =  (Button)findViewById(R.id.ButMailGonder);

        ButMailGonder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        Button ButPdfGonder =  (Button)findViewById(R.id.ButPdfGonder);

        ButPdfGonder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    /**
     * Puts the report title on the toolbar and makes its navigation icon act as the back button.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.isverenBakiyeRaporu));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View view)
            {
                onBackPressed();
            }
        });
    }

    /**
     * Runs two passes. First, every active employer gets a row with zero totals, in title order.
     * Then each summed type total is written into the matching employer's row and added to the
     * grand totals. Calling it twice would add the sums to the grand totals a second time.
     */
    public void setListData(int listType) {
        
        Boolean isFound = false;
        isFound = false;

        String cQueryStr="";
        
        // Inactive employers (pasif not 0) get no row from this query, but their amounts still
        // reach the report through the placeholder rows below.
        cQueryStr="SELECT isverenID,Unvan FROM isveren WHERE pasif=0 ORDER BY Unvan";

        Cursor cFind = mDb.rawQuery(cQueryStr,null);

        if(cFind.getCount()>0 ){
            if(cFind.moveToFirst()){
                do {
                    int cisverenID = Integer.valueOf(cFind.getString(0)) ;
                    String cUnvani = cFind.getString(1).toString() ;

                    // An ID that is already in the list is skipped, so each employer gets at most
                    // one row.
                    isFound = false;
                    if(CustomListViewValuesArr.size()>0){
                        for(int ia=0;ia<CustomListViewValuesArr.size();ia++){
                            if(CustomListViewValuesArr.get(ia).getcisverenID()==cisverenID){
                                isFound=true;
                                break;
                            }
                        }
                    }


                    if (isFound == false) {
                        BakiyeRapor_Model bRapor = new BakiyeRapor_Model();

                        bRapor.setcisverenID(cisverenID);
                        bRapor.setcUnvani(cUnvani);
                        bRapor.setnToplamYevmiye(0.0);
                        bRapor.setnToplamGoturu(0.0);
                        bRapor.setnToplamSaatli(0.0);
                        bRapor.setnToplamTahsilat(0.0);
                        bRapor.setnToplamGider(0.0);

                        CustomListViewValuesArr.add(bRapor);
                    }


                } while (cFind.moveToNext());
            }
        }
        cFind.close();


        cQueryStr="";

        // Gives one row per pair of type and employer, with that pair's total amount: column 0 is
        // the sum, column 1 the type, column 2 the employer ID.
        cQueryStr="SELECT Sum(Tutar) as ToplamTutar,UcretlendirmeTuru,isverenID FROM kayitlar"
                + " GROUP BY UcretlendirmeTuru,isverenID";

        isFound = false;

        Cursor cToplamlar = mDb.rawQuery(cQueryStr,null);
        if(cToplamlar.getCount()>0 ){
            if(cToplamlar.moveToFirst()){

                do {
                    double cBakiye = Double.valueOf(cToplamlar.getString(0)) ;
                    int cUcretlendirmeTuru = Integer.valueOf(cToplamlar.getString(1)) ;
                    int cisverenID = Integer.valueOf(cToplamlar.getString(2)) ;



                    isFound = false;
                    int foundIndex = 0;
                    // Linear search for the employer's row; foundIndex is used only once a row is
                    // found or added.
                    if(CustomListViewValuesArr.size()>0){
                        for(int ia=0;ia<CustomListViewValuesArr.size();ia++){
                            if((CustomListViewValuesArr.get(ia).getcisverenID()==cisverenID)){
                                isFound=true;
                                foundIndex=ia;
                                break;
                            }
                        }

                    }

                    // Sums for an employer missing from the active list go into a placeholder row
                    // titled "...", added at its first sum.
                    if (isFound == false) {

                        BakiyeRapor_Model bRapor = new BakiyeRapor_Model();

                        bRapor.setcisverenID(cisverenID);
                        bRapor.setcUnvani("...");
                        bRapor.setnToplamYevmiye(0.0);
                        bRapor.setnToplamGoturu(0.0);
                        bRapor.setnToplamSaatli(0.0);
                        bRapor.setnToplamTahsilat(0.0);
                        bRapor.setnToplamGider(0.0);


                        CustomListViewValuesArr.add(bRapor);
                        foundIndex = CustomListViewValuesArr.size() - 1;
                    }

                    // Since GROUP BY yields each pair of type and employer once, setting the row's
                    // value is enough. Types other than 0, 1, 2, 3 and 99 change no total, but can
                    // still add a placeholder row.
                    if(cUcretlendirmeTuru==1){
                        CustomListViewValuesArr.get(foundIndex).setnToplamYevmiye(cBakiye);
                        nOzetYevmiye=nOzetYevmiye+ cBakiye;

                    }else if(cUcretlendirmeTuru==2) {
                        CustomListViewValuesArr.get(foundIndex).setnToplamSaatli(cBakiye);
                        nOzetSaatli=nOzetSaatli+ cBakiye;

                    }else if(cUcretlendirmeTuru==3) {
                        CustomListViewValuesArr.get(foundIndex).setnToplamGoturu(cBakiye);
                        nOzetgoturu=nOzetgoturu+ cBakiye;

                    }else if(cUcretlendirmeTuru==99) {
                        CustomListViewValuesArr.get(foundIndex).setnToplamGider(cBakiye);
                        nOzetGider=nOzetGider+ cBakiye;

                    }else if(cUcretlendirmeTuru==0) {
                        CustomListViewValuesArr.get(foundIndex).setnToplamTahsilat(cBakiye);
                        nOzetTahsilat=nOzetTahsilat+ cBakiye;
                    }



                } while (cToplamlar.moveToNext());
            }
        }
        cToplamlar.close();



    }


    /**
     * Closes the database helper that onCreate opened before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }

    /**
     * Writes the whole report into cRapor as one HTML string: the date, a header row, one row per
     * employer, a totals row, and then the string is loaded into the WebView.
     */
    private void EkranRaporuHazirla(){

        WebView webView = (WebView) findViewById(R.id.webView1);

        String cTarihR="";
        cTarihR=MyFunc.GetCurrentDate();

        cRapor="";
        cRapor="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN \" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";
        cRapor=cRapor + "<html xmlns=\"http://www.w3.org/1999/xhtml\">";
        cRapor=cRapor + "<head>";
        cRapor=cRapor +"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />";
        cRapor=cRapor +"<title> RAPOR</title>";
        cRapor=cRapor +"</head><body>";
        cRapor=cRapor + "<br>";

        cRapor=cRapor + getResources().getString(R.string.raporTarihi) + " : " + cTarihR;
        cRapor=cRapor + "<br>";
        cRapor=cRapor + "<br>";

        cRapor=cRapor + " <Table  cellspace=0 border=1 >";

        cRapor=cRapor + "<tr bgcolor=\"#ddd\">";
        cRapor=cRapor + "<td><b>" + getResources().getString(R.string.isveren) + "</b></td>";

        // Header, body and footer all use the same five tests, so each row keeps the same column
        // count.
        if(nOzetYevmiye>0d){
            cRapor=cRapor + "<td><b>" + getResources().getString(R.string.yevmiye) + "</b></td>";
        }

        if(nOzetSaatli>0d){
            cRapor=cRapor + "<td><b>" + getResources().getString(R.string.saatli) + "</b></td>";
        }

        if(nOzetgoturu>0d){
            cRapor=cRapor + "<td><b>" + getResources().getString(R.string.goturu) + "</b></td>";
        }

        if(nOzetTahsilat>0d){
            cRapor=cRapor + "<td><b>" + getResources().getString(R.string.Tahsilat) + "</b></td>";
        }

        if(nOzetGider>0d){
            cRapor=cRapor + "<td><b>" + getResources().getString(R.string.Gider) + "</b></td>";
        }

        cRapor=cRapor + "<td><b>" + getResources().getString(R.string.Bakiye) + "</b></td>";


        cRapor=cRapor + "</tr>";

        // Sum of every row's balance, used in the footer.
        double nToplamBakiye = 0d;

        for(int cntR=0;cntR<CustomListViewValuesArr.size();cntR++){

            BakiyeRapor_Model bRapor = CustomListViewValuesArr.get(cntR);

            double nBakiye=0d;

            // The employer's title is inserted into the HTML as it is.
            cRapor = cRapor
                    + "<tr>"
                    + "<td>" + bRapor.getcUnvani() + "</td>";
            if(nOzetYevmiye>0d){
                cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(bRapor.getnToplamYevmiye()) + "</td>";
            }

            if(nOzetSaatli>0d){
                cRapor = cRapor + "<td  align=\"right\">" + MyFunc.FormatliSayi(bRapor.getnToplamSaatli()) + "</td>";
            }

            if(nOzetgoturu>0d){
                cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(bRapor.getnToplamGoturu()) + "</td>";
            }

            if(nOzetTahsilat>0d){
                // Collections show a leading minus in the rows because the balance subtracts them;
                // the footer shows their total without it.
                cRapor = cRapor + "<td align=\"right\">-" + MyFunc.FormatliSayi(bRapor.getnToplamTahsilat()) + "</td>";
            }

            if(nOzetGider > 0d){
                cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(bRapor.getnToplamGider()) + "</td>";
            }


            // The balance adds wage, hourly, lump-sum and expense amounts and subtracts
            // collections; for example, 500 + 20 - 300 gives 220. Types with no column still count
            // here.
            nBakiye=bRapor.getnToplamYevmiye() + bRapor.getnToplamSaatli() + bRapor.getnToplamGoturu() + bRapor.getnToplamGider();
            nBakiye=nBakiye-bRapor.getnToplamTahsilat();

            cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(nBakiye) + "</td>";
            nToplamBakiye = nToplamBakiye + nBakiye;

            cRapor = cRapor + "</tr>";

        }

        //Toplam

        cRapor = cRapor
                + "<tr bgcolor=\"#ddd\">"
                + "<td> </td>";
        // Only the footer cells carry the currency symbol.
        if(nOzetYevmiye>0d){
            cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(nOzetYevmiye) + " " + tmpParaBirimi + "</td>";
        }

        if(nOzetSaatli>0d){
            cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(nOzetSaatli) + " " + tmpParaBirimi + "</td>";
        }

        if(nOzetgoturu>0d){
            cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(nOzetgoturu) + " " + tmpParaBirimi + "</td>";
        }

        if(nOzetTahsilat>0d){
            cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(nOzetTahsilat) + " " + tmpParaBirimi + "</td>";
        }

        if(nOzetGider>0d){
            cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(nOzetGider) + " " + tmpParaBirimi + "</td>";
        }

        // nToplamBakiye is the sum of the row balances, so the footer balance always equals the
        // column of balances above it.
        cRapor = cRapor + "<td align=\"right\">" + MyFunc.FormatliSayi(nToplamBakiye) + " " + tmpParaBirimi + "</td>";
        cRapor = cRapor + "</tr>";

        cRapor=cRapor +"</Table>";


        String mimeType = "text/html";
        String encoding = "utf-8";
        String htmlText = cRapor;

        // With a null base URL the report has no base for relative links, and the content is read
        // as UTF-8.
        webView.loadDataWithBaseURL(null, htmlText, mimeType, encoding,null);


    }


    /**
     * Asks another app to show "report.pdf" from the PDF folder on external storage.
     */
    void openPdf(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String targetPdf = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF";
        File file = new File(targetPdf, "report.pdf");
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        startActivity(intent);
    }

}
