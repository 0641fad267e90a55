/*
 * Gives controllers one set of ways to answer a request and to read who is logged in. Objects
 * become JSON through JSONArray.write with DATE_FORMAT; writeOk and writeError first wrap a
 * message in a small success map. Every text answer ends in the private write, which sets UTF-8
 * and the content type before writing to the response. initBinder makes incoming date parameters
 * parse with the same pattern, so dates sent out can be sent back. setDownloadContentType only
 * prepares headers for a file answer, and the caller writes the body afterwards.
 */
package com.melnelor.bdf.base.controller;

import com.melnelor.bdf.base.session.SessionContent;
import com.melnelor.bdf.util.json.JSONArray;
import com.melnelor.dcc.security.api.account.UserDTO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.http.ContentDisposition;
import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

/**
 * Base of the controllers: writes JSON and text answers and reads the logged-in user.
 */
public abstract class LoggedinController {

	/** Dates are written and read in this form. */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@InitBinder
	public void initBinder(WebDataBinder binder) {
		// Passing true lets a blank date parameter bind as null instead of failing. A fresh
		// SimpleDateFormat is made for each binder because SimpleDateFormat is not thread-safe.
		binder.registerCustomEditor(Date.class, new CustomDateEditor(new SimpleDateFormat(DATE_FORMAT), true));
	}

	protected UserDTO getUser(HttpServletRequest request) {
		// getSession(false) returns null when the request has no session, and
		// SessionContent.getLoginUser then returns null, so an anonymous request gets null and no
		// session is created.
		return SessionContent.getLoginUser(request.getSession(false));
	}

	protected void writeJson(HttpServletResponse response, Object object) {
		// This writes with DATE_FORMAT, so dates in answers use the same pattern that initBinder
		// parses.
		writeJson(response, JSONArray.write(object, DATE_FORMAT));
	}

	/**
	 * Writes JSON text that is already made, as it is.
	 */
	protected void writeJson(HttpServletResponse response, String json) {
		write(response, "application/json;charset=UTF-8", json);
	}

	protected void writeOk(HttpServletResponse response, String message) {
		writeOk(response, message, null);
	}

	protected void writeOk(HttpServletResponse response, String message, Object data) {
		// A LinkedHashMap keeps the keys in the JSON in the order success, message, data.
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("success", true);
		result.put("message", message);
		// The key is put even when data is null, so the two-argument writeOk yields "data":null
		// with Jackson's default settings.
		result.put("data", data);
		writeJson(response, result);
	}

	protected void writeError(HttpServletResponse response, String message) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		// Unlike writeOk, there is no data key at all here.
		result.put("success", false);
		result.put("message", message);
		writeJson(response, result);
	}

	protected void write(HttpServletResponse response, String text) {
		write(response, "text/plain;charset=UTF-8", text);
	}

	private void write(HttpServletResponse response, String contentType, String text) {
		// Encoding and type must be set before getWriter, because a writer's charset is fixed once
		// it has been obtained.
		response.setCharacterEncoding("UTF-8");
		response.setContentType(contentType);
		try {
			response.getWriter().write(text);
		} catch (IOException e) {
			// The IOException is wrapped unchecked so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Sets the content type, one that suits the name when none is given, and an attachment
	 * Content-Disposition carrying the name in UTF-8.
	 */
	protected void setDownloadContentType(HttpServletResponse response, String name, String contentType) {
		if (contentType == null || contentType.length() == 0) {
			// For example, "report.pdf" with no type given yields application/pdf, and a name
			// whose extension is not known falls back to application/octet-stream.
			contentType = MediaTypeFactory.getMediaType(name).orElse(MediaType.APPLICATION_OCTET_STREAM).toString();
		}
		response.setContentType(contentType);
		// Giving a charset makes Spring write an RFC 5987 filename* parameter, so non-ASCII file
		// names survive the header.
		response.setHeader("Content-Disposition", ContentDisposition.attachment().filename(name, StandardCharsets.UTF_8).build().toString());
	}
}
