/*
 * Declares a report revision: its layout as a Blob, who made it and when, a revision number, the
 * report it belongs to, and a modify date.
 */
package com.melnelor.dcc.report;

import java.sql.Blob;
import java.util.Date;

public interface ReportRevision {

	Integer getId();

	void setId(Integer param);

	/**
	 * The layout is a JDBC Blob, so it is read as bytes and not as text.
	 */
	Blob getLayoutcontent();

	void setLayoutcontent(Blob param);

	Integer getRevisionuserid();

	void setRevisionuserid(Integer param);

	Date getRevisiondate();

	void setRevisiondate(Date param);

	String getRemark();

	void setRemark(String param);

	Integer getRevisionid();

	void setRevisionid(Integer param);

	Integer getReportId();

	void setReportId(Integer param);

	Date getModifyDate();

	void setModifyDate(Date param);
}
