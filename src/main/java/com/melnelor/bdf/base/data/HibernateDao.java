package com.melnelor.bdf.base.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.transaction.annotation.Transactional;

/**
 * Data access for entities, each through the SessionFactory of the database its @DataBase names.
 * Every call joins the caller's transaction or runs in its own.
 */
public class HibernateDao {

	private Map<String, SessionFactory> sessionFactories;

	public void setSessionFactories(Map<String, SessionFactory> sessionFactories) {
		this.sessionFactories = sessionFactories;
	}

	/**
	 * The current Session of the entity's database, bound to the running transaction or request.
	 */
	public Session getSession(Class<?> entityClass) {
		return this.sessionFactories.get(entityClass.getAnnotation(DataBase.class).value()).getCurrentSession();
	}

	@Transactional
	public <T> T get(Class<T> entityClass, Serializable id) {
		return getSession(entityClass).get(entityClass, id);
	}

	@Transactional
	public <T> List<T> criteria(Class<?> entityClass, Criterion criterion) {
		return criteria(entityClass, criterion, null);
	}

	@Transactional
	@SuppressWarnings({ "unchecked", "deprecation" })
	public <T> List<T> criteria(Class<?> entityClass, Criterion criterion, Order order) {
		Criteria criteria = getSession(entityClass).createCriteria(entityClass).add(criterion);
		if (order != null) {
			criteria.addOrder(order);
		}
		return criteria.list();
	}

	/**
	 * The largest value of the property among the rows that match, or null when none does.
	 */
	@Transactional
	@SuppressWarnings("deprecation")
	public Object max(Class<?> entityClass, String property, Criterion criterion) {
		return getSession(entityClass).createCriteria(entityClass).add(criterion).setProjection(Projections.max(property)).uniqueResult();
	}

	@Transactional
	public void save(Object entity) {
		getSession(entity.getClass()).saveOrUpdate(entity);
	}

	@Transactional
	public void delete(Object entity) {
		getSession(entity.getClass()).delete(entity);
	}
}
