/*
 * Shows an employer account statement for a date range, first as an HTML table in a WebView and,
 * on request, as an A4 PDF that is opened or shared. onCreate reads the range, employer id, title
 * and optional expense filter from the intent extras, and reads the worker name from default
 * preferences. It then opens the database and builds the screen report; each of the two buttons
 * rebuilds the same data into a PDF. Both builders run the same two queries: a carry-over sum of
 * records before the start date, then the rows in range in date order with a running balance.
 * Dates are dd.MM.yyyy text, rearranged with substr into yyyy-MM-dd so SQLite's DATE can compare
 * them.
 */
package com.belnozo.yevmiyelerim;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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

public class CariEkstreGoster extends AppCompatActivity{
	/**
	 * Filled once in onCreate. The dates must be dd.MM.yyyy, because every query slices them at
	 * positions 7,4 / 4,2 / 1,2. An empty cGiderler means no expense filter; a non-empty one is an
	 * SQL condition pasted into the row query.
	 */
	private String cBaslangicTarihi="",cBitisTarihi="",cUnvan="",cisverenID="",cAdSoyad="";
	private String cGiderler="";
	TextView tKavram,tSearch;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	public ArrayList<GunlukDetayRapor_Model> CustomListViewValuesArr = new ArrayList<>();
	public RaporYeniGunluk lst = null;
	public String cRapor="";
	/**
	 * Currency symbol of the current locale with word characters removed, so "US$" becomes "$". It
	 * is appended after amounts in the description cells.
	 */
	public String tmpParaBirimi = "";
	double nOzetYevmiye,nOzetSaatli,nOzetGider,nOzetTahsilat,nOzetgoturu;
	clsFunctions MyFunc = new clsFunctions();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gunlukraporgoster);
		initToolbar();
		Bundle extras = getIntent().getExtras();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		cAdSoyad= sharedPreferences.getString("YevmiyeAdSoyad", "");
		cBaslangicTarihi = extras.getString("pBaslangicTarihi");
		cBitisTarihi = extras.getString("pBitisTarihi");
		cisverenID= extras.getString("pisverenID");
		cUnvan = extras.getString("pUnvan");
		cGiderler= extras.getString("pGiderler");
		tmpParaBirimi = "";
		try {
			// Currency.getInstance throws for a locale with no country currency; the catch then
			// leaves the symbol empty.
			tmpParaBirimi = Currency.getInstance(getResources().getConfiguration().locale).getSymbol();
			tmpParaBirimi = tmpParaBirimi.replaceAll("\\w", "");
		} catch (Exception e2) { tmpParaBirimi = ""; }
		mDbHelper=new DatabaseHelper(this);		 
		// The helper is opened here and closed in onDestroy. The readable database handle is kept
		// for both report builders.
		mDbHelper.openDataBase();
		mDb =mDbHelper.getReadableDatabase();
		// Sets the Turkish locale on the database; SQLite uses this locale for its LOCALIZED
		// collation.
		mDb.setLocale(new Locale("tr"));
		TextView mLblRaporAraligi=(TextView) findViewById(R.id.LblAym);
		mLblRaporAraligi.setText( cBaslangicTarihi + " / " + cBitisTarihi +  " " + cUnvan );
		mLblRaporAraligi.setVisibility(View.VISIBLE);
		// Built once on creation. The buttons do not reuse cRapor; they query the database again.
		EkranRaporuHazirla();		
		
		Button ButMailGonder = (Button) findViewById(R.id.ButMailGonder);

		ButMailGonder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Mode 0 writes the PDF and opens it in a viewer.
				PDFRaporuHazirla(0);
			}
		});
		
		Button ButPdfGonder = (Button) findViewById(R.id.ButPdfGonder);

		ButPdfGonder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Mode 1 writes the same PDF and offers it through a share chooser.
				PDFRaporuHazirla(1);
			}
		});
	} 
	
	/**
	 * Sets up the toolbar as the action bar with the statement title; the navigation icon acts as
	 * back.
	 */
	private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuisverenekstresi));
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
	 * Builds the statement as one HTML string in cRapor and loads it into the WebView. The order
	 * is: header lines, table header, an optional carry-over row, one row per record, then a
	 * closing grey row. The balance column and carry-over row appear only when there is no expense
	 * filter.
	 */
	private void EkranRaporuHazirla()
	{
		WebView webView = (WebView) findViewById(R.id.webView1);

		cRapor="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN \" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";
		cRapor += "<html xmlns=\"http://www.w3.org/1999/xhtml\">";
		cRapor += "<head>";
		cRapor += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />";
		cRapor += "<title> EKSTRE</title>";
		cRapor += "</head><body>";
		cRapor += "<br>";
		cRapor += getResources().getString(R.string.Calisan) + "     : " +  cAdSoyad ;
		cRapor += "<br>";
		cRapor +=getResources().getString(R.string.isveren) + "     : " + cUnvan ;
		cRapor += "<br>";
		if(cGiderler.length() > 0 )
		{

			// Turns the SQL filter back into a readable list. For GiderKalemleri LIKE '%A%' or
			// GiderKalemleri LIKE '%B%', the steps remove LIKE, drop '%, turn %' into a comma,
			// drop " or " and drop the column name, leaving roughly "A, B,".
			cRapor += getResources().getString(R.string.Gider) + "     : " +  cGiderler.replace("LIKE", "").replace("'%", "").replace("%'", ",").replace(" or ","").replace("GiderKalemleri","") ;
			cRapor += "<br>";
		}
		cRapor += getResources().getString(R.string.BaslangicTarihi).toUpperCase() + " : " + cBaslangicTarihi  ;
		cRapor += "<br>";
		cRapor += getResources().getString(R.string.BitisTarihi).toUpperCase()  + "   : " + cBitisTarihi ;
		cRapor += "<br>" ;
		cRapor += "<br>" ;
		cRapor += " <Table  cellspace=0 border=1 >" + "<tr bgcolor=\"#ddd\">";

		cRapor += "<td><b>" + getResources().getString(R.string.sTarih).toUpperCase() + "</b></td>" ;
		cRapor += "<td><b>" + getResources().getString(R.string.islem) + "</b></td>" ;
		cRapor += "<td><b>" + getResources().getString(R.string.Tutar) + "</b></td>" ;
		// The balance header is added only without a filter, matching the per-row balance cell
		// added further down.
		if(cGiderler.length() == 0 )
		{
			cRapor += "<td><b>" + getResources().getString(R.string.Bakiye) + "</b></td>" ;
		}
		cRapor += "</tr>" ;

		int nGun=0,nAy=0,nYil=0 ;
		double nTutar=0,nToplamTutar=0 ;
		String cBas="";

		cBas=cBaslangicTarihi;
		// carry-over balance of the records before the start date
		String mBaslangicTarihi="WHERE DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2)) BETWEEN ";
				mBaslangicTarihi +=" DATE(substr('01.01.2000',7,4) || '-' || substr('01.01.2000',4,2) || '-' || substr('01.01.2000',1,2)) " ;
		mBaslangicTarihi +=" AND DATE(substr('" + cBas + "',7,4) || '-' || substr('" + cBas + "',4,2) || '-' || substr('" + cBas + "',1,2))" ;
				String cSqlDevir =mBaslangicTarihi + " AND DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2))<> DATE(substr('" + cBas + "',7,4) || '-' || substr('" + cBas + "',4,2) || '-' || substr('" + cBas + "',1,2))";
		// Without an expense filter, the carry-over query is also limited to this employer. With a
		// filter, no carry-over is computed at all.
		if(cGiderler.length() == 0 )
		{
			cSqlDevir="SELECT Tutar,kayitlar.UcretlendirmeTuru " +
					" FROM kayitlar "   +
					cSqlDevir +
					" AND isverenID=" + cisverenID ;

			Cursor mDevirCursor = mDb.rawQuery(cSqlDevir, null);
			if( (mDevirCursor.getCount() > 0) && mDevirCursor.moveToFirst() )
			{
				do
				{
					nTutar=0;
					nTutar  = Double.valueOf(mDevirCursor.getString(0)).doubleValue() ;
					// Type 0 is a collection and is subtracted; every other type is added. For
					// example, 500 earned and 200 collected gives a carry-over of 300.
					if( Integer.valueOf(mDevirCursor.getString(1)).intValue() ==  0 )
						nToplamTutar  -= nTutar ;
					else
						nToplamTutar  += nTutar ;
				} while(mDevirCursor.moveToNext());
			}
			mDevirCursor.close();

			// The carry-over row is always shown when unfiltered, even at zero. Its amount uses
			// plain String.valueOf rather than FormatliSayi.
			cRapor += "<tr>" +  "<td>" + getResources().getString(R.string.Devir) + "</td>";
			cRapor += "<td>"  +  cBaslangicTarihi + " "  + getResources().getString(R.string.Oncesi)   +  "</td>" ;
			cRapor += "<td>" + "</td>" ;
			cRapor += "<td>" + String.valueOf(nToplamTutar) + "</td>"   ;
			cRapor += "</tr>" ;
		}


				
		// The main range is inclusive at both ends, from the start date through the end date.
		String cSql ="WHERE DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2)) BETWEEN ";
		cSql +=" DATE(substr('" + cBaslangicTarihi + "',7,4) || '-' || substr('" + cBaslangicTarihi + "',4,2) || '-' || substr('" + cBaslangicTarihi + "',1,2)) " ;
		cSql +=" AND DATE(substr('" + cBitisTarihi + "',7,4) || '-' || substr('" + cBitisTarihi + "',4,2) || '-' || substr('" + cBitisTarihi + "',1,2))" ;

		// Column indexes used below: 0 amount, 1–3 year, month and day, 4 type, 5 daily rate, 6
		// hourly rate, 7 hours, 8 minutes, 9 piece price, 10 piece count, 11 job name, 12 expense
		// items. The LEFT OUTER JOIN keeps records whose job type has no match.
		String cSqlOrgu="SELECT Tutar,substr(Tarih,7,4),substr(Tarih,4,2),substr(Tarih,1,2),kayitlar.UcretlendirmeTuru,kayitlar.GunlukUcret,kayitlar.SaatlikUcret,SaatSure,DakikaSure,kayitlar.ParcaUcret,ParcaSayisi,isTurleri.isAdi,GiderKalemleri " +
				" FROM kayitlar " +
				"LEFT OUTER JOIN isTurleri ON kayitlar.isTurID=isTurleri.isTurID " +
				cSql +
				" AND isverenID=" + cisverenID  ;


		if(cGiderler.length() > 0 )
		{
			cSqlOrgu +=" AND  (" + cGiderler + ") " ;
		}
		// Sorting by the fixed-width year, month and day substrings gives chronological order even
		// though Tarih itself is stored day-first.
		cSqlOrgu+=" ORDER BY substr(Tarih,7,4) ASC,substr(Tarih,4,2) ASC,substr(Tarih,1,2) ASC" ;

		Cursor mCursor = mDb.rawQuery(cSqlOrgu, null);

		if( (mCursor.getCount() > 0) && mCursor.moveToFirst()  )
		{
			do
			{
				nTutar=0;
				nTutar  = Double.valueOf(mCursor.getString(0)).doubleValue() ;

				// Rebuilds a zero-padded dd.MM.yyyy label from the parsed parts. For example, day
				// 7 and month 3 become "07.03.<year>" before getLocaleDate formats it.
				nYil=Integer.valueOf(mCursor.getString(1)).intValue()  ;
				nAy=Integer.valueOf(mCursor.getString(2)).intValue()  ;
				nGun=Integer.valueOf(mCursor.getString(3)).intValue()  ;

				String lblGunNo="";
				if(nGun < 10){
					lblGunNo="0"+String.valueOf(nGun);
				}else{
					lblGunNo=String.valueOf(nGun);
				}

				if(nAy < 10){
					lblGunNo += "." + "0" +String.valueOf(nAy);
				}else{
					lblGunNo += "." + String.valueOf(nAy);
				}

				lblGunNo += "." + String.valueOf(nYil);
				cRapor += "<tr><td>" + MyFunc.getLocaleDate(lblGunNo) + "</td>";

				// Type codes choose the description: 1 daily, 2 hourly, 3 piece work, 99 expense
				// and 0 collection. Any other code adds no description cell in this HTML row.
				if(Integer.valueOf(mCursor.getString(4)).intValue() == 1 )
				{
					cRapor += "<td align=\"right\">" + mCursor.getString(11) + " [" + mCursor.getString(5) + tmpParaBirimi +"]</td>";
				}
				else
					if(Integer.valueOf(mCursor.getString(4)).intValue() == 2 )
					{
						cRapor += "<td align=\"right\">" + mCursor.getString(11);
						cRapor += " [" +  mCursor.getString(6) + tmpParaBirimi +  " * (";

						// Hours and minutes are shown only when positive, so 2 hours and 0 minutes
						// gives "(2 Saat )".
						if( Double.valueOf(mCursor.getString(7)).doubleValue() > 0 )
							cRapor += mCursor.getString(7) + " Saat " ;
						if( Double.valueOf(mCursor.getString(8)).doubleValue() > 0 )
							cRapor += mCursor.getString(8) + " Dak " ;


						cRapor += ")]</td>";


					}
					else
					if(Integer.valueOf(mCursor.getString(4)).intValue() == 3 )
					{
						cRapor += "<td align=\"right\">" + mCursor.getString(11)  + " [" + mCursor.getString(9)+ tmpParaBirimi +  " * " + mCursor.getString(10)  + " Birim]</td>";
					}
					else
						if(Integer.valueOf(mCursor.getString(4)).intValue() == 99 )
						{
							cRapor += "<td>" + getResources().getString(R.string.Gider) + " [" + mCursor.getString(12)  + "] </td>";
						}
						else
							if(Integer.valueOf(mCursor.getString(4)).intValue() == 0 )
							{
								cRapor += "<td>" + getResources().getString(R.string.Tahsilat) + " </td>";
							}

				cRapor += "<td align=\"right\">" + MyFunc.FormatliSayi(Double.valueOf(mCursor.getString(0))) + "</td>";
				// Continues the running balance from the carry-over total with the same sign rule.
				// The last balance cell is therefore the closing balance for the range.
				if(Integer.valueOf(mCursor.getString(4)).intValue() == 0 )
					nToplamTutar-=nTutar;
				else
					nToplamTutar+=nTutar;
				if(cGiderler.length() == 0 ) {
					cRapor += "<td bgcolor=\"#eee\" colspan=\"8\"  align=\"right\">" + MyFunc.FormatliSayi(Double.valueOf(nToplamTutar)) + "</td>";
				}
				cRapor += "</tr>";

			}while(mCursor.moveToNext());

		}
		mCursor.close();

		// A grey closing row ends the table.
		cRapor += "<tr bgcolor=\"#ddd\">";
		cRapor += "<td> </td>" ;
		cRapor +="</tr></Table>";


		// With a null base URL, the page is loaded only from this string.
		webView.loadDataWithBaseURL(null, cRapor, "text/html", "utf-8", null);
	}

	/**
	 * Rebuilds the statement as a PDF in the app cache and then opens it (cTip other than 1) or
	 * shares it (cTip 1). The queries, sign rule and column rules match EkranRaporuHazirla, apart
	 * from the differences noted below.
	 */
	@SuppressWarnings("deprecation")
	public void PDFRaporuHazirla( int cTip) {
			
		
		Font baslik;
		PdfPTable table;
		
		Document document = new Document(PageSize.A4, 50, 50, 40, 40);
		// One timestamp string serves both the file name and the creation-time footer.
		String tmpFileName="",tmpDate= Calendar.getInstance().getTime().toLocaleString();
		
		try
		{	String tmpString=getResources().getString(R.string.app_name).replace(" ","");
			// The file name starts with the worker name if one is set, otherwise with the app name
			// without spaces.
			if( !cAdSoyad.trim().isEmpty())
			{tmpString=cAdSoyad;}
			 // Strips spaces, commas, periods, colons and hyphens from the locale timestamp so it
			 // can form part of the file name.
			 tmpString += tmpDate.replace(" ","").replace(",","").replace(".","").replace(":","").replace("-","");
			 tmpFileName=tmpString+".pdf";
			 
			 // Output goes to an "assets" folder in the cache directory. getUriForFile further
			 // down only works if the FileProvider registered under the package name exposes this
			 // folder.
			 File outputDir = new File (getApplicationContext().getCacheDir(), "assets");
	        outputDir.mkdirs();   
	        
	        File tmpFile = new File(outputDir, tmpFileName);
	         // set the path where we want to save the file
			 PdfWriter.getInstance(document, new FileOutputStream(tmpFile));
			 document.open();
	        
			Resources resources = getBaseContext().getResources();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The drawable logo is re-encoded as PNG bytes, because iText's Image takes raw image
			// data rather than an Android Bitmap.
			Bitmap  mbitmap = BitmapFactory.decodeResource(resources, R.drawable.logo);
			
			mbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			Image logo = Image.getInstance(stream.toByteArray());
			
			logo.setAlignment(Image.MIDDLE);
			document.add(logo);	
			
			// Cp1254 is the Windows Turkish code page, so Turkish letters in labels and data can
			// be drawn with the built-in Times font.
			BaseFont bf = BaseFont.createFont("Times-Roman", "Cp1254", true);
	        baslik =new Font(bf, 18, Font.BOLD);
			Paragraph p = new Paragraph(getResources().getString(R.string.app_name), baslik);
			p.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(p);
			String cGider="";
			if(cGiderler.length() > 0 )
			{
				cGider=" \n " + getResources().getString(R.string.Gider) + "     : " +  cGiderler.replace("LIKE", "").replace("'%", "").replace("%'", ",").replace(" or ","").replace("GiderKalemleri","") + " \n ";
			}
			p = new Paragraph(getResources().getString(R.string.isveren) + "     : " + cUnvan + " \n" + getResources().getString(R.string.Calisan) + "     : " +  cAdSoyad + cGider + getResources().getString(R.string.BaslangicTarihi).toUpperCase() + " : " + this.cBaslangicTarihi + " \n" + getResources().getString(R.string.BitisTarihi).toUpperCase()  + "    : " + cBitisTarihi ,new Font(bf, 14, Font.NORMAL));
			p.setAlignment(Paragraph.ALIGN_LEFT);
			document.add(p);
			document.addTitle("Yevmiyelerim");
			p = new Paragraph(" " ,new Font(bf, 18, Font.NORMAL));
			p.setAlignment(Paragraph.ALIGN_LEFT);
			document.add(p);

			Font tabloBaslik = new Font(bf, 12, Font.BOLD);
			// Three columns with a filter and four without. Each row must add exactly that many
			// cells or later cells shift into the wrong columns.
			table = new PdfPTable(cGiderler.length() > 0 ? 3 : 4);
			// Locks the table to the page width minus 120 points.
			table.setTotalWidth(PageSize.A4.getWidth() - 120);
			table.setLockedWidth(true);
			PdfPCell baslikTarih = new PdfPCell(new Phrase(getResources().getString(R.string.sTarih), tabloBaslik));
			baslikTarih.setBorderWidth(2);
			table.addCell(baslikTarih);
			PdfPCell baslikIslem = new PdfPCell(new Phrase(getResources().getString(R.string.islem), tabloBaslik));
			baslikIslem.setBorderWidth(2);
			table.addCell(baslikIslem);
			PdfPCell baslikTutar = new PdfPCell(new Phrase(getResources().getString(R.string.Tutar), tabloBaslik));
			baslikTutar.setBorderWidth(2);
			table.addCell(baslikTutar);
			if(cGiderler.length() == 0 )
			{
				PdfPCell baslikBakiye = new PdfPCell(new Phrase(getResources().getString(R.string.Bakiye), tabloBaslik));
				baslikBakiye.setBorderWidth(2);
				table.addCell(baslikBakiye);
			}
		
			int nGun=0,nAy=0,nYil=0  ;
			double nTutar=0,nToplamTutar=0 ;
			String cBas="";
			cBas=this.cBaslangicTarihi;

			// carry-over balance of the records before the start date
			String mBaslangicTarihi="WHERE DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2)) BETWEEN ";
					mBaslangicTarihi +=" DATE(substr('01.01.2000',7,4) || '-' || substr('01.01.2000',4,2) || '-' || substr('01.01.2000',1,2)) " ;
			mBaslangicTarihi +=" AND DATE(substr('" + cBas + "',7,4) || '-' || substr('" + cBas + "',4,2) || '-' || substr('" + cBas + "',1,2))" ;
					String cSqlDevir =mBaslangicTarihi + " AND DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2))<> DATE(substr('" + cBas + "',7,4) || '-' || substr('" + cBas + "',4,2) || '-' || substr('" + cBas + "',1,2))";
			if(cGiderler.length() == 0 )
			{
				cSqlDevir="SELECT Tutar,kayitlar.UcretlendirmeTuru " +
						" FROM kayitlar "   +
						cSqlDevir +
						" AND isverenID=" + cisverenID ;

				Cursor mDevirCursor = mDb.rawQuery(cSqlDevir, null);
				if( (mDevirCursor.getCount() > 0) && mDevirCursor.moveToFirst() )
				{
					do
					{
						nTutar=0;
						nTutar  = Double.valueOf(mDevirCursor.getString(0)).doubleValue() ;
						if( Integer.valueOf(mDevirCursor.getString(1)).intValue() ==  0 )
							nToplamTutar  -= nTutar ;
						else
							nToplamTutar  += nTutar ;
					} while(mDevirCursor.moveToNext());
				}
				mDevirCursor.close();


				// Unlike the screen report, the PDF adds a carry-over row only when the sum is
				// non-zero.
				if(nToplamTutar !=0 ) {
					table.addCell(new PdfPCell(new Phrase(getResources().getString(R.string.Devir))));
					table.addCell(new PdfPCell(new Phrase(cBaslangicTarihi + " " + getResources().getString(R.string.Oncesi))));
					table.addCell(new PdfPCell(new Phrase(" ")));
					table.addCell(new PdfPCell(new Phrase(String.valueOf(nToplamTutar))));
				}

			}



			String cSql = "WHERE DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2)) BETWEEN ";
			cSql +=" DATE(substr('" + this.cBaslangicTarihi + "',7,4) || '-' || substr('" + this.cBaslangicTarihi + "',4,2) || '-' || substr('" + this.cBaslangicTarihi + "',1,2)) " ;
			cSql +=" AND DATE(substr('" + cBitisTarihi + "',7,4) || '-' || substr('" + cBitisTarihi + "',4,2) || '-' || substr('" + cBitisTarihi + "',1,2))" ;		
			
			String cSqlOrgu="SELECT Tutar,substr(Tarih,7,4),substr(Tarih,4,2),substr(Tarih,1,2),kayitlar.UcretlendirmeTuru,kayitlar.GunlukUcret,kayitlar.SaatlikUcret,SaatSure,DakikaSure,kayitlar.ParcaUcret,ParcaSayisi,isTurleri.isAdi,GiderKalemleri " +
					" FROM kayitlar " +
					"LEFT OUTER JOIN isTurleri ON kayitlar.isTurID=isTurleri.isTurID " +
					cSql +
					" AND isverenID=" + cisverenID;

			if(cGiderler.length() > 0 ) {
				cSqlOrgu +=" AND  (" + cGiderler + ") " ;
			}

			cSqlOrgu+= " ORDER BY substr(Tarih,7,4) ASC,substr(Tarih,4,2) ASC,substr(Tarih,1,2) ASC" ;

			Cursor mCursor = mDb.rawQuery(cSqlOrgu, null);
			
			if( (mCursor.getCount() > 0) && mCursor.moveToFirst()  )
			{			
				do
				{	
					String cAciklama;
					nTutar=0;
					nTutar  = Double.valueOf(mCursor.getString(0)).doubleValue() ;

					nYil = Integer.valueOf(mCursor.getString(1)).intValue();
					nAy = Integer.valueOf(mCursor.getString(2)).intValue();
					nGun = Integer.valueOf(mCursor.getString(3)).intValue();

					String lblGunNo = "";
					if (nGun < 10) {
						lblGunNo = "0" + String.valueOf(nGun);
					} else {
						lblGunNo = String.valueOf(nGun);
					}

					if (nAy < 10) {
						lblGunNo += "." + "0" + String.valueOf(nAy);
					} else {
						lblGunNo += "." + String.valueOf(nAy);
					}

					lblGunNo += "." + String.valueOf(nYil);
					table.addCell(new PdfPCell(new Phrase(MyFunc.getLocaleDate(lblGunNo))));


					if (Integer.valueOf(mCursor.getString(4)).intValue() == 1) {
						table.addCell(new PdfPCell(new Phrase(mCursor.getString(11) + " [" + mCursor.getString(5) + tmpParaBirimi + "]")));
					} else if (Integer.valueOf(mCursor.getString(4)).intValue() == 2) {
						cAciklama = mCursor.getString(11);
						cAciklama += " [" + mCursor.getString(6) + tmpParaBirimi + " * (";

						if (Double.valueOf(mCursor.getString(7)).doubleValue() > 0) {
							cAciklama += mCursor.getString(7) + " " +  getResources().getString(R.string.sSaat)  + "  ";
						}
						if (Double.valueOf(mCursor.getString(8)).doubleValue() > 0) {
							cAciklama += mCursor.getString(8) + " " + getResources().getString(R.string.sDakika) + " ";
						}
						cAciklama += ")]";
						table.addCell(new PdfPCell(new Phrase(cAciklama)));

					}
					else if (Integer.valueOf(mCursor.getString(4)).intValue() == 3) {
						cAciklama = mCursor.getString(11) + " [" + mCursor.getString(9) + tmpParaBirimi +  " * " + mCursor.getString(10) + " " + getResources().getString(R.string.parcaBirim) + "]";
						table.addCell(new PdfPCell(new Phrase(cAciklama)));
					} else if(Integer.valueOf(mCursor.getString(4)).intValue() == 99 )
					{
						cAciklama = getResources().getString(R.string.Gider) + " [" + mCursor.getString(12) + "] ";
						table.addCell(new PdfPCell(new Phrase(cAciklama)));
					} else if(Integer.valueOf(mCursor.getString(4)).intValue() == 0 )
					{
						cAciklama = getResources().getString(R.string.Tahsilat) + " ";
						table.addCell(new PdfPCell(new Phrase(cAciklama)));
					}
					else {
						// Unknown type codes still get an empty cell here, keeping the column
						// count aligned.
						table.addCell(new PdfPCell(new Phrase("")));
					}

					// The amount is printed as the raw stored string, not through FormatliSayi as
					// on screen.
					PdfPCell cell = new PdfPCell(new Phrase(mCursor.getString(0)));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
					// Same running-balance rule as the screen: type 0 subtracts and all others
					// add, starting from the carry-over.
					if(Integer.valueOf(mCursor.getString(4)).intValue() == 0 )
						nToplamTutar-=nTutar;
					else
						nToplamTutar+=nTutar;

						if(cGiderler.length() == 0 ){
							PdfPCell cell2 = new PdfPCell(new Phrase(String.valueOf(nToplamTutar)));
							cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							table.addCell(cell2);
						}



				}while(mCursor.moveToNext());
			}
			mCursor.close();



			
			// The first row, the column titles, repeats at the top of every page the table spans.
			table.setHeaderRows(1);

			document.add(table);
			
			// iText fonts take java.awt.Color, so the Android green int is wrapped for the footer
			// text.
			baslik =new Font(bf, 14, Font.NORMAL, new java.awt.Color(Color.GREEN));
			p = new Paragraph(getResources().getString(R.string.OlusturmaZamani) + " : " +  tmpDate, baslik);
			p.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(p);

			// Share mode sends the provider URI through a chooser. View mode sets the URI as data
			// and adds a read-permission grant for the viewer app.
			if(cTip==1 ) {		
			 	Intent sendIntent = new Intent(Intent.ACTION_SEND,Uri.parse("file:"));
                Uri uri = FileProvider.getUriForFile(this,getPackageName(), tmpFile);
                sendIntent.setDataAndType(uri,"application/pdf");
                sendIntent.putExtra(Intent.EXTRA_STREAM,uri);
                startActivity(Intent.createChooser(sendIntent,"Paylas"));
			}
			else {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("file:"));
                intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName(), tmpFile),"application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
			}
		} catch(DocumentException de) {
			Log.e("PDFCreator", "DocumentException:" + de);
			MyFunc.MesajGoster(this, getResources().getString(R.string.PdfOlusturulamadi));
		} catch(IOException e) {
			Log.e("PDFCreator", "ioException:" + e);
			MyFunc.MesajGoster(this, getResources().getString(R.string.PdfOlusturulamadi));
		}
		finally
		{
			// Closes the document on every path, including after a caught failure.
			document.close();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the helper opened in onCreate.
		mDbHelper.close();
		super.onDestroy();
	}

	/**
	 * Opens a fixed rapor.pdf in a PDF folder on external storage through a plain file URI.
	 */
	void openPdf() {
		Intent i = new Intent(Intent.ACTION_VIEW);

		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF";
		File f = new File(path, "rapor.pdf");

		i.setDataAndType(Uri.fromFile(f), "application/pdf");
		startActivity(i);
	}


}
