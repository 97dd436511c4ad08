package com.tellenix.tools;

/**
 * Where a chapter item or a test sits: its chapter, its parent (the section of an item, the exam
 * of a test), its name and id.
 */
public class ExamLocation {
	public String chapterTitle;
	public String parentTitle;
	public String name;
	public int id;
}
