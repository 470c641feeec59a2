/*
 * Builds the view for one data row from a list of ItemData templates. A map carrying a non-null
 * title key becomes a grey header Button. Otherwise each template's content is filled from the map
 * by key, same-row items sit side by side in horizontal LinearLayouts, and the rows stack
 * vertically after a 5-pixel spacer. Items with width 0 get an equal share of the screen width
 * left over, using the size cached by CommFunction.initData. The ItemData objects are changed in
 * place and reused on every call.
 */
package net.pririvo.utility;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class GenLayout  {
	private List<ItemData> mListsItem;
	private Context mContext;
	private int[] mPxs;
	/**
	 * Pixels reserved for the spacer and images, subtracted when shares are computed. Because
	 * setRowWidth writes the computed widths back into the shared ItemData, the shares are only
	 * worked out on the first non-header row.
	 */
	private int ImageWith = 0;
	
	private int mDrawableLeft;
	
	/**
	 * A key whose non-null value turns the row into a header showing that value's text.
	 */
	public static final String FEILDSENABLE = "fieldsToTitlteName";

	public GenLayout(List<ItemData> lstsItem, List<HashMap<String, Object>> lstData, Context context, int[] pxs) {
		mPxs = pxs;
		mContext = context;
		mListsItem = lstsItem;
	}
	
	public GenLayout(List<ItemData> lstsItem, List<HashMap<String, Object>> lstData, Context context) {
		this(lstsItem, lstData,context, null);
	}
	
	public View getSingleItem(HashMap<String, Object> info) {
		if(info.containsKey(FEILDSENABLE) && info.get(FEILDSENABLE) != null) {
			Button button = new Button(mContext);
			View view = button;
			button.setText(info.get(FEILDSENABLE).toString());
			button.setBackgroundColor(Color.argb(0xFF, 0xE0, 0xE0, 0xE0));
			button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			if(mDrawableLeft != 0) {
				button.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(mDrawableLeft),
					null, null, null);
			}
			return view;
		}
		
		// Fills the shared ItemData objects in place, so the content of the previous row is
		// overwritten; a key this row lacks is left empty.
		mListsItem = setItem(mListsItem, info);
		View view;

		int maxHeight = 0;
		int iSize = mListsItem.size();
				
		LinearLayout linearOut = new LinearLayout(mContext);
		
		view = new View(mContext);
		// A 5x1 pixel spacer before the text block, counted in ImageWith.
		view.setLayoutParams(new ViewGroup.LayoutParams(5, 1));
		ImageWith = ImageWith + 5;
		linearOut.addView(view);
		
		// Reserves room for the adapter's left and right images so the computed shares fit beside
		// them.
		if (mPxs != null && mPxs.length > 0) {	
			ImageWith = ImageWith + mPxs[0];
			if (mPxs.length == 2) {
				ImageWith = ImageWith + mPxs[1];
			}			
		}
		
		LinearLayout linearText = new LinearLayout(mContext);		
		linearOut.addView(linearText);
		
		// Must run before the views are built, because getView sets each TextView's width from
		// getiRowWidth.
		setRowWidth(mListsItem);
		linearText.setOrientation(LinearLayout.VERTICAL);		
		int index = 0;
		while (index < iSize) {
			ItemData itemData = mListsItem.get(index);
			if (maxHeight < itemData.getiHeight()) {
				maxHeight = itemData.getiHeight();
			}
			LinearLayout linearInner = new LinearLayout(mContext);
			// Same-row items are taken two at a time; after a pair, if exactly one item of that
			// row remains, it is added too. E.g. a row at indexes 0, 1, 2 followed by another row:
			// the pair leaves index 1, item 2 is added, and the for's step moves index to 3. With
			// four same-row items, two pairs are taken.
			if (index + 1 != iSize && itemData.getiRow() == mListsItem.get(index + 1).getiRow()) {
				for (; index + 1 < iSize && mListsItem.get(index + 1).getiRow() == itemData.getiRow(); index++) {
					ItemData item1 = mListsItem.get(index);
					ItemData item2 = mListsItem.get(++index);
					if (maxHeight < item1.getiHeight()) {
						maxHeight = item1.getiHeight();
					}
					if (maxHeight < item2.getiHeight()) {
						maxHeight = item2.getiHeight();
					}
					View tv1 = getView(item1, mContext);
					View tv2 = getView(item2, mContext);
					linearInner.addView(tv1);
					linearInner.addView(tv2);

					if ((index + 1 < iSize)
							&& ((index + 2 == iSize) || ((itemData.getiRow() != mListsItem.get(index + 2).getiRow())))
							&& itemData.getiRow() == mListsItem.get(index + 1).getiRow()) {
						View tv = getView(mListsItem.get(index + 1), mContext);
						linearInner.addView(tv);
						index++;
					}
				}
			} else {
				View tv = getView(itemData, mContext);
				linearInner.addView(tv);
				index++;
			}
			linearText.addView(linearInner);
		}		
		// Keeps the row at least as tall as the tallest item height seen.
		if (maxHeight > 0) {
			linearOut.setMinimumHeight(maxHeight);
		}
		return linearOut;
	}
	
	
	/**
	 * Keys missing from the map give empty content; values are turned into text by string
	 * concatenation, so a null value becomes "null".
	 */
	private List<ItemData> setItem(List<ItemData> lstItem, HashMap<String, Object> info) {
		for (ItemData item : lstItem) {
			String sKey = item.getKey();
			if (info.containsKey(sKey)) {
				item.setsContent(info.get(sKey) + "");// set content
			} else {
				item.setsContent("");
			}
		}
		return lstItem;
	}
	
	/**
	 * Per row, fixed widths are summed and the items with width 0 are counted. E.g. a screen 1080
	 * wide, ImageWith 101 and one fixed 300-wide item plus two items with width 0 gives (1080 -
	 * 300 - 101) / 2 = 339 each, with integer division.
	 */
	private void setRowWidth(List<ItemData> lstItem) {
		int iAverage;
		int iCurrent;
		int iLstCount = lstItem.size();
		for (int i = 0; i < iLstCount;) {
			ItemData itemData = lstItem.get(i);
			iAverage = 0;
			iCurrent = i;
			int iWidth = 0;
			while (i < iLstCount && itemData.getiRow() == lstItem.get(i).getiRow()) {
				if (lstItem.get(i).getiRowWidth() == 0) {					
					iAverage++;
				} else {
					iWidth = iWidth + lstItem.get(i).getiRowWidth();
				}
				i++;
			}
			if(iAverage > 0) {
				int averWIDTH = 0;
				averWIDTH = (CommFunction.getWidthOfScreen() - iWidth - ImageWith) / iAverage;
				for (int iCount = iCurrent; iCount < i; iCount++) {
					if (lstItem.get(iCount).getiRowWidth() == 0) {						
						lstItem.get(iCount).setiRowWidth(averWIDTH);
					}
				}
			}
		}
	}
	
	/**
	 * A TextView shows prefix + content + suffix with the item's font, colour, gravity and width.
	 * For an ImageView the content must be integer text naming a resource id, or parseInt throws.
	 * Any other view type returns null.
	 */
	private View getView(ItemData iData, Context context) {
		View view = null;
		if (iData.getViewType() == ItemData.ViewType.TextView) {
			TextView v = new TextView(context);
			view = v;
			v.setText(iData.getPreString() + iData.getsContent().toString() + iData.getEndString());
			v.setTextSize(iData.getiFontSize());
			v.setTextColor(iData.getiColor());
			v.setGravity(iData.getiGravity());
			v.getPaint().setFakeBoldText(iData.getIsFontBlod()); // set font to bold

			v.setWidth(iData.getiRowWidth());
		} else if (iData.getViewType() == ItemData.ViewType.ImageView) {
			ImageView v = new ImageView(context);
			view = v;
			v.setImageResource(Integer.parseInt(iData.getsContent().toString()));
		}
		return view;
	}
	
	/**
	 * Used only by header Buttons; 0 means no left drawable.
	 */
	public void setDrawableLeft(int mDrawableLeft) {
		this.mDrawableLeft = mDrawableLeft;
	}
	
}
