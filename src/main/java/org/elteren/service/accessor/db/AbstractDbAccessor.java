package org.elteren.service.accessor.db;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.elteren.service.entity.param.Index;
import org.elteren.service.entity.type.SortOrder;

/**
 * Base of the database accessors. Every accessor works through one shared EntityManagerFactory,
 * made from the persistence unit {@link #PERSISTENCE_UNIT_NAME} (META-INF/persistence.xml). Each
 * call uses an EntityManager of its own, so returned entities are detached; each write runs in a
 * transaction of its own.
 *
 * @param <T> the entity class the accessor reads and writes
 */
public abstract class AbstractDbAccessor<T> {

	public static final String PERSISTENCE_UNIT_NAME = "elteren";

	private static EntityManagerFactory entityManagerFactory;

	private Class<T> entityClass;

	protected AbstractDbAccessor(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	/**
	 * The shared factory, made on first use.
	 */
	public static synchronized EntityManagerFactory getEntityManagerFactory() {
		if (entityManagerFactory == null) {
			entityManagerFactory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME);
		}
		return entityManagerFactory;
	}

	/**
	 * Stores the entity: a new one is inserted, a stored one is updated.
	 *
	 * @return the stored copy; for a new entity it holds the generated id
	 */
	public T merge(T entity) {
		EntityManager em = getEntityManagerFactory().createEntityManager();
		EntityTransaction transaction = em.getTransaction();
		try {
			transaction.begin();
			T result = em.merge(entity);
			transaction.commit();
			return result;
		} finally {
			if (transaction.isActive()) {
				transaction.rollback();
			}
			em.close();
		}
	}

	/**
	 * @return the entity with the id, null when there is none
	 */
	protected T find(long id) {
		EntityManager em = getEntityManagerFactory().createEntityManager();
		try {
			return em.find(entityClass, id);
		} finally {
			em.close();
		}
	}

	/**
	 * Runs a select query of the entity class.
	 *
	 * @param index the page to read; null reads every row
	 * @param parameters the query's named parameters, as name, value, name, value...
	 */
	protected List<T> getResultList(String jpql, Index index, Object... parameters) {
		EntityManager em = getEntityManagerFactory().createEntityManager();
		try {
			TypedQuery<T> query = em.createQuery(jpql, entityClass);
			setParameters(query, parameters);
			if (index != null) {
				query.setFirstResult(index.getStartIndex());
				if (index.getMaxItems() > 0) {
					query.setMaxResults(index.getMaxItems());
				}
			}
			return query.getResultList();
		} finally {
			em.close();
		}
	}

	/**
	 * @return the first row the select query gives, null when it gives none
	 */
	protected T getFirstResult(String jpql, Object... parameters) {
		List<T> list = getResultList(jpql, new Index(1), parameters);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Runs an update or delete query in a transaction.
	 *
	 * @return the count of rows changed
	 */
	protected int executeUpdate(String jpql, Object... parameters) {
		EntityManager em = getEntityManagerFactory().createEntityManager();
		EntityTransaction transaction = em.getTransaction();
		try {
			transaction.begin();
			Query query = em.createQuery(jpql);
			setParameters(query, parameters);
			int count = query.executeUpdate();
			transaction.commit();
			return count;
		} finally {
			if (transaction.isActive()) {
				transaction.rollback();
			}
			em.close();
		}
	}

	/**
	 * An order by clause. The sort field must name an attribute of the entity class (e.g.
	 * "updateDate"), else IllegalArgumentException is thrown; rows of equal field are ordered by
	 * id.
	 *
	 * @param alias the entity's alias in the query
	 * @param sortField the attribute to sort by; null sorts by id
	 * @param sortOrder the direction; null is ascending
	 */
	protected String getOrderBy(String alias, String sortField, SortOrder sortOrder) {
		String field = "id";
		if (sortField != null) {
			// Only an attribute's name can pass this check into the query text.
			getEntityManagerFactory().getMetamodel().entity(entityClass).getSingularAttribute(sortField);
			field = sortField;
		}
		String order = (sortOrder == null ? SortOrder.ASCENDING : sortOrder).getOrder();
		StringBuilder sb = new StringBuilder(" order by ");
		sb.append(alias).append(".").append(field).append(" ").append(order);
		if (!"id".equals(field)) {
			sb.append(", ").append(alias).append(".id ").append(order);
		}
		return sb.toString();
	}

	private void setParameters(Query query, Object... parameters) {
		for (int i = 0; i + 1 < parameters.length; i += 2) {
			query.setParameter((String) parameters[i], parameters[i + 1]);
		}
	}
}
