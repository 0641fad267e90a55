/*
 * Copies a bean's readable properties into an ordered map once, at construction, and lets put add
 * or replace entries; @JsonValue makes Jackson write it as that map.
 */
package com.melnelor.bdf.util.json;

import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A JSON object built from a bean's readable properties, to which more entries can be put.
 */
public class JSONObject {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public JSONObject(Object bean) {
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
		for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
			// Properties with no getter are skipped, and so is "class", which getClass alone would
			// add.
			if (descriptor.getReadMethod() != null && !"class".equals(descriptor.getName())) {
				// Values are read now, so later changes to the bean are not seen.
				this.map.put(descriptor.getName(), wrapper.getPropertyValue(descriptor.getName()));
			}
		}
	}

	/**
	 * A key that matches a bean property replaces its copied value.
	 */
	public JSONObject put(String key, Object value) {
		this.map.put(key, value);
		return this;
	}

	@JsonValue
	Map<String, Object> toMap() {
		return this.map;
	}
}
