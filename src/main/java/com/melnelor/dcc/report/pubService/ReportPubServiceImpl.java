/*
 * Spring bean exposing report data to other modules as DTOs. Each method loads entities through
 * the injected ReportService and hands them to ReportDTOConverter, or passes raw layout content
 * through as bytes or a stream. No state is kept between calls.
 */
package com.melnelor.dcc.report.pubService;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportRevision;
import com.melnelor.dcc.report.dto.ReportDTO;
import com.melnelor.dcc.report.dto.ReportDTOConverter;
import com.melnelor.dcc.report.dto.ReportRevisionDTO;
import com.melnelor.dcc.report.service.ReportService;

import java.io.InputStream;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("reportPubService")
public class ReportPubServiceImpl implements ReportPubService {

	@Resource ReportService reportService;
	@Override
	public ReportRevisionDTO getReportRevisionDTO(Integer revisionId) {
		ReportRevision reportRevision = this.reportService.getReportRevision(revisionId);
		return ReportDTOConverter.toDTO(reportRevision);
	}
	@Override
	public ReportDTO getReportDTO(Integer reportId) {
		Report report = this.reportService.getReport(reportId);
		return ReportDTOConverter.toDTO(report);
		
	}
	/**
	 * The flag is passed to the converter, which decides whether the active revision is included
	 * in the DTO.
	 */
	@Override
	public ReportDTO getReportDTO(Integer reportId, boolean loadActiverReportRevision) {
		Report report = this.reportService.getReport(reportId);
		return ReportDTOConverter.toDTO(report,loadActiverReportRevision);
	}
	@Override
	public byte[] getLayoutcontent(final int reportRevisionid) {
		final ReportRevision rr = this.reportService.getReportRevision(reportRevisionid);
		return Parse.blob2byte(rr.getLayoutcontent());
	}
	@Override
	public List<ReportDTO> getReportDTO(final List<Integer> reportIds) {
		final List<Report> reports = this.reportService.getReport(reportIds);
		return ReportDTOConverter.toDTO(reports);
	}
	@Override
	public InputStream getReportRevisionLayoutStream(Integer reportRevisionid) {
		return reportService.getReportRevisionLayoutStream(reportRevisionid);
	}
}
