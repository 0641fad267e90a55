/*
 * Declares a report's properties as getter and setter pairs: identity, its active revision, its
 * data model, names and type, creation data, audit state, ordering, display settings and a parent
 * report. Callers of ReportService work with reports only through this type.
 */
package com.melnelor.dcc.report;

import com.melnelor.dcc.bde.entity.model.DataModel;

import java.util.Date;

public interface Report {

	Integer getId();

	void setId(Integer id);

	/**
	 * The name is used as it stands; the active revision is held as a ReportRevision object, not
	 * an id.
	 */
	ReportRevision getActiverReportRevision();

	void setActiverReportRevision(ReportRevision activerReportRevision);

	DataModel getDataModel();

	/**
	 * Takes the DataModel interface, so any implementation, such as DataModelEntity, can be set.
	 */
	void setDataModel(DataModel dataModel);

	String getReportname();

	void setReportname(String reportname);

	String getReporttype();

	void setReporttype(String reporttype);

	Date getCreatedTime();

	void setCreatedTime(Date createdTime);

	Integer getCreatedUserId();

	void setCreatedUserId(Integer createdUserId);

	String getRemark();

	void setRemark(String remark);

	String getRelationapplycontent();

	void setRelationapplycontent(String relationapplycontent);

	String getAuditstate();

	void setAuditstate(String auditstate);

	Integer getSortNo();

	/**
	 * The parameter is named sortno, but the bean property, taken from the method names, is
	 * sortNo.
	 */
	void setSortNo(Integer sortno);

	Integer getApplytype();

	void setApplytype(Integer applytype);

	String getGuid();

	void setGuid(String guid);

	String getResourcename();

	void setResourcename(String resourcename);

	Report getParentReport();

	/**
	 * The parent is itself a Report, so reports can form a chain upward.
	 */
	void setParentReport(Report parentReport);

	String getGroupName();

	void setGroupName(String groupName);

	String getDisplayMode();

	void setDisplayMode(String displayMode);

	String getAnchorName();

	void setAnchorName(String anchorName);

	String getViewScript();

	void setViewScript(String viewScript);

	Boolean getEditable();

	void setEditable(Boolean editable);

	String getCertificateName();

	void setCertificateName(String certificateName);

	String getAlias();

	void setAlias(String alias);

	String getSign();

	void setSign(String sign);
}
