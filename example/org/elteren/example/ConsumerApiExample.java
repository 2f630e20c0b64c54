/*
 * Runs a small end-to-end demo. It starts a ConsumerApiStubServer and points a
 * ConsumerClientApiWorkLogic at that server's URL, using the server's own user and password. It
 * then fetches works by id, converts them to CommonWorkApiEntityResult in English and prints one
 * line per work. The server must be started before the logic is built, because the URL comes from
 * it.
 */
package org.elteren.example;

import java.util.Arrays;
import java.util.List;

import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.logic.consumer.ConsumerClientApiWorkLogic;
import org.elteren.common.result.entity.CommonWorkApiEntityResult;
import org.elteren.common.util.LinkCommonWorkApiResultConverter;
import org.elteren.service.entity.type.SortOrder;
import org.elteren.stub.consumer.ConsumerApiStubServer;

/**
 * The library's example: starts the stand-in of the remote systems' consumer API, fetches works through
 * ConsumerClientApiWorkLogic, and prints them converted by LinkCommonWorkApiResultConverter.
 */
public class ConsumerApiExample {

	public static void main(String[] args) throws Exception {
		ConsumerApiStubServer stub = ConsumerApiStubServer.start(0);
		try {
			ConsumerClientApiWorkLogic logic = new ConsumerClientApiWorkLogic(stub.getUrl(), ConsumerApiStubServer.USER,
					ConsumerApiStubServer.PASSWORD);
			// Asks for works 1, 2 and 3 in ascending order; the two nulls, the 0 and the 10 are
			// passed to the call as they stand.
			List<ApiWork> works = logic.getApiWorkListByWorkIds(Arrays.asList(1L, 2L, 3L), null, null, SortOrder.ASCENDING, 0, 10);
			for (CommonWorkApiEntityResult work : new LinkCommonWorkApiResultConverter().getConvertedToCommonApiResults(works, "en")) {
				// A work whose file list is null prints 0 files instead of failing on the size
				// call.
				System.out.println(work.getSystemEntityName() + " | " + work.getSystemEntityUrl() + " | by "
						+ work.getCreatedUser().getAccount() + " | " + work.getSecurityLevel() + " | files: "
						+ (work.getWorkFiles() == null ? 0 : work.getWorkFiles().size()));
			}
		} finally {
			// Runs even when fetching or printing throws, so the server is not left running.
			stub.stop();
		}
	}
}
