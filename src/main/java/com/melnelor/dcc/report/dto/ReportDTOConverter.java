/*
 * Converts report and report-revision objects into DTOs by copying their fields one by one. The
 * Report conversion either nests a full revision DTO or a stub carrying only the revision id. The
 * list conversion finds a single-object overload by reflection and applies it to each element.
 */
package com.melnelor.dcc.report.dto;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportRevision;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReportDTOConverter {

	public static ReportRevisionDTO toDTO(ReportRevision from) {
		ReportRevisionDTO dto = new ReportRevisionDTO();
		dto.setId(from.getId());
		dto.setRevisionuserid(from.getRevisionuserid());
		// The layout content arrives as a blob and leaves as a string, so this is the one field
		// that is converted rather than copied.
		dto.setLayoutcontentString(Parse.blob2String(from.getLayoutcontent()));
		dto.setRevisiondate(from.getRevisiondate());
		dto.setRemark(from.getRemark());
		dto.setRevisionid(from.getRevisionid());
		dto.setReportId(from.getReportId());
		dto.setModifyDate(from.getModifyDate());
		return dto;
	}

	public static ReportDTO toDTO(Report from) {
		return toDTO(from, false);
	}

	/**
	 * The flag is unboxed by the if, so it must not be null; the one-argument overload passes
	 * false.
	 */
	public static ReportDTO toDTO(Report from, Boolean loadActiverReportRevision) {
		ReportDTO dto = new ReportDTO();

		dto.setId(from.getId());
		if (loadActiverReportRevision) {
			dto.setActiverReportRevision(toDTO(from.getActiverReportRevision()));
		} else {
			// With the flag off, only the revision id is read, which gives a stub DTO; either
			// branch needs the active revision to be non-null.
			dto.setActiverReportRevision(new ReportRevisionDTO(from.getActiverReportRevision().getId()));
		}
		// Only the data model's id is kept, and the data model must be non-null for this line to
		// succeed.
		dto.setDataModelId(from.getDataModel().getId());
		dto.setReportname(from.getReportname());
		dto.setReporttype(from.getReporttype());
		dto.setCreatedTime(from.getCreatedTime());
		dto.setCreatedUserId(from.getCreatedUserId());
		dto.setRemark(from.getRemark());
		dto.setRelationapplycontent(from.getRelationapplycontent());
		dto.setAuditstate(from.getAuditstate());
		dto.setSortNo(from.getSortNo());
		dto.setApplytype(from.getApplytype());
		dto.setAnchorName(from.getAnchorName());
		dto.setDisplayMode(from.getDisplayMode());
		dto.setViewScript(from.getViewScript());
		dto.setCertificateName(from.getCertificateName());
		dto.setAlias(from.getAlias());
		dto.setGuid(from.getGuid());
		dto.setResourcename(from.getResourcename());
		dto.setGroupName(from.getGroupName());
		dto.setEditable(from.getEditable());
		return dto;

	}

	// Picks the toDTO overload matching the first non-Serializable interface of the
	// first element and reuses it for the rest of the list.
	@SuppressWarnings("unchecked")
	public static <T, S> List<T> toDTO(List<S> list) {
		List<T> target = new ArrayList<>();
		Method method = null;
		for (S s : list) {
			Class<?>[] interfaces = s.getClass().getInterfaces();
			for (Class<?> c : interfaces) {
				// Serializable is skipped because no toDTO overload here takes it.
				if (c.getName().equals("java.io.Serializable")) {
					continue;
				}
				try {
					if (method == null) {
						method = ReportDTOConverter.class.getMethod("toDTO", c);
					}
					break;
				} catch (NoSuchMethodException e) {
					// The trace is printed and the loop moves on to the next interface of the same
					// element.
					e.printStackTrace();
				}
			}
			try {
				// The receiver is null because the overloads are static. If a call fails, the
				// failure reaches the caller, so no element is left out. An empty input gives an
				// empty list.
				target.add((T) method.invoke(null, s));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}
		}
		return target;
	}

}
