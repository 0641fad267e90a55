/*
 * Maps DCC_REPORT, the stored form of a report, which the rest of the code reaches through the
 * Report interface. Besides plain columns, it has three lazy many-to-one links: to a parent report
 * in the same table, to the active revision and to a data model. Each link is typed by an
 * interface, with targetEntity naming the mapped class. Two transient getters copy the data
 * model's data objects and custom data objects into new lists without mapping them to columns.
 * ReportDTOConverter dereferences the active revision and the data model, so both must be set on
 * any report it converts.
 */
package com.melnelor.dcc.report.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;
import com.melnelor.dcc.bde.entity.model.CustomDataObject;
import com.melnelor.dcc.bde.entity.model.DataModel;
import com.melnelor.dcc.bde.entity.model.DataModelEntity;
import com.melnelor.dcc.bde.entity.model.DataObject;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportRevision;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Declares a string discriminator column with the value base for this class, like the binding
 * entities.
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("base")
@Table(name = "DCC_REPORT", indexes = { @Index(columnList = ("FK_DATAMODEL_ID")) })
@DataBase("model")
public class ReportEntity implements Serializable, Report, AuditableEntity {

	// Changing this value stops instances serialized under the old value from deserializing.
	private static final long serialVersionUID = 8667648551964908894L;
	private Integer id;
	private Report parentReport;
	private ReportRevision activerReportRevision;
	private DataModel dataModel;
	private String reportname;
	private String reporttype;
	private Date createdTime;
	private Integer createdUserId;
	private String remark;
	private String relationapplycontent;
	private String auditstate;
	private Integer sortNo;
	private Integer applytype;
	private String guid;
	private String groupName;
	private String resourcename;
	private String displayMode;
	private String anchorName;
	private String viewScript;
	// Boxed, so an unset editable flag is null rather than false.
	private Boolean editable;
	private String certificateName;
	private String alias;
	private String sign;

	public ReportEntity() {
	}

	// Builds an instance holding only the key, with links and columns left null.
	public ReportEntity(Integer id) {
		this.id = id;
	}

	// Ids are taken from S_DCC_REPORT one at a time, since the allocation size is 1.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_DCC_REPORT", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	// The active revision is a lazy link through FK_ACTIVEREVISION_ID; ReportDTOConverter reads
	// only its id unless asked for the whole revision.
	@Override
	@ManyToOne(fetch = FetchType.LAZY, targetEntity = ReportRevisionEntity.class)
	@JoinColumn(name = "FK_ACTIVEREVISION_ID")
	public ReportRevision getActiverReportRevision() {
		return this.activerReportRevision;
	}

	@Override
	public void setActiverReportRevision(ReportRevision activerReportRevision) {
		this.activerReportRevision = activerReportRevision;
	}

	// The data model link is indexed in the table annotation, and the two transient getters below
	// read through it.
	@Override
	@ManyToOne(fetch = FetchType.LAZY, targetEntity = DataModelEntity.class)
	@JoinColumn(name = "FK_DATAMODEL_ID")
	public DataModel getDataModel() {
		return this.dataModel;
	}

	@Override
	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	@Override
	@Column(name = "REPORTNAME", length = 200)
	public String getReportname() {
		return this.reportname;
	}

	@Override
	public void setReportname(String reportname) {
		this.reportname = reportname;
	}

	@Override
	@Column(name = "REPORTTYPE", length = 200)
	public String getReporttype() {
		return this.reporttype;
	}

	@Override
	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}

	// The value is stored as a timestamp with date and time; JPA applies length only to string
	// columns, so the 7 does not size this one.
	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATEDTIME", length = 7)
	public Date getCreatedTime() {
		return this.createdTime;
	}

	@Override
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	@Override
	@Column(name = "CREATEDUSERID")
	public Integer getCreatedUserId() {
		return this.createdUserId;
	}

	@Override
	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	// Remarks may be up to 2000 characters, the longest column in this table.
	@Override
	@Column(name = "REMARK", length = 2000)
	public String getRemark() {
		return this.remark;
	}

	@Override
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	@Column(name = "RELATIONAPPLYCONTENT", length = 100)
	public String getRelationapplycontent() {
		return this.relationapplycontent;
	}

	@Override
	public void setRelationapplycontent(String relationapplycontent) {
		this.relationapplycontent = relationapplycontent;
	}

	@Override
	@Column(name = "AUDITSTATE", length = 200)
	public String getAuditstate() {
		return this.auditstate;
	}

	@Override
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	@Override
	@Column(name = "SORTNO")
	public Integer getSortNo() {
		return this.sortNo;
	}

	// The parameter is spelled sortno, but the property name stays sortNo, taken from the getter.
	@Override
	public void setSortNo(Integer sortno) {
		this.sortNo = sortno;
	}

	@Override
	@Column(name = "APPLYTYPE")
	public Integer getApplytype() {
		return this.applytype;
	}

	@Override
	public void setApplytype(Integer applytype) {
		this.applytype = applytype;
	}

	// The GUID column holds up to 50 characters.
	@Override
	@Column(name = "GUID", length = 50)
	public String getGuid() {
		return this.guid;
	}

	@Override
	public void setGuid(String guid) {
		this.guid = guid;
	}

	@Override
	@Column(name = "RESOURCENAME", length = 100)
	public String getResourcename() {
		return this.resourcename;
	}

	@Override
	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}

	// A self-reference to another DCC_REPORT row through FK_PARENTREPORT_ID, loaded lazily, so
	// each step up a parent chain can load one more row.
	@Override
	@ManyToOne(fetch = FetchType.LAZY, targetEntity = ReportEntity.class)
	@JoinColumn(name = "FK_PARENTREPORT_ID")
	public Report getParentReport() {
		return this.parentReport;
	}

	@Override
	public void setParentReport(Report parentReport) {
		this.parentReport = parentReport;
	}

	// @Transient is needed because property access would otherwise try to map this getter to a
	// column. The result is a new list, and changing it leaves the data model's collection alone.
	// A null data model gives an empty list. Any exception while reading the model's objects
	// reaches the caller.
	@Transient
	public List<DataObject> getDataObjects() {
		List<DataObject> list = new ArrayList<DataObject>();
		if (this.getDataModel() == null) {
			return list;
		}
		try {
			// Reading the objects of the lazy data model may load it from the database, which
			// needs an open persistence context.
			for (DataObject businessdataobject : this.getDataModel().getDataObjects()) {
				list.add(businessdataobject);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	// Behaves like getDataObjects, except that exceptions are not caught here and reach the
	// caller unwrapped.
	@Transient
	public List<CustomDataObject> getCustomDataObjects() {
		List<CustomDataObject> list = new ArrayList<>();
		if (this.getDataModel() == null) {
			return list;
		}
		// Each custom data object is copied into the new list in the order the model yields them.
		for (CustomDataObject businessdataobject : this.getDataModel().getCustomDataObjects()) {
			list.add(businessdataobject);
		}
		return list;
	}

	@Override
	@Column(name = "GROUPNAME", length = 100)
	public String getGroupName() {
		return this.groupName;
	}

	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	// The display mode and anchor name columns are both limited to 64 characters.
	@Override
	@Column(name = "DISPLAYMODE", length = 64)
	public String getDisplayMode() {
		return this.displayMode;
	}

	@Override
	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	@Override
	@Column(name = "ANCHORNAME", length = 64)
	public String getAnchorName() {
		return this.anchorName;
	}

	@Override
	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	@Override
	@Column(name = "VIEWSCRIPT", length = 1024)
	public String getViewScript() {
		return this.viewScript;
	}

	@Override
	public void setViewScript(String viewScript) {
		this.viewScript = viewScript;
	}

	@Override
	@Column(name = "EDITABLE")
	public Boolean getEditable() {
		return this.editable;
	}

	@Override
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	// The certificate name and alias columns both allow 128 characters.
	@Override
	@Column(name = "CERTIFICATENAME", length = 128)
	public String getCertificateName() {
		return this.certificateName;
	}

	@Override
	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	@Override
	@Column(name = "ALIAS", length = 128)
	public String getAlias() {
		return this.alias;
	}

	@Override
	public void setAlias(String alias) {
		this.alias = alias;
	}

	// The sign column allows 256 characters; ReportDTOConverter copies neither this value nor the
	// parent report into the DTO.
	@Override
	@Column(name = "SIGN", length = 256)
	public String getSign() {
		return this.sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}
}
