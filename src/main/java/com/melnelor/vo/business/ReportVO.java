/*
 * Holds a report's fields as flat bean properties. Linked objects are reduced to ids: the active
 * revision, the data model and the parent report.
 */
package com.melnelor.vo.business;

import java.io.Serializable;
import java.util.Date;

public class ReportVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * The active revision appears as its id only, where Report holds a ReportRevision.
	 */
	private Integer activeRevisionId;
	private Integer applytype;
	private String auditstate;
	/**
	 * The data model is held only by its id.
	 */
	private Integer dataModelId;
	/**
	 * Several names differ from Report's (createdtime, createduserid, sortid, resourceName), so
	 * copying by property name, as Spring's BeanUtils.copyProperties does, leaves these unset.
	 */
	private Date createdtime;
	private Integer createduserid;
	/**
	 * The parent report as an id, so a chain of reports is followed one id at a time.
	 */
	private Integer parentReportId;
	private String relationapplycontent;
	private String remark;
	private String reportname;
	private String reporttype;
	/**
	 * Carries both a resource id and a resource name, while Report has only resourcename.
	 */
	private String resourceId;
	private String resourceName;
	/**
	 * Named sortid here, while Report calls it sortNo.
	 */
	private Integer sortid;
	private String groupName;
	private String anchorName;
	private String viewScript;
	private String displayMode;
	private String certificateName;
	private String alias;
	/**
	 * A Boolean, so null stands for not set.
	 */
	private Boolean editable;
	/**
	 * Sign is here as in Report, but ReportDTO has no such field.
	 */
	private String sign;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getActiveRevisionId() {
		return this.activeRevisionId;
	}

	public void setActiveRevisionId(Integer activeRevisionId) {
		this.activeRevisionId = activeRevisionId;
	}

	public Integer getApplytype() {
		return this.applytype;
	}

	public void setApplytype(Integer applytype) {
		this.applytype = applytype;
	}

	public String getAuditstate() {
		return this.auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public Integer getDataModelId() {
		return this.dataModelId;
	}

	public void setDataModelId(Integer dataModelId) {
		this.dataModelId = dataModelId;
	}

	public Date getCreatedtime() {
		return this.createdtime;
	}

	public void setCreatedtime(Date createdtime) {
		this.createdtime = createdtime;
	}

	public Integer getCreateduserid() {
		return this.createduserid;
	}

	public void setCreateduserid(Integer createduserid) {
		this.createduserid = createduserid;
	}

	public Integer getParentReportId() {
		return this.parentReportId;
	}

	public void setParentReportId(Integer parentReportId) {
		this.parentReportId = parentReportId;
	}

	public String getRelationapplycontent() {
		return this.relationapplycontent;
	}

	public void setRelationapplycontent(String relationapplycontent) {
		this.relationapplycontent = relationapplycontent;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReportname() {
		return this.reportname;
	}

	public void setReportname(String reportname) {
		this.reportname = reportname;
	}

	public String getReporttype() {
		return this.reporttype;
	}

	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}

	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return this.resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public Integer getSortid() {
		return this.sortid;
	}

	public void setSortid(Integer sortid) {
		this.sortid = sortid;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAnchorName() {
		return this.anchorName;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public String getViewScript() {
		return this.viewScript;
	}

	public void setViewScript(String viewScript) {
		this.viewScript = viewScript;
	}

	public String getDisplayMode() {
		return this.displayMode;
	}

	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	public String getCertificateName() {
		return this.certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public String getAlias() {
		return this.alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Boolean getEditable() {
		return this.editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public String getSign() {
		return this.sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
