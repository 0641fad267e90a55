/*
 * Drives the report controller end to end through MockMvc, built on the full web application
 * context, by sending /report requests and reading the JSON answers as Jackson trees. Every test
 * creates its own reports, named with a per-test token, and checks creation stamps, updates,
 * search and paging, revision numbering, activation and deletion, layout storage, and Word
 * document upload and download. The helpers build on each other: perform returns the raw response,
 * json parses it as UTF-8, and saveReport asserts success and returns the saved report. setUp
 * rebuilds mvc and token before each test, and every helper depends on both.
 */
package com.melnelor.dcc.report.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.melnelor.bdf.base.session.SessionContent;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The /report jobs through the web application's own Spring XML, on MariaDB.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class ReportControllerTest {

	/**
	 * Timestamps must be serialized as a four-digit year, two-digit month and day, a space, then
	 * hour, minute and second; matches() needs the whole string to fit, so a 'T' separator or
	 * fractional seconds would fail.
	 */
	private static final String DATE = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	/** Unique to each test, so that reruns on the same database find only their own reports. */
	private String token;

	@Before
	public void setUp() {
		this.mvc = MockMvcBuilders.webAppContextSetup(this.context).build();
		// Searches below use the token as their condition, so a nanoTime-based value keeps earlier
		// runs' rows out of counts such as total 3.
		this.token = "t" + System.nanoTime();
	}

	private MockHttpServletResponse perform(RequestBuilder request) throws Exception {
		// Exceptions the controller does not handle come out of this call instead of becoming a
		// response, which is why some tests wrap it in assertThrows.
		return this.mvc.perform(request).andReturn().getResponse();
	}

	private JsonNode json(RequestBuilder request) throws Exception {
		// The body is decoded as UTF-8 explicitly, so non-ASCII names survive even when the
		// response declares no charset.
		return new ObjectMapper().readTree(perform(request).getContentAsString(StandardCharsets.UTF_8));
	}

	private JsonNode saveReport(String name, String type, String remark, int sortid) throws Exception {
		// Only the fields given as params are sent, so the controller fills in the id, timestamps
		// and first revision itself.
		JsonNode answer = json(post("/report/save").param("reportname", name).param("reporttype", type)
				.param("remark", remark).param("sortid", String.valueOf(sortid)));
		assertTrue(answer.get("success").asBoolean());
		return answer.get("data");
	}

	private JsonNode revisions(int reportId) throws Exception {
		return json(get("/report/revision/list").param("reportId", String.valueOf(reportId)));
	}

	@Test
	public void saveNewReportStampsItAndItsCreatorAndGivesRevisionOne() throws Exception {
		// No LOGIN_USER session attribute is set, so the creator and revision user are expected to
		// be null.
		JsonNode report = saveReport(this.token + " 月报", "Excel", "r", 1);
		assertTrue(report.get("createdtime").asText().matches(DATE));
		assertTrue(report.get("createduserid").isNull());
		JsonNode list = revisions(report.get("id").asInt());
		assertEquals(1, list.size());
		assertEquals(1, list.get(0).get("revisionid").asInt());
		// A new report gets exactly one revision, numbered 1, and that revision's row id becomes
		// the report's activeRevisionId.
		assertEquals(list.get(0).get("id"), report.get("activeRevisionId"));
		assertTrue(list.get(0).get("revisionuserid").isNull());

		UserDTO user = new UserDTO();
		user.setId(7);
		// With a session user of id 7, the creator id, the first revision's user and a later added
		// revision's user are all taken from that user.
		JsonNode byUser = json(post("/report/save").param("reportname", this.token).sessionAttr(SessionContent.LOGIN_USER, user)).get("data");
		assertEquals(7, byUser.get("createduserid").asInt());
		assertEquals(7, revisions(byUser.get("id").asInt()).get(0).get("revisionuserid").asInt());
		JsonNode added = json(get("/report/revision/add").param("reportId", byUser.get("id").asText()).sessionAttr(SessionContent.LOGIN_USER, user));
		assertEquals(7, added.get("data").get("revisionuserid").asInt());
	}

	@Test
	public void saveWithIdUpdatesTheStoredReportAndGetReadsIt() throws Exception {
		JsonNode report = saveReport(this.token, "Excel", "before", 1);
		String id = report.get("id").asText();
		// The update omits remark but resends activeRevisionId and createdtime; the read back
		// shows remark null while the resent fields are unchanged, so fields missing from the
		// request are not kept from the stored row.
		perform(post("/report/save").param("id", id).param("reportname", this.token + " 改")
				.param("activeRevisionId", report.get("activeRevisionId").asText())
				.param("createdtime", report.get("createdtime").asText()));
		JsonNode read = json(get("/report/get").param("id", id));
		assertEquals(this.token + " 改", read.get("reportname").asText());
		assertTrue(read.get("remark").isNull());
		assertEquals(report.get("createdtime"), read.get("createdtime"));
		assertEquals(report.get("activeRevisionId"), read.get("activeRevisionId"));

		// An unknown id on save surfaces as an exception rather than a success=false answer.
		assertThrows(Exception.class, () -> perform(post("/report/save").param("id", "-1").param("reportname", "x")));
	}

	@Test
	public void searchMatchesEveryTermAndPagesTheSortedMatches() throws Exception {
		// The sortids 3, 1, 2 put the sorted order as beta, gamma, alpha, whatever the insertion
		// order.
		saveReport(this.token + " alpha", "Excel", "first", 3);
		saveReport(this.token + " beta", "Excel", "second alpha", 1);
		saveReport(this.token + " gamma", "Excel", "third", 2);

		MockHttpServletResponse response = perform(get("/report/search").param("condition", this.token));
		assertTrue(response.getContentType().startsWith("application/json"));
		JsonNode all = new ObjectMapper().readTree(response.getContentAsString(StandardCharsets.UTF_8));
		assertEquals(3, all.get("total").asInt());
		assertEquals(this.token + " beta", all.get("rows").get(0).get("reportname").asText());
		assertEquals(this.token + " alpha", all.get("rows").get(2).get("reportname").asText());

		// Every space-separated term must match somewhere: "alpha" plus the token matches alpha by
		// name and beta by its remark "second alpha", giving 2; no report has both "alpha" and
		// "third", giving 0.
		JsonNode both = json(get("/report/search").param("condition", "alpha " + this.token));
		assertEquals(2, both.get("total").asInt());
		JsonNode none = json(get("/report/search").param("condition", this.token + " alpha third"));
		assertEquals(0, none.get("rows").size());

		// pageIndex counts from 1. With three sorted matches and pageSize 2, page 2 holds only the
		// third row, alpha, while total still reports all 3.
		JsonNode page = json(get("/report/search").param("condition", this.token).param("pageIndex", "2").param("pageSize", "2"));
		assertEquals(3, page.get("total").asInt());
		assertEquals(1, page.get("rows").size());
		assertEquals(this.token + " alpha", page.get("rows").get(0).get("reportname").asText());
	}

	@Test
	public void revisionsAreNumberedMaxPlusOneAndUnknownIdsAnswerErrors() throws Exception {
		int reportId = saveReport(this.token, "Excel", "r", 1).get("id").asInt();
		// A new revision is numbered one past the current maximum, here 1 + 1 = 2.
		JsonNode added = json(get("/report/revision/add").param("reportId", String.valueOf(reportId)));
		assertTrue(added.get("success").asBoolean());
		assertEquals(2, added.get("data").get("revisionid").asInt());
		String addedId = added.get("data").get("id").asText();
		// A layout is stored on revision 2 so that the duplicate can be shown to copy it; the
		// duplicate becomes 3, again max plus one.
		perform(post("/report/revision/layout/save").param("revisionId", addedId).param("layout", "复制"));

		JsonNode copy = json(get("/report/revision/duplicate").param("revisionId", addedId)).get("data");
		assertEquals(3, copy.get("revisionid").asInt());
		assertEquals("复制", perform(get("/report/revision/layout/get").param("revisionId", copy.get("id").asText()))
				.getContentAsString(StandardCharsets.UTF_8));
		JsonNode list = revisions(reportId);
		assertEquals(3, list.size());
		// The list comes back in revisionid order, so index 1 is revision 2.
		assertEquals(2, list.get(1).get("revisionid").asInt());

		// Unknown ids on these revision calls answer success=false instead of throwing, unlike
		// save.
		assertFalse(json(get("/report/revision/add").param("reportId", "-1")).get("success").asBoolean());
		assertFalse(json(get("/report/revision/duplicate").param("revisionId", "-1")).get("success").asBoolean());
		assertFalse(json(get("/report/revision/activate").param("revisionId", "-1")).get("success").asBoolean());
		assertFalse(json(get("/report/revision/delete").param("revisionId", "-1")).get("success").asBoolean());
	}

	@Test
	public void deletingTheActiveRevisionLeavesTheReportWithoutOne() throws Exception {
		JsonNode report = saveReport(this.token, "Excel", "r", 1);
		String reportId = report.get("id").asText();
		String second = json(get("/report/revision/add").param("reportId", reportId)).get("data").get("id").asText();
		// Activation answers with the report, whose activeRevisionId now points at the second
		// revision.
		JsonNode activated = json(get("/report/revision/activate").param("revisionId", second));
		assertEquals(second, activated.get("data").get("activeRevisionId").asText());

		// Revision 1 is no longer active, so deleting it leaves the active pointer on the second
		// revision; deleting that active one then clears the pointer to null and leaves no
		// revisions.
		assertTrue(json(get("/report/revision/delete").param("revisionId", report.get("activeRevisionId").asText())).get("success").asBoolean());
		assertEquals(second, json(get("/report/get").param("id", reportId)).get("activeRevisionId").asText());
		assertTrue(json(get("/report/revision/delete").param("revisionId", second)).get("success").asBoolean());
		assertTrue(json(get("/report/get").param("id", reportId)).get("activeRevisionId").isNull());
		assertEquals(0, revisions(Integer.parseInt(reportId)).size());
	}

	@Test
	public void layoutIsStoredAndReadBackAsTextAndAsBytes() throws Exception {
		String revisionId = saveReport(this.token, "Excel", "r", 1).get("activeRevisionId").asText();
		// With no layout stored, the body is empty rather than an error.
		assertEquals("", perform(get("/report/revision/layout/get").param("revisionId", revisionId)).getContentAsString());

		String layout = "<报表 name=\"布局\">中文 layout</报表>";
		assertTrue(json(post("/report/revision/layout/save").param("revisionId", revisionId).param("layout", layout)).get("success").asBoolean());
		assertEquals(layout, perform(get("/report/revision/layout/get").param("revisionId", revisionId)).getContentAsString(StandardCharsets.UTF_8));
		// This endpoint returns the same layout as raw bytes; projectID is required by the request
		// but does not change the result here.
		byte[] bytes = perform(get("/report/reportRevision").param("projectID", "1").param("businessReportRevisionid", revisionId)).getContentAsByteArray();
		assertEquals(layout, new String(bytes, StandardCharsets.UTF_8));
	}

	@Test
	public void listByIdsCarriesEachRevisionsReport() throws Exception {
		JsonNode first = saveReport(this.token + " one", "Excel", "r", 1);
		JsonNode second = saveReport(this.token + " two", "Excel", "r", 1);
		String ids = first.get("activeRevisionId").asText() + "," + second.get("activeRevisionId").asText();

		JsonNode plain = json(get("/report/revision/listByIds").param("revisionIds", ids));
		assertEquals(2, plain.size());
		// Without hasReport the report field is absent, so get returns Java null rather than a
		// JSON null node.
		assertTrue(plain.get(0).get("report") == null);

		JsonNode withReport = json(get("/report/revision/listByIds").param("revisionIds", ids).param("hasReport", "true"));
		assertEquals(2, withReport.size());
		// With hasReport each revision embeds its own report, whose id equals the revision's
		// reportId, and both timestamps use the DATE format.
		for (JsonNode revision : withReport) {
			JsonNode report = revision.get("report");
			assertEquals(revision.get("reportId"), report.get("id"));
			assertTrue(report.get("createdtime").asText().matches(DATE));
			assertTrue(revision.get("revisiondate").asText().matches(DATE));
		}
		assertEquals(this.token + " two", withReport.get(1).get("report").get("reportname").asText());
	}

	@Test
	public void wordDocumentIsUploadedAndDownloadedOnlyForWordReports() throws Exception {
		// This reporttype value is the one the controller treats as a Word report; the Excel case
		// at the end shows the difference.
		JsonNode report = saveReport(this.token + " 报告", "Word报表", "r", 1);
		String revisionId = report.get("activeRevisionId").asText();
		// The exists call answers in message as the text "true" or "false", not as a boolean.
		assertEquals("false", json(get("/report/revision/doc/exists").param("revisionId", revisionId)).get("message").asText());
		assertThrows(Exception.class, () -> perform(get("/report/revision/doc/get").param("revisionId", revisionId)));

		byte[] doc = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, 0, 1, 2 };
		// Its stream throws on the first read, imitating an upload cut off partway; the save must
		// answer success=false, and the later exists check shows nothing was stored.
		MockMultipartFile brokenOff = new MockMultipartFile("files", "a.doc", null, doc) {
			@Override
			public InputStream getInputStream() {
				return new InputStream() {
					@Override
					public int read() throws IOException {
						throw new IOException("upload broken off");
					}
				};
			}
		};
		assertFalse(json(multipart("/report/revision/doc/save").file(brokenOff).param("revisionId", revisionId)).get("success").asBoolean());
		JsonNode saved = json(multipart("/report/revision/doc/save").file(new MockMultipartFile("files", "a.doc", null, doc))
				.param("revisionId", revisionId));
		assertTrue(saved.get("success").asBoolean());
		assertEquals("true", json(get("/report/revision/doc/exists").param("revisionId", revisionId)).get("message").asText());

		MockHttpServletResponse download = perform(get("/report/revision/doc/get").param("revisionId", revisionId));
		assertEquals("application/msword", download.getContentType());
		String disposition = download.getHeader("Content-Disposition");
		assertTrue(disposition.startsWith("attachment"));
		// The file name in Content-Disposition is URL-encoded, so it is decoded before being
		// compared with the report name plus ".doc".
		assertTrue(java.net.URLDecoder.decode(disposition, "UTF-8").endsWith(this.token + " 报告.doc"));
		// ISO-8859-1 maps each byte to exactly one char, so comparing the strings compares the
		// bytes one for one.
		assertEquals(new String(doc, StandardCharsets.ISO_8859_1), new String(download.getContentAsByteArray(), StandardCharsets.ISO_8859_1));

		// The path-variable form takes the download name and content type from the request params
		// instead of from the report.
		MockHttpServletResponse named = perform(get("/report/revision/doc/get/" + revisionId).param("name", "x.doc").param("contentType", "application/x-test"));
		assertEquals("application/x-test", named.getContentType());
		assertTrue(named.getHeader("Content-Disposition").endsWith("x.doc"));
		assertEquals(doc.length, named.getContentAsByteArray().length);

		String excelRevision = saveReport(this.token, "Excel", "r", 1).get("activeRevisionId").asText();
		// The upload result is not checked. Fetching the document for an Excel report throws
		// either way, so downloads are served only for Word reports.
		perform(multipart("/report/revision/doc/save").file(new MockMultipartFile("files", doc)).param("revisionId", excelRevision));
		assertThrows(Exception.class, () -> perform(get("/report/revision/doc/get/" + excelRevision)));
	}
}
