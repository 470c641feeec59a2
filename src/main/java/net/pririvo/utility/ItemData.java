/*
 * Holds the display settings for one item: the value to show, color, font size, gravity, row and
 * column position, sizes, key, view type and leading and trailing strings, each read and written
 * through a plain getter and setter with no checks.
 */
package net.pririvo.utility;

import android.graphics.Color;
import android.view.Gravity;

public class ItemData {
	/**
	 * Typed as Object so it can hold any value; it starts null, and the no-argument constructor
	 * leaves it null.
	 */
	private Object sContent;
	private int iColor = Color.BLACK;
	private int iFontSize = 18;
	private int iRow = 0;
	private int iCol = 0;
	private int iGravity = Gravity.LEFT;
	/**
	 * A boxed Boolean, so setIsFontBlod can store null, and a caller unboxing getIsFontBlod would
	 * then throw NullPointerException.
	 */
	private Boolean isFontBlod = false; 
	private int iRowWidth = 0 ;
	private int iHeight = 0 ;
	/**
	 * 设置视图样式 TextView ImageView
	 */
	private ViewType mViewType = ViewType.TextView;
	private String sKey; 
	/**
	 * Both start as empty strings rather than null.
	 */
	private String mPreString = "";
	private String mEndString = "";
	
	public enum ViewType {
		TextView, ImageView
	}
	/**
	 * Sets only gravity, row, column and key; every other field keeps its initializer default,
	 * such as font size 18 and black color.
	 */
	public ItemData(int iGravite, int iRow,int iCol,String sKey ){
		this.iGravity = iGravite;
		this.iRow = iRow;
		this.iCol = iCol;
		this.sKey = sKey;
	}
	public ItemData(){
		
	}
	public void setiColor(int mColor) {
		iColor = mColor;
	}

	public int getiColor() {
		return iColor;
	}

	public void setiFontSize(int iFontSize) {
		this.iFontSize = iFontSize;
	}

	public int getiFontSize() {
		return iFontSize;
	}

	public void setiRow(int iRow) {
		this.iRow = iRow;
	}

	public int getiRow() {
		return iRow;
	}

	public void setiCol(int iCol) {
		this.iCol = iCol;
	}

	public int getiCol() {
		return iCol;
	}

	public void setiGravity(int iGravity) {
		this.iGravity = iGravity;
	}

	public int getiGravity() {
		return iGravity;
	}

	public void setIsFontBlod(Boolean isFontBlod) {
		this.isFontBlod = isFontBlod;
	}

	public Boolean getIsFontBlod() {
		return isFontBlod;
	}

	public void setiRowWidth(int iRowWidth) {
		this.iRowWidth = iRowWidth;
	}

	public int getiRowWidth() {
		return iRowWidth;
	}
	public void setiHeight(int iHeight) {
		this.iHeight = iHeight;
	}
	public int getiHeight() {
		return iHeight;
	}
	public void setKey(String key) {
		sKey = key;
	}
	public String getKey() {
		return sKey;
	}
	public void setsContent(Object sContent) {
		this.sContent = sContent;
	}
	public Object getsContent() {
		return sContent;
	}
	public void setViewType(ViewType mViewType) {
		this.mViewType = mViewType;
	}
	public ViewType getViewType() {
		return mViewType;
	}
	public void setPreString(String mPreString) {
		this.mPreString = mPreString;
	}
	public String getPreString() {
		return mPreString;
	}
	public void setEndString(String mEndString) {
		this.mEndString = mEndString;
	}
	public String getEndString() {
		return mEndString;
	}
	
}
