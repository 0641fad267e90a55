/*
 * Maps one row of DCC_CUSTOMDATAOBJECT in the "model" database to an id and the data model it
 * belongs to. DataModelEntity's customDataObjects list is the inverse side of this link.
 */
package com.melnelor.dcc.bde.entity.model;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "DCC_CUSTOMDATAOBJECT")
@DataBase("model")
public class CustomDataObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private DataModelEntity dataModel;

	/**
	 * Ids come from S_DCC_CUSTOMDATAOBJECT one at a time (allocationSize 1), so each insert asks
	 * the sequence. The annotations sit on getters, so Hibernate uses property access.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_DCC_CUSTOMDATAOBJECT", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * FK_DATAMODEL_ID is written from this side, so setting dataModel here, not adding to the
	 * model's list, is what saves the link. LAZY yields a proxy that needs an open session when
	 * first read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "FK_DATAMODEL_ID")
	public DataModelEntity getDataModel() {
		return this.dataModel;
	}

	public void setDataModel(DataModelEntity dataModel) {
		this.dataModel = dataModel;
	}
}
