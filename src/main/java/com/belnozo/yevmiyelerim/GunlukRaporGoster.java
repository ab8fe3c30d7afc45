/*
 * Builds a report of work, collection and expense records between two dates and shows it as an
 * HTML table in a WebView, with an option to export it as a PDF. onCreate reads the filter values
 * from the intent extras, opens the database and calls setListData to fill CustomListViewValuesArr
 * and the per-type totals. It then calls EkranRaporuHazirla, which renders that shared list and
 * those totals. The two buttons call PDFRaporuHazirla, which reads the same list, totals and
 * header fields to write a PDF that is then viewed or shared. setListData must run before
 * EkranRaporuHazirla, because EkranRaporuHazirla rewrites the date fields into display form and
 * the query needs them in their original dd.mm.yyyy text.
 */
package com.belnozo.yevmiyelerim;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class GunlukRaporGoster extends AppCompatActivity {
    /**
     * Holds one entry per matching database record, in query order. Both the screen report and the
     * PDF read this list, so it must be filled before either runs.
     */
    public ArrayList<GunlukDetayRapor_Model> CustomListViewValuesArr = new ArrayList<>();
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    private InterstitialAd mInterstitialAd;
    TextView tSearch, tKavram;


    /*parametreler*/
    private String cBaslangicTarihi = "", cBitisTarihi = "", cCalisma = "", cTahsilat = "", cGider = "", cAdSoyad = "", cisID = "", cisverenID = "",
            cis = "", cisveren = "", cGiderler = "";
    /**
     * Running sums of record amounts, one per type code: collection, daily wage, hourly, expense
     * and piece work. They start at 0, and setListData only ever adds to them, so calling it twice
     * would double both the list and the totals.
     */
    double nOzetTahsilat, nOzetYevmiye, nOzetSaatli, nOzetGider, nOzetgoturu;
    public RaporYeniGunluk lst = null;
    public String cRapor = "";
    /**
     * Currency symbol printed after every total in both reports.
     */
    public String tmpParaBirimi = "";
    clsFunctions MyFunc = new clsFunctions();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gunlukraporgoster);

        /*İNİT*/
        initToolbar();
        /*Reklam*/
        ReklamIslemleri();

        /*gerekli  değişkenler*/
        Bundle b = getIntent().getExtras();
        // The extras bundle must exist, and every key is read as a string. The dates are expected
        // as dd.mm.yyyy text. The job and employer IDs must parse as integers. cGiderler, cis and
        // cisveren must be non-null because later code calls length() or isEmpty() on them.
        cAdSoyad = b.getString("pAdSoyad");
        cBaslangicTarihi = b.getString("pBaslangicTarihi");
        cBitisTarihi = b.getString("pBitisTarihi");
        cCalisma = b.getString("pCalisma");
        cTahsilat = b.getString("pTahsilat");
        cGider = b.getString("pGider");
        cisID = b.getString("pisID");
        cisverenID = b.getString("pisverenID");
        cis = b.getString("pis");
        cisveren = b.getString("pisveren");
        cGiderler = b.getString("pGiderler");

        try {
            // Takes the symbol for the device locale's currency and strips word characters
            // (letters, digits, underscore), so "US$" becomes "$" and a purely alphabetic symbol
            // becomes empty. A locale without a country makes Currency.getInstance throw, and the
            // catch then leaves the symbol empty.
            tmpParaBirimi = Currency.getInstance(getResources().getConfiguration().locale).getSymbol().replaceAll("\\w", "");
        } catch (Exception ex) {
            tmpParaBirimi = "";
        }

        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        // Sets Turkish as the locale the database uses for localized collation.
        mDb.setLocale(new Locale("tr"));


        TextView tmpList = (TextView) findViewById(R.id.LblAym);
        // Shows the dates exactly as they came in the extras, before EkranRaporuHazirla reformats
        // them.
        tmpList.setText(cBaslangicTarihi + " / " + cBitisTarihi + " " + getResources().getString(R.string.Raporla));

        // Only type 3 builds the date range, type codes and ID filters.
        setListData(3);

        EkranRaporuHazirla();

        // Shows the ad only if one is already stored in the field at this point.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }


        // Passing type 0 makes PDFRaporuHazirla open the generated PDF in a viewer app.
        Button btnMail = (Button) findViewById(R.id.ButMailGonder);
        btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFRaporuHazirla(0);
            }
        });


        // Passing type 1 makes PDFRaporuHazirla offer the PDF through a share chooser.
        Button btnPdfGonder = (Button) findViewById(R.id.ButPdfGonder);
        btnPdfGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFRaporuHazirla(1);
            }
        });


    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.GenelRaporFiltre));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * A true result from GetReklamDurumu returns before any ad setup, so mInterstitialAd stays
     * null and nothing is shown.
     */
    private void ReklamIslemleri() {

        ReklamIslemleri RklIslem = new ReklamIslemleri(this);

        if (RklIslem.GetReklamDurumu()) {
            return;
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, and the ad unit ID comes from string resources. Exactly one of
        // the two callbacks below sets the field.
        InterstitialAd.load(this, this.getResources().getString(R.string.InterstitialID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        // The load finishes after onCreate, so the ad is shown once it is here.
                        mInterstitialAd.show(GunlukRaporGoster.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        mInterstitialAd = null;
                    }
                });


    }

    /**
     * Runs one query and turns each returned row into a GunlukDetayRapor_Model. Each row's amount
     * is added to the running total for its type code. Only iTip 3 builds the WHERE clause, the
     * selected date columns and the ordering.
     */
    public void setListData(int iTip) {
        Boolean bIliskiGoster = false;
        String cGrupla = "";
        // Dates are stored as dd.mm.yyyy text, so they are ordered by the year, month and day
        // substrings in that sequence. Plain text ordering would compare the day first.
        String cOrderBy = "substr(Tarih,7,4) DESC,substr(Tarih,4,2) DESC,substr(Tarih,1,2) DESC";
        String cWhere = "";
        String[] cArgs = null;
        if (iTip == 3) {
            // Tarih gg.aa.yyyy biçiminde; karşılaştırma için yyyy-aa-gg'ye çevriliyor
            cWhere = "WHERE " +
                    "DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2)) BETWEEN " +
                    " DATE(substr(?,7,4) || '-' || substr(?,4,2) || '-' || substr(?,1,2)) " +
                    " AND DATE(substr(?,7,4) || '-' || substr(?,4,2) || '-' || substr(?,1,2))";
            String cBas = String.valueOf(cBaslangicTarihi);
            String cBit = String.valueOf(cBitisTarihi);
            // Each date appears once for each of its three substr placeholders, so the start date
            // fills the first three and the end date the last three.
            cArgs = new String[]{cBas, cBas, cBas, cBit, cBit, cBit};

            // These year, month and day substrings are selected as columns 1 to 3 and are not used
            // as a grouping. The column indexes read in the loop below depend on all three being
            // present.
            cGrupla = "substr(Tarih,7,4),substr(Tarih,4,2),substr(Tarih,1,2)";
            // 999 is always included so the IN list is never empty. For example, with only
            // collections selected the list is "999,0", and with all three options selected it is
            // "999,1,2,3,0,99".
            String tmpTur = "999";
            if (MyFunc.getSayisalDeger(cCalisma) == 1) {
                tmpTur = "999,1,2,3";
            }
            if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
                tmpTur += ",0";
            }
            if (MyFunc.getSayisalDeger(cGider) == 1) {
                tmpTur += ",99";
            }
            cWhere += " AND kayitlar.UcretlendirmeTuru IN (" + tmpTur + ")";
            // An ID of 0 or less means no filter on that field.
            if (Integer.valueOf(cisID) > 0) {
                cWhere += " AND kayitlar.isTurID =" + cisID + "";
            }
            if (Integer.valueOf(cisverenID) > 0) {
                cWhere += " AND kayitlar.isverenID =" + cisverenID + "";
            }
        } else {
            cOrderBy = "";
        }

        String cSQL = "SELECT (Tutar) as ToplamTutar," + cGrupla + ",kayitlar.Aciklama,kayitlar.UcretlendirmeTuru,kayitlar.GunlukUcret,kayitlar.SaatlikUcret,kayitlar.SaatSure,kayitlar.DakikaSure,kayitlar.ParcaUcret,kayitlar.ParcaSayisi,isTurleri.isAdi,GiderKalemleri  FROM kayitlar LEFT OUTER JOIN isTurleri ON kayitlar.isTurID=isTurleri.isTurID " + cWhere + "";
        if (cGiderler.length() > 0) {
            // The caller-supplied expense condition is inserted into the SQL as written and is
            // joined with AND to the clauses above.
            cSQL += " AND  (" + cGiderler + ") ";
        }
        cSQL += " ORDER BY " + cOrderBy;

        // Column map: 0 amount, 1 to 3 year, month and day, 4 description, 5 type code, 6 daily
        // fee, 7 hourly fee, 8 hours, 9 minutes, 10 piece fee, 11 piece count, 12 job name from
        // the left join, 13 expense items.
        final Cursor pCur = mDb.rawQuery(cSQL, cArgs);
        if (pCur.getCount() > 0) {
            if (pCur.moveToFirst()) {
                do {
                    // The amount is read as text and parsed, so a NULL amount would fail here.
                    Double tmpTutar = Double.valueOf(pCur.getString(0));

                    GunlukDetayRapor_Model satir = new GunlukDetayRapor_Model();
                    int tmpYil = Integer.valueOf(pCur.getString(1));
                    int tmpAy = Integer.valueOf(pCur.getString(2));
                    int tmpGun = Integer.valueOf(pCur.getString(3));
                    int tmpUT = Integer.valueOf(pCur.getString(5));
                    satir.setYil(tmpYil);


                    satir.setAy(tmpAy);

                    satir.setGun(tmpGun);
                    //Ü.T.
                    //1- YEVMİYE
                    //2 SAATLİK (saatsure*Ücret)
                    //3- Parça başına

                    //0- TAHSİLAT
                    //99 giderlkalemleri tablosu
                    if (tmpUT == 1) {//YEVMİYE
                        satir.setcAlacakAciklama(pCur.getString(4));
                        // The cell text is the job name and the amount separated by <br>. The PDF
                        // later replaces that tag with a space.
                        satir.setcYevmiye(pCur.getString(12) + "<br>" + String.valueOf(tmpTutar));
                        nOzetYevmiye += tmpTutar;
                    } else if (tmpUT == 2) { ///saatli
                        satir.setcAlacakAciklama(pCur.getString(4));
                        // For example, an hourly fee of 50, 8 hours and an amount of 400 give
                        // "job<br>400.0 (50 TL *8)". The displayed amount is the stored amount and
                        // is not recomputed from fee and hours.
                        String tempSaat = pCur.getString(7) + " TL *" + pCur.getString(8);
                        satir.setcSaatli(pCur.getString(12) + "<br>" + String.valueOf(tmpTutar) + " (" + tempSaat + ")");
                        nOzetSaatli += tmpTutar;
                    } else if (tmpUT == 3) { ///Parça başı goturu
                        satir.setcAlacakAciklama(pCur.getString(4));
                        // Piece work shows the piece fee (column 10) times the piece count (column
                        // 11) next to the stored amount.
                        String tempParca = pCur.getString(10) + " TL *" + pCur.getString(11);
                        satir.setcGoturu(pCur.getString(12) + "<br>" + tmpTutar + " (" + tempParca + ")");
                        nOzetgoturu += tmpTutar;
                    } else if (tmpUT == 99) { ///Gider
                        satir.setcAlacakAciklama(pCur.getString(4));
                        // Expense rows show the expense items column instead of the job name.
                        satir.setcGider(pCur.getString(13) + "<br>" + String.valueOf(tmpTutar));
                        nOzetGider += tmpTutar;
                    } else if (tmpUT == 0) { ///Tahsilat
                        // A collection's description goes into its own field, separate from the
                        // one used by the other types.
                        satir.setcTahsilatAciklama(pCur.getString(4));
                        satir.setcTahsilat(getResources().getString(R.string.Tahsilat) + " <br>" + String.valueOf(tmpTutar));
                        nOzetTahsilat += tmpTutar;
                    }
                    // Every row is added, including rows whose type code matches none of the
                    // branches above. Such a row carries only its date.
                    CustomListViewValuesArr.add(satir);
                } while (pCur.moveToNext());
            }
        }
        pCur.close();
    }


    /**
     * Builds the whole HTML report into cRapor from the list and totals, then loads it into the
     * WebView. The header cells, each data row and the totals row all use the same column order:
     * date, then wage, hourly and piece work when work is selected, then expense, then collection.
     */
    private void EkranRaporuHazirla() {
        WebView view = (WebView) findViewById(R.id.webView1);
        // Overwrites the date fields with their display form. After this the original dd.mm.yyyy
        // text is gone, and the PDF prints these converted values.
        cBaslangicTarihi = MyFunc.getLocaleDate(cBaslangicTarihi);
        cBitisTarihi = MyFunc.getLocaleDate(cBitisTarihi);

        cRapor = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN \" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";
        cRapor += "<html xmlns=\"http://www.w3.org/1999/xhtml\">";
        cRapor += "<head>";
        cRapor += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />";
        cRapor += "<title> RAPOR</title>";
        cRapor += "</head><body>";


        if (!cisveren.isEmpty()) {
            cRapor += "<br>";
            cRapor += getResources().getString(R.string.isveren) + "     : " + cisveren;
        }
        if (!cis.isEmpty()) {
            cRapor += "<br>";
            cRapor += getResources().getString(R.string.isAdi) + "          : " + cis;
        }
        cRapor += "<br>";
        cRapor += getResources().getString(R.string.Calisan) + "     : " + cAdSoyad;
        cRapor += "<br>";
        cRapor += getResources().getString(R.string.BaslangicTarihi).toUpperCase() + " : " + cBaslangicTarihi;
        cRapor += "<br>";
        cRapor += getResources().getString(R.string.BitisTarihi).toUpperCase() + "   : " + cBitisTarihi;
        cRapor += "<br>";
        cRapor += "<br>";


        cRapor += " <Table  cellspace=0 border=1 ><tr bgcolor=\"#ddd\">";
        cRapor += "<td><b>" + getResources().getString(R.string.sTarih).toUpperCase() + "</b></td>";
        if (MyFunc.getSayisalDeger(cCalisma) == 1) {
            cRapor += "<td><b>" + getResources().getString(R.string.yevmiye) + "</b></td>";
            cRapor += "<td><b>" + getResources().getString(R.string.saatli) + "</b></td>";
            cRapor += "<td><b>" + getResources().getString(R.string.goturu) + "</b></td>";
        }
        if (MyFunc.getSayisalDeger(cGider) == 1) {
            cRapor += "<td><b>" + getResources().getString(R.string.Gider) + "</b></td>";
        }
        if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
            cRapor += "<td><b>" + getResources().getString(R.string.Tahsilat) + "</b></td>";
        }

        cRapor += "</tr>";
        for (int i = 0; i < CustomListViewValuesArr.size(); i += 1) {
            GunlukDetayRapor_Model lst = CustomListViewValuesArr.get(i);

            String cGun = "";
            // Rebuilds a dd.mm.yyyy string with zero padding, so day 5 and month 3 give "05.03."
            // followed by the year. The result is then passed to getLocaleDate.
            if (lst.getGun() < 10) {
                cGun = "0" + String.valueOf(lst.getGun());
            } else {
                cGun = String.valueOf(lst.getGun());
            }

            if (lst.getAy() < 10) {
                cGun += ".0" + String.valueOf(lst.getAy());
            } else {
                cGun += "." + String.valueOf(lst.getAy());
            }
            cGun += "." + lst.getYil();

            String SatirRapor = "<tr>";
            SatirRapor += "<td>" + MyFunc.getLocaleDate(cGun) + "</td>";
            if (MyFunc.getSayisalDeger(cCalisma) == 1) {
                SatirRapor += "<td>" + lst.getcYevmiye() + "</td>";
                SatirRapor += "<td>" + lst.getcSaatli() + "</td>";
                SatirRapor += "<td>" + lst.getcGoturu() + "</td>";
            }
            if (MyFunc.getSayisalDeger(cGider) == 1) {
                SatirRapor += "<td> " + lst.getcGider() + "</td>";
            }
            if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
                SatirRapor += "<td> " + lst.getcTahsilat() + "</td>";
            }
            // A non-blank description adds a shaded row spanning 8 columns, which is wider than
            // the largest header of 5 columns.
            if (!lst.getcAlacakAciklama().trim().isEmpty()) {
                SatirRapor += "<tr bgcolor=\"#eee\"><td colspan=\"8\">" + lst.getcAlacakAciklama().trim() + "</td></tr>";
            }

            if (!lst.getcTahsilatAciklama().trim().isEmpty()) {
                SatirRapor += "<tr bgcolor=\"#eee\"><td colspan=\"8\">" + lst.getcTahsilatAciklama().trim() + "</td></tr>";

            }

            cRapor += SatirRapor + "</tr>";
        }

        cRapor += "<tr bgcolor=\"#ddd\">";
        cRapor += "<td> " + getResources().getString(R.string.sToplam) + "</td>";
        if (MyFunc.getSayisalDeger(cCalisma) == 1) {
            // String.valueOf on a double always prints a decimal, so a total of 1250 shows as
            // "1250.0", followed by the currency symbol.
            cRapor += "<td>" + String.valueOf(nOzetYevmiye) + " " + tmpParaBirimi + "</td>";
            cRapor += "<td>" + String.valueOf(nOzetSaatli) + " " + tmpParaBirimi + "</td>";
            cRapor += "<td>" + String.valueOf(nOzetgoturu) + " " + tmpParaBirimi + "</td>";
        }
        if (MyFunc.getSayisalDeger(cGider) == 1) {
            cRapor += "<td>" + String.valueOf(nOzetGider) + " " + tmpParaBirimi + "</td>";
        }
        if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
            cRapor += "<td>" + String.valueOf(nOzetTahsilat) + " " + tmpParaBirimi + "</td>";
        }

        cRapor += "</tr></Table>";


        // A null base URL is passed because the HTML has no relative links to resolve.
        view.loadDataWithBaseURL(null, cRapor, "text/html", "utf-8", null);


    }


    /**
     * Writes an A4 PDF into the app cache containing a logo, the title, a header block, a table
     * mirroring the screen report and a footer with the creation time. cTip 1 opens a share
     * chooser, and any other value opens a viewer. A document or IO failure is logged and shown as
     * a message, and the finally block always closes the document.
     */
    public void PDFRaporuHazirla(int cTip) {

        Document doc = new Document(PageSize.A4, 50, 50, 40, 40);
        Calendar c = Calendar.getInstance();

        // The same timestamp is used in the file name and in the footer.
        String formattedDate = c.getTime().toLocaleString();
        try {
            // Cp1254 is the Windows Turkish code page, so Turkish characters in the labels can be
            // encoded.
            BaseFont bf = BaseFont.createFont("Times-Roman", "Cp1254", true);
            String cAppName = getResources().getString(R.string.app_name).replace(" ", "");
            if (!cAdSoyad.trim().isEmpty()) {
                // A non-blank employee name replaces the app name as the file name base, and its
                // spaces are kept.
                cAppName = cAdSoyad;
            }
            // Removes separators from the timestamp so that it forms one compact run in the file
            // name.
            cAppName += formattedDate.replace(" ", "").replace(",", "").replace(".", "").replace(":", "").replace("-", "");
            // The file goes into an "assets" folder under the app cache directory. FileProvider
            // can only expose it if the provider's path configuration covers that folder.
            File outputDir = new File(getApplicationContext().getCacheDir(), "assets");
            outputDir.mkdirs();
            String cFileName = cAppName + ".pdf";
            File outputFile = new File(outputDir, cFileName);
            // The writer must be attached before doc.open(), or nothing is written to the file.
            PdfWriter.getInstance(doc, new FileOutputStream(outputFile));

            doc.open();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // The logo drawable is re-encoded as PNG bytes because the PDF Image is built from a
            // byte array.
            Bitmap bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.logo);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image logo = Image.getInstance(stream.toByteArray());
            logo.setAlignment(Image.MIDDLE);
            doc.add(logo);

            Paragraph p1 = new Paragraph(getResources().getString(R.string.app_name), new Font(bf, 18.0f, Font.BOLD));
            p1.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(p1);

            String cAciklamaSatiri = "";
            if (!cisveren.isEmpty()) {
                cAciklamaSatiri += getResources().getString(R.string.isveren) + "    :" + cisveren + "\n";
            }
            if (!cis.isEmpty()) {
                cAciklamaSatiri += getResources().getString(R.string.isAdi) + "         :" + cis + "\n";
            }
            cAciklamaSatiri += getResources().getString(R.string.Calisan) + "   : " + cAdSoyad + " " +
                    "\n " + getResources().getString(R.string.BaslangicTarihi).toUpperCase() + " : " + cBaslangicTarihi +
                    " \n" + getResources().getString(R.string.BitisTarihi).toUpperCase() + "    : " + cBitisTarihi;

            Paragraph pCalisan = new Paragraph(cAciklamaSatiri, new Font(bf, 14.0f, Font.NORMAL));
            pCalisan.setAlignment(Paragraph.ALIGN_LEFT);
            doc.add(pCalisan);


            doc.addTitle("yevmiyelerim");
            /*Table*/

            Paragraph p2 = new Paragraph(" ", new Font(bf, 18.0f, Font.NORMAL));
            p2.setAlignment(Paragraph.ALIGN_LEFT);
            doc.add(p2);


            // Counts the date and description columns, plus 3 for work, 1 for expense and 1 for
            // collection, so the table has from 2 to 7 columns.
            int nKolonSayisi = 2;

            if (MyFunc.getSayisalDeger(cCalisma) == 1) {
                nKolonSayisi += 3;
            }
            if (MyFunc.getSayisalDeger(cGider) == 1) {
                nKolonSayisi += 1;
            }
            if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
                nKolonSayisi += 1;
            }
            //Tablo Başlık
            Font font = new Font(bf, 12, Font.BOLD);

            PdfPTable table = new PdfPTable(nKolonSayisi);
            // A4 is 595 points wide, so the table is locked at 475 points.
            table.setTotalWidth(PageSize.A4.getWidth() - 120);
            table.setLockedWidth(true);


            PdfPCell cell;
            // The header row is filled in the same order as the data cells below. PdfPTable places
            // cells row by row, so a missing or extra cell shifts every later cell.
            cell = new PdfPCell(new Phrase(getResources().getString(R.string.sTarih).toUpperCase(), font));
            cell.setBorderWidth(2);
            table.addCell(cell);
            if (MyFunc.getSayisalDeger(cCalisma) == 1) {

                cell = new PdfPCell(new Phrase(getResources().getString(R.string.yevmiye), font));
                cell.setBorderWidth(2);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(getResources().getString(R.string.saatli), font));
                cell.setBorderWidth(2);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(getResources().getString(R.string.goturu), font));
                cell.setBorderWidth(2);
                table.addCell(cell);
            }
            if (MyFunc.getSayisalDeger(cGider) == 1) {
                cell = new PdfPCell(new Phrase(getResources().getString(R.string.Gider), font));
                cell.setBorderWidth(2);
                table.addCell(cell);
            }

            if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
                cell = new PdfPCell(new Phrase(getResources().getString(R.string.Tahsilat), font));
                cell.setBorderWidth(2);
                table.addCell(cell);
            }


            cell = new PdfPCell(new Phrase(getResources().getString(R.string.Aciklama), font));
            cell.setBorderWidth(2);
            table.addCell(cell);


            // Each data row must add exactly nKolonSayisi cells, the same set the header used,
            // with the description cell last.
            for (int i = 0; i < CustomListViewValuesArr.size(); i += 1) {
                GunlukDetayRapor_Model lst = CustomListViewValuesArr.get(i);
                String cGun = "";
                if (lst.getGun() < 10) {
                    cGun = "0" + String.valueOf(lst.getGun());
                } else {
                    cGun = String.valueOf(lst.getGun());
                }

                if (lst.getAy() < 10) {
                    cGun += ".0" + String.valueOf(lst.getAy());
                } else {
                    cGun += "." + String.valueOf(lst.getAy());
                }
                cGun += "." + lst.getYil();
                cGun = MyFunc.getLocaleDate(cGun);
                table.addCell(new PdfPCell(new Phrase(cGun)));
                if (MyFunc.getSayisalDeger(cCalisma) == 1) {
                    table.addCell(new PdfPCell(new Phrase(lst.getcYevmiye().replace("<br>", " "))));
                    table.addCell(new PdfPCell(new Phrase(lst.getcSaatli().replace("<br>", " "))));
                    table.addCell(new PdfPCell(new Phrase(lst.getcGoturu().replace("<br>", " "))));
                }

                if (MyFunc.getSayisalDeger(cGider) == 1) {
                    table.addCell(new PdfPCell(new Phrase(lst.getcGider().replace("<br>", " "))));
                }
                if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
                    table.addCell(new PdfPCell(new Phrase(lst.getcTahsilat().replace("<br>", " "))));
                }
                // Only one description fits in the single description column. The work or expense
                // description is preferred, then the collection description, then a dash.
                if (!lst.getcAlacakAciklama().trim().isEmpty()) {
                    table.addCell(new PdfPCell(new Phrase(lst.getcAlacakAciklama().trim())));
                } else if (!lst.getcTahsilatAciklama().trim().isEmpty()) {
                    table.addCell(new PdfPCell(new Phrase(lst.getcTahsilatAciklama().trim())));
                } else {
                    table.addCell(new PdfPCell(new Phrase("-")));
                }

            }

            // A blank cell fills the date column of the totals row.
            table.addCell(" ");
            //Özet satır

            if (MyFunc.getSayisalDeger(cCalisma) == 1) {
                cell = new PdfPCell(new Phrase(String.valueOf(nOzetYevmiye) + " " + tmpParaBirimi, font));
                cell.setBorderWidth(2);
                table.addCell(cell);

                cell = new PdfPCell(new Phrase(String.valueOf(nOzetSaatli) + " " + tmpParaBirimi, font));
                cell.setBorderWidth(2);
                table.addCell(cell);
                cell = new PdfPCell(new Phrase(String.valueOf(nOzetgoturu) + " " + tmpParaBirimi, font));
                cell.setBorderWidth(2);
                table.addCell(cell);
            }
            if (MyFunc.getSayisalDeger(cGider) == 1) {
                cell = new PdfPCell(new Phrase(String.valueOf(nOzetGider) + " " + tmpParaBirimi, font));
                cell.setBorderWidth(2);
                table.addCell(cell);
            }

            if (MyFunc.getSayisalDeger(cTahsilat) == 1) {
                cell = new PdfPCell(new Phrase(String.valueOf(nOzetTahsilat) + " " + tmpParaBirimi, font));
                cell.setBorderWidth(2);
                table.addCell(cell);
            }

            // A dash fills the description column, which completes the totals row.
            table.addCell(new PdfPCell(new Phrase("-")));
            // The first row is treated as the header, which PdfPTable repeats on each page the
            // table spans.
            table.setHeaderRows(1);
            doc.add(table);

            // Android's Color.GREEN int is passed to the java.awt.Color int constructor, which
            // reads its RGB bits.
            Font small = new Font(bf, 14.0f, Font.NORMAL, new java.awt.Color(Color.GREEN));

            Paragraph pOlusturmaZamani = new Paragraph(getResources().getString(R.string.OlusturmaZamani) + " : " + formattedDate, small);

            pOlusturmaZamani.setAlignment(Paragraph.ALIGN_CENTER);

            doc.add(pOlusturmaZamani);

            if (cTip == 1) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("file:"));
                // The FileProvider authority is the package name, so the provider must be declared
                // with that authority.
                final Uri contentUri = FileProvider.getUriForFile(this, getPackageName(), outputFile);

// Set the type and put PDF file URI
                emailIntent.setDataAndType(contentUri, "application/pdf");
                // setDataAndType replaces the data given to the constructor. The file is passed
                // both as the intent data and as EXTRA_STREAM.
                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

// Show intent in a chooser so user can choose their email client and fill in the rest
                startActivity(Intent.createChooser(emailIntent, "Payla\ufffd"));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName(), outputFile), "application/pdf");
                // The read grant lets the viewer app open the content URI of a file in this app's
                // cache.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(intent);
            }
        } catch (DocumentException de) {
            Log.e("PDFCreator", "DocumentException:" + de);
            MyFunc.MesajGoster(this, getResources().getString(R.string.PdfOlusturulamadi));
        } catch (IOException ie) {
            Log.e("PDFCreator", "ioException:" + ie);
            MyFunc.MesajGoster(this, getResources().getString(R.string.PdfOlusturulamadi));
        } finally {
            // Closing the document finishes writing the PDF, and this runs even after a caught
            // failure.
            doc.close();
        }

    }

    void openPdf() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF";
        File file = new File(path, "demo.pdf");
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");

        startActivity(intent);
    }


}
