/*
 * JPA entity for one revision of a report in table DCC_REPORTREVISION. It holds two layout blobs,
 * the revision's author id, date, remark and per-report revision number, and the owning report's
 * id. The report link is a plain indexed integer column rather than a mapped association, so code
 * that saves revisions must set and clear it itself. Mapping annotations sit on the getters, so
 * the persistence provider reads and writes state through these accessors. The setters marked
 * @Override implement the ReportRevision and AuditableEntity contracts that the service layer
 * works with.
 */
package com.melnelor.dcc.report.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;
import com.melnelor.dcc.report.ReportRevision;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@DiscriminatorColumn(name="discriminator",discriminatorType=DiscriminatorType.STRING)
@DiscriminatorValue(value="base")
@Table(name="DCC_REPORTREVISION", indexes = {@Index(columnList = "FK_REPORT_ID")})
@DataBase("model")//应用数据库名称
public  class ReportRevisionEntity  implements Serializable,ReportRevision,AuditableEntity{

	private static final long serialVersionUID = 1672444477362580753L;
	/**
	 * id
	 */
	private Integer id;
	/**
	 * sheetlayoutcontent
	 */
	private java.sql.Blob sheetlayoutcontent;
	/**
	 * layoutcontent
	 */
	private java.sql.Blob layoutcontent;
	/**
	 * revisionuserId
	 */
	private Integer revisionuserid;
	/**
	 * revisiondate
	 */
	private Date revisiondate;
	/**
	 * remark
	 */
	private String remark;
	/**
	 * revisionid
	 */
	private Integer revisionid;
	/**
	 * reportId
	 */
	private Integer reportId;
	
	// Last-change timestamp. The service sets it together with revisiondate when it creates or
	// copies a revision.
	private Date modifyDate;
	
	// Ids come from sequence S_DCC_REPORTREVISION with allocationSize 1, so each insert fetches
	// the next sequence value and no ids are reserved in blocks.
	@Id
	@SequenceGenerator(name="generator", sequenceName="S_DCC_REPORTREVISION",initialValue=1, allocationSize=1) 
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="generator")
	@Column(name="ID",unique=true,nullable=false)
	public Integer getId() {
		return this.id;
	}
	@Override
	public void setId(Integer param) {
		this.id=param;
	}
	
	@Lob
	@Column(name="LAYOUTCONTENT")
	public java.sql.Blob getLayoutcontent() {
		return this.layoutcontent;
	}
	@Override
	public void setLayoutcontent(Blob param) {
		this.layoutcontent=param;
	}
	
	@Column(name="REVISIONUSERID")
	public Integer getRevisionuserid() {
		return this.revisionuserid;
	}
	@Override
	public void setRevisionuserid(Integer param) {
		this.revisionuserid=param;
	}
	
	// Stored with both date and time, per TemporalType.TIMESTAMP.
	@Temporal( TemporalType.TIMESTAMP)
	@Column(name="REVISIONDATE",length=7)
	public Date getRevisiondate() {
		return this.revisiondate;
	}
	@Override
	public void setRevisiondate(Date param) {
		this.revisiondate=param;
	}
	
	@Column(name="REMARK",length=2000)
	public String getRemark() {
		return this.remark;
	}
	@Override
	public void setRemark(String param) {
		this.remark=param;
	}
	
	// Despite the column name, the service fills this with a per-report counter, the highest
	// existing value plus one, not with another row's id.
	@Column(name="FK_REVISION_ID")
	public Integer getRevisionid() {
		return this.revisionid;
	}
	@Override
	public void setRevisionid(Integer param) {
		this.revisionid=param;
	}
	
	// Plain integer, so nothing cascades from the report. Deleting the report does not touch this
	// revision, and this value is not checked against existing reports here.
	@Column(name="FK_REPORT_ID")
	public Integer getReportId() {
		return this.reportId;
	}
	@Override
	public void setReportId(Integer param) {
		this.reportId=param;
	}
	
	@Temporal( TemporalType.TIMESTAMP)
	@Column(name="MODIFYDATE",length=7)
	public Date getModifyDate() {
		return this.modifyDate;
	}
	@Override
	public void setModifyDate(Date param) {
		this.modifyDate=param;
	}
	
	// Second layout blob, stored separately from layoutcontent. The service's layout read and
	// write methods do not use it.
	@Lob
	@Column(name="SHEETLAYOUTCONTENT")
	public java.sql.Blob getSheetlayoutcontent() {
		return sheetlayoutcontent;
	}
	public void setSheetlayoutcontent(java.sql.Blob sheetLayoutcontent) {
		this.sheetlayoutcontent = sheetLayoutcontent;
	}
}
