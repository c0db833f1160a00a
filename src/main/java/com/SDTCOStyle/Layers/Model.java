/*
 * A list row as Parser builds it from a JSON row: text, hidden flag, icon asset path, the type
 * RowAdapter.Open switches on, and an Event holding the page's paragraphs.
 */
package com.SDTCOStyle.Layers;

import java.util.List;

public class Model {
	public enum eventType {
		html, page, gallery, pay, search
	}

	/** What a row opens: its paragraphs, null without a page. */
	public static class Event {
		public List<Parag> Page;

		public Event(List<Parag> page) {
			Page = page;
		}
	}

	public String Text;
	public boolean Hide;
	public String Image;
	public eventType Type;
	public Event e;

	public Model(String Text, boolean Hide, String Image, eventType Type, Event e) {
		this.Text = Text;
		this.Hide = Hide;
		this.Image = Image;
		this.Type = Type;
		this.e = e;
	}
}
