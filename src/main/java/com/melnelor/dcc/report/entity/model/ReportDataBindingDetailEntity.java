/*
 * Maps one row of DCC_REPORTDATABINDINGDETAIL, a per-control setting that belongs to a report data
 * binding. The annotations sit on the getters, so the provider uses property access and reads and
 * writes through these getter and setter pairs. Each row points to its parent binding through the
 * indexed FK_REPORTDATABINDING_ID column. The parent's detail set is mapped by this side's
 * reportDataBinding property, so this entity owns the foreign key.
 */
package com.melnelor.dcc.report.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;
import com.melnelor.dcc.report.ReportDataBinding;
import com.melnelor.dcc.report.ReportDataBindingDetail;

import java.io.Serializable;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A string discriminator column is declared with the value base for this class, so rows written
 * through it carry base in that column.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_REPORTDATABINDINGDETAIL", indexes = {
		@Index(columnList = ("FK_REPORTDATABINDING_ID"))
})
@DataBase("model")
public class ReportDataBindingDetailEntity implements Serializable, ReportDataBindingDetail, AuditableEntity {

	// Changing this value stops instances serialized under the old value from deserializing.
	private static final long serialVersionUID = -174077234371031681L;

	private Integer id;
	private Integer controlId;
	private String controlName;
	private String businessDataObjectDetail;
	private String controlDalueDescription;
	private String controlDatasource;
	private String defaultValue;
	private String columnName;
	private String unitConversionForward;
	private String unitConversionInverse;
	private ReportDataBinding reportDataBinding;

	public ReportDataBindingDetailEntity() {
	}

	// Builds an instance holding only the key, with every other property left null.
	public ReportDataBindingDetailEntity(Integer id) {
		this.id = id;
	}

	// Ids come from the sequence S_DCC_REPORTDATABINDINGDETAIL with an allocation size of 1, so
	// each new row takes a single value from the sequence.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_DCC_REPORTDATABINDINGDETAIL", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "CONTROLID")
	public Integer getControlId() {
		return this.controlId;
	}

	public void setControlId(Integer controlId) {
		this.controlId = controlId;
	}

	@Column(name = "CONTROLNAME", length = 200)
	public String getControlName() {
		return this.controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}

	@Column(name = "BUSINESSDATAOBJECTDETAIL", length = 200)
	public String getBusinessDataObjectDetail() {
		return this.businessDataObjectDetail;
	}

	public void setBusinessDataObjectDetail(String businessDataObjectDetail) {
		this.businessDataObjectDetail = businessDataObjectDetail;
	}

	@Column(name = "CONTROLDALUEDESCRIPTION", length = 200)
	public String getControlDalueDescription() {
		return this.controlDalueDescription;
	}

	public void setControlDalueDescription(String controlDalueDescription) {
		this.controlDalueDescription = controlDalueDescription;
	}

	@Column(name = "CONTROLDATASOURCE", length = 200)
	public String getControlDatasource() {
		return this.controlDatasource;
	}

	public void setControlDatasource(String controlDatasource) {
		this.controlDatasource = controlDatasource;
	}

	// The default value column allows 500 characters, more than the 200 of the control, object
	// detail, data source and column name columns.
	@Column(name = "DEFAULTVALUE", length = 500)
	public String getDefaultValue() {
		return this.defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Column(name = "COLUMNNAME", length = 200)
	public String getColumnName() {
		return this.columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	// The property is typed by the ReportDataBinding interface, so targetEntity names the mapped
	// class, and the parent is loaded lazily on first access. Setting this property is what writes
	// the foreign key, since the parent's collection is mapped by it.
	@ManyToOne(fetch = FetchType.LAZY, targetEntity = ReportDataBindingEntity.class)
	@JoinColumn(name = "FK_REPORTDATABINDING_ID")
	public ReportDataBinding getReportDataBinding() {
		return this.reportDataBinding;
	}

	public void setReportDataBinding(ReportDataBinding reportDataBinding) {
		this.reportDataBinding = reportDataBinding;
	}
	
	// Both unit conversion columns are limited to 64 characters.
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
}
