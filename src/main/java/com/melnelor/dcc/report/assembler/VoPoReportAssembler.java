/*
 * Converts report and report-revision objects between the persistence side (Report, ReportRevision
 * and their entity classes) and the value objects sent to clients, using static methods with no
 * shared state. The po2vo methods read a persistent object and flatten its related objects (active
 * revision, data model, parent report) into plain ids. The vo2po methods go the other way and
 * rebuild those relations as new entities that hold only the id. The list methods loop over the
 * single-object converters, so a field added to one side must be mapped in both directions to
 * survive a round trip.
 */
package com.melnelor.dcc.report.assembler;

import com.melnelor.dcc.bde.entity.model.DataModelEntity;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportRevision;
import com.melnelor.dcc.report.entity.model.ReportEntity;
import com.melnelor.dcc.report.entity.model.ReportRevisionEntity;
import com.melnelor.vo.business.ReportRevisionVO;
import com.melnelor.vo.business.ReportVO;

import java.util.ArrayList;
import java.util.List;

public class VoPoReportAssembler {

    /**
     * Returns null for a null report, so the list converter and the controller pass null through
     * instead of failing. Each related object becomes only its id, and only when it is present; a
     * missing relation leaves the id field unset. Some names differ across the two sides: guid
     * maps to resourceId and sortNo maps to sortid.
     */
    public static ReportVO po2voReport(Report po) {
        if (po == null) {
            return null;
        }
        ReportVO vo = new ReportVO();
        vo.setId(po.getId());
        if (po.getActiverReportRevision() != null) {
            vo.setActiveRevisionId(po.getActiverReportRevision().getId());
        }
        vo.setApplytype(po.getApplytype());
        vo.setAuditstate(po.getAuditstate());
        if (po.getDataModel() != null) {
            vo.setDataModelId(po.getDataModel().getId());
        }
        vo.setCreatedtime(po.getCreatedTime());
        vo.setCreateduserid(po.getCreatedUserId());
        if (po.getParentReport() != null) {
            vo.setParentReportId(po.getParentReport().getId());
        }
        vo.setRelationapplycontent(po.getRelationapplycontent());
        vo.setRemark(po.getRemark());
        vo.setReportname(po.getReportname());
        vo.setReporttype(po.getReporttype());
        vo.setResourceId(po.getGuid());
        vo.setResourceName(po.getResourcename());
        vo.setSortid(po.getSortNo());
        vo.setGroupName(po.getGroupName());
        vo.setAnchorName(po.getAnchorName());
        vo.setViewScript(po.getViewScript());
        vo.setDisplayMode(po.getDisplayMode());
        vo.setCertificateName(po.getCertificateName());
        vo.setAlias(po.getAlias());
        vo.setEditable(po.getEditable());
        vo.setSign(po.getSign());
        return vo;
    }

    /**
     * A null input list yields an empty list, never null. A null element inside the list becomes a
     * null entry, because po2voReport returns null for it.
     */
    public static List<ReportVO> po2voListReport(List<Report> poList) {
        List<ReportVO> list = new ArrayList<ReportVO>();
        if (poList != null) {
            for (Report po : poList) {
                list.add(po2voReport(po));
            }
        }
        return list;
    }

    /**
     * Related objects are rebuilt as fresh entities carrying only an id. For example,
     * activeRevisionId 12 becomes a ReportRevisionEntity whose id is 12, and no other field on it
     * is set here.
     */
    public static Report vo2poReport(ReportVO vo) {
        Report po = new ReportEntity();
        po.setId(vo.getId());
        if (vo.getActiveRevisionId() != null) {
            ReportRevisionEntity rr = new ReportRevisionEntity();
            rr.setId(vo.getActiveRevisionId());
            po.setActiverReportRevision(rr);
        }
        po.setApplytype(vo.getApplytype());
        if (vo.getDataModelId() != null) {
            po.setDataModel(new DataModelEntity(vo.getDataModelId()));
        }
        po.setCreatedTime(vo.getCreatedtime());
        po.setCreatedUserId(vo.getCreateduserid());
        if (vo.getParentReportId() != null) {
            Report report = new ReportEntity();
            report.setId(vo.getParentReportId());
            po.setParentReport(report);
        }
        po.setRelationapplycontent(vo.getRelationapplycontent());
        po.setRemark(vo.getRemark());
        po.setReportname(vo.getReportname());
        po.setReporttype(vo.getReporttype());
        po.setSortNo(vo.getSortid());
        po.setGuid(vo.getResourceId());
        po.setResourcename(vo.getResourceName());
        po.setAuditstate(vo.getAuditstate());
        po.setGroupName(vo.getGroupName());
        po.setAnchorName(vo.getAnchorName());
        po.setViewScript(vo.getViewScript());
        po.setCertificateName(vo.getCertificateName());
        po.setAlias(vo.getAlias());
        po.setDisplayMode(vo.getDisplayMode());
        po.setEditable(vo.getEditable());
        po.setSign(vo.getSign());
        return po;
    }

    /**
     * Copies only the listed scalar fields, so the revision's layout content is not carried into
     * the value object.
     */
    public static ReportRevisionVO po2voReportRevision(ReportRevision po) {
        ReportRevisionVO vo = new ReportRevisionVO();
        vo.setId(po.getId());
        vo.setModifyDate(po.getModifyDate());
        vo.setRemark(po.getRemark());
        vo.setReportId(po.getReportId());
        vo.setRevisiondate(po.getRevisiondate());
        vo.setRevisionid(po.getRevisionid());
        vo.setRevisionuserid(po.getRevisionuserid());
        return vo;
    }

    /**
     * The report id is set only when the value object has one; a null leaves whatever value the
     * new ReportRevisionEntity starts with.
     */
    public static ReportRevision vo2poReportRevision(ReportRevisionVO vo) {
        ReportRevision po = new ReportRevisionEntity();
        po.setId(vo.getId());
        po.setModifyDate(vo.getModifyDate());
        po.setRemark(vo.getRemark());
        po.setRevisiondate(vo.getRevisiondate());
        po.setRevisionid(vo.getRevisionid());
        po.setRevisionuserid(vo.getRevisionuserid());
        if (vo.getReportId() != null) {
            po.setReportId(vo.getReportId());
        }
        return po;
    }

    /**
     * Returns a new empty list for null or empty input, so callers can iterate the result without
     * a null check.
     */
    public static List<ReportRevisionVO> po2voListReportRevision(List<ReportRevision> poList) {
        List<ReportRevisionVO> list = new ArrayList<ReportRevisionVO>();
        if (poList == null || poList.size() == 0) {
            return list;
        }
        for (ReportRevision po : poList) {
            list.add(po2voReportRevision(po));
        }
        return list;
    }

}
