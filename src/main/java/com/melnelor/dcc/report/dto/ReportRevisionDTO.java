/*
 * Carries one report revision to other modules, with the layout as a String in place of
 * ReportRevision's Blob, so the DTO needs no open JDBC resources.
 */
package com.melnelor.dcc.report.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A report revision for other modules, its layout carried as text.
 */
public class ReportRevisionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer revisionuserid;
	/**
	 * Text form of the layout; the property name layoutcontentString differs from layoutcontent,
	 * so a copy by name does not fill it.
	 */
	private String layoutcontentString;
	private Date revisiondate;
	private String remark;
	/**
	 * A separate value from id; both are kept.
	 */
	private Integer revisionid;
	private Integer reportId;
	private Date modifyDate;

	/**
	 * A no-argument constructor for bean tools and serializers that build instances empty.
	 */
	public ReportRevisionDTO() {
	}

	/**
	 * Sets only the id, and every other field stays null.
	 */
	public ReportRevisionDTO(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRevisionuserid() {
		return this.revisionuserid;
	}

	public void setRevisionuserid(Integer revisionuserid) {
		this.revisionuserid = revisionuserid;
	}

	public String getLayoutcontentString() {
		return this.layoutcontentString;
	}

	public void setLayoutcontentString(String layoutcontentString) {
		this.layoutcontentString = layoutcontentString;
	}

	public Date getRevisiondate() {
		return this.revisiondate;
	}

	public void setRevisiondate(Date revisiondate) {
		this.revisiondate = revisiondate;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getRevisionid() {
		return this.revisionid;
	}

	public void setRevisionid(Integer revisionid) {
		this.revisionid = revisionid;
	}

	public Integer getReportId() {
		return this.reportId;
	}

	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}

	public Date getModifyDate() {
		return this.modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
}
