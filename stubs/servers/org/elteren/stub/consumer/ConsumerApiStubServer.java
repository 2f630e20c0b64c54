/*
 * Stand-in for the remote systems' consumer API (the works, applications, ideas and users systems, answering
 * <systemUrl>consumer/<action>.action), which cannot be had here. An embedded Jetty on 127.0.0.1 serves the
 * entities of stubs/data/consumer-api-data.xml: the entity type comes from the action's name; the entities whose
 * keys (ids, city ids, city tags, creator account, category, file type and name) the request names are kept,
 * then paged by start and size; count actions answer an ApiCount or ApiIdeaCount of the kept entities;
 * updateIdeaCityTags sets the city tags of a work's ideas (city tag ids are read as tag names from the database).
 * It asks for basic credentials (401), refuses (403) a sent request_token header that fails
 * LinkCommonConsumerClientService.isReceivedRequestIsValid (LinkCommonService sends none), and writes its
 * answer with ApiDataInterchangeUtil in the requested responseFormat, XML where none is named.
 */
package org.elteren.stub.consumer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.elteren.common.api.entity.ApiIdea;
import org.elteren.common.api.entity.ApiListWrapper;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.api.service.LinkCommonConsumerClientService;
import org.elteren.service.accessor.db.TagAccessor;
import org.elteren.service.entity.db.Tag;
import org.elteren.service.entity.type.CategoryType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConsumerApiStubServer {

	public static final String DATA_FILE = "stubs/data/consumer-api-data.xml";
	public static final String USER = "consumer";
	public static final String PASSWORD = "consumer-secret";

	/** Subject words of action names (the part before "By"), and the entity element each one serves. */
	private static final String[][] ENTITY_TYPES = { { "mappoint", "map_point" }, { "workfile", "work_file" },
			{ "collaborator", "user" }, { "companysponsoring", "company_sponsoring_detail" },
			{ "individualsponsoring", "individual_sponsoring_detail" }, { "idea", "idea" }, { "app", "application" },
			{ "work", "work" }, { "user", "user" } };

	/** Request parameters and the record keys they filter by. */
	private static final String[][] PARAM_KEYS = { { "workIds", "work" }, { "workId", "work" }, { "appIds", "app" },
			{ "ideaIds", "idea" }, { "userId", "user" }, { "cityId", "city" }, { "cityIds", "city" },
			{ "cityTagId", "cityTag" }, { "userAccount", "account" }, { "account", "account" },
			{ "categoryTypes", "category" }, { "categoryType", "category" }, { "fileType", "fileType" },
			{ "fileName", "fileName" } };

	/** One request that passed the credential and token checks. */
	public static class Request {
		public final String action;
		public final Map<String, String[]> params;

		Request(String action, Map<String, String[]> params) {
			this.action = action;
			this.params = params;
		}
	}

	private static class Record {
		String type;
		Map<String, Set<String>> keys = new HashMap<String, Set<String>>();
		Object entity;
	}

	private final Server server;
	private final List<Record> records;
	private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
	private final Unmarshaller unmarshaller;

	private ConsumerApiStubServer(int port) throws Exception {
		unmarshaller = JAXBContext.newInstance(ApiListWrapper.class).createUnmarshaller();
		records = readRecords(new File(DATA_FILE));
		server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new ConsumerServlet()), "/consumer/*");
		server.setHandler(context);
		server.start();
	}

	/**
	 * Starts the stand-in on the port (0: a free one) with the data file read anew.
	 */
	public static ConsumerApiStubServer start(int port) throws Exception {
		return new ConsumerApiStubServer(port);
	}

	/** The system URL the consumer clients take, e.g. "http://127.0.0.1:8089/". */
	public String getUrl() {
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	public List<Request> getReceived() {
		return received;
	}

	public void stop() throws Exception {
		server.stop();
	}

	/** Runs the stand-in by hand: args[0] is the port. */
	public static void main(String[] args) throws Exception {
		ConsumerApiStubServer stub = start(Integer.parseInt(args[0]));
		System.out.println("Consumer API stand-in at " + stub.getUrl() + "consumer/<action>.action (basic credentials "
				+ USER + " / " + PASSWORD + ")");
		stub.server.join();
	}

	private List<Record> readRecords(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		NodeList nodes = factory.newDocumentBuilder().parse(file).getElementsByTagName("record");
		List<Record> list = new ArrayList<Record>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			Record record = new Record();
			NamedNodeMap attributes = element.getAttributes();
			for (int a = 0; a < attributes.getLength(); a++) {
				Node attribute = attributes.item(a);
				// A file name is one value, spaces and all; the other keys list values.
				record.keys.put(attribute.getNodeName(), attribute.getNodeName().equals("fileName")
						? Collections.singleton(attribute.getNodeValue()) : split(attribute.getNodeValue()));
			}
			for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					record.type = child.getLocalName();
					record.entity = unmarshaller.unmarshal(child);
				}
			}
			list.add(record);
		}
		return list;
	}

	private static Set<String> split(String values) {
		return new HashSet<String>(Arrays.asList(StringUtils.split(StringUtils.defaultString(values), " ,")));
	}

	private class ConsumerServlet extends HttpServlet {
		private static final long serialVersionUID = 1L;

		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			String auth = StringUtils.defaultString(req.getHeader("Authorization"));
			String credentials = new String(Base64.decodeBase64(StringUtils.removeStart(auth, "Basic ")), StandardCharsets.UTF_8);
			if (!auth.startsWith("Basic ") || !credentials.equals(USER + ":" + PASSWORD)) {
				resp.setHeader("WWW-Authenticate", "Basic realm=\"consumer\"");
				resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
				return;
			}
			String token = req.getHeader(LinkCommonConsumerClientService.REQUEST_TOKEN_HEADER_NAME);
			if (token != null && !isValidToken(token)) {
				resp.sendError(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			String action = StringUtils.removeEnd(StringUtils.removeStart(req.getPathInfo(), "/"), ".action");
			received.add(new Request(action, new HashMap<String, String[]>(req.getParameterMap())));
			try {
				synchronized (records) {
					answer(action, req, resp);
				}
			} catch (JAXBException e) {
				throw new IOException(e);
			}
		}
	}

	private static boolean isValidToken(String token) {
		try {
			return LinkCommonConsumerClientService.isReceivedRequestIsValid(token);
		} catch (Exception e) {
			return false;
		}
	}

	private void answer(String action, HttpServletRequest req, HttpServletResponse resp) throws JAXBException, IOException {
		if (action.equals("updateIdeaCityTags")) {
			for (Record record : select("idea", req, "workId")) {
				record.keys.put("cityTag", split(req.getParameter("cityTagNames")));
			}
			return;
		}
		if (action.equals("hideUserMessages")) {
			// The stand-in keeps no user messages: nothing to hide.
			return;
		}
		String subject = StringUtils.substringBefore(action, "By").toLowerCase();
		String type = null;
		for (String[] entityType : ENTITY_TYPES) {
			if (type == null && subject.contains(entityType[0])) {
				type = entityType[1];
			}
		}
		if (type == null) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		List<Record> kept = select(type, req);
		if (subject.contains("count")) {
			write(type.equals("idea") ? ideaCounts(kept, Boolean.parseBoolean(req.getParameter("groupByCategory")))
					: Collections.singletonList(xml("<count><count>" + kept.size() + "</count></count>")), req, resp);
		} else if (action.equals("getUserDetailsByAccount")) {
			write(kept.isEmpty() ? null : kept.get(0).entity, req, resp);
		} else {
			int start = Math.min(NumberUtils.toInt(req.getParameter("start")), kept.size());
			int size = NumberUtils.toInt(req.getParameter("size"));
			List<Object> page = new ArrayList<Object>();
			for (Record record : kept.subList(start, size > 0 ? Math.min(start + size, kept.size()) : kept.size())) {
				page.add(record.entity);
			}
			write(page, req, resp);
		}
	}

	/**
	 * The records of the type whose keys hold one of the values the request names (of the given parameters
	 * only, when some are given); a key the record lacks does not filter it.
	 */
	private List<Record> select(String type, HttpServletRequest req, String... onlyParams) {
		List<Record> kept = new ArrayList<Record>();
		for (Record record : records) {
			boolean matches = record.type.equals(type);
			for (String[] paramKey : PARAM_KEYS) {
				String[] values = req.getParameterValues(paramKey[0]);
				Set<String> held = record.keys.get(paramKey[1]);
				if (values != null && held != null && (onlyParams.length == 0 || Arrays.asList(onlyParams).contains(paramKey[0]))) {
					matches &= !Collections.disjoint(held, wanted(paramKey[1], values));
				}
			}
			if (matches) {
				kept.add(record);
			}
		}
		return kept;
	}

	private static Set<String> wanted(String key, String[] values) {
		Set<String> wanted = new HashSet<String>();
		for (String s : values) {
			if (key.equals("cityTag")) {
				Tag tag = NumberUtils.isDigits(s) ? new TagAccessor().findById(Long.parseLong(s)) : null;
				if (tag != null) {
					wanted.add(tag.getName());
				}
			} else if (key.equals("category")) {
				for (CategoryType category : CategoryType.values()) {
					if (category.name().equalsIgnoreCase(s) || String.valueOf(category.getId()).equals(s)) {
						wanted.add(category.name());
					}
				}
			} else {
				wanted.add(s);
			}
		}
		return wanted;
	}

	private List<Object> ideaCounts(List<Record> ideas, boolean groupByCategory) throws JAXBException {
		Map<CategoryType, Integer> counts = new LinkedHashMap<CategoryType, Integer>();
		for (Record record : ideas) {
			CategoryType category = groupByCategory ? ((ApiIdea) record.entity).getCategory() : null;
			counts.put(category, counts.containsKey(category) ? counts.get(category) + 1 : 1);
		}
		if (counts.isEmpty() && !groupByCategory) {
			counts.put(null, 0);
		}
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<CategoryType, Integer> count : counts.entrySet()) {
			String category = count.getKey() == null ? "" : "<category>" + count.getKey().name() + "</category>";
			list.add(xml("<idea_count>" + category + "<count>" + count.getValue() + "</count></idea_count>"));
		}
		return list;
	}

	private Object xml(String entity) throws JAXBException {
		return unmarshaller.unmarshal(new StreamSource(new StringReader(entity)));
	}

	private static void write(Object answer, HttpServletRequest req, HttpServletResponse resp) throws JAXBException, IOException {
		boolean named = req.getParameter(ApiDataInterchangeUtil.RESPONSE_FORMAT_PARAMETER) != null;
		if (answer instanceof List) {
			if (named) {
				ApiDataInterchangeUtil.outPutResponse((List<?>) answer, resp, req);
			} else {
				ApiDataInterchangeUtil.outPutResponseAsXML((List<?>) answer, resp, ApiDataInterchangeUtil.OutPutFormat.XML);
			}
		} else if (named) {
			ApiDataInterchangeUtil.outPutResponse(answer, resp, req);
		} else {
			ApiDataInterchangeUtil.outPutResponseAsXML(answer, resp, ApiDataInterchangeUtil.OutPutFormat.XML);
		}
	}
}
