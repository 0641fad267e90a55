/*
 * Carries a report's data across module boundaries without entities. The active revision is a
 * nested ReportRevisionDTO and the data model is reduced to its id. Every field is a plain bean
 * property with no logic.
 */
package com.melnelor.dcc.report.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A report for other modules.
 */
public class ReportDTO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable between builds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * This stays null unless it is set; ReportPubService.getReportDTO takes a flag saying whether
	 * to load it.
	 */
	private ReportRevisionDTO activerReportRevision;
	/**
	 * Only the id of the data model is kept, where Report holds the DataModel object, so no lazy
	 * entity travels with the DTO.
	 */
	private Integer dataModelId;
	private String reportname;
	private String reporttype;
	/**
	 * Date is mutable, and the getter and setter pass the same object, so changing it changes the
	 * DTO.
	 */
	private Date createdTime;
	private Integer createdUserId;
	private String remark;
	private String relationapplycontent;
	private String auditstate;
	/**
	 * Named sortNo, matching Report.getSortNo, so a copy by property name carries it over.
	 */
	private Integer sortNo;
	private Integer applytype;
	/**
	 * Unlike Report, this class has no parent report and no sign.
	 */
	private String anchorName;
	private String displayMode;
	private String viewScript;
	private String certificateName;
	private String alias;
	/**
	 * Kept as text as given; nothing here checks its form.
	 */
	private String guid;
	private String resourcename;
	private String groupName;
	/**
	 * A Boolean, so null means not set, as distinct from false.
	 */
	private Boolean editable;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ReportRevisionDTO getActiverReportRevision() {
		return this.activerReportRevision;
	}

	public void setActiverReportRevision(ReportRevisionDTO activerReportRevision) {
		this.activerReportRevision = activerReportRevision;
	}

	public Integer getDataModelId() {
		return this.dataModelId;
	}

	public void setDataModelId(Integer dataModelId) {
		this.dataModelId = dataModelId;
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

	public Date getCreatedTime() {
		return this.createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public Integer getCreatedUserId() {
		return this.createdUserId;
	}

	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRelationapplycontent() {
		return this.relationapplycontent;
	}

	public void setRelationapplycontent(String relationapplycontent) {
		this.relationapplycontent = relationapplycontent;
	}

	public String getAuditstate() {
		return this.auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public Integer getSortNo() {
		return this.sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public Integer getApplytype() {
		return this.applytype;
	}

	public void setApplytype(Integer applytype) {
		this.applytype = applytype;
	}

	public String getAnchorName() {
		return this.anchorName;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public String getDisplayMode() {
		return this.displayMode;
	}

	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	public String getViewScript() {
		return this.viewScript;
	}

	public void setViewScript(String viewScript) {
		this.viewScript = viewScript;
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

	public String getGuid() {
		return this.guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getResourcename() {
		return this.resourcename;
	}

	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Boolean getEditable() {
		return this.editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}
}
