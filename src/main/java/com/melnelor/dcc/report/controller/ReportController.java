/*
 * Serves the report HTTP endpoints under /report for a logged-in user: searching, getting and
 * saving reports, plus listing, creating, duplicating, activating and deleting their revisions. It
 * also reads and writes each revision's layout, either as text or as a stored document. Each
 * handler hands the work to the injected ReportService, converts the result with
 * VoPoReportAssembler, and writes the answer straight to the response through inherited write
 * helpers instead of returning a view. The revision create, duplicate, activate, delete and save
 * handlers catch any exception, log it and reply with its message, while the document download
 * handlers throw instead.
 */
package com.melnelor.dcc.report.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.base.datagrid.DataGridImpl;
import com.melnelor.bdf.base.datagrid.IDataGrid;
import com.melnelor.bdf.util.json.JSONArray;
import com.melnelor.bdf.util.json.JSONObject;
import com.melnelor.dcc.report.Report;
import com.melnelor.dcc.report.ReportRevision;
import com.melnelor.dcc.report.assembler.VoPoReportAssembler;
import com.melnelor.dcc.report.service.ReportService;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.vo.business.ReportRevisionVO;
import com.melnelor.vo.business.ReportVO;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/report")
public class ReportController extends LoggedinController {

    private static Log logger = LogFactory.getLog(ReportController.class);

    /**
     * Every handler in this controller delegates its persistence and lookup work to this service.
     */
    @Resource
    private ReportService reportService;

    /**
     * 导出某一版本的报表布局内容
     *
     * @param rq
     * @param rp
     * @param projectID
     * @param businessReportRevisionId
     * @param m
     * @throws IOException
     * @throws ParseException
     * @throws SQLException
     */
    @RequestMapping("/reportRevision")
    public void reportRevision(HttpServletRequest rq, HttpServletResponse rp,
                               @RequestParam(value = "projectID") int projectID, @RequestParam(
                                      value = "businessReportRevisionid") int businessReportRevisionId,
                               Model m) throws IOException, ParseException, SQLException {

        // A missing revision ends the request without writing anything to the response.
        ReportRevision reportRevision = reportService.getReportRevision(businessReportRevisionId);
        if (null == reportRevision) {
            return;
        }

        // The layout content is copied to the response one byte at a time until read returns -1.
        // The source stream is closed in finally even when writing fails, but the output stream is
        // closed only after a complete copy.
        InputStream bis = reportRevision.getLayoutcontent().getBinaryStream();
        try {
            ServletOutputStream outStream = rp.getOutputStream();
            int b;
            while ((b = bis.read()) != -1) {
                outStream.write(b);
            }
            outStream.flush();
            outStream.close();
        } finally {
            bis.close();
        }
    }

    @RequestMapping("/search")
    public void searchReport(
                             @RequestParam(value = "condition", required = false) String condition,
                             @RequestParam(value = "pageIndex", required = false) Integer pageIndex,
                             @RequestParam(value = "pageSize", required = false) Integer pageSize,
                             HttpServletResponse response) throws IOException {
        // pageIndex and pageSize may be null and are passed through unchanged. The total is copied
        // from the service grid as is, so it keeps the service's count rather than the number of
        // converted rows.
        IDataGrid<Report> dg = reportService.searchReport(condition, pageIndex, pageSize);
        List<ReportVO> list = VoPoReportAssembler.po2voListReport(dg.getRows());
        IDataGrid<ReportVO> dgVo = new DataGridImpl();
        dgVo.setTotal(dg.getTotal());
        dgVo.setRows(list);
        writeJson(response, dgVo);
    }

    @RequestMapping("/save")
    public void saveReport(@ModelAttribute("report") ReportVO reportVo, HttpServletRequest request,
                           HttpServletResponse response) {
        Report report = VoPoReportAssembler.vo2poReport(reportVo);
        // The creator is filled from the logged-in user only when the submitted object has none,
        // so an existing creator id survives an edit. If no user is found, the creator stays null.
        if (report.getCreatedUserId() == null) {
            UserDTO user = getUser(request);
            if (user != null) {
                report.setCreatedUserId(user.getId());
            }
        }
        // The service's return value replaces the local object, so the reply shows what the
        // service returned rather than what was submitted.
        report = reportService.saveReport(report);
        writeOk(response, "保存成功", VoPoReportAssembler.po2voReport(report));
    }

    @RequestMapping("/get")
    public void getReport(@RequestParam("id") Integer id, HttpServletResponse response)
        throws IOException {
        // An unknown id gives a null report, which po2voReport passes on as null to writeJson.
        Report report = reportService.getReport(id);
        writeJson(response, VoPoReportAssembler.po2voReport(report));
    }

    @RequestMapping("/revision/list")
    public void listReportRevision(@RequestParam("reportId") Integer reportId,
                                   HttpServletResponse response) throws IOException {
        List<ReportRevision> revisionList = reportService.listReportRevision(reportId);
        List<ReportRevisionVO> voList = VoPoReportAssembler.po2voListReportRevision(revisionList);
        writeJson(response, voList);
    }

    @RequestMapping("/revision/add")
    public void addReportRevision(@RequestParam("reportId") Integer reportId,
                                  HttpServletResponse response) throws IOException {
        ReportRevision reportRevision = null;
        // Any failure from the service is logged and its message is sent through writeError. The
        // early return keeps the success reply from also being written.
        try {
            reportRevision = reportService.createReportRevision(reportId);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "创建成功", VoPoReportAssembler.po2voReportRevision(reportRevision));
    }

    @RequestMapping("/revision/duplicate")
    public void duplicateReportRevision(@RequestParam("revisionId") Integer revisionId,
                                        HttpServletResponse response) throws IOException {
        ReportRevision reportRevision = null;
        // Failures are handled the same way as in revision creation: logged, reported through
        // writeError, then an early return.
        try {
            reportRevision = reportService.duplicateReportRevision(revisionId);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "复制成功", VoPoReportAssembler.po2voReportRevision(reportRevision));
    }

    @RequestMapping("/revision/activate")
    public void activateReportRevision(@RequestParam("revisionId") Integer revisionId,
                                       HttpServletResponse response) throws IOException {
        Report report = null;
        try {
            // Activation yields the owning report rather than the revision, so the reply is a
            // report value object whose activeRevisionId comes from that report's active revision.
            report = reportService.activateReportRevision(revisionId);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "激活成功", VoPoReportAssembler.po2voReport(report));
    }

    @RequestMapping("/revision/delete")
    public void deleteReportRevision(@RequestParam("revisionId") Integer revisionId,
                                     HttpServletResponse response) throws IOException {
        try {
            // On success the reply carries only the message, with no data object.
            reportService.deleteReportRevision(revisionId);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "删除成功");
    }

    @RequestMapping("/revision/layout/get")
    public void getReportRevisionLayout(@RequestParam("revisionId") Integer revisionId,
                                        HttpServletResponse response) throws IOException {
        String layout = reportService.getReportRevisionLayoutString(revisionId);
        // A missing layout is sent as an empty string, so the client always receives text.
        if (layout == null) {
            layout = "";
        }
        write(response, layout);
    }

    @RequestMapping("/revision/layout/save")
    public void saveReportRevisionLayout(@RequestParam("revisionId") Integer revisionId,
                                         @RequestParam("layout") String layout,
                                         HttpServletResponse response) throws IOException {
        try {
            // Errors from saving the layout string are logged and returned through writeError
            // instead of propagating.
            reportService.saveReportRevisionLayoutString(revisionId, layout);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "保存成功！");
    }

    @RequestMapping("/revision/listByIds")
    public void listReportRevisionByIds(@RequestParam("revisionIds") Integer[] revisionIds,
                                        @RequestParam(
                                                      value = "hasReport",
                                                      required = false,
                                                      defaultValue = "false") boolean hasReport,
                                        HttpServletResponse response) throws IOException {
        List<ReportRevision> revisionList = reportService.listReportRevision(revisionIds);
        List<ReportRevisionVO> voList = VoPoReportAssembler.po2voListReportRevision(revisionList);

        if (hasReport) {
            List<Integer> reportIdList = new ArrayList<Integer>();
            // Report ids are collected in revision order with duplicates kept, then fetched in one
            // service call. For example, revisions belonging to reports 5, 5 and 7 give [5, 5, 7].
            for (ReportRevision reportRevision : revisionList) {
                reportIdList.add(reportRevision.getReportId());
            }

            List<Report> reportList = reportService.listReport(reportIdList);
            JSONArray ja = new JSONArray();
            // For each revision, the first report with a matching id is attached under the key
            // report; a revision whose report was not returned gets no such key. The match is a
            // nested scan, so its cost grows with revisions times reports.
            for (ReportRevisionVO reportRevision : voList) {
                JSONObject jo = new JSONObject(reportRevision);
                ja.put(jo);
                for (Report report : reportList) {
                    if (!reportRevision.getReportId().equals(report.getId())) {
                        continue;
                    }
                    ReportVO reportVO = VoPoReportAssembler.po2voReport(report);
                    jo.put("report", reportVO);
                    break;
                }
            }
            // The array is serialised with the inherited DATE_FORMAT, while the other branch
            // writes the value object list directly.
            writeJson(response, ja.toString(DATE_FORMAT));
        } else {
            writeJson(response, voList);
        }
    }

    @RequestMapping("/revision/doc/exists")
    public void existsReportRevisionDoc(@RequestParam("revisionId") Integer revisionId,
                                     HttpServletResponse response) throws IOException {
        // The stream is fetched only to test whether a stored document exists, and it is closed at
        // once. The answer is the text true or false inside an ok reply.
        InputStream inputStream = reportService.getReportRevisionLayoutStream(revisionId);
        if (inputStream == null) {
            writeOk(response, "false");
        } else {
            inputStream.close();
            writeOk(response, "true");
        }
    }

    @RequestMapping("/revision/doc/get")
    public void getReportRevisionDoc(@RequestParam("revisionId") Integer revisionId,
                                     @RequestParam(
                                                   value = "name",
                                                   required = false) String name,
                                     @RequestParam(
                                                   value = "contentType",
                                                   required = false) String contentType,
                                     HttpServletResponse response) throws IOException {
        // Checks run in order: stored document, then owning report, then report type. Each later
        // failure closes the already opened stream before throwing.
        InputStream inputStream = reportService.getReportRevisionLayoutStream(revisionId);
        if (inputStream == null) {
            throw new RuntimeException("the file not found!");
        }
        Report report = reportService.getReportByRevisionId(revisionId);
        if (report == null) {
            inputStream.close();
            throw new RuntimeException("the report not found!");
        }
        // Only reports whose type equals this literal type string are served.
        if (!"Word报表".equals(report.getReporttype())) {
            inputStream.close();
            throw new RuntimeException("the report type not match!");
        }
        // Without a name, the download is named after the report; for example, a report named
        // Sales gives Sales.doc.
        if (name == null || name.length() == 0) {
            name = report.getReportname() + ".doc";
        }
        setDownloadContentType(response, name, contentType);
        try {
            ServletOutputStream sos = response.getOutputStream();
            // Copies in 4096-byte chunks until read returns -1. Any copy failure is logged and
            // rethrown as a RuntimeException, and the finally block closes the input stream in
            // every case.
            byte[] buffer = new byte[4096];
            int count = inputStream.read(buffer, 0, buffer.length);
            while (count != -1) {
                sos.write(buffer, 0, count);
                count = inputStream.read(buffer, 0, buffer.length);
            }
            sos.flush();
            sos.close();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Behaves the same as the doc/get handler, except that the revision id comes from the URL path
     * instead of a request parameter.
     */
    @RequestMapping("/revision/doc/get/{revisionId}")
    public void getReportRevisionDocByPath(@PathVariable(
                                                    value = "revisionId") Integer revisionId,
                                      @RequestParam(
                                                    value = "name",
                                                    required = false) String name,
                                      @RequestParam(
                                                    value = "contentType",
                                                    required = false) String contentType,
                                      HttpServletResponse response) throws IOException {
        InputStream inputStream = reportService.getReportRevisionLayoutStream(revisionId);
        if (inputStream == null) {
            throw new RuntimeException("the file not found!");
        }
        Report report = reportService.getReportByRevisionId(revisionId);
        if (report == null) {
            inputStream.close();
            throw new RuntimeException("the report not found!");
        }
        // As in doc/get, a type mismatch closes the stream before throwing.
        if (!"Word报表".equals(report.getReporttype())) {
            inputStream.close();
            throw new RuntimeException("the report type not match!");
        }
        if (name == null || name.length() == 0) {
            name = report.getReportname() + ".doc";
        }
        setDownloadContentType(response, name, contentType);
        try {
            ServletOutputStream sos = response.getOutputStream();
            // The copy loop and its error handling match doc/get: 4096-byte chunks, wrapped
            // rethrow, and the input closed in finally.
            byte[] buffer = new byte[4096];
            int count = inputStream.read(buffer, 0, buffer.length);
            while (count != -1) {
                sos.write(buffer, 0, count);
                count = inputStream.read(buffer, 0, buffer.length);
            }
            sos.flush();
            sos.close();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            inputStream.close();
        }
    }

    @RequestMapping("/revision/doc/save")
    public void saveReportRevisionDoc(@RequestParam("revisionId") Integer revisionId,
                                      @RequestParam("files") MultipartFile file,
                                      HttpServletResponse response) throws IOException {
        try {
            // The upload is read from the multipart part named files. Opening its stream happens
            // inside the try, so a failure there is also reported through writeError.
            reportService.saveReportRevisionLayoutStream(revisionId, file.getInputStream());
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "保存成功！");
    }

}
