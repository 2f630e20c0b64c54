package org.elteren.service.accessor.db.idea;

import java.util.List;

import org.elteren.service.accessor.db.AbstractDbAccessor;
import org.elteren.service.entity.db.idea.Idea;
import org.elteren.service.entity.db.idea.item.IdeaItemStatus;
import org.elteren.service.entity.param.Index;
import org.elteren.service.entity.type.SortOrder;

/**
 * Reads and stores {@link Idea} rows.
 */
public class IdeaAccessor extends AbstractDbAccessor<Idea> {

	public IdeaAccessor() {
		super(Idea.class);
	}

	/**
	 * @return the idea with the id, null when there is none
	 */
	public Idea findIdea(long ideaId) {
		return find(ideaId);
	}

	/**
	 * @param status the status the link to the idea must have
	 * @param sortField an Idea attribute; null sorts by id
	 * @param sortOrder null is ascending
	 * @return the page of the ideas related to the idea through a link with the status
	 */
	public List<Idea> findRelatedIdeas(long ideaId, IdeaItemStatus status, String sortField, SortOrder sortOrder, Index index) {
		return getResultList("select i from Idea i where i.relatedIdeaId = :ideaId and i.relatedStatus = :status"
				+ getOrderBy("i", sortField, sortOrder), index, "ideaId", ideaId, "status", status);
	}
}
