/*
 * Keeps one page of rows and the total of all matches as plain settable state behind IDataGrid.
 */
package com.melnelor.bdf.base.datagrid;

import java.util.ArrayList;
import java.util.List;

public class DataGridImpl<T> implements IDataGrid<T> {

	private int total;
	/**
	 * Starts empty, so getRows gives an empty list, not null, until setRows replaces it.
	 */
	private List<T> rows = new ArrayList<T>();

	@Override
	public int getTotal() {
		return this.total;
	}

	@Override
	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public List<T> getRows() {
		return this.rows;
	}

	@Override
	public void setRows(List<T> rows) {
		this.rows = rows;
	}
}
