/*
 * Parses the app's XML data and caches it in static fields: chapters with their sections,
 * knowledge-point items, exams and tests, plus a map from id to location, compass pages, products
 * and a data version. Each parser keeps the open element at each level in a local variable and
 * adds it to its parent on the matching end tag. The static getters load on demand through the
 * singleton, so getInstance() and setContext() must run before the first call. getCompassContents
 * does no loading, so loadCompass() must be called before it.
 */
package com.tellenix.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.exam.ExamActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExamDataLoader {
	/**
	 * Static and shared by every loader, and set through the instance method setContext; resource
	 * loading needs it to be non-null.
	 */
	private static Context context;
	private static ExamDataLoader instance;
	public static List compassContents;
	public static List chapters;
	/**
	 * Maps each item or test id to its ExamLocation; a repeated id replaces the earlier value but
	 * keeps its place in the insertion order.
	 */
	public static Map chapterMap;
	public static String dbVersion;
	public static List products;

	private ExamDataLoader() {

	}

	public synchronized static ExamDataLoader getInstance() {
		if (instance == null) {
			instance = new ExamDataLoader();
		}
		return instance;
	}

	/**
	 * Scans the pages in order and stops at the first exact title match; with no match it returns
	 * the last page, and with an empty list it returns null.
	 */
	public static CompassPage findCompassContent(String title) {
		CompassPage page = null;
		for (int i = 0; i < compassContents.size(); i++) {
			page = (CompassPage) compassContents.get(i);
			if (page.getTitle().compareTo(title) == 0) {
				break;
			}
		}
		return page;
	}

	/**
	 * The int id is boxed to an Integer, which matches the keys stored during parsing. The result
	 * is null when loading produced no map or the id is absent.
	 */
	public static ExamLocation getExamLocation(int id) {
		if (chapters == null) {
			instance.loadChapters();
		}
		if (chapterMap != null) {
			return (ExamLocation) chapterMap.get(id);
		}
		return null;
	}

	/**
	 * Same grammar as the resource branch of loadChapters, but numbers are read with
	 * Integer.parseInt and Double.valueOf, so a malformed value throws and ends the parse.
	 */
	public static void loadChaptersFromFile(File file) {
		try {

			FileInputStream is = new FileInputStream(file);

			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

			parser.setInput(is, "utf-8");

			Chapter chapter = null;
			Section section = null;
			ExamItem item = null;

			Exam exam = null;
			ExamTest test = null;

			// Cleared first, so a file with no chapters root leaves both null; the next getter
			// call then tries to load again.
			chapters = null;
			chapterMap = null;
			try {
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName() != null) {
							if (parser.getName().equals("chapters")) {
								chapters = new ArrayList();
								chapterMap = new LinkedHashMap();
							} else if (parser.getName().equals("chapter")) {
								chapter = new Chapter();
								chapter.sections = new ArrayList();
								chapter.exams = new ArrayList();
								// The title is taken from the token right after the start tag, so
								// the text must come before any child element. Otherwise getText
								// returns null, trim throws, and parsing stops.
								parser.next();
								parser.getText();
								chapter.setTitle(parser.getText().trim());
								// 设置 章节的名字
							} else if (parser.getName().equals("section")) {
								section = new Section();
								section.items = new ArrayList();
								parser.next();
								parser.getText();
								section.setTitle(parser.getText().trim());
								// 设置 节的名字
							} else if (parser.getName().equals("item")) {
								item = new ExamItem();
								// Attributes are read by position, not by name: 0 is the name and
								// 1 is the id.
								item.name = parser.getAttributeValue(0).trim();
								item.id = Integer.parseInt(parser.getAttributeValue(1));
								// 设置知识点的名字
								ExamLocation loc = new ExamLocation();
								loc.chapterTitle = chapter.title;
								loc.parentTitle = section.title;
								loc.name = item.name;
								loc.id = item.id;
								// Items record their section as parent, while tests record their
								// exam, so getExamLocation can return either kind from one map.
								chapterMap.put(item.id, loc);
							} else if (parser.getName().equals("exam")) {
								exam = new Exam();
								exam.tests = new ArrayList();

								// Positional attributes: title, code, score, count. For example,
								// score "99.5" becomes 99.5.
								exam.title = parser.getAttributeValue(0).trim();
								exam.code = parser.getAttributeValue(1);
								exam.score = Double.valueOf(parser.getAttributeValue(2));
								exam.count = Integer.parseInt(parser.getAttributeValue(3));
							} else if (parser.getName().equals("test")) {
								test = new ExamTest();
								test.name = parser.getAttributeValue(0).trim();
								test.id = Integer.parseInt(parser.getAttributeValue(1));
								ExamLocation loc = new ExamLocation();
								loc.chapterTitle = chapter.title;
								loc.parentTitle = exam.title;
								loc.name = test.name;
								loc.id = test.id;
								chapterMap.put(test.id, loc);
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if (parser.getName() != null) {
							if (parser.getName().equals("chapter")) {
								// On a closing tag the finished element joins its parent and the
								// slot is cleared, so a child closing outside its parent throws.
								chapters.add(chapter);
								chapter = null;
							} else if (parser.getName().equals("section")) {
								chapter.sections.add(section);
								section = null;
							} else if (parser.getName().equals("item")) {
								section.items.add(item);
								item = null;
							} else if (parser.getName().equals("exam")) {
								chapter.exams.add(exam);
								exam = null;
							} else if (parser.getName().equals("test")) {
								exam.tests.add(test);
								test = null;
							}

						}
						break;
					}
					eventType = parser.next();
				}
				Log.e("devuser", "size=" + chapters.size());
			} catch (Exception e) {
				// Any parse error is only logged; the lists keep whatever was built before the
				// failure, and that partial result stays cached.
				Log.i("exception", "dev");
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches on substring, not equality, and returns the first chapter in list order whose title
	 * contains the text. For example, "3" can match "Chapter 13" if it comes before "Chapter 3".
	 * With no match it returns the last chapter.
	 */
	public static Chapter findChapter(String title) {
		Chapter chapter = null;
		if (chapters == null) {
			instance.loadChapters();
		}
		for (int i = 0; i < chapters.size(); i++) {
			chapter = (Chapter) chapters.get(i);
			if (chapter.getTitle().contains(title)) {
				break;
			}
		}
		return chapter;
	}

	public static List getChapters() {
		if (chapters == null) {
			instance.loadChapters();
		}
		return chapters;
	}

	public static List getCompassContents() {
		return compassContents;
	}

	public static Map getChapterMap() {
		if (chapters == null) {
			instance.loadChapters();
		}
		return chapterMap;
	}

	/**
	 * Writes the static field through an instance method, so the context applies to all callers.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * A data file on disk takes priority; the bundled chapterinfo resource is used only when that
	 * file does not exist.
	 */
	public void loadChapters() {
		// No separator is inserted here, unlike readDbVersion, so dataPath must end with one or
		// the file name must begin with one.
		File file = new File(ExamActivity.dataPath + ExamActivity.CHAPTER_FILE_NAME);
		if (file.exists()) {
			loadChaptersFromFile(file);
		} else {
			XmlResourceParser parser = context.getResources().getXml(R.xml.chapterinfo);

			Chapter chapter = null;
			Section section = null;
			ExamItem item = null;

			Exam exam = null;
			ExamTest test = null;

			chapters = null;
			chapterMap = null;
			try {
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName() != null) {
							if (parser.getName().equals("chapters")) {
								chapters = new ArrayList();
								chapterMap = new LinkedHashMap();
							} else if (parser.getName().equals("chapter")) {
								chapter = new Chapter();
								chapter.sections = new ArrayList();
								chapter.exams = new ArrayList();
								parser.next();
								parser.getText();
								chapter.setTitle(parser.getText().trim());
								// 设置 章节的名字
							} else if (parser.getName().equals("section")) {
								section = new Section();
								section.items = new ArrayList();
								parser.next();
								parser.getText();
								section.setTitle(parser.getText().trim());
								// 设置 节的名字
							} else if (parser.getName().equals("item")) {
								item = new ExamItem();
								item.name = parser.getAttributeValue(0).trim();
								// Missing or non-numeric ids default to 0 here instead of
								// throwing, so several such entries collide on key 0.
								item.id = parser.getAttributeIntValue(1, 0);
								// 设置知识点的名字
								ExamLocation loc = new ExamLocation();
								loc.chapterTitle = chapter.title;
								loc.parentTitle = section.title;
								loc.name = item.name;
								loc.id = item.id;
								chapterMap.put(item.id, loc);
							} else if (parser.getName().equals("exam")) {
								exam = new Exam();
								exam.tests = new ArrayList();

								exam.title = parser.getAttributeValue(0).trim();
								exam.code = parser.getAttributeValue(1);
								// The score is read as a float and widened to double, so it
								// carries float precision.
								exam.score = parser.getAttributeFloatValue(2, 0);
								exam.count = parser.getAttributeIntValue(3, 0);
							} else if (parser.getName().equals("test")) {
								test = new ExamTest();
								test.name = parser.getAttributeValue(0).trim();
								test.id = parser.getAttributeIntValue(1, 0);
								ExamLocation loc = new ExamLocation();
								loc.chapterTitle = chapter.title;
								loc.parentTitle = exam.title;
								loc.name = test.name;
								loc.id = test.id;
								chapterMap.put(test.id, loc);
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if (parser.getName() != null) {
							if (parser.getName().equals("chapter")) {
								chapters.add(chapter);
								chapter = null;
							} else if (parser.getName().equals("section")) {
								chapter.sections.add(section);
								section = null;
							} else if (parser.getName().equals("item")) {
								section.items.add(item);
								item = null;
							} else if (parser.getName().equals("exam")) {
								chapter.exams.add(exam);
								exam = null;
							} else if (parser.getName().equals("test")) {
								exam.tests.add(test);
								test = null;
							}

						}
						break;
					}
					eventType = parser.next();
				}
				Log.e("devuser", "size=" + chapters.size());
			} catch (Exception e) {
				Log.i("exception", "dev");
			} finally {
				parser.close();
			}
		}
	}

	/**
	 * Parses the bundled compass resource into pages, groups and children. Text events are skipped
	 * because titles are read directly after their start tags.
	 */
	public static void loadCompass() {
		XmlResourceParser parser = context.getResources().getXml(R.xml.compass);

		CompassPage compassContent = null;
		CompassGroup compassGroup = null;
		CompassChild compassChild = null;

		// Reset before parsing; a document without a compass root leaves it null, and the size log
		// then throws into the catch.
		compassContents = null;
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					if (parser.getName() != null) {
						if (parser.getName().equals("compass")) {
							compassContents = new ArrayList();
						} else if (parser.getName().equals("content")) {
							compassContent = new CompassPage();
							compassContent.groups = new ArrayList();
							parser.next();
							parser.getText();
							// Unlike chapter titles, this is not trimmed; the setter only removes
							// newlines, so leading and trailing spaces stay.
							compassContent.setTitle(parser.getText());
						} else if (parser.getName().equals("group")) {
							compassGroup = new CompassGroup();
							compassGroup.children = new ArrayList();
							parser.next();
							parser.getText();
							compassGroup.setTitle(parser.getText());
						} else if (parser.getName().equals("child")) {
							compassChild = new CompassChild();
							// Set directly, bypassing setText, so newlines in the attribute are
							// kept.
							compassChild.text = parser.getAttributeValue(0);
						}
					}
					break;
				case XmlPullParser.TEXT:

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName() != null) {
						if (parser.getName().equals("content")) {
							compassContents.add(compassContent);
							compassContent = null;
						} else if (parser.getName().equals("group")) {
							compassContent.groups.add(compassGroup);
							compassGroup = null;
						} else if (parser.getName().equals("child")) {
							compassGroup.children.add(compassChild);
							compassChild = null;
						}
					}
					break;
				default:
					break;
				}

				eventType = parser.next();

			}
			Log.e("devuser", "size=" + compassContents.size());
		} catch (Exception e) {
			Log.i("exception", "dev");
		} finally {
			parser.close();
		}
	}

	/**
	 * A missing version file leaves the value null, so each call checks the file again until a
	 * version is found.
	 */
	public static String getDbVersion() {
		if (dbVersion == null) {
			dbVersion = instance.readDbVersion();
		}
		return dbVersion;
	}

	public static List getProducts() {
		if (products == null) {
			instance.loadProducts();
		}
		return products;
	}

	/**
	 * Uses a namespace-aware parser on the downloaded version file. Each DBVersion tag, matched
	 * without regard to case, overwrites the value with its first attribute, so the last one wins.
	 */
	private String readDbVersion() {
		File versionFile = new File(ExamActivity.dataPath + "/" + ExamActivity.VERSION_FILE_NAME);
		if (!versionFile.exists()) {
			return dbVersion;
		}
		// The try-with-resources block closes the stream on every path, including parse errors.
		try (FileInputStream is = new FileInputStream(versionFile)) {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(is, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("DBVersion")) {
						dbVersion = parser.getAttributeValue(0);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dbVersion;
	}

	/**
	 * Reads each product element's five positional attributes into a Product.
	 */
	private void loadProducts() {
		XmlResourceParser parser = context.getResources().getXml(R.xml.products);
		// Assigned before parsing, so even after an error the list is non-null, and getProducts
		// does not retry.
		products = new ArrayList();
		try {

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("product")) {// 判断关键字
						Product product = new Product();
						product.productId = parser.getAttributeValue(0);
						product.productName = parser.getAttributeValue(1);
						product.packageName = parser.getAttributeValue(2);
						product.iconUrl = parser.getAttributeValue(3);
						product.remark = parser.getAttributeValue(4);
						products.add(product);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

	}
}
