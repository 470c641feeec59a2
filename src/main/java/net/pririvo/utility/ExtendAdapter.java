/*
 * Adapter that builds each list row from one HashMap through a shared GenLayout, which returns
 * either a header Button or a grid of item views. Non-header rows are wrapped in a RelativeLayout
 * with optional left and right images and then get alternating colours or a background resource.
 * Header positions are recorded as they are rendered, so isEnabled can make them unclickable. A
 * new view is built on every getView call; convertView is returned only when building fails.
 */
package net.pririvo.utility;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ExtendAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> mListData;
	private Context mContext;
	private int[] mResIDs;
	private int[] mPxs;
	/**
	 * When true, rows alternate between the two ColorArray colours by position parity; a non-zero
	 * mBackGround set later overrides this.
	 */
	public Boolean ExColor = false;
	public int[] ColorArray = { 0xFFFFFFFF, 0XFF00FFFF };
	private int mBackGround;
	private GenLayout mGenLayout;
	private int mDrawableLeft;
	private List<Integer> mDisableList;

	public void setDrawableLeft(int mDrawableLeft) {
		this.mDrawableLeft = mDrawableLeft;
	}

	/**
	 * resIDs and pxs run in parallel: index 0 is the left image and its square size in pixels,
	 * index 1 the right one. On a length mismatch the constructor logs and returns before any
	 * field is assigned.
	 */
	public ExtendAdapter(List<ItemData> lstsItem, List<HashMap<String, Object>> lstData, Context context,
			int[] resIDs, int[] pxs) {

		if (resIDs != null && pxs != null && resIDs.length != pxs.length) {
			Log.e(">>>>>>> ListAdapter Gen Error <<<<<<<<<", "Images ID and pxs lenth must equals");
			return;
		}
		mPxs = pxs;
		mResIDs = resIDs;
		mContext = context;
		mListData = lstData;

		// Sorts the caller's list in place by row, then column, because GenLayout expects the
		// items of one row to be adjacent.
		ComperaItemData cmpItem = new ComperaItemData();
		Collections.sort(lstsItem, cmpItem);
		mGenLayout = new GenLayout(lstsItem, lstData, context, pxs);
		mDisableList = new ArrayList<Integer>();
	}

	public ExtendAdapter(List<ItemData> lstsItem, List<HashMap<String, Object>> lstData, Context context) {
		this(lstsItem, lstData, context, null, null);
	}

	private RelativeLayout.LayoutParams getRelativeLayoutParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	private RelativeLayout.LayoutParams getRelativeLayoutParams(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		try {
			// The GenLayout is shared by all rows, so the header drawable is pushed to it before
			// each build.
			mGenLayout.setDrawableLeft(mDrawableLeft);
			v = mGenLayout.getSingleItem(mListData.get(position));
		} catch (Exception ex) {
			ex.printStackTrace();
			// After any build error the incoming convertView is handed back unchanged, which can
			// be null when the list has no recycled view.
			return convertView;
		}
		
		// GenLayout returns a Button only for header rows, so the view type marks them; a header
		// drawn twice is added twice, and contains still works.
		boolean isTitle = (v instanceof Button);
		if (isTitle) {
			mDisableList.add(position);
			convertView = v;
		} else {
			// The data may have changed since a header stood at this position.
			mDisableList.removeAll(Collections.singleton(position));
			RelativeLayout linearOut = new RelativeLayout(mContext);
			ViewGroup.LayoutParams linearOutParams = getRelativeLayoutParams();
			RelativeLayout.LayoutParams layMainViewParams = getRelativeLayoutParams();
			if (mResIDs != null && mResIDs.length > 0) {
				// left view
				View imgpre = new View(mContext);
				imgpre.setBackgroundResource(mResIDs[0]);
				// The size is read from pxs at the same index, so pxs must be given whenever
				// resIDs is.
				RelativeLayout.LayoutParams layParams = getRelativeLayoutParams(mPxs[0], mPxs[0]);
				layParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				layParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				imgpre.setLayoutParams(layParams);
				// The fixed ids 0x0F and 0xEF let the main view be placed RIGHT_OF or LEFT_OF the
				// images inside this RelativeLayout.
				imgpre.setId(0x0F);
				linearOut.addView(imgpre);
				layMainViewParams.addRule(RelativeLayout.RIGHT_OF, imgpre.getId());
			}
			
			// right view
			if (mResIDs != null && mResIDs.length == 2) {
	
				// Added only when exactly two resource ids are given; a single id yields just the
				// left image.
				ImageView bkImg = new ImageView(mContext);
				bkImg.setImageResource(mResIDs[1]);
				RelativeLayout.LayoutParams layParams = getRelativeLayoutParams(mPxs[1], mPxs[1]);
				layParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				layParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				bkImg.setLayoutParams(layParams);
				linearOut.addView(bkImg);
				bkImg.setId(0xEF);
				
				layMainViewParams.addRule(RelativeLayout.LEFT_OF, bkImg.getId());				
			}
			
			// main view
			v.setLayoutParams(layMainViewParams);
			linearOut.addView(v);

			convertView = linearOut;
			if (ExColor) {
				convertView.setBackgroundColor(ColorArray[position % 2]);
			}
			if (mBackGround != 0) {
				// Set after the alternating colour, so a background resource always replaces it.
				convertView.setBackgroundResource(mBackGround);
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Positions where a header was rendered stay disabled until that position is drawn as a
		// normal row.
		if (mDisableList.contains(position)) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setBackGround(int mBackGround) {
		this.mBackGround = mBackGround;
	}

	class ComperaItemData implements Comparator<ItemData> {

		@Override
		public int compare(ItemData object1, ItemData object2) {
			// Orders by row, then column, which gives the row-grouped order GenLayout walks.
			int rowc = object1.getiRow() - object2.getiRow();
			if (rowc == 0) {
				rowc = object1.getiCol() - object2.getiCol();
			}
			return rowc;
		}
	}
}
