package com.obrolix.android_fundfriend.util;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 解析 assets 下的 plist（Apple XML 属性列表）。
 * dict becomes HashMap<String, Object>, array becomes ArrayList, string/integer/real/date/data
 * become String and true/false become Boolean. The top-level container is read with
 * getArrayResult() or getMapResult(), whichever matches it; the other returns null.
 */
public class PlistHandler extends DefaultHandler {

	private Object root;
	//当前所在的 dict/array，栈顶为最内层
	private LinkedList<Object> stack = new LinkedList<Object>();
	private String key;
	private StringBuilder text;

	/**
	 * plist 文件的 DOCTYPE 指向 apple.com 的 DTD，不去下载
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startDocument() throws SAXException {
		root = null;
		stack.clear();
		key = null;
		text = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String name = elementName(localName, qName);
		if ("dict".equals(name) || "array".equals(name)) {
			Object container = "dict".equals(name) ? new HashMap<String, Object>()
					: new ArrayList<Object>();
			add(container);
			stack.push(container);
		} else if ("true".equals(name) || "false".equals(name)) {
			add(Boolean.valueOf("true".equals(name)));
		} else if (!"plist".equals(name)) {
			// key, string, integer, real, date, data: collect the text up to the end tag
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String name = elementName(localName, qName);
		if ("dict".equals(name) || "array".equals(name)) {
			stack.pop();
		} else if (text != null) {
			String value = text.toString();
			text = null;
			if ("key".equals(name)) {
				key = value;
			} else {
				add(value);
			}
		}
	}

	/**
	 * Puts a value into the innermost dict (under the last key) or array; with no open container
	 * it becomes the result.
	 */
	@SuppressWarnings("unchecked")
	private void add(Object value) {
		Object parent = stack.peek();
		if (parent == null) {
			root = value;
		} else if (parent instanceof HashMap) {
			((HashMap<String, Object>) parent).put(key, value);
			key = null;
		} else {
			((ArrayList<Object>) parent).add(value);
		}
	}

	private static String elementName(String localName, String qName) {
		return (localName == null || localName.length() == 0) ? qName : localName;
	}

	/**
	 * 顶层为 array 时的结果（元素多为 HashMap）。
	 */
	public ArrayList getArrayResult() {
		return root instanceof ArrayList ? (ArrayList) root : null;
	}

	/**
	 * 顶层为 dict 时的结果。
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getMapResult() {
		return root instanceof HashMap ? (HashMap<String, Object>) root : null;
	}
}
