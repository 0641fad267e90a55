/*
 * Holds a report revision's fields as flat bean properties with no layout content, so it carries
 * only ids, dates and a remark.
 */
package com.melnelor.vo.business;

import java.io.Serializable;
import java.util.Date;

public class ReportRevisionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The row id, kept apart from revisionid, which is a separate number.
	 */
	private Integer id;
	private Date modifyDate;
	private String remark;
	/**
	 * The owning report is held as its id only.
	 */
	private Integer reportId;
	private Date revisiondate;
	private Integer revisionid;
	private Integer revisionuserid;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Date is mutable; the getter returns the stored object itself.
	 */
	public Date getModifyDate() {
		return this.modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getReportId() {
		return this.reportId;
	}

	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}

	public Date getRevisiondate() {
		return this.revisiondate;
	}

	public void setRevisiondate(Date revisiondate) {
		this.revisiondate = revisiondate;
	}

	public Integer getRevisionid() {
		return this.revisionid;
	}

	public void setRevisionid(Integer revisionid) {
		this.revisionid = revisionid;
	}

	public Integer getRevisionuserid() {
		return this.revisionuserid;
	}

	public void setRevisionuserid(Integer revisionuserid) {
		this.revisionuserid = revisionuserid;
	}
}
