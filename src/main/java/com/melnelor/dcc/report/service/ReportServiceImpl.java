/*
 * Spring bean that stores reports and their revisions through a shared Hibernate DAO. It handles
 * lookups by one or many ids, keyword search with optional paging, and report saves that copy
 * fields onto the stored entity. A new report gets revision 1 as its active revision. New and
 * duplicated revisions are numbered one past the report's highest existing number. Revisions point
 * to reports only by an integer reportId, so this class keeps the report's active-revision pointer
 * consistent by hand: activating sets it, and deleting the active revision clears it. Layout blobs
 * can be read and written as strings or streams.
 */
package com.melnelor.dcc.report.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.base.datagrid.DataGridImpl;
import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.bdf.base.session.SessionContent;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportRevision;
import com.melnelor.dcc.report.entity.model.ReportEntity;
import com.melnelor.dcc.report.entity.model.ReportRevisionEntity;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.setting.pubService.SettingPubService;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("reportService")
public  class ReportServiceImpl implements ReportService {
	
	@Resource
	private HibernateDao baseDao;
	
	@Resource
	private SettingPubService settingPubService;
	
	/**
	 * Callers in this class treat a null result as "no such revision" and either throw or return
	 * null.
	 */
	@Override
	public ReportRevision getReportRevision(final int reportRevisionId){
		
		return this.baseDao.get(ReportRevisionEntity.class, reportRevisionId);
	
	}
	
	/**
	 * An empty id collection returns a new empty list at once instead of building an IN
	 * restriction with no values.
	 */
	public List<ReportRevision> listReportRevision(final Collection<Integer> reportRevisionIds) {
		if(reportRevisionIds==null || reportRevisionIds.size()==0) {
			return new ArrayList<ReportRevision>();
		}
		
		return this.baseDao.criteria(ReportRevisionEntity.class,Restrictions.in("id", reportRevisionIds));
		
	}
	
	@Override
	public List<ReportRevision> listReportRevision(final Integer[] reportRevisionIds) {
		if(reportRevisionIds==null || reportRevisionIds.length==0) {
			return new ArrayList<ReportRevision>();
		}
		
		return this.baseDao.criteria(ReportRevisionEntity.class,Restrictions.in("id", reportRevisionIds));
		
	}
	
	@Override
	public List<Report> listReport(final Collection<Integer> reportIds) {
		if(reportIds==null || reportIds.size()==0) {
			return new ArrayList<Report>();
		}
		
		return this.baseDao.criteria(ReportEntity.class,Restrictions.in("id", reportIds));
		
	}
	
	/**
	 * Runs outside any transaction, suspending a caller's transaction for the duration of the
	 * search.
	 */
	@Override
	@Transactional(propagation=Propagation.NOT_SUPPORTED)
	public IDataGrid<Report> searchReport(String condition,Integer currentPageIndex,Integer pageSize) {
		 // Page index defaults to 1. A missing or non-positive page size becomes -1, which selects
		 // the unpaged branch below.
		 currentPageIndex = (currentPageIndex!=null && currentPageIndex>0) ? currentPageIndex : 1;
		 pageSize=(pageSize!=null && pageSize>0) ? pageSize : -1;
		 String[] strings = Parse.splitString(condition," ", true);
		 
		IDataGrid<Report> dg =new DataGridImpl<>();
		Session  session  = this.baseDao.getSession(ReportEntity.class);
		
		// "1=1" lets every search term be appended uniformly with " and".
		StringBuilder sbHql = new StringBuilder("from ReportEntity where 1=1 ");
		Map<String,Object> args = new HashMap<String,Object>();
		
		if(strings.length>0){
			// Each term adds its own AND clause, so a report must match every term. A single term
			// can match the id as text, the lowercased name or the lowercased remark.
			for (int i = 0; i < strings.length; i++) {
				String param = "param"+i;
				// Terms are bound as parameters and never spliced into the HQL; "Ab" becomes
				// "%ab%", lowercased like the name and remark it is compared with.
				args.put(param,"%"+strings[i].toLowerCase()+"%");
				sbHql.append(" and (concat(id,'') like :"+param+" or lower(reportname) like :"+param+" or lower(remark) like :"+param+") ");
			}
		}
		
		// Paged branch: a count query with the same bound parameters gives the total, then the
		// page itself is fetched. For example, page 3 with size 20 starts at row (3-1)*20 = 40 and
		// returns at most 20 rows.
		if(pageSize>0){
			Query query = session.createQuery("select count(*) "+sbHql.toString());
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			// A count that cannot be parsed falls back to 0.
			int total = Parse.getInt(query.uniqueResult(), 0);
			 query = session.createQuery(sbHql.toString()+" order by sortNo asc ");
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			//pageIndex,pageSize
			query.setFirstResult((currentPageIndex-1)*pageSize);
			query.setMaxResults(pageSize);
			@SuppressWarnings("unchecked")
			List<Report> list = query.list();
			dg.setTotal(total);
			dg.setRows(list);
		} else {
			Query query = session.createQuery(sbHql.toString()+" order by sortNo asc");
			for (String key : args.keySet()) {
				query.setParameter(key, args.get(key));
			}
			@SuppressWarnings("unchecked")
			List<Report> list = query.list();
			// Without paging, the total is simply the number of rows returned.
			dg.setTotal(list.size());
			dg.setRows(list);
		}
		return dg;
	}
	

	@Override
	public Report saveReport(Report report){
		Report iReport = null;
		if(report.getId()!=null){
			iReport = getReport(report.getId());
			if(iReport==null){
				// An update of a report id that is not stored is rejected rather than inserted.
				throw new RuntimeException("the report not found! [reportId:"+report.getId()+"]");
			} 
			iReport.setApplytype(report.getApplytype());
			iReport.setAuditstate(report.getAuditstate());
			iReport.setDataModel(report.getDataModel());
			iReport.setRelationapplycontent(report.getRelationapplycontent());
			iReport.setRemark(report.getRemark());
			iReport.setReportname(report.getReportname());
			iReport.setActiverReportRevision(report.getActiverReportRevision());
			iReport.setReporttype(report.getReporttype());
			iReport.setGuid(report.getGuid());
			iReport.setResourcename(report.getResourcename());
			iReport.setGroupName(report.getGroupName());
			iReport.setParentReport(report.getParentReport());
			iReport.setSortNo(report.getSortNo());
			iReport.setDisplayMode(report.getDisplayMode());
			iReport.setViewScript(report.getViewScript());
			iReport.setCertificateName(report.getCertificateName());
			iReport.setAlias(report.getAlias());
			iReport.setAnchorName(report.getAnchorName());
			iReport.setEditable(report.getEditable());
			iReport.setSign(report.getSign());
			report = iReport;
			this.baseDao.save(report);
			
		} else {
			if(report.getCreatedTime()==null){
				report.setCreatedTime(new Date());
			}
			this.baseDao.save(report);
			if(report.getActiverReportRevision()==null) {
				ReportRevisionEntity reportRevision = new ReportRevisionEntity();
				reportRevision.setRevisionuserid(report.getCreatedUserId());
				reportRevision.setRevisiondate(report.getCreatedTime());
				reportRevision.setReportId(report.getId());
				reportRevision.setModifyDate(report.getCreatedTime());
				reportRevision.setRevisionid(1);
				this.baseDao.save(reportRevision);
				report.setActiverReportRevision(reportRevision);
				this.baseDao.save(report);
			}
		}
		
		return report;
	}

	@Override
	public Report getReport(Integer reportId) {
		return this.baseDao.get(ReportEntity.class, reportId);
	}
	
	/**
	 * Returns the highest revision number for the report, or 0 when it has none, so the first
	 * created revision is numbered 1. With existing numbers 1, 2 and 5, the next one is 6.
	 */
	private Integer getMaxReportRevision(Integer reportId){
		return Parse.getInteger(this.baseDao.max(ReportRevisionEntity.class, "revisionid", Restrictions.eq("reportId", reportId)),0);
	}
	
	@Override
	@Transactional
	public List<ReportRevision> listReportRevision(Integer reportId) {
		return this.baseDao.criteria(ReportRevisionEntity.class, Restrictions.eq("reportId", reportId),Order.asc("revisionid"));
	}
	@Override
	@Transactional
	public ReportRevision createReportRevision(Integer reportId) {
		
		final Report report = getReport(reportId);
		if(report==null){
			throw new RuntimeException("the report not found! [reportId:"+reportId+"]");
		}
		
		ReportRevision reportRevision = new ReportRevisionEntity();
		reportRevision.setModifyDate(new Date());
		reportRevision.setReportId(report.getId());
		reportRevision.setRevisiondate(reportRevision.getModifyDate());
		UserDTO user = SessionContent.getLoginUser();
		if(user!=null){
			reportRevision.setRevisionuserid(user.getId());
		}
		Integer revisionid = getMaxReportRevision(reportId);
		revisionid ++ ;
		reportRevision.setRevisionid(revisionid);
		this.baseDao.save(reportRevision);
		return reportRevision;
	}
	
	@Override
	@Transactional
	public ReportRevision duplicateReportRevision(Integer reportRevisionId) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		final ReportRevision nReportRevision = new ReportRevisionEntity();
		nReportRevision.setLayoutcontent(reportRevision.getLayoutcontent());
		nReportRevision.setModifyDate(new Date());
		nReportRevision.setRemark(reportRevision.getRemark());
		nReportRevision.setRevisiondate(nReportRevision.getModifyDate());
		nReportRevision.setReportId(reportRevision.getReportId());
		final UserDTO user = SessionContent.getLoginUser();
		if(user!=null){
			nReportRevision.setRevisionuserid(user.getId());
		}
		Integer revisionid = getMaxReportRevision(reportRevision.getReportId());
		revisionid ++ ;
		nReportRevision.setRevisionid(revisionid);
		this.baseDao.save(nReportRevision);
		return nReportRevision;
	}
	
	@Override
	@Transactional
	public Report activateReportRevision(Integer reportRevisionId) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		final Report report = getReport(reportRevision.getReportId());
		// Ids are compared rather than objects, and the report is saved only when the active
		// revision actually changes.
		if(report.getActiverReportRevision()==null || !reportRevision.getId().equals(report.getActiverReportRevision().getId())) {
			report.setActiverReportRevision(reportRevision);
			this.baseDao.save(report);
		}
		return report;
	}
	
	@Override
	public void deleteReportRevision(Integer reportRevisionId) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		
		final Report report = getReport(reportRevision.getReportId());
		// If the revision being deleted is the report's active one, the pointer is cleared and
		// saved first, so the report never references a deleted row.
		if(report.getActiverReportRevision()!=null && reportRevision.getId().equals(report.getActiverReportRevision().getId())) {
			report.setActiverReportRevision(null);
			this.baseDao.save(report);
		}
		
	    reportRevision.setReportId(null);
        this.baseDao.delete(reportRevision);
	}

	@Override
	public String getReportRevisionLayoutString(Integer reportRevisionId) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		// Parse.blob2String converts the layout blob to text.
		return Parse.blob2String(reportRevision.getLayoutcontent());
	}

	@Override
	public void saveReportRevisionLayoutString(final Integer reportRevisionId, String layoutString) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		// A new blob is created through the session's LobHelper from the string's bytes and
		// replaces the previous layout.
		final Blob blob = this.baseDao.getSession(ReportRevisionEntity.class).getLobHelper().createBlob(Parse.string2BlobByte(layoutString));
		reportRevision.setLayoutcontent(blob);
		this.baseDao.save(reportRevision);
	}
	@Override
	public Report getReportByRevisionId(Integer revisionId) {
		if(revisionId==null){
			return null;
		}
		final ReportRevision revision = getReportRevision(revisionId);
		if(revision==null){
			return null;
		}
		return getReport(revision.getReportId());
	}
	/**
	 * Resolves revisions, then loads their reports with one IN query. Reports shared by several
	 * revisions come back once, and revision ids with no stored row simply drop out. An empty
	 * array reaches listReportRevision, which returns an empty list.
	 */
	public List<Report> listReportByRevisionIds(Integer[] revisionIds) {
		if(revisionIds==null){
			return new ArrayList<Report>();
		}
		final List<ReportRevision> revisionList = listReportRevision(revisionIds);
		if(revisionList==null || revisionList.size()==0){
			return new ArrayList<Report>();
		}
		
		final List<Integer> reportIdList = new ArrayList<Integer>();
		for (ReportRevision reportRevision : revisionList) {
			reportIdList.add(reportRevision.getReportId());
		}
		return listReport(reportIdList);
	}
	public List<Report> listReportByRevisionIds(List<Integer> revisionIdList) {
		if(revisionIdList==null || revisionIdList.size()==0){
			return new ArrayList<Report>();
		}
		final List<ReportRevision> revisionList = listReportRevision(revisionIdList);
		if(revisionList==null || revisionList.size()==0){
			return new ArrayList<Report>();
		}
		
		final List<Integer> reportIdList = new ArrayList<Integer>();
		for (ReportRevision reportRevision : revisionList) {
			reportIdList.add(reportRevision.getReportId());
		}
		return listReport(reportIdList);
	}
	
	@Override
	public InputStream getReportRevisionLayoutStream(Integer reportRevisionId) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		try {
			if(reportRevision.getLayoutcontent()==null || reportRevision.getLayoutcontent().length()==0) return null;
			return reportRevision.getLayoutcontent().getBinaryStream();
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	
	public InputStream getReportRevisionLayoutStream2(Integer reportRevisionId) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		try {
			if(reportRevision.getLayoutcontent()==null || reportRevision.getLayoutcontent().length()==0) return null;
			// Same as the method above, but the blob stream is wrapped in a DataInputStream.
			return new DataInputStream(reportRevision.getLayoutcontent().getBinaryStream());
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void saveReportRevisionLayoutStream(Integer reportRevisionId, InputStream layoutStream) {
		final ReportRevision reportRevision = getReportRevision(reportRevisionId);
		if(reportRevision==null){
			throw new RuntimeException("the reportRevision not found! [reportRevisionId:"+reportRevisionId+"]");
		}
		ByteArrayOutputStream os=null;
		final byte[] buffer = new byte[4096];
		try{
			os = new ByteArrayOutputStream();
		    int count = layoutStream.read(buffer, 0, buffer.length);
		    while(count!= -1) {
		        os.write(buffer, 0, count);
		        count = layoutStream.read(buffer, 0, buffer.length);
		    }
		    final Blob blob = this.baseDao.getSession(ReportRevisionEntity.class).getLobHelper().createBlob(os.toByteArray());
			reportRevision.setLayoutcontent(blob);
			this.baseDao.save(reportRevision);
		}catch(Exception ex){
			// read or save failures reach the caller; the streams are still closed below
			throw new RuntimeException(ex);
		} finally {
			try{
				// Errors while closing are ignored, so they cannot hide an exception already
				// thrown from the try block.
				layoutStream.close();
			} catch(Exception ex){}
			try{
				if(os!=null){
					os.close();
				}
			} catch(Exception ex){}
		}
	}

	@Override
	public List<Report> getReport(List<Integer> reportIds) {
		if(reportIds==null || reportIds.size()==0) {
			return new ArrayList<Report>();
		}
		
		return this.baseDao.criteria(ReportEntity.class,Restrictions.in("id", reportIds));
		
	}


	
}
