/*
 * Collects values in order and turns them, or any object, into JSON text with Jackson. @JsonValue
 * makes an instance serialize as its bare list. Mappers are cached per date pattern, so repeated
 * writes reuse a configured ObjectMapper.
 */
package com.melnelor.bdf.util.json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A JSON array; Jackson writes it.
 */
public class JSONArray {

	/**
	 * Keyed by the pattern text; a mapper is built on first use of a pattern and shared by later
	 * calls and threads.
	 */
	private static final Map<String, ObjectMapper> MAPPERS = new ConcurrentHashMap<String, ObjectMapper>();

	private final List<Object> list = new ArrayList<Object>();

	public JSONArray put(Object value) {
		this.list.add(value);
		return this;
	}

	/**
	 * Jackson writes the instance as this list, so a JSONArray nested in other values comes out as
	 * a plain array.
	 */
	@JsonValue
	List<Object> toList() {
		return this.list;
	}

	public String toString(String dateFormat) {
		return write(this, dateFormat);
	}

	/**
	 * The value as JSON text, dates in the given format and the local time zone.
	 */
	public static String write(Object value, String dateFormat) {
		ObjectMapper mapper = MAPPERS.computeIfAbsent(dateFormat,
				format -> new ObjectMapper().setDateFormat(new SimpleDateFormat(format)).setTimeZone(TimeZone.getDefault()));
		try {
			return mapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			// Wrapped unchecked so callers need not handle JsonProcessingException.
			throw new IllegalArgumentException(e);
		}
	}
}
