package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * SelectorPart represents a part of a simple selector: an optional tag name, a list of
 * attribute conditions and a list of pseudo-classes, joined to the previous part by a
 * combinator.
 */
public final class SelectorPart {

	/*
	 * The combinator joining this part to the previous one; 2 is printed as "> ",
	 * 3 as "+ ". A value of 0 is stored as 1.
	 */
	public int combinator;
	/**
	 * Null means any tag and is printed as "*".
	 */
	public String tagName;
	public ArrayList attributes;
	public ArrayList pseudos;

	public SelectorPart(int comb, String elemName) {
		super();
		this.combinator = 0;
		this.tagName = null;
		this.attributes = null;
		this.pseudos = null;
		// A combinator of 0 is stored as 1, which toString prints with no prefix.
		this.combinator = (comb == 0) ? 1 : comb;
		this.tagName = elemName;
	}

	public final void addAttribute(int op, String att, String val) {
		// Attribute list is created lazily, so both lists stay null until something is added.
		if (this.attributes == null) {
			this.attributes = new ArrayList();
		}
		this.attributes.add(new Attribute(att, op, val));
	}

	@Override
	public final String toString() {
		StringBuilder buf = new StringBuilder();
		// Combinators other than 2 and 3 add no prefix.
		switch (this.combinator) {
			case 2:
				buf.append("> ");
				break;
			case 3:
				buf.append("+ ");
				break;
		}
		if (this.tagName == null) {
			buf.append("*");
		} else {
			buf.append(this.tagName);
		}
		if (this.attributes != null) {
			Iterator it = this.attributes.iterator();
			while (it.hasNext()) {
				Attribute attr = (Attribute) it.next();
				buf.append('[');
				String name = attr.name;
				String value = attr.value;
				buf.append(name);
				// Operator codes other than 1 to 3 print only the name, as a bare existence test
				// such as "[href]".
				switch (ConcurrentModifier.operatorCode(attr.operator)) {
					case 1:
						buf.append('=');
						buf.append(value);
						break;
					case 2:
						buf.append("~=");
						buf.append(value);
						break;
					case 3:
						buf.append("|=");
						buf.append(value);
						break;
				}
				buf.append(']');
			}
		}
		if (this.pseudos != null) {
			Iterator it = this.pseudos.iterator();
			while (it.hasNext()) {
				Pseudo pseudo = (Pseudo) it.next();
				buf.append(':');
				buf.append(pseudo);
			}
		}
		return buf.toString();
	}
}
