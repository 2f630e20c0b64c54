/*
 * Loads a Spring context scanned from the logic package once for the class and takes the log logic
 * and the error extra-info logic beans from it. All logs belong to one fixed work id, and each
 * test uses a fresh random file name, so rows saved by one test never show up in another's
 * queries. The tests cover saving and finding logs by action, status and file, reading back
 * serialized error extra info, the last-status precedence, deletion, and the null or no-op result
 * on invalid arguments.
 */
package org.elteren.common.logic.external.interaction;

import static org.elteren.service.entity.type.ExternalyInteractingAction.DELETE;
import static org.elteren.service.entity.type.ExternalyInteractingAction.UPDATE;
import static org.elteren.service.entity.type.ExternalyInteractingAction.UPLOAD;
import static org.elteren.service.entity.type.ExternalyInteractingActionStatus.ERROR;
import static org.elteren.service.entity.type.ExternalyInteractingActionStatus.OK;
import static org.elteren.service.entity.type.ExternalyInteractingActionStatus.WARN;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.elteren.common.entitiy.external.interaction.AbstractExternalInteractionLogExtraInfo;
import org.elteren.common.entitiy.external.interaction.ExternalInteractionLogErrorExtraInfo;
import org.elteren.service.entity.db.ExternalInteractionLog;
import org.elteren.service.entity.type.ExternalyInteractingAction;
import org.elteren.service.entity.type.ExternalyInteractingActionStatus;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ExternalInteractionLogLogicTest {

	/**
	 * This work id is shared by every test; the per-test file name is what keeps the data apart.
	 */
	private static final long WORK_ID = 4711;

	private static AnnotationConfigApplicationContext context;
	private static ExternalInteractionLogLogic logLogic;
	private static ExternalInteractionLogErrorExtraInfoLogic errorLogic;

	@BeforeAll
	static void loadContext() {
		context = new AnnotationConfigApplicationContext("org.elteren.common.logic");
		logLogic = context.getBean(ExternalInteractionLogLogic.class);
		errorLogic = context.getBean(ExternalInteractionLogErrorExtraInfoLogic.class);
	}

	@AfterAll
	static void closeContext() {
		context.close();
	}

	@Test
	void savedErrorLogIsFoundThroughEachFinderAndReadBackWithItsArgumentsInOrder() throws Exception {
		String file = newFileName();
		// The twelve arguments run from "arg0" to "arg11". The readback expects every error entry
		// to carry the full array in order.
		String[] args = new String[12];
		for (int i = 0; i < args.length; i++) {
			args[i] = "arg" + i;
		}
		// LinkedHashMap keeps insertion order, so E1 and E2 are expected back as the first and
		// second entries.
		Map<String, String> errors = new LinkedHashMap<String, String>();
		errors.put("E1", "first {0}");
		errors.put("E2", "second");
		logLogic.saveToExternalIntercationLog(WORK_ID, file, UPLOAD, ERROR, new Date(),
				errorLogic.getErrorLogExtraInfoList(errors, UPLOAD, args));
		// At this point the file has UPLOAD/ERROR, UPLOAD/OK and UPDATE/WARN.
		save(file, UPLOAD, OK);
		save(file, UPDATE, WARN);

		// With one status, the argument order is action, status, file. Only the UPLOAD/ERROR row
		// matches.
		List<ExternalInteractionLog> errorLogs = logLogic.getExternalInteractionLogs(WORK_ID, UPLOAD, ERROR, file);
		assertEquals(1, errorLogs.size());
		// With several statuses, the file comes before them. OK and ERROR match two UPLOAD rows.
		// WARN and ERROR match only one, because the WARN row is an UPDATE.
		assertEquals(2, logLogic.getExternalInteractionLogs(WORK_ID, UPLOAD, file, OK, ERROR).size());
		assertEquals(1, logLogic.getExternalInteractionLogs(WORK_ID, UPLOAD, file, WARN, ERROR).size());
		// Filtering by actions alone, UPLOAD gives 2 rows and UPLOAD plus UPDATE gives all 3.
		assertEquals(2, logLogic.getExternalInteractionLogs(WORK_ID, file, UPLOAD).size());
		assertEquals(3, logLogic.getExternalInteractionLogs(WORK_ID, file, UPLOAD, UPDATE).size());

		// The extra info of the saved log is read back as a list. The message keeps its "{0}"
		// placeholder unformatted, and the action is stored as its name "UPLOAD".
		List<ExternalInteractionLogErrorExtraInfo> read = errorLogic.getDesrializedSBTAPIErrorList(errorLogs.get(0).getExtraInfo());
		assertEquals(2, read.size());
		assertEquals("E1", read.get(0).getSystemErrorCode());
		assertEquals("first {0}", read.get(0).getMessage());
		assertEquals("UPLOAD", read.get(0).getExternalyInteractingAction());
		assertArrayEquals(args, read.get(0).getArgumentsArray());
		assertEquals("E2", read.get(1).getSystemErrorCode());
		assertArrayEquals(args, read.get(1).getArgumentsArray());
	}

	@Test
	void lastInteractingStatusPutsErrorOverWarnOverOk() {
		String file = newFileName();
		save(file, UPLOAD, OK);
		save(file, UPDATE, WARN);
		save(file, UPDATE, OK);
		save(file, DELETE, ERROR);
		save(file, DELETE, WARN);

		assertEquals(OK, logLogic.getLastInteractingStatus(WORK_ID, file, UPLOAD));
		assertEquals(WARN, logLogic.getLastInteractingStatus(WORK_ID, file, UPLOAD, UPDATE));
		assertEquals(ERROR, logLogic.getLastInteractingStatus(WORK_ID, file, UPLOAD, UPDATE, DELETE));
		// With no actions given, the result is OK even though ERROR rows exist.
		assertEquals(OK, logLogic.getLastInteractingStatus(WORK_ID, file));
	}

	@Test
	void eachDeleteFormRemovesOnlyItsLogs() {
		String file = newFileName();
		save(file, UPLOAD, OK);
		save(file, UPLOAD, WARN);
		save(file, UPLOAD, ERROR);
		save(file, UPDATE, OK);
		save(file, DELETE, OK);

		// Only UPLOAD/ERROR is removed, leaving 2 UPLOAD rows. The next call removes OK and WARN,
		// leaving none. Deleting UPDATE without statuses removes all UPDATE rows, so only DELETE
		// remains.
		logLogic.deleteExternalIntercationLogs(WORK_ID, file, UPLOAD, ERROR);
		assertEquals(2, logLogic.getExternalInteractionLogs(WORK_ID, file, UPLOAD).size());
		logLogic.deleteExternalIntercationLogs(WORK_ID, file, UPLOAD, OK, WARN);
		assertEquals(0, logLogic.getExternalInteractionLogs(WORK_ID, file, UPLOAD).size());
		logLogic.deleteExternalIntercationLogs(WORK_ID, file, UPDATE);
		assertEquals(1, logLogic.getExternalInteractionLogs(WORK_ID, file, UPLOAD, UPDATE, DELETE).size());
	}

	@Test
	void invalidArgumentsGiveNullOrDoNothing() throws Exception {
		String file = newFileName();
		save(file, UPLOAD, ERROR);
		List<AbstractExternalInteractionLogExtraInfo> infos = Collections.emptyList();

		// Each call below has one invalid argument: work id 0, no date, no extra info, a blank
		// file, no action, or a null status array. Since the single saved row survives, none of
		// them writes or deletes anything.
		logLogic.saveToExternalIntercationLog(0, file, UPLOAD, OK, new Date(), infos);
		logLogic.saveToExternalIntercationLog(WORK_ID, file, UPLOAD, OK, null, infos);
		logLogic.saveToExternalIntercationLog(WORK_ID, file, UPLOAD, OK, new Date(), null);
		logLogic.deleteExternalIntercationLogs(0, file, UPLOAD);
		logLogic.deleteExternalIntercationLogs(WORK_ID, " ", UPLOAD, ERROR);
		logLogic.deleteExternalIntercationLogs(WORK_ID, file, null, ERROR);
		logLogic.deleteExternalIntercationLogs(WORK_ID, file, UPLOAD, (ExternalyInteractingActionStatus[]) null);
		assertEquals(1, logLogic.getExternalInteractionLogs(WORK_ID, file, UPLOAD).size());

		// For invalid input, the finders return null rather than an empty list.
		assertNull(logLogic.getExternalInteractionLogs(0, UPLOAD, ERROR, file));
		assertNull(logLogic.getExternalInteractionLogs(WORK_ID, UPLOAD, (ExternalyInteractingActionStatus) null, file));
		assertNull(logLogic.getExternalInteractionLogs(WORK_ID, UPLOAD, " ", ERROR));
		assertNull(logLogic.getExternalInteractionLogs(WORK_ID, file, (ExternalyInteractingAction) null));
		assertNull(logLogic.getExternalInteractionLogs(WORK_ID, file));
		assertEquals(OK, logLogic.getLastInteractingStatus(0, file, UPLOAD));

		// A blank error code, a null map or a blank serialized string gives null. An empty map
		// gives an empty list.
		assertNull(errorLogic.getErrorLogExtraInfoList(" ", "message", UPLOAD));
		assertNull(errorLogic.getErrorLogExtraInfoList((Map<String, String>) null, UPLOAD));
		assertTrue(errorLogic.getErrorLogExtraInfoList(Collections.<String, String> emptyMap(), UPLOAD).isEmpty());
		assertNull(errorLogic.getDesrializedSBTAPIErrorList(" "));
	}

	private static String newFileName() {
		return "file-" + UUID.randomUUID();
	}

	/**
	 * Each save records one error entry coded "E-" plus the status, with a null message and the
	 * current time.
	 */
	private static void save(String file, ExternalyInteractingAction action, ExternalyInteractingActionStatus status) {
		logLogic.saveToExternalIntercationLog(WORK_ID, file, action, status, new Date(),
				errorLogic.getErrorLogExtraInfoList("E-" + status, null, action));
	}
}
