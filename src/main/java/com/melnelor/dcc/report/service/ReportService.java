/*
 * Report operations inside the module, on the Report and ReportRevision types. Revisions are
 * created, duplicated, activated and deleted by id, and a layout can be read or saved as a String
 * or as a stream. searchReport returns one page in an IDataGrid.
 */
package com.melnelor.dcc.report.service;

import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportRevision;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

public interface ReportService {

	ReportRevision getReportRevision(int reportRevisionId);

	/**
	 * Called with a null literal, this and listReportRevision(Integer) are ambiguous, so the
	 * argument needs a cast.
	 */
	List<ReportRevision> listReportRevision(Integer[] reportRevisionIds);

	List<Report> listReport(Collection<Integer> reportIds);

	/**
	 * Returns one page as IDataGrid: the rows of that page plus the total of all matches.
	 */
	IDataGrid<Report> searchReport(String condition, Integer currentPageIndex, Integer pageSize);

	Report saveReport(Report report);

	Report getReport(Integer reportId);

	List<ReportRevision> listReportRevision(Integer reportId);

	ReportRevision createReportRevision(Integer reportId);

	ReportRevision duplicateReportRevision(Integer reportRevisionId);

	Report activateReportRevision(Integer reportRevisionId);

	void deleteReportRevision(Integer reportRevisionId);

	String getReportRevisionLayoutString(Integer reportRevisionId);

	void saveReportRevisionLayoutString(Integer reportRevisionId, String layoutString);

	Report getReportByRevisionId(Integer revisionId);

	InputStream getReportRevisionLayoutStream(Integer reportRevisionId);

	void saveReportRevisionLayoutStream(Integer reportRevisionId, InputStream layoutStream);

	/**
	 * getReport(null) is likewise ambiguous against getReport(Integer) without a cast.
	 */
	List<Report> getReport(List<Integer> reportIds);
}
