/*
 * Holds one row of the daily report: year, month and day as integers, plus amounts and
 * descriptions as text, each with a getter and setter that store the value unchanged.
 */
package com.belnozo.yevmiyelerim;

class GunlukRapor_Model {
	/**
	 * The date parts start at 0 until they are set.
	 */
	private int cYil=0; 
	private int cAy=0;
	private int cGun=0;
	/**
	 * Amounts and descriptions are kept as strings that start empty, so a field that was never set
	 * reads as "" rather than null.
	 */
	private String cYevmiye="";
	private String cSaatli="";
	private String cGoturu="";
	private String cGider="";
	private String cTahsilat="";
	private String cAlacakAciklama="";
	private String cTahsilatAciklama="";
	
	public int getYil() {
		return cYil;
	}
	public void setYil(int pYil) {
		this.cYil = pYil;
	}
	public int getAy() {
		return cAy;
	}
	public void setAy(int pAy) {
		this.cAy = pAy;
	}
	public int getGun() {
		return cGun;
	}
	public void setGun(int pGun) {
		this.cGun = pGun;
	}
	public String getYevmiye() {
		return cYevmiye;
	}
	public void setYevmiye(String pYevmiye) {
		this.cYevmiye = pYevmiye;
	}
	public String getSaatli() {
		return cSaatli;
	}
	public void setSaatli(String pSaatli) {
		this.cSaatli = pSaatli;
	}
	public String getGoturu() {
		return cGoturu;
	}
	public void setGoturu(String pGoturu) {
		this.cGoturu = pGoturu;
	}
	public String getGider() {
		return cGider;
	}
	public void setGider(String pGider) {
		this.cGider = pGider;
	}
	public String getTahsilat() {
		return cTahsilat;
	}
	public void setTahsilat(String pTahsilat) {
		this.cTahsilat = pTahsilat;
	}
	public String getAlacakAciklama() {
		return cAlacakAciklama;
	}
	public void setAlacakAciklama(String pAlacakAciklama) {
		this.cAlacakAciklama = pAlacakAciklama;
	}
	public String getTahsilatAciklama() {
		return cTahsilatAciklama;
	}
	public void setTahsilatAciklama(String pTahsilatAciklama) {
		this.cTahsilatAciklama = pTahsilatAciklama;
	}

}
