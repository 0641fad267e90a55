package com.melnelor.bdf.base.datagrid;

import java.util.List;

/**
 * One page of rows and the total of all matching rows.
 */
public interface IDataGrid<T> {

	int getTotal();

	void setTotal(int total);

	List<T> getRows();

	void setRows(List<T> rows);
}
