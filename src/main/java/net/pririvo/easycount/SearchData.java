/*
 * Lists account records from the ecr_info table for a date range and record type, grouped by day
 * with a net total per day, and shows overall pay, income and net totals in a popup window.
 * onResume calls setView with the current intent, which runs searchData on a background thread,
 * builds flat row lists with one header row per day, then posts updateView to the main thread
 * through handler. The popup's button opens SearchConditionActivity. A RESULT_OK result replaces
 * the activity intent so the next onResume reloads with it, while any other result makes that
 * onResume skip the reload once through mIsFresh.
 */
package net.pririvo.easycount;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.pririvo.ecr.database.DTECRInfo;
import net.pririvo.ecr.database.DayofCountInfo;
import net.pririvo.ecr.database.SqliteHelper;
import net.pririvo.utility.CommFunction;
import net.pririvo.utility.ExtendAdapter;
import net.pririvo.utility.ItemData;

public class SearchData extends Activity {
	private DomobAdView mAdView;
	private ListView mListViewInfo;
	private List<ItemData> mLstItemData;
	/**
	 * Keyed by the createtime string of each record; each value holds that day's records and its
	 * running net total.
	 */
	private HashMap<String, DayofCountInfo> mHashListDTECR;
	private Handler handler;
	/**
	 * Distinct dates in order of first appearance, which follows the query's descending createtime
	 * order; drives the display order.
	 */
	private List<String> mLstDate;
	private PopupWindow mSearchConditionWin;
	private View mMainView;
	private View mConditionView;
	private TextView tvCondition, tvType;
	private Intent intentData;
	private LinearLayout mAdsContiner;
	private Button mNoticeView;
	private Button mBtnCondition;
	private String mCondition;
	private double mStatisticPay, mStatisticIncome;
	private Calendar _calFrom, _calTo;
	/**
	 * 0 means income accounts, 1 pay accounts and 2 all accounts, as labelled in updateView; 2
	 * also drops the type filter in the query.
	 */
	private int _iType = 1;
	/**
	 * Cleared by onActivityResult on a non-OK result so the following onResume keeps the current
	 * list instead of querying again.
	 */
	private boolean mIsFresh = true;
	private boolean mIsFirstLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_info);
		// Kept false so the first onResume does not force the notice button visible.
		mIsFirstLoad = false;
		initAdView();
		mListViewInfo = (ListView) findViewById(R.id.info_listView);
		mLstItemData = setData();

		handler = new Handler();
		mMainView = findViewById(R.id.search_main_view);
		// Must run before the lookups below because it inflates mConditionView, the popup's
		// content.
		InitPopWin();
		View v = mConditionView.findViewById(R.id.close_win);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchConditionWin.dismiss();
			}
		});

		// These views sit inside the popup content and are filled by updateView after each load.
		tvCondition = (TextView) mConditionView.findViewById(R.id.tv_condition);
		tvType = (TextView) mConditionView.findViewById(R.id.tv_type);
		mBtnCondition = (Button) mConditionView.findViewById(R.id.btnSearchCondition);
	}

	private void initAdView() {

	}

	private void InitPopWin() {
		mNoticeView = (Button) findViewById(R.id.search_left_view);
		mNoticeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hidden while the popup shows; the dismiss listener below makes it visible again.
				mNoticeView.setVisibility(View.GONE);
				mSearchConditionWin.showAtLocation(mMainView, Gravity.CENTER_VERTICAL, 0, 0);
				mSearchConditionWin.update();
			}
		});
		mSearchConditionWin = new PopupWindow(this);
		mConditionView = getLayoutInflater().inflate(R.layout.search_condition_info, null);
		mSearchConditionWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_search_condition_win));
		// Half the screen height, and the screen width less 40 pixels.
		mSearchConditionWin.setHeight(CommFunction.getHeightOfScreen() / 2);
		mSearchConditionWin.setWidth(CommFunction.getWidthOfScreen() - 40);
		mSearchConditionWin.setContentView(mConditionView);
		// With a background drawable set, a touch outside dismisses the popup, which also fires
		// the dismiss listener.
		mSearchConditionWin.setOutsideTouchable(true);
		mSearchConditionWin.setTouchable(true);
		mSearchConditionWin.setAnimationStyle(R.style.pop_theme);
		mSearchConditionWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mNoticeView.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * Builds the field descriptors handed to ExtendAdapter. The two numeric arguments run 0,0 to
	 * 0,3 for date, tag, money and type, and 1,0 for comment.
	 */
	private List<ItemData> setData() {
		List<ItemData> lstItemData = new ArrayList<ItemData>();

		ItemData itemData = new ItemData(Gravity.LEFT, 0, 0, "date");
		// Column width is measured from the sample text "2000-01-01" at font size 13, matching the
		// font size set next.
		itemData.setiRowWidth(CommFunction.getWidthOfType("2000-01-01", 13));
		itemData.setiFontSize(13);
		itemData.setiColor(Color.BLUE);
		itemData.setiHeight(getApplication().getResources().getDimensionPixelOffset(R.dimen.sigle_item_height));
		lstItemData.add(itemData);

		ItemData itemData1 = new ItemData(Gravity.CENTER, 0, 1, "tag");
		lstItemData.add(itemData1);

		ItemData itemData2 = new ItemData(Gravity.RIGHT, 0, 2, "money");
		lstItemData.add(itemData2);

		ItemData itemData3 = new ItemData(Gravity.RIGHT, 0, 3, "type");
		lstItemData.add(itemData3);

		ItemData itemData4 = new ItemData(Gravity.LEFT, 1, 0, "comment");
		itemData4.setiColor(Color.GRAY);
		itemData4.setPreString(this.getString(R.string.comments) + ": ");
		lstItemData.add(itemData4);

		return lstItemData;
	}

	/**
	 * Runs on the worker thread started by setView. With no extras, the range runs from the first
	 * day of the current month to now.
	 */
	private void searchData(Intent intent) {
		if (intent.hasExtra("from")) {
			_calFrom = (Calendar) intent.getSerializableExtra("from");
		} else {
			_calFrom = CommFunction.getFirstDayOfMonth();
		}

		if (intent.hasExtra("to")) {
			_calTo = (Calendar) intent.getSerializableExtra("to");
		} else {
			_calTo = Calendar.getInstance();
		}

		// Reads from the field intentData, which setView sets to this same intent just before
		// calling; a missing type means 2, all accounts.
		_iType = intentData.getIntExtra("type", 2);

		String sFrom = CommFunction.calToString(_calFrom);
		String sTo = CommFunction.calToString(_calTo);

		mCondition = sFrom + " 至 " + sTo;

		// The resolved values are written back and set as the activity intent, so setView's later
		// getIntent call and the condition button both see them.
		intent.putExtra("from", _calFrom);
		intent.putExtra("to", _calTo);
		intent.putExtra("type", _iType);

		setIntent(intent);

		SqliteHelper dbHelper = new SqliteHelper(this);
		// Dates are compared as strings by "between". The %s slot holds the type filter for the
		// sub-select: "where type=1" for pay only, or empty for all rows.
		String whereArg = "createtime "
				+ "between '"
				+ sFrom
				+ "' and '"
				+ sTo
				+ "' and id in (select id from ecr_info %s)    order by createtime desc";
		if (_iType == 2) {
			whereArg = String.format(whereArg, "");
		} else {
			whereArg = String.format(whereArg, "where type=" + _iType);
		}
		Cursor cur = dbHelper.query("ecr_info", new String[] { "createtime", "tag", "money", "comment", "id", "type" }, whereArg,
				null);

		// Reset on every load so totals from an earlier search do not carry over.
		mStatisticPay = mStatisticIncome = 0F;
		mHashListDTECR = new HashMap<String, DayofCountInfo>();
		mLstDate = new ArrayList<String>();

		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
			DTECRInfo tmpInfo = new DTECRInfo();
			double money = cur.getDouble(cur.getColumnIndex("money"));
			tmpInfo.setsMoney(money);
			tmpInfo.setsDate(cur.getString(cur.getColumnIndex("createtime")));
			tmpInfo.setsTag(cur.getString(cur.getColumnIndex("tag")));
			tmpInfo.setsComment(cur.getString(cur.getColumnIndex("comment")));
			tmpInfo.setId(cur.getInt(cur.getColumnIndex("id")));
			// A stored type of 0 is labelled income; any other value is labelled pay.
			tmpInfo.setiType(cur.getInt(cur.getColumnIndex("type")) == 0 ? "收" : "支");
			if (!mLstDate.contains(tmpInfo.getsDate())) {
				mLstDate.add(tmpInfo.getsDate());
			}

			if (mHashListDTECR.containsKey(tmpInfo.getsDate())) {
				DayofCountInfo dayInfo = mHashListDTECR.get(tmpInfo.getsDate());
				double dStatistica = dayInfo.dStatistica;
				// Pay is subtracted and income added. A day with income 100 and pay 30 therefore
				// ends at 70.
				dayInfo.dStatistica = dStatistica + ((tmpInfo.getiType().equals("支")) ? -money : money);
				dayInfo.getDataInfo().add(tmpInfo);

			} else {
				DayofCountInfo dayInfo = new DayofCountInfo();
				List<DTECRInfo> lstInfo = new ArrayList<DTECRInfo>();
				lstInfo.add(tmpInfo);
				dayInfo.setDataInfo(lstInfo);
				dayInfo.sDate = tmpInfo.getsDate();
				dayInfo.dStatistica = (tmpInfo.getiType().equals("支")) ? -money : money;
				mHashListDTECR.put(tmpInfo.getsDate(), dayInfo);
			}

			if (tmpInfo.getiType().equals("支")) {
				mStatisticPay += money;
			} else {
				mStatisticIncome += money;
			}

		}

		cur.close();
		dbHelper.close();
	}

	/**
	 * Sets intentData before starting the thread because searchData reads the type from that
	 * field.
	 */
	private void setView(Intent intent) {
		intentData = intent;
		Thread thread = new Thread() {

			@Override
			public void run() {
				searchData(intentData);
				intentData = getIntent();
				final List<HashMap<String, Object>> listViewData = new ArrayList<HashMap<String, Object>>();
				final List<DTECRInfo> listViewDetailData = new ArrayList<DTECRInfo>();

				// For each day, a title map is put ahead of that day's row maps. An empty
				// DTECRInfo goes at the front of its detail list so it fills the title's position
				// for the item click handler.
				for (String sKey : mLstDate) {
					DayofCountInfo info = mHashListDTECR.get(sKey);
					List<DTECRInfo> listInfo = info.getDataInfo();

					HashMap<String, Object> tmpHash = new HashMap<String, Object>();
					// The double net total is turned into a float through its string form and
					// formatted with one decimal.
					tmpHash.put("fieldsToTitlteName", info.sDate + "  " + "统计：" + CommFunction.floatToDecimalShow(Float.parseFloat(info.dStatistica + ""), "##0.0"));
					List<HashMap<String, Object>> lsthash = new ArrayList<HashMap<String, Object>>();
					lsthash = info.getHashMap();
					lsthash.add(0, tmpHash);
					listInfo.add(0, new DTECRInfo());
					listViewData.addAll(lsthash);
					listViewDetailData.addAll(listInfo);
				}

				// The views may only be touched on the main thread, so the results are posted
				// through handler.
				handler.post(new Runnable() {

					@Override
					public void run() {
						updateView(listViewData, listViewDetailData);
					}
				});
			}
		};

		thread.start();

	}

	/**
	 * Runs on the main thread. It labels the range and type, rebuilds the list adapter, and fills
	 * the three total views inside the popup.
	 */
	private void updateView(final List<HashMap<String, Object>> listData, final List<DTECRInfo> listDetailData) {
		tvCondition.setText(mCondition);
		switch (_iType) {
		case 0:
			tvType.setText("  类型：收入账户");
			break;
		case 1:
			tvType.setText("  类型：支出账户");
			break;
		case 2:
			tvType.setText(" 类型：所有账户");
			break;

		default:
			break;
		}

		mBtnCondition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("from", _calFrom);
				bundle.putSerializable("to", _calTo);
				bundle.putInt("type", _iType);
				Intent intent = new Intent(SearchData.this, SearchConditionActivity.class);
				intent.putExtras(bundle);
				mSearchConditionWin.dismiss();
				// Request code 0; the result is handled in onActivityResult before the next
				// onResume.
				startActivityForResult(intent, 0);

			}
		});
		mListViewInfo.setDivider(getResources().getDrawable(R.drawable.bg_detail_seperator));
		mListViewInfo.setDividerHeight(1);
		mListViewInfo.setCacheColorHint(Color.argb(0xFF, 0xE0, 0xE0, 0xE0));
		mListViewInfo.setScrollingCacheEnabled(false);

		ExtendAdapter adapter = new ExtendAdapter(mLstItemData, listData, this, new int[] { R.drawable.rmb, R.drawable.arrow },
				new int[] { getPix(R.dimen.arrowsize), 26 });

		if (adapter != null) {
			adapter.setDrawableLeft(R.drawable.pin);
			adapter.setBackGround(R.drawable.list_item_selector);
			mListViewInfo.setAdapter(adapter);
		}

		mListViewInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The position counts title rows too, and those map to the empty placeholder
				// records.
				intent.putExtra("data", (Serializable) listDetailData.get(position));
				intent.setClass(SearchData.this, EditCountInfo.class);
				startActivityForResult(intent, 0);
			}
		});

		// 统计

		DecimalFormat nf = new DecimalFormat("###,##0.00");
		// The pattern groups thousands with two decimals, so 1234.5 shows as "1,234.50"; the net
		// total is income minus pay.
		String sPay = String.format("总支出：" + nf.format(mStatisticPay) + "元");
		String sIncome = String.format("总收入：" + nf.format(mStatisticIncome) + "元");
		String sAll = String.format("合计：" + nf.format(mStatisticIncome - mStatisticPay) + "元");

		TextView tvPay = (TextView) mConditionView.findViewById(R.id.tv_statics_pay);
		tvPay.setText(sPay);

		TextView tvIncome = (TextView) mConditionView.findViewById(R.id.tv_statics_income);
		tvIncome.setText(sIncome);

		TextView tvAll = (TextView) mConditionView.findViewById(R.id.tv_statics_all);
		tvAll.setText(sAll);
	}

	private int getPix(int id) {
		return getResources().getDimensionPixelOffset(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK with data installs the returned intent for the next reload. RESULT_OK without
		// data reloads with the current intent. Any other result skips one reload.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null)
				setIntent(data);
		} else
			mIsFresh = false;
		Log.w("Execute:", "Result");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Shows the loading text and starts a background reload unless a cancelled child activity
		// just returned.
		if (mIsFresh) {
			tvCondition.setText(R.string.loading);
			Intent intent = getIntent();
			setView(intent);
		} else {
			mIsFresh = true;
		}
		Log.w("Execute:", " Resume");
		// Skipped on the first resume after onCreate; later resumes show the notice button again.
		if (mNoticeView != null && mIsFirstLoad) {
			mNoticeView.setVisibility(View.VISIBLE);
		}
		mIsFirstLoad = true;
		super.onResume();
	}

}
