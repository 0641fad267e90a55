/*
 * The report calls offered to other modules, returning DTOs, bytes or a stream rather than
 * entities.
 */
package com.melnelor.dcc.report.pubService;

import com.melnelor.dcc.report.dto.ReportDTO;
import com.melnelor.dcc.report.dto.ReportRevisionDTO;

import java.io.InputStream;
import java.util.List;

/**
 * The report module's calls for other modules.
 */
public interface ReportPubService {

	ReportRevisionDTO getReportRevisionDTO(Integer revisionId);

	ReportDTO getReportDTO(Integer reportId);

	/**
	 * The flag chooses whether activerReportRevision is filled in.
	 */
	ReportDTO getReportDTO(Integer reportId, boolean loadActiverReportRevision);

	/**
	 * Takes an int, so a null id cannot be passed here, unlike the Integer overloads.
	 */
	byte[] getLayoutcontent(int reportRevisionid);

	List<ReportDTO> getReportDTO(List<Integer> reportIds);

	InputStream getReportRevisionLayoutStream(Integer reportRevisionid);
}
