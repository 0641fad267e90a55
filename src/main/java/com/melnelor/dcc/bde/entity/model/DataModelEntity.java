/*
 * Maps one DCC_DATAMODEL row in the "model" database and serves it through DataModel. Both lists
 * are inverse sides (mappedBy "dataModel"), so Hibernate stores the links from the child rows'
 * FK_DATAMODEL_ID, not from these lists. They load lazily on first access, which needs the Session
 * still open.
 */
package com.melnelor.dcc.bde.entity.model;

import com.melnelor.bdf.base.data.DataBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The data model that a report is built on, with its data objects and custom data objects.
 */
@Entity
@Table(name = "DCC_DATAMODEL")
@DataBase("model")
public class DataModelEntity implements Serializable, DataModel {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * Both lists start empty, so a new entity returns empty lists rather than null.
	 */
	private List<DataObject> dataObjects = new ArrayList<DataObject>();
	private List<CustomDataObject> customDataObjects = new ArrayList<CustomDataObject>();

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows.
	 */
	public DataModelEntity() {
	}

	/**
	 * Gives an instance carrying only an id, with both lists empty.
	 */
	public DataModelEntity(Integer id) {
		this.id = id;
	}

	/**
	 * Ids come one at a time from S_DCC_DATAMODEL (allocationSize 1).
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
	@SequenceGenerator(name = "generator", sequenceName = "S_DCC_DATAMODEL", initialValue = 1, allocationSize = 1)
	@Column(name = "ID", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Adding a DataObject to this list alone saves no link; its own dataModel must be set.
	 */
	@Override
	@OneToMany(mappedBy = "dataModel", fetch = FetchType.LAZY)
	public List<DataObject> getDataObjects() {
		return this.dataObjects;
	}

	public void setDataObjects(List<DataObject> dataObjects) {
		this.dataObjects = dataObjects;
	}

	/**
	 * The same rule holds here: set dataModel on each CustomDataObject, since this side is not
	 * written.
	 */
	@Override
	@OneToMany(mappedBy = "dataModel", fetch = FetchType.LAZY)
	public List<CustomDataObject> getCustomDataObjects() {
		return this.customDataObjects;
	}

	public void setCustomDataObjects(List<CustomDataObject> customDataObjects) {
		this.customDataObjects = customDataObjects;
	}
}
