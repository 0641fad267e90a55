/*
 * Declares no methods; it only tags the types that implement it.
 */
package com.melnelor.dcc.audit;

public interface AuditableEntity {
}
