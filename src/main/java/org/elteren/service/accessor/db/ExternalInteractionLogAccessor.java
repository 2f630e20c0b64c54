package org.elteren.service.accessor.db;

import java.util.ArrayList;
import java.util.List;

import org.elteren.service.entity.db.ExternalInteractionLog;
import org.elteren.service.entity.type.ExternalyInteractingAction;
import org.elteren.service.entity.type.ExternalyInteractingActionStatus;

/**
 * Reads, deletes and stores {@link ExternalInteractionLog} rows. Every query is about one file
 * (work id and file base name); lists come oldest first.
 */
public class ExternalInteractionLogAccessor extends AbstractDbAccessor<ExternalInteractionLog> {

	private static final String SELECT = "select l from ExternalInteractionLog l";
	private static final String DELETE = "delete from ExternalInteractionLog l";
	private static final String FILE = " where l.workId = :workId and l.fileBaseName = :fileBaseName";
	private static final String ORDER = " order by l.date, l.id";

	public ExternalInteractionLogAccessor() {
		super(ExternalInteractionLog.class);
	}

	/**
	 * @return the file's logs of the action with the status
	 */
	public List<ExternalInteractionLog> find(long workId, String fileBaseName, ExternalyInteractingActionStatus status,
			ExternalyInteractingAction action) {
		return getResultList(SELECT + FILE + " and l.status = :status and l.action = :action" + ORDER, null,
				"workId", workId, "fileBaseName", fileBaseName, "status", status, "action", action);
	}

	/**
	 * @return the file's logs of the action with any of the statuses; empty for no status
	 */
	public List<ExternalInteractionLog> find(long workId, String fileBaseName, List<ExternalyInteractingActionStatus> statuses,
			ExternalyInteractingAction action) {
		if (statuses == null || statuses.isEmpty()) {
			return new ArrayList<ExternalInteractionLog>();
		}
		return getResultList(SELECT + FILE + " and l.status in :statuses and l.action = :action" + ORDER, null,
				"workId", workId, "fileBaseName", fileBaseName, "statuses", statuses, "action", action);
	}

	/**
	 * @return the file's logs of the action, whatever their status
	 */
	public List<ExternalInteractionLog> find(long workId, String fileBaseName, ExternalyInteractingAction action) {
		return getResultList(SELECT + FILE + " and l.action = :action" + ORDER, null,
				"workId", workId, "fileBaseName", fileBaseName, "action", action);
	}

	/**
	 * @return the file's logs of any of the actions; empty for no action
	 */
	public List<ExternalInteractionLog> find(long workId, String fileBaseName, List<ExternalyInteractingAction> actions) {
		if (actions == null || actions.isEmpty()) {
			return new ArrayList<ExternalInteractionLog>();
		}
		return getResultList(SELECT + FILE + " and l.action in :actions" + ORDER, null,
				"workId", workId, "fileBaseName", fileBaseName, "actions", actions);
	}

	/**
	 * Deletes the file's logs of the action with the status.
	 */
	public void delete(long workId, String fileBaseName, ExternalyInteractingActionStatus status,
			ExternalyInteractingAction action) {
		executeUpdate(DELETE + FILE + " and l.status = :status and l.action = :action",
				"workId", workId, "fileBaseName", fileBaseName, "status", status, "action", action);
	}

	/**
	 * Deletes the file's logs of the action with any of the statuses; none for no status.
	 */
	public void delete(long workId, String fileBaseName, List<ExternalyInteractingActionStatus> statuses,
			ExternalyInteractingAction action) {
		if (statuses != null && !statuses.isEmpty()) {
			executeUpdate(DELETE + FILE + " and l.status in :statuses and l.action = :action",
					"workId", workId, "fileBaseName", fileBaseName, "statuses", statuses, "action", action);
		}
	}

	/**
	 * Deletes the file's logs of the action, whatever their status.
	 */
	public void delete(long workId, String fileBaseName, ExternalyInteractingAction action) {
		executeUpdate(DELETE + FILE + " and l.action = :action",
				"workId", workId, "fileBaseName", fileBaseName, "action", action);
	}
}
