package com.melnelor.bdf.base.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the database an entity class lives in; HibernateDao maps the name to its SessionFactory.
 * Inherited, so that Hibernate's proxies of an entity carry it too.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataBase {

	String value();
}
