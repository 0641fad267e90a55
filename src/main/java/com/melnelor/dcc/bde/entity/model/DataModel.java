/*
 * A view of a data model that only reads: its id and its two lists of objects.
 */
package com.melnelor.dcc.bde.entity.model;

import java.util.List;

public interface DataModel {

	Integer getId();

	List<DataObject> getDataObjects();

	List<CustomDataObject> getCustomDataObjects();
}
