/*
 * Holds one expense record as plain fields with getters and setters: tag, date text, comment,
 * amount, type and numeric id. It implements Serializable with a fixed serialVersionUID, so
 * serialized instances stay readable while the fields stay unchanged.
 */
package net.pririvo.ecr.database;

import java.io.Serializable;

/**
 * 实体
 */
public class DTECRInfo implements  Serializable{

	private static final long serialVersionUID = 1532467955786392317L;

	/**
     * 消费内容
     */
    private String sTag;
    
    /**
     * 消费时间
     */
    private String sDate;

    /**
     * 消费备注
     */
    private String sComment;

    /**
     * 消费数额
     */
    private double sMoney;
    
    /**
     * 消费类型
     */
    private String iType;
    
    /**
     * ID
     */
    private int id;
    
    /**
     * The amount is a double here although SqliteHelper stores it as text, so readers parse it on
     * load, as ModuleOperator does.
     */
    public void setsMoney(double sMoney) {
        this.sMoney = sMoney;
    }

    public double getsMoney() {
        return sMoney;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String getsDate() {
        return sDate;
    }
    
    public void setsComment(String sComment) {
        this.sComment = sComment;
    }

    public String getsComment() {
        return sComment;
    }

	public void setiType(String iType) {
		this.iType = iType;
	}

	public String getiType() {
		return iType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setsTag(String sTag) {
		this.sTag = sTag;
	}

	public String getsTag() {
		return sTag;
	}
    
}
