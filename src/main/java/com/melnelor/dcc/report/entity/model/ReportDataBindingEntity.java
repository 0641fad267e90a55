/*
 * Maps DCC_REPORTDATABINDING, which binds a control on a report to a data model and data object,
 * together with its formatting, default value and validation settings. Each row links lazily to
 * its report through the indexed FK_REPORT_ID column and to a report revision through
 * FK_REVISION_ID. Both links are typed by interfaces, and targetEntity names the concrete class
 * behind each one. The detail rows hang off the binding as a cascading one-to-many set whose
 * foreign key is written from the detail side. Property access is used, so the getters define the
 * mapping.
 */
package com.melnelor.dcc.report.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportDataBinding;
import com.melnelor.dcc.report.ReportDataBindingDetail;
import com.melnelor.dcc.report.ReportRevision;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Declares the string discriminator column and gives this class the value base, as the detail
 * entity does.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_REPORTDATABINDING", indexes = {
		@Index(columnList = ("FK_REPORT_ID"))
})
@DataBase("model")
public class ReportDataBindingEntity implements Serializable, ReportDataBinding, AuditableEntity {

	// Changing this value stops instances serialized under the old value from deserializing.
	private static final long serialVersionUID = -340986643027696341L;

	private Integer id;
	private Integer controlid;
	private String contorlname;
	private String datamodel;
	private String dataobject;
	private String dataobjectdetail;
	private String controlformatter;
	private Integer isinputformatter;
	private Integer isprintformatter;
	private String controldatasource;
	private String defaultvalue;
	private String controltype;
	private Integer datarequired;
	private String unitConversionForward;
	private String unitConversionInverse;
	private String requiredmessage;

	private Report report;
	private ReportRevision reportrevision;

	// The set starts empty rather than null, so details can be added to a new binding before it is
	// persisted.
	private Set<ReportDataBindingDetail> reportDataBindingDetails = new HashSet<ReportDataBindingDetail>(0);

	// The report is loaded lazily, and targetEntity is needed because the property is typed by the
	// Report interface.
	@ManyToOne(fetch = FetchType.LAZY, targetEntity = ReportEntity.class)
	@JoinColumn(name = "FK_REPORT_ID")
	public Report getReport() {
		return this.report;
	}

	public void setReport(Report report) {
		this.report = report;
	}

	@ManyToOne(fetch = FetchType.LAZY, targetEntity = ReportRevisionEntity.class)
	@JoinColumn(name = "FK_REVISION_ID")
	public ReportRevision getReportrevision() {
		return this.reportrevision;
	}

	// The property name comes from the getter, so queries must say reportrevision even though this
	// parameter is spelled reportRevision.
	public void setReportrevision(ReportRevision reportRevision) {
		this.reportrevision = reportRevision;
	}

	public ReportDataBindingEntity() {
	}

	public ReportDataBindingEntity(Integer id) {
		this.id = id;
	}

	// Ids come from S_DCC_REPORTDATABINDING, one value per insert because the allocation size is
	// 1.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_DCC_REPORTDATABINDING", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "CONTROLID")
	public Integer getControlid() {
		return this.controlid;
	}

	public void setControlid(Integer controlid) {
		this.controlid = controlid;
	}

	// The column and the property share the spelling contorlname, so renaming either one alone
	// breaks the mapping.
	@Column(name = "CONTORLNAME", length = 200)
	public String getContorlname() {
		return this.contorlname;
	}

	public void setContorlname(String contorlname) {
		this.contorlname = contorlname;
	}

	@Column(name = "DATAMODEL", length = 200)
	public String getDatamodel() {
		return this.datamodel;
	}

	public void setDatamodel(String datamodel) {
		this.datamodel = datamodel;
	}

	@Column(name = "DATAOBJECT", length = 200)
	public String getDataobject() {
		return this.dataobject;
	}

	public void setDataobject(String dataobject) {
		this.dataobject = dataobject;
	}

	@Column(name = "DATAOBJECTDETAIL", length = 200)
	public String getDataobjectdetail() {
		return this.dataobjectdetail;
	}

	public void setDataobjectdetail(String dataobjectdetail) {
		this.dataobjectdetail = dataobjectdetail;
	}

	@Column(name = "CONTROLFORMATTER", length = 200)
	public String getControlformatter() {
		return this.controlformatter;
	}

	public void setControlformatter(String controlformatter) {
		this.controlformatter = controlformatter;
	}

	// A one-digit integer column; the print formatter column below is declared the same way.
	@Column(name = "ISINPUTFORMATTER", precision = 1, scale = 0)
	public Integer getIsinputformatter() {
		return this.isinputformatter;
	}

	public void setIsinputformatter(Integer isinputformatter) {
		this.isinputformatter = isinputformatter;
	}

	@Column(name = "ISPRINTFORMATTER", precision = 1, scale = 0)
	public Integer getIsprintformatter() {
		return this.isprintformatter;
	}

	public void setIsprintformatter(Integer isprintformatter) {
		this.isprintformatter = isprintformatter;
	}

	@Column(name = "CONTROLDATASOURCE", length = 200)
	public String getControldatasource() {
		return this.controldatasource;
	}

	public void setControldatasource(String controldatasource) {
		this.controldatasource = controldatasource;
	}

	// At 500 characters, this is the longest text column in this entity.
	@Column(name = "DEFAULTVALUE", length = 500)
	public String getDefaultvalue() {
		return this.defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	@Column(name = "CONTROLTYPE", length = 200)
	public String getControltype() {
		return this.controltype;
	}

	public void setControltype(String controltype) {
		this.controltype = controltype;
	}

	@Column(name = "DATAREQUIRED")
	public Integer getDatarequired() {
		return this.datarequired;
	}

	public void setDatarequired(Integer datarequired) {
		this.datarequired = datarequired;
	}

	@Column(name = "UNITCONVERSIONFORWARD", length = 64)
	public String getUnitConversionForward() {
		return this.unitConversionForward;
	}

	public void setUnitConversionForward(String unitConversionForward) {
		this.unitConversionForward = unitConversionForward;
	}

	@Column(name = "UNITCONVERSIONINVERSE", length = 64)
	public String getUnitConversionInverse() {
		return this.unitConversionInverse;
	}
	
	public void setUnitConversionInverse(String unitConversionInverse) {
		this.unitConversionInverse = unitConversionInverse;
	}

	@Column(name = "REQUIREDMESSAGE", length = 256)
	public String getRequiredmessage() {
		return requiredmessage;
	}

	public void setRequiredmessage(String requiredmessage) {
		this.requiredmessage = requiredmessage;
	}

	// Cascade ALL makes persist, merge, remove, refresh and detach on a binding reach its details
	// too. The set is mapped by the detail's reportDataBinding property, so a detail added here
	// without that property set on it gets no foreign key.
	@OneToMany(cascade = CascadeType.ALL, targetEntity = ReportDataBindingDetailEntity.class, fetch = FetchType.LAZY, mappedBy = "reportDataBinding")
	public Set<ReportDataBindingDetail> getReportDataBindingDetails() {
		// The returned set is the field itself, so changes made to it by a caller are seen by this
		// entity.
		return this.reportDataBindingDetails;
	}

	public void setReportDataBindingDetails(Set<ReportDataBindingDetail> reportDataBindingDetails) {
		this.reportDataBindingDetails = reportDataBindingDetails;
	}

}
