/*
 * A mutable holder for an option's display text, integer value and selected state; the
 * two-argument constructor starts unselected.
 */
package com.ij.wilu.app.list;

public class TextOption {
		public String text = null;
		public int value;
		public boolean selected = false;
		
		public TextOption() { }
		
		public TextOption(String text, int value) {
			this(text, value, false);
		}
		
		public TextOption(String text, int value, boolean selected) {
			this.text = text;
			this.value = value;
			this.selected = selected;
		}
	}
