/*
 * Declares no methods; it only names a type.
 */
package com.melnelor.dcc.report;

public interface ReportDataBindingDetail {
}
