/*
 * Fills a model object from an XML stream by reflection. parserXml creates the object when it
 * meets an element named after the class's simple name. It passes each later element's name and
 * text to setFields and returns at that element's end tag. On any exception it prints the trace
 * and returns what it has built so far, which may be null or only partly filled.
 */
package com.unicom.zworeader.epay.tools;

import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlPullParser;

public class XMLUtil {

	private static final String TAG = "PK_PAYMENT";
	/**
	 * Scans only public fields. A matching name leads to a call on a public setX(String) method;
	 * for example, a child element seller with text x calls setSeller("x"). A missing setter is
	 * printed and that one value is skipped.
	 */
	private static void setFields(Object model, String[] keyValue) {
		for (Field f : model.getClass().getFields()) {
			if (f.getName().equals(keyValue[0])) {
				if(keyValue[1]!=null){
					try {
						model.getClass()
								.getMethod(
										"set"
												+ f.getName().substring(0, 1).toUpperCase()
												+ f.getName().substring(1),
										String.class).invoke(model, keyValue[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static Object parserXml(Class model, InputStream is) {
		Object modelObj = null;
		try {

			// 获得xml解析对象
			XmlPullParser parser = Xml.newPullParser();
			// 指定需要解析的输入流
			parser.setInput(is, "UTF-8");
			// 得到当前事件状态
			int eventType = parser.getEventType();
			String name, value[];
			// 直到文档结束
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// 根据事件状态来进行不同的操作
				switch (eventType) {
				// 开始文档
				case XmlPullParser.START_DOCUMENT:
					break;
				// 开始标签
				case XmlPullParser.START_TAG:
					// 获得开始元素的名字
					name = parser.getName();

					// 匹配根元素
					if (name.equals(model.getSimpleName())) {
						// 得到节点对象
						modelObj = model.newInstance();
					}
					if (!name.equals(model.getSimpleName())) {
						if (modelObj != null) {
							// nextText throws if the child holds nested elements, and that ends
							// the whole parse.
							value = new String[] { name, parser.nextText() };
							setFields(modelObj, value);
						}
					}

					break;
				// 结束标签
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equals(model.getSimpleName())) {

						return modelObj;
					}

					break;
				}
				// 进入下一个状态对解析器
				eventType = parser.next();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modelObj;
	}
}
