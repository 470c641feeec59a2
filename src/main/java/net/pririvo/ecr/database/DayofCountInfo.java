/*
 * Pairs a date and a statistic value with the list of expense records for that date, and flattens
 * those records into maps keyed by short field names.
 */
package net.pririvo.ecr.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayofCountInfo {
	/**
	 * 日期
	 */
	public String sDate;
	/**
	 * 统计值
	 */
	public double dStatistica = 0;
	
	/**
	 * 消费详细信息
	 */
	private List<DTECRInfo> dataInfo;

	public void setDataInfo(List<DTECRInfo> dataInfo) {
		this.dataInfo = dataInfo;
	}

	public List<DTECRInfo> getDataInfo() {
		return dataInfo;
	}

	/**
	 * 转为HashMap格式的结果
	 * @return
	 */
	public List<HashMap<String, Object>> getHashMap() {
		// setDataInfo must run first, since the loop reads dataInfo directly; an empty list gives
		// an empty result, otherwise one map per record in the same order.
		List<HashMap<String, Object>> lstRlt = new ArrayList<HashMap<String, Object>>();
		for (DTECRInfo dto : this.dataInfo) {
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("date", dto.getsDate());
			tmpMap.put("tag", dto.getsTag());
			tmpMap.put("money", dto.getsMoney());
			tmpMap.put("id", dto.getId());
			tmpMap.put("comment", dto.getsComment());
			tmpMap.put("type", dto.getiType());
			lstRlt.add(tmpMap);
		}
		return lstRlt;
	}
}
