/*
 * Calls the report public service and the report service beans directly, with no web request bound
 * to the thread, and builds fixtures such as data models, data objects and bindings through
 * HibernateDao. Each test saves its own report, named with a nanoTime suffix, through saveReport,
 * which also creates its active revision 1. It then checks how the public calls build DTOs, layout
 * text, bytes and streams, lists by revision id, data-object lists and binding details. Layout
 * writes go through a TransactionTemplate from the context's transaction manager.
 */
package com.melnelor.dcc.report.pubService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.bde.entity.model.CustomDataObject;
import com.melnelor.dcc.bde.entity.model.DataModelEntity;
import com.melnelor.dcc.bde.entity.model.DataObject;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportDataBindingDetail;
import com.melnelor.dcc.report.ReportRevision;
import com.melnelor.dcc.report.dto.ReportDTO;
import com.melnelor.dcc.report.dto.ReportRevisionDTO;
import com.melnelor.dcc.report.entity.model.ReportDataBindingDetailEntity;
import com.melnelor.dcc.report.entity.model.ReportDataBindingEntity;
import com.melnelor.dcc.report.entity.model.ReportEntity;
import com.melnelor.dcc.report.service.ReportServiceImpl;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * The public calls, made on the beans of the web application's context outside any web request,
 * as other modules make them.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class ReportPubServiceTest {

	@Resource
	private ReportPubService reportPubService;

	@Resource
	private ReportServiceImpl reportService;

	@Resource
	private HibernateDao baseDao;

	@Resource
	private PlatformTransactionManager transactionManager;

	@Before
	public void outsideAnyRequest() {
		// Clears any request attributes left on the thread, so the service calls run as they do
		// when other modules make them outside a request.
		RequestContextHolder.resetRequestAttributes();
	}

	/** A saved report on a new data model, with its revision 1 active. */
	private Report newReport(DataModelEntity dataModel) {
		ReportEntity report = new ReportEntity();
		// The nanoTime suffix keeps report names distinct, so list order checks can tell the two
		// reports apart by name.
		report.setReportname("pub " + System.nanoTime());
		report.setDataModel(dataModel);
		return this.reportService.saveReport(report);
	}

	private DataModelEntity newDataModel() {
		DataModelEntity dataModel = new DataModelEntity();
		// The model is saved first so that it has an id by the time a report and its data objects
		// refer to it.
		this.baseDao.save(dataModel);
		return dataModel;
	}

	private void saveLayout(Integer revisionId, String layout) {
		// saveReportRevisionLayoutString runs inside a transaction that commits when the callback
		// returns, before the reads that follow.
		new TransactionTemplate(this.transactionManager).executeWithoutResult(
				status -> this.reportService.saveReportRevisionLayoutString(revisionId, layout));
	}

	private static String read(InputStream stream) throws Exception {
		// try-with-resources closes the stream the service handed out once all its bytes have been
		// read.
		try (InputStream in = stream) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void reportDTOIsShallowOrCarriesTheActiveRevision() {
		DataModelEntity dataModel = newDataModel();
		Report report = newReport(dataModel);
		Report other = newReport(dataModel);
		Integer revisionId = report.getActiverReportRevision().getId();

		// The one-argument form is shallow: the active revision carries only its id, so revisionid
		// is null.
		ReportDTO shallow = this.reportPubService.getReportDTO(report.getId());
		assertEquals(report.getReportname(), shallow.getReportname());
		assertEquals(dataModel.getId(), shallow.getDataModelId());
		assertEquals(revisionId, shallow.getActiverReportRevision().getId());
		assertNull(shallow.getActiverReportRevision().getRevisionid());

		// Passing true fills the active revision as well, giving revisionid 1 and the owning
		// reportId.
		ReportDTO deep = this.reportPubService.getReportDTO(report.getId(), true);
		assertEquals(Integer.valueOf(1), deep.getActiverReportRevision().getRevisionid());
		assertEquals(report.getId(), deep.getActiverReportRevision().getReportId());

		// The list follows the order of the given ids, so index 1 is the second report; null and
		// empty id lists both give an empty list, not null.
		List<ReportDTO> list = this.reportPubService.getReportDTO(Arrays.asList(report.getId(), other.getId()));
		assertEquals(2, list.size());
		assertEquals(other.getReportname(), list.get(1).getReportname());
		assertTrue(this.reportPubService.getReportDTO((List<Integer>) null).isEmpty());
		assertTrue(this.reportPubService.getReportDTO(Collections.<Integer>emptyList()).isEmpty());
	}

	@Test
	public void revisionDTOCarriesTheLayoutAsText() {
		Integer revisionId = newReport(newDataModel()).getActiverReportRevision().getId();
		saveLayout(revisionId, "版本 layout");
		ReportRevisionDTO dto = this.reportPubService.getReportRevisionDTO(revisionId);
		assertEquals("版本 layout", dto.getLayoutcontentString());
		assertEquals(Integer.valueOf(1), dto.getRevisionid());
	}

	@Test
	public void layoutBytesAndStreamsAreNullWhenTheLayoutIsMissingOrEmpty() throws Exception {
		Report report = newReport(newDataModel());
		Integer revisionId = report.getActiverReportRevision().getId();
		// Both stream methods return null when no layout has been stored, and again after an empty
		// string is saved.
		assertNull(this.reportPubService.getReportRevisionLayoutStream(revisionId));
		assertNull(this.reportService.getReportRevisionLayoutStream2(revisionId));

		saveLayout(revisionId, "");
		assertNull(this.reportPubService.getReportRevisionLayoutStream(revisionId));
		assertNull(this.reportService.getReportRevisionLayoutStream2(revisionId));

		saveLayout(revisionId, "字节");
		// Once text is stored, getLayoutcontent returns it as UTF-8 bytes, and both stream methods
		// read back the same text.
		assertArrayEquals("字节".getBytes(StandardCharsets.UTF_8), this.reportPubService.getLayoutcontent(revisionId));
		assertEquals("字节", read(this.reportPubService.getReportRevisionLayoutStream(revisionId)));
		assertEquals("字节", read(this.reportService.getReportRevisionLayoutStream2(revisionId)));
	}

	@Test
	public void reportsAndRevisionsAreListedByRevisionIds() {
		// A null data model is accepted when saving a report.
		Report first = newReport(null);
		Report second = newReport(null);
		Integer[] revisionIds = { first.getActiverReportRevision().getId(), second.getActiverReportRevision().getId() };

		// The array and List overloads give the same reports, in the order of the given revision
		// ids; listReportRevision maps each id to its revision, and revision 0 belongs to the
		// first report.
		List<Report> byArray = this.reportService.listReportByRevisionIds(revisionIds);
		assertEquals(2, byArray.size());
		assertEquals(second.getReportname(), byArray.get(1).getReportname());
		assertEquals(2, this.reportService.listReportByRevisionIds(Arrays.asList(revisionIds)).size());
		List<ReportRevision> revisions = this.reportService.listReportRevision(Arrays.asList(revisionIds));
		assertEquals(2, revisions.size());
		assertEquals(first.getId(), revisions.get(0).getReportId());

		// The cast selects the array overload for null; null, a zero-length array and an empty
		// list each give an empty list.
		assertTrue(this.reportService.listReportByRevisionIds((Integer[]) null).isEmpty());
		assertTrue(this.reportService.listReportByRevisionIds(new Integer[0]).isEmpty());
		assertTrue(this.reportService.listReportRevision(Collections.<Integer>emptyList()).isEmpty());
	}

	@Test
	public void reportListsTheDataObjectsOfItsDataModel() {
		DataModelEntity dataModel = newDataModel();
		for (int i = 0; i < 2; i++) {
			DataObject dataObject = new DataObject();
			dataObject.setDataModel(dataModel);
			this.baseDao.save(dataObject);
		}
		CustomDataObject customDataObject = new CustomDataObject();
		customDataObject.setDataModel(dataModel);
		this.baseDao.save(customDataObject);

		// Two plain data objects and one custom object share the model, and the report lists them
		// apart: 2 in getDataObjects and the single custom one in getCustomDataObjects.
		ReportEntity report = (ReportEntity) this.reportService.getReport(newReport(dataModel).getId());
		assertEquals(2, report.getDataObjects().size());
		assertEquals(customDataObject.getId(), report.getCustomDataObjects().get(0).getId());

		// A report without a data model gives empty lists rather than null.
		ReportEntity withoutModel = (ReportEntity) this.reportService.getReport(newReport(null).getId());
		assertTrue(withoutModel.getDataObjects().isEmpty());
		assertTrue(withoutModel.getCustomDataObjects().isEmpty());
	}

	@Test
	public void dataBindingIsSavedWithItsDetails() {
		Report report = newReport(null);
		ReportDataBindingEntity binding = new ReportDataBindingEntity();
		binding.setReport(report);
		binding.setReportrevision(report.getActiverReportRevision());
		binding.setContorlname("控件");
		for (String column : new String[] { "A", "B" }) {
			ReportDataBindingDetailEntity detail = new ReportDataBindingDetailEntity();
			detail.setColumnName(column);
			// Each detail is linked on both sides, pointing at its binding and added to the
			// binding's collection, before only the binding is saved.
			detail.setReportDataBinding(binding);
			binding.getReportDataBindingDetails().add(detail);
		}
		this.baseDao.save(binding);

		ReportDataBindingEntity read = this.baseDao.get(ReportDataBindingEntity.class, binding.getId());
		assertEquals("控件", read.getContorlname());
		assertEquals(report.getId(), read.getReport().getId());
		assertEquals(2, read.getReportDataBindingDetails().size());
		// Non-null ids on the details read back show that saving the binding alone also stored
		// both details.
		for (ReportDataBindingDetail detail : read.getReportDataBindingDetails()) {
			assertTrue(((ReportDataBindingDetailEntity) detail).getId() != null);
		}
	}
}
